/*
 * Serializable holder of four strings, faceimage, id, remark and title; each getter returns
 * whatever was last set, or null before any set.
 */
package com.allevan.entity;

import java.io.Serializable;

public class AllLotteryInfo implements Serializable {
	private String faceimage;
	private String id;
	private String remark;
	private String title;
	public String getFaceimage() {
		return faceimage;
	}
	public void setFaceimage(String faceimage) {
		this.faceimage = faceimage;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
