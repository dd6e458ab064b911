/*
 * Serializable holder of three strings, faceimage, title and url, each read and written through
 * its own getter and setter; unset fields stay null.
 */
package com.allevan.entity;

import java.io.Serializable;

public class AdvertiseInfo implements Serializable {
	private String faceimage;
	private String title;
	private String url;
	public String getFaceimage() {
		return faceimage;
	}
	public void setFaceimage(String faceimage) {
		this.faceimage = faceimage;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
