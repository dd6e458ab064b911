/*
 * Serializable record of twenty-two string fields with a getter and setter each. It only holds
 * values: no next date or mileage figure is derived from another field here, so each reads back
 * exactly as it was set.
 */
package com.allevan.entity.user.car;

import java.io.Serializable;

/**
 * Every field is a String, including those named for dates and mileages, so this class enforces no
 * format; a caller that compares such dates as strings, as ActivityRockInfo does, gets correct
 * ordering only from a shared zero-padded layout.
 */
public class CarInfo implements Serializable {
	private String attentioncode;
	private String buydate;
	private String carcode;
	private String carimg;
	/**
	 * carowner and carownername are separate fields; setting one leaves the other unchanged.
	 */
	private String carowner;
	private String carownername;
	private String carsign;
	/**
	 * datenow is stored like any other field and is never refreshed from the clock, so it holds
	 * whatever value was last set.
	 */
	private String datenow;
	private String enginecode;
	private String id;
	/**
	 * The last and next date fields are independent, so nothing stops a next date from holding an
	 * earlier value than its last one, and no setter recalculates a next date when a last date
	 * changes.
	 */
	private String lastinsuredate;
	/**
	 * lastinsuremilleage and lastmaintainmilleage are Strings like the rest, so no numeric range
	 * or unit is checked.
	 */
	private String lastinsuremilleage;
	private String lastmaintaindate;
	private String lastmaintainmilleage;
	private String mobile;
	private String model;
	/**
	 * nextinsurancedate, nextmaintaindate and nextyearcheckday are plain stored values supplied by
	 * whoever fills this object.
	 */
	private String nextinsurancedate;
	private String nextmaintaindate;
	private String nextyearcheckday;
	private String username;
	private String usetype;
	private String usreid;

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
	public String getCarcode() {
		return carcode;
	}
	public void setCarcode(String carcode) {
		this.carcode = carcode;
	}
	public String getCarimg() {
		return carimg;
	}
	public void setCarimg(String carimg) {
		this.carimg = carimg;
	}
	public String getCarowner() {
		return carowner;
	}
	public void setCarowner(String carowner) {
		this.carowner = carowner;
	}
	public String getCarownername() {
		return carownername;
	}
	public void setCarownername(String carownername) {
		this.carownername = carownername;
	}
	public String getCarsign() {
		return carsign;
	}
	public void setCarsign(String carsign) {
		this.carsign = carsign;
	}
	public String getDatenow() {
		return datenow;
	}
	public void setDatenow(String datenow) {
		this.datenow = datenow;
	}
	public String getEnginecode() {
		return enginecode;
	}
	public void setEnginecode(String enginecode) {
		this.enginecode = enginecode;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getLastinsuredate() {
		return lastinsuredate;
	}
	public void setLastinsuredate(String lastinsuredate) {
		this.lastinsuredate = lastinsuredate;
	}
	public String getLastinsuremilleage() {
		return lastinsuremilleage;
	}
	public void setLastinsuremilleage(String lastinsuremilleage) {
		this.lastinsuremilleage = lastinsuremilleage;
	}
	public String getLastmaintaindate() {
		return lastmaintaindate;
	}
	public void setLastmaintaindate(String lastmaintaindate) {
		this.lastmaintaindate = lastmaintaindate;
	}
	public String getLastmaintainmilleage() {
		return lastmaintainmilleage;
	}
	public void setLastmaintainmilleage(String lastmaintainmilleage) {
		this.lastmaintainmilleage = lastmaintainmilleage;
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
	public String getNextinsurancedate() {
		return nextinsurancedate;
	}
	public void setNextinsurancedate(String nextinsurancedate) {
		this.nextinsurancedate = nextinsurancedate;
	}
	public String getNextmaintaindate() {
		return nextmaintaindate;
	}
	public void setNextmaintaindate(String nextmaintaindate) {
		this.nextmaintaindate = nextmaintaindate;
	}
	public String getNextyearcheckday() {
		return nextyearcheckday;
	}
	public void setNextyearcheckday(String nextyearcheckday) {
		this.nextyearcheckday = nextyearcheckday;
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
	public String getUsreid() {
		return usreid;
	}
	public void setUsreid(String usreid) {
		this.usreid = usreid;
	}
}
