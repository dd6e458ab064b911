/*
 * Groups one record's header fields (ids, company name, user, service date and type, mileage,
 * level, content, user contact) with a list of RecordDetail entries. Every value is a String that
 * is stored and returned as given, with no parsing, so numeric-looking fields such as mileage
 * arrive and leave as text. The list getter and setter share one reference with the caller rather
 * than copying it.
 */
package com.allevan.entity;

import java.io.Serializable;
import java.util.List;

public class RecordDetailInfo implements Serializable {
	private String crid;
	private String companyid;
	private String company_name;
	private String userid;
	private String servicedate;
	private String servicetype;
	/**
	 * mileage is held as text, so a caller that needs arithmetic must parse it and handle a null
	 * or non-numeric value itself.
	 */
	private String mileage;
	private String level;
	private String content;
	private String username;
	private String usermobile;
	/**
	 * Null until setList is called, and its entries are RecordDetail objects from this package.
	 */
	private List<RecordDetail> list;
	public String getCrid() {
		return crid;
	}
	public void setCrid(String crid) {
		this.crid = crid;
	}
	public String getCompanyid() {
		return companyid;
	}
	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}
	public String getCompany_name() {
		return company_name;
	}
	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getServicedate() {
		return servicedate;
	}
	public void setServicedate(String servicedate) {
		this.servicedate = servicedate;
	}
	public String getServicetype() {
		return servicetype;
	}
	public void setServicetype(String servicetype) {
		this.servicetype = servicetype;
	}
	public String getMileage() {
		return mileage;
	}
	public void setMileage(String mileage) {
		this.mileage = mileage;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getUsermobile() {
		return usermobile;
	}
	public void setUsermobile(String usermobile) {
		this.usermobile = usermobile;
	}
	public List<RecordDetail> getList() {
		return list;
	}
	public void setList(List<RecordDetail> list) {
		this.list = list;
	}
}
