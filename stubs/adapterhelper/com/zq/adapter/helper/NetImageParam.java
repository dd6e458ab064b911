// Stand-in for the zq base-adapter-helper library: what to load into a row's image view.
package com.zq.adapter.helper;

public class NetImageParam {
	private String imgUrl;

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
