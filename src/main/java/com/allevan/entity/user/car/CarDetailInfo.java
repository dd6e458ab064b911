/*
 * Serializable record of ten string fields, each with a getter and setter that store and return
 * the value unchanged, with no checks or derived values.
 */
package com.allevan.entity.user.car;

import java.io.Serializable;

public class CarDetailInfo implements Serializable {
	private String attentioncode;
	/**
	 * buydate is a String, so no date format is enforced here.
	 */
	private String buydate;
	/**
	 * carOwner is camel-cased, so bean-style mapping sees the property as carOwner, while
	 * CarInfo's similar field is carowner; the two do not line up by name when copying between the
	 * types.
	 */
	private String carOwner;
	private String carcode;
	private String carsign;
	private String enginecode;
	private String mobile;
	private String model;
	private String username;
	private String usetype;

	public String getAttentioncode() {
		return attentioncode;
	}
	public void setAttentioncode(String attentioncode) {
		this.attentioncode = attentioncode;
	}
	public String getBuydate() {
		return buydate;
	}
	public void setBuydate(String buydate) {
		this.buydate = buydate;
	}
	public String getCarOwner() {
		return carOwner;
	}
	public void setCarOwner(String carOwner) {
		this.carOwner = carOwner;
	}
	public String getCarcode() {
		return carcode;
	}
	public void setCarcode(String carcode) {
		this.carcode = carcode;
	}
	public String getCarsign() {
		return carsign;
	}
	public void setCarsign(String carsign) {
		this.carsign = carsign;
	}
	public String getEnginecode() {
		return enginecode;
	}
	public void setEnginecode(String enginecode) {
		this.enginecode = enginecode;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getModel() {
		return model;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getUsetype() {
		return usetype;
	}
	public void setUsetype(String usetype) {
		this.usetype = usetype;
	}
}
