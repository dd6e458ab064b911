/*
 * Holds eight strings, with getters and setters for count, predeductid, price, totalmoney,
 * usecount and usemoney, and setters alone for comid and proid. Instances go into
 * OrderDataInfo.prolist.
 */
package com.allevan.entity.user;

import java.io.Serializable;

public class OrderProInfo implements Serializable {
	private String count;
	private String predeductid;
	private String price;
	/**
	 * Not computed from price and count here; for example price "10" and count "3" leave
	 * totalmoney at whatever was set, null by default.
	 */
	private String totalmoney;
	private String usecount;
	private String usemoney;
	private String comid;
	private String proid;

	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getPredeductid() {
		return predeductid;
	}
	public void setPredeductid(String predeductid) {
		this.predeductid = predeductid;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getTotalmoney() {
		return totalmoney;
	}
	public void setTotalmoney(String totalmoney) {
		this.totalmoney = totalmoney;
	}
	public String getUsecount() {
		return usecount;
	}
	public void setUsecount(String usecount) {
		this.usecount = usecount;
	}
	public String getUsemoney() {
		return usemoney;
	}
	public void setUsemoney(String usemoney) {
		this.usemoney = usemoney;
	}
	public void setComid(String comid) {
		this.comid = comid;
	}
	public void setProid(String proid) {
		this.proid = proid;
	}
}
