/*
 * Holds one product's details: identifiers, title, company name, prices, pay and trade settings,
 * two link strings and two nested lists. The prodetaillist of PropertyDetail and the propertylist
 * of PropertyInfo are stored by reference. Every scalar, including price and haspay, is a String
 * kept exactly as set.
 */
package com.allevan.entity.company;

import com.allevan.entity.PropertyInfo;
import com.allevan.entity.PropertyDetail;
import java.util.List;

public class GoodsDetail {
	private String companyname;
	/**
	 * defaultid and prodetailid are separate strings; nothing here checks that either one matches
	 * an entry in prodetaillist.
	 */
	private String defaultid;
	private String firmid;
	/**
	 * haspay and paytype are text rather than booleans or enums, so any check on them compares
	 * strings and must allow for null.
	 */
	private String haspay;
	private String id;
	private String img;
	/**
	 * linkbuyurl, and relateurl below, are stored as given, with no format check.
	 */
	private String linkbuyurl;
	/**
	 * oldprice and price are independent strings; a difference such as 100 against 80 has to be
	 * parsed and computed by the caller.
	 */
	private String oldprice;
	private String paytype;
	private String price;
	private String prodetailid;
	private List<PropertyDetail> prodetaillist;
	private List<PropertyInfo> propertylist;
	private String title;
	private String tradetype;
	private String relateurl;
	public String getCompanyname() {
		return companyname;
	}
	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}
	public String getDefaultid() {
		return defaultid;
	}
	public void setDefaultid(String defaultid) {
		this.defaultid = defaultid;
	}
	public String getFirmid() {
		return firmid;
	}
	public void setFirmid(String firmid) {
		this.firmid = firmid;
	}
	public String getHaspay() {
		return haspay;
	}
	public void setHaspay(String haspay) {
		this.haspay = haspay;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getLinkbuyurl() {
		return linkbuyurl;
	}
	public void setLinkbuyurl(String linkbuyurl) {
		this.linkbuyurl = linkbuyurl;
	}
	public String getOldprice() {
		return oldprice;
	}
	public void setOldprice(String oldprice) {
		this.oldprice = oldprice;
	}
	public String getPaytype() {
		return paytype;
	}
	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getProdetailid() {
		return prodetailid;
	}
	public void setProdetailid(String prodetailid) {
		this.prodetailid = prodetailid;
	}
	public List<PropertyDetail> getProdetaillist() {
		return prodetaillist;
	}
	public void setProdetaillist(List<PropertyDetail> prodetaillist) {
		this.prodetaillist = prodetaillist;
	}
	public List<PropertyInfo> getPropertylist() {
		return propertylist;
	}
	public void setPropertylist(List<PropertyInfo> propertylist) {
		this.propertylist = propertylist;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTradetype() {
		return tradetype;
	}
	public void setTradetype(String tradetype) {
		this.tradetype = tradetype;
	}
	public String getRelateurl() {
		return relateurl;
	}
	public void setRelateurl(String relateurl) {
		this.relateurl = relateurl;
	}
}
