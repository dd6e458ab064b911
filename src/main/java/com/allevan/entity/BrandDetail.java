/*
 * Serializable holder of firmid, img and name strings, each exposed by a plain getter and setter
 * that store and return values unchanged.
 */
package com.allevan.entity;

import java.io.Serializable;

public class BrandDetail implements Serializable {
	private String firmid;
	private String img;
	private String name;
	public String getFirmid() {
		return firmid;
	}
	public void setFirmid(String firmid) {
		this.firmid = firmid;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
