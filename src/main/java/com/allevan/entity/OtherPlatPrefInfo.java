/*
 * Holds one offer record as a flat set of string fields, each with a plain getter and setter and
 * no other logic. Amounts, counts, flags and times all stay text. No setter checks a value or
 * relates one field to another. Every field starts null, so a reader must handle null for anything
 * the source left unfilled. The firmid and firmname pair mirrors the firm fields in JobsInfo.
 */
package com.allevan.entity;

import java.io.Serializable;

public class OtherPlatPrefInfo implements Serializable {

	/**
	 * id, like every field here, holds whatever text its setter receives, without trimming or
	 * validation.
	 */
	private String id;

	private String title;

	/**
	 * firstimage, qrimage and logo are strings, not loaded images, and nothing in this class
	 * fetches or decodes them.
	 */
	private String firstimage;

	private String qrimage;

	private String number;

	/**
	 * money and leavemoney are separate strings. Nothing here keeps leavemoney at or below money,
	 * or updates one when the other changes.
	 */
	private String money;

	private String leavemoney;

	private String rebate;

	/**
	 * frequency and leavefrequency are likewise independent, and setting one leaves the other as
	 * it was.
	 */
	private String frequency;

	private String leavefrequency;

	/**
	 * starttime/endtime and userstarttime/userendtime form two separate ranges. No setter checks
	 * that a start comes before its end, or that one range lies inside the other.
	 */
	private String starttime;

	private String endtime;
	
	private String userstarttime;
	
	private String userendtime;
	
	private String explanation;

	/**
	 * captcha is stored and returned as plain text, like every other field.
	 */
	private String captcha;

	private String firmid;

	private String firmname;

	/**
	 * accesscount, maxgetcount, totalcount and receivedcount are text, so comparisons need parsing
	 * first. Nothing keeps receivedcount at or below totalcount.
	 */
	private String accesscount;

	private String prestatus;

	private String usetype;

	private String logo;

	private String maxgetcount;

	/**
	 * isexpire and isdown are strings rather than booleans, so callers compare text, and this
	 * class fixes no set of allowed values.
	 */
	private String isexpire;

	private String totalcount;
	
	private String receivedcount;

	private String isdown;

	/**
	 * downreason is independent of isdown: setting one neither clears nor requires the other.
	 */
	private String downreason;

	/**
	 * addtime, uptime and createtime are kept as text in whatever format is supplied, and none of
	 * them is filled automatically.
	 */
	private String addtime;
	
	private String uptime;
	
	private String createtime;

	/**
	 * Getters return the stored field as is, including null.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFirstimage() {
		return firstimage;
	}

	public void setFirstimage(String firstimage) {
		this.firstimage = firstimage;
	}

	public String getQrimage() {
		return qrimage;
	}

	public void setQrimage(String qrimage) {
		this.qrimage = qrimage;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getLeavemoney() {
		return leavemoney;
	}

	public void setLeavemoney(String leavemoney) {
		this.leavemoney = leavemoney;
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

	public String getLeavefrequency() {
		return leavefrequency;
	}

	public void setLeavefrequency(String leavefrequency) {
		this.leavefrequency = leavefrequency;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getUserstarttime() {
		return userstarttime;
	}

	public void setUserstarttime(String userstarttime) {
		this.userstarttime = userstarttime;
	}

	public String getUserendtime() {
		return userendtime;
	}

	public void setUserendtime(String userendtime) {
		this.userendtime = userendtime;
	}

	public String getExplanation() {
		return explanation;
	}

	public void setExplanation(String explanation) {
		this.explanation = explanation;
	}

	public String getCaptcha() {
		return captcha;
	}

	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}

	public String getFirmid() {
		return firmid;
	}

	public void setFirmid(String firmid) {
		this.firmid = firmid;
	}

	public String getFirmname() {
		return firmname;
	}

	public void setFirmname(String firmname) {
		this.firmname = firmname;
	}

	public String getAccesscount() {
		return accesscount;
	}

	public void setAccesscount(String accesscount) {
		this.accesscount = accesscount;
	}

	public String getPrestatus() {
		return prestatus;
	}

	public void setPrestatus(String prestatus) {
		this.prestatus = prestatus;
	}

	public String getUsetype() {
		return usetype;
	}

	public void setUsetype(String usetype) {
		this.usetype = usetype;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getMaxgetcount() {
		return maxgetcount;
	}

	public void setMaxgetcount(String maxgetcount) {
		this.maxgetcount = maxgetcount;
	}

	public String getIsexpire() {
		return isexpire;
	}

	public void setIsexpire(String isexpire) {
		this.isexpire = isexpire;
	}

	public String getTotalcount() {
		return totalcount;
	}

	public void setTotalcount(String totalcount) {
		this.totalcount = totalcount;
	}

	public String getReceivedcount() {
		return receivedcount;
	}

	public void setReceivedcount(String receivedcount) {
		this.receivedcount = receivedcount;
	}

	public String getIsdown() {
		return isdown;
	}

	public void setIsdown(String isdown) {
		this.isdown = isdown;
	}

	public String getDownreason() {
		return downreason;
	}

	public void setDownreason(String downreason) {
		this.downreason = downreason;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getUptime() {
		return uptime;
	}

	public void setUptime(String uptime) {
		this.uptime = uptime;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

}
