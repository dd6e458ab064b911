/*
 * Serializable record of ten string fields with plain accessors, plus GetStateName, which turns
 * the status field into a display label. The label depends only on status; the date fields play no
 * part in it, unlike the label logic in ActivityRockInfo.
 */
package com.allevan.entity.user.activity;

import java.io.Serializable;

public class ActivitiesInfo implements Serializable {
	private String title;
	private String companyid;
	private String faceimg;
	private String murl;
	private String startdate;
	private String enddate;
	/**
	 * Held as text; nothing here parses or checks it.
	 */
	private String interestcount;
	private String publishdate;
	private String status;
	private String downreason;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getCompanyid() {
		return companyid;
	}
	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}
	public String getFaceimg() {
		return faceimg;
	}
	public void setFaceimg(String faceimg) {
		this.faceimg = faceimg;
	}
	public String getMurl() {
		return murl;
	}
	public void setMurl(String murl) {
		this.murl = murl;
	}
	public String getStartdate() {
		return startdate;
	}
	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}
	public String getEnddate() {
		return enddate;
	}
	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}
	public String getInterestcount() {
		return interestcount;
	}
	public void setInterestcount(String interestcount) {
		this.interestcount = interestcount;
	}
	public String getPublishdate() {
		return publishdate;
	}
	public void setPublishdate(String publishdate) {
		this.publishdate = publishdate;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getDownreason() {
		return downreason;
	}
	public void setDownreason(String downreason) {
		this.downreason = downreason;
	}
	/**
	 * Returns 已下架 (taken down) only when status is exactly "2"; any other value, including null,
	 * gives 正常 (normal). Calling equals on the literal keeps a null status from throwing.
	 */
	public String GetStateName() {
		return "2".equals(status) ? "已下架" : "正常";
	}
}
