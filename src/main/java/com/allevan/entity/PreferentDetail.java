/*
 * Serializable holder of nine strings: firmid, name, id, img, money, rebate, frequency, usetype
 * and starttime. Each has a getter and setter except img, which can be set but not read back
 * through this class.
 */
package com.allevan.entity;

import java.io.Serializable;

public class PreferentDetail implements Serializable {
	private String firmid;
	private String name;
	private String id;
	private String img;
	/**
	 * money, rebate and frequency are kept as text, so any arithmetic on them needs parsing first;
	 * starttime is text too, with no date format check.
	 */
	private String money;
	private String rebate;
	private String frequency;
	private String usetype;
	private String starttime;
	public String getFirmid() {
		return firmid;
	}
	public void setFirmid(String firmid) {
		this.firmid = firmid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getRebate() {
		return rebate;
	}
	public void setRebate(String rebate) {
		this.rebate = rebate;
	}
	public String getFrequency() {
		return frequency;
	}
	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}
	public String getUsetype() {
		return usetype;
	}
	public void setUsetype(String usetype) {
		this.usetype = usetype;
	}
	public String getStarttime() {
		return starttime;
	}
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
}
