/*
 * Serializable holder of nine strings, id, title, faceimage, content, createdate, system,
 * companyid, companytype and othertype, each with a plain getter and setter that store and return
 * values unchanged.
 */
package com.allevan.entity;

import java.io.Serializable;

public class OtherPlatformNewsDetailInfo implements Serializable {
	private String id;
	private String title;
	private String faceimage;
	private String content;
	/**
	 * createdate is kept as text with no parsing here, so sorting by it compares characters, not
	 * dates, unless callers parse it first.
	 */
	private String createdate;
	private String system;
	/**
	 * companyid and companytype are separate strings; nothing here ties them together, so setting
	 * one leaves the other as it was.
	 */
	private String companyid;
	private String companytype;
	private String othertype;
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
	public String getFaceimage() {
		return faceimage;
	}
	public void setFaceimage(String faceimage) {
		this.faceimage = faceimage;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCreatedate() {
		return createdate;
	}
	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}
	public String getSystem() {
		return system;
	}
	public void setSystem(String system) {
		this.system = system;
	}
	public String getCompanyid() {
		return companyid;
	}
	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}
	public String getCompanytype() {
		return companytype;
	}
	public void setCompanytype(String companytype) {
		this.companytype = companytype;
	}
	public String getOthertype() {
		return othertype;
	}
	public void setOthertype(String othertype) {
		this.othertype = othertype;
	}
}
