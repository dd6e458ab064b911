/*
 * Holds one cart line as twelve strings: attribute value, count, detail id, firm id and name,
 * goods id, image and name, the line id, price, stock and trade type. Numeric values such as
 * count, price and stock stay text and are never parsed here.
 */
package com.allevan.entity.user;

import java.io.Serializable;

public class CartInfo implements Serializable {
	private String attrvalue;
	/**
	 * Count is a string, so comparing it with stock needs both parsed first; as text "10" sorts
	 * before "9".
	 */
	private String count;
	private String detailid;
	private String firmid;
	private String firmname;
	private String goodsid;
	private String goodsimg;
	private String goodsname;
	/**
	 * This is the line's own id, held apart from goodsid and detailid in its own field.
	 */
	private String id;
	private String price;
	private String stock;
	private String tradetype;

	public String getAttrvalue() {
		return attrvalue;
	}
	public void setAttrvalue(String attrvalue) {
		this.attrvalue = attrvalue;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getDetailid() {
		return detailid;
	}
	public void setDetailid(String detailid) {
		this.detailid = detailid;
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
	public String getGoodsid() {
		return goodsid;
	}
	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}
	public String getGoodsimg() {
		return goodsimg;
	}
	public void setGoodsimg(String goodsimg) {
		this.goodsimg = goodsimg;
	}
	public String getGoodsname() {
		return goodsname;
	}
	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getStock() {
		return stock;
	}
	public void setStock(String stock) {
		this.stock = stock;
	}
	public String getTradetype() {
		return tradetype;
	}
	public void setTradetype(String tradetype) {
		this.tradetype = tradetype;
	}
}
