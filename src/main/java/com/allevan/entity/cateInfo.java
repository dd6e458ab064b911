/*
 * Holds seven String fields; oldprice and tradetype have setters but no getters, so only the other
 * five can be read back through methods.
 */
package com.allevan.entity;

import java.io.Serializable;

public class cateInfo implements Serializable {
	private String firmid;
	private String goodsid;
	private String img;
	private String name;
	/**
	 * Both prices are text, and the class never compares oldprice with price or derives any
	 * difference from them.
	 */
	private String oldprice;
	private String price;
	private String tradetype;
	public String getFirmid() {
		return firmid;
	}
	public void setFirmid(String firmid) {
		this.firmid = firmid;
	}
	public String getGoodsid() {
		return goodsid;
	}
	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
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
	public void setOldprice(String oldprice) {
		this.oldprice = oldprice;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setTradetype(String tradetype) {
		this.tradetype = tradetype;
	}
}
