/*
 * Serializable record of one detail entry: three lists of CarServiceLogItem name and price pairs
 * plus eighteen strings. Every accessor stores or returns its value unchanged, and nothing ties
 * the strings to the lists, so totalprice is never recomputed from the item prices.
 */
package com.allevan.entity.user.car;

import java.io.Serializable;
import java.util.List;

public class CarServiceLogDetail implements Serializable {
	/**
	 * The three item lists share one element type and are kept apart only by which field holds
	 * them; an item passed to the wrong setter is not detected.
	 */
	private List<CarServiceLogItem> carservicelogitemlist_parts;
	private List<CarServiceLogItem> carservicelogitemlist_service;
	/**
	 * Each list is null until set, and its getter returns the stored list itself, so a caller
	 * adding items mutates this object.
	 */
	private List<CarServiceLogItem> carservicetmplist;
	private String companyaddress;
	private String companyfax;
	private String companyid;
	private String companyname;
	private String companyphone;
	private String level;
	private String mobile;
	private String ordernum;
	/**
	 * person_ct keeps its underscore in getPerson_ct and setPerson_ct, so bean-style mapping sees
	 * the property name with the underscore.
	 */
	private String person_ct;
	private String remark;
	private String reviewcontent;
	private String reviewid;
	/**
	 * The _in and _out pairs are independent fields, so nothing checks that an out value follows
	 * its in value, and as Strings they get no numeric or date parsing.
	 */
	private String servicekm_in;
	private String servicekm_out;
	/**
	 * servicetime is a third value separate from servicetime_in and servicetime_out; setting
	 * either of that pair leaves it unchanged.
	 */
	private String servicetime;
	private String servicetime_in;
	private String servicetime_out;
	/**
	 * totalprice is set on its own as a String; to compare it with the items a caller must parse
	 * both, for example two items priced 100 and 50 checked against a totalprice of 150.
	 */
	private String totalprice;

	public List<CarServiceLogItem> getCarservicelogitemlist_parts() {
		return carservicelogitemlist_parts;
	}
	public void setCarservicelogitemlist_parts(List<CarServiceLogItem> carservicelogitemlist_parts) {
		this.carservicelogitemlist_parts = carservicelogitemlist_parts;
	}
	public List<CarServiceLogItem> getCarservicelogitemlist_service() {
		return carservicelogitemlist_service;
	}
	public void setCarservicelogitemlist_service(List<CarServiceLogItem> carservicelogitemlist_service) {
		this.carservicelogitemlist_service = carservicelogitemlist_service;
	}
	public List<CarServiceLogItem> getCarservicetmplist() {
		return carservicetmplist;
	}
	public void setCarservicetmplist(List<CarServiceLogItem> carservicetmplist) {
		this.carservicetmplist = carservicetmplist;
	}
	public String getCompanyaddress() {
		return companyaddress;
	}
	public void setCompanyaddress(String companyaddress) {
		this.companyaddress = companyaddress;
	}
	public String getCompanyfax() {
		return companyfax;
	}
	public void setCompanyfax(String companyfax) {
		this.companyfax = companyfax;
	}
	public String getCompanyid() {
		return companyid;
	}
	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}
	public String getCompanyname() {
		return companyname;
	}
	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}
	public String getCompanyphone() {
		return companyphone;
	}
	public void setCompanyphone(String companyphone) {
		this.companyphone = companyphone;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getOrdernum() {
		return ordernum;
	}
	public void setOrdernum(String ordernum) {
		this.ordernum = ordernum;
	}
	public String getPerson_ct() {
		return person_ct;
	}
	public void setPerson_ct(String person_ct) {
		this.person_ct = person_ct;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getReviewcontent() {
		return reviewcontent;
	}
	public void setReviewcontent(String reviewcontent) {
		this.reviewcontent = reviewcontent;
	}
	public String getReviewid() {
		return reviewid;
	}
	public void setReviewid(String reviewid) {
		this.reviewid = reviewid;
	}
	public String getServicekm_in() {
		return servicekm_in;
	}
	public void setServicekm_in(String servicekm_in) {
		this.servicekm_in = servicekm_in;
	}
	public String getServicekm_out() {
		return servicekm_out;
	}
	public void setServicekm_out(String servicekm_out) {
		this.servicekm_out = servicekm_out;
	}
	public String getServicetime() {
		return servicetime;
	}
	public void setServicetime(String servicetime) {
		this.servicetime = servicetime;
	}
	public String getServicetime_in() {
		return servicetime_in;
	}
	public void setServicetime_in(String servicetime_in) {
		this.servicetime_in = servicetime_in;
	}
	public String getServicetime_out() {
		return servicetime_out;
	}
	public void setServicetime_out(String servicetime_out) {
		this.servicetime_out = servicetime_out;
	}
	public String getTotalprice() {
		return totalprice;
	}
	public void setTotalprice(String totalprice) {
		this.totalprice = totalprice;
	}
}
