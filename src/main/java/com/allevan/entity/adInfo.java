/*
 * Pairs a url and an imgurl String, each with a getter and setter and null until set.
 */
package com.allevan.entity;

import java.io.Serializable;

public class adInfo implements Serializable {
	private String url;
	private String imgurl;
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}
