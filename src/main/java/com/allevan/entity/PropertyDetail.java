/*
 * Serializable holder of five strings, avids, count, oldprice, price and prodetailid, each with a
 * plain getter and setter.
 */
package com.allevan.entity;

import java.io.Serializable;

public class PropertyDetail implements Serializable {
	private String avids;
	private String count;
	private String oldprice;
	/**
	 * count, oldprice and price are all text, so any comparison or arithmetic needs parsing first;
	 * a null or non-numeric value makes such a parse throw.
	 */
	private String price;
	private String prodetailid;
	public String getAvids() {
		return avids;
	}
	public void setAvids(String avids) {
		this.avids = avids;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getOldprice() {
		return oldprice;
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
	public String getProdetailid() {
		return prodetailid;
	}
	public void setProdetailid(String prodetailid) {
		this.prodetailid = prodetailid;
	}
}
