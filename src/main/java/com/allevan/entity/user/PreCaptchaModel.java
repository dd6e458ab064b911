/*
 * Holds seven strings, id, leavefrequency, leavemoney, money, rebate, title and usetype, each with
 * a getter and setter; SaleHead repeats six of them alongside frequency, name, preid and userid.
 */
package com.allevan.entity.user;

import java.io.Serializable;

public class PreCaptchaModel implements Serializable {
	private String id;
	private String leavefrequency;
	/**
	 * leavemoney is not computed from money here; both are independent strings, so any relation
	 * between them is kept by whoever sets them.
	 */
	private String leavemoney;
	private String money;
	private String rebate;
	private String title;
	private String usetype;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
	public String getUsetype() {
		return usetype;
	}
	public void setUsetype(String usetype) {
		this.usetype = usetype;
	}
}
