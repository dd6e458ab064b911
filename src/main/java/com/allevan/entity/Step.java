/*
 * Pairs two Strings, faceimage and remark, each with a getter and setter and null until set.
 */
package com.allevan.entity;

import java.io.Serializable;

public class Step implements Serializable {
	private String faceimage;
	private String remark;
	public String getFaceimage() {
		return faceimage;
	}
	public void setFaceimage(String faceimage) {
		this.faceimage = faceimage;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
}
