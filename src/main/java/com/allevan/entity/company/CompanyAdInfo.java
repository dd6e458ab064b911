/*
 * Holds img, imgurl and firmid Strings with getters and setters; nothing links img to imgurl or
 * checks either as a URL.
 */
package com.allevan.entity.company;

public class CompanyAdInfo {
	private String img;
	private String imgurl;
	private String firmid;
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public String getFirmid() {
		return firmid;
	}
	public void setFirmid(String firmid) {
		this.firmid = firmid;
	}
}
