/*
 * Holds six String fields with a getter and setter each, stored without checks and null until set.
 */
package com.allevan.entity.company;

public class CompanyCarInfo {
	private String carcode;
	private String carmodel;
	private String id;
	private String img;
	/**
	 * isservice is a String, not a boolean, so callers compare it with equals against whatever
	 * text they expect, and a null value matches nothing.
	 */
	private String isservice;
	private String username;
	public String getCarcode() {
		return carcode;
	}
	public void setCarcode(String carcode) {
		this.carcode = carcode;
	}
	public String getCarmodel() {
		return carmodel;
	}
	public void setCarmodel(String carmodel) {
		this.carmodel = carmodel;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getIsservice() {
		return isservice;
	}
	public void setIsservice(String isservice) {
		this.isservice = isservice;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
}
