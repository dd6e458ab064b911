/*
 * Stores ten string properties in a Serializable bean; eight have getter and setter pairs, while
 * oldprice and tradetype are written only through setters. Every value, including price and count,
 * is a String, so arithmetic on them needs parsing by the caller, and an unset field reads as
 * null.
 */
package com.allevan.entity.user;

import java.io.Serializable;

public class GoodsInfo implements Serializable {
	private String attrvalue;
	private String captchatitle;
	private String count;
	private String firmid;
	private String id;
	private String img;
	private String name;
	/**
	 * Kept as text, so any comparison with oldprice or multiplication by count must parse both
	 * first, and a non-numeric value fails at that parse rather than here.
	 */
	private String price;
	private String oldprice;
	private String tradetype;

	public String getAttrvalue() {
		return attrvalue;
	}
	public void setAttrvalue(String attrvalue) {
		this.attrvalue = attrvalue;
	}
	public String getCaptchatitle() {
		return captchatitle;
	}
	public void setCaptchatitle(String captchatitle) {
		this.captchatitle = captchatitle;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getFirmid() {
		return firmid;
	}
	public void setFirmid(String firmid) {
		this.firmid = firmid;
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
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setOldprice(String oldprice) {
		this.oldprice = oldprice;
	}
	public void setTradetype(String tradetype) {
		this.tradetype = tradetype;
	}
}
