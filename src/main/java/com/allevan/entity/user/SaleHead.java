/*
 * Holds ten strings, each with a getter and setter, none validated or computed from another. Six
 * share names with PreCaptchaModel fields, while frequency, name, preid and userid are extra;
 * nothing here links preid to a PreCaptchaModel id.
 */
package com.allevan.entity.user;

import java.io.Serializable;

public class SaleHead implements Serializable {
	/**
	 * frequency and leavefrequency are separate strings with no check that one stays at or below
	 * the other; for example "2" and "5" are both accepted.
	 */
	private String frequency;
	private String leavefrequency;
	private String leavemoney;
	private String money;
	private String name;
	private String preid;
	/**
	 * Stored as given; no range or format is enforced.
	 */
	private String rebate;
	private String title;
	private String userid;
	private String usetype;

	public String getFrequency() {
		return frequency;
	}
	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}
	public String getLeavefrequency() {
		return leavefrequency;
	}
	public void setLeavefrequency(String leavefrequency) {
		this.leavefrequency = leavefrequency;
	}
	public String getLeavemoney() {
		return leavemoney;
	}
	public void setLeavemoney(String leavemoney) {
		this.leavemoney = leavemoney;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPreid() {
		return preid;
	}
	public void setPreid(String preid) {
		this.preid = preid;
	}
	public String getRebate() {
		return rebate;
	}
	public void setRebate(String rebate) {
		this.rebate = rebate;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getUsetype() {
		return usetype;
	}
	public void setUsetype(String usetype) {
		this.usetype = usetype;
	}
}
