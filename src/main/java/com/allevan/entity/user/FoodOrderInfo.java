/*
 * Holds one food order in nineteen fields: contact and phone, order id and status, people count,
 * seat name and money, business date, keep time, prices, remark, trade type, food status values, a
 * list of GoodsInfo items and a list of FoodOrderLog entries. Every scalar value stays a string,
 * so any sum or comparison needs parsing first.
 */
package com.allevan.entity.user;

import java.io.Serializable;
import java.util.List;

public class FoodOrderInfo implements Serializable {
	/**
	 * The overall price is a separate field from price, seatmoney and foodpay; nothing here sums
	 * them, so allprice holds just what was set.
	 */
	private String allprice;
	private String contact;
	private String createtime;
	private String foodpay;
	/**
	 * The goods and log lists stay null until set, so code iterating over them must check for null
	 * first.
	 */
	private List<GoodsInfo> goodslist;
	private String mobilephone;
	private String orderid;
	private String orderstatus;
	private String peoplecount;
	/**
	 * Seat money is its own string beside foodpay; adding "50" and "30" as strings gives "5030",
	 * so parse them before summing.
	 */
	private String seatmoney;
	private String seatname;
	/**
	 * The business date is text; no date parsing or time zone handling happens here.
	 */
	private String businessdate;
	private List<FoodOrderLog> foodorderlog;
	/**
	 * Two food status fields sit side by side; each is a raw string set on its own, and this class
	 * does not keep them in step.
	 */
	private String foodstatus;
	private String hh_foodstatus;
	private String keeptime;
	private String price;
	private String remark;
	private String tradetype;

	public String getAllprice() {
		return allprice;
	}
	public void setAllprice(String allprice) {
		this.allprice = allprice;
	}
	public String getContact() {
		return contact;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getFoodpay() {
		return foodpay;
	}
	public void setFoodpay(String foodpay) {
		this.foodpay = foodpay;
	}
	public List<GoodsInfo> getGoodslist() {
		return goodslist;
	}
	public void setGoodslist(List<GoodsInfo> goodslist) {
		this.goodslist = goodslist;
	}
	public String getMobilephone() {
		return mobilephone;
	}
	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}
	public String getOrderid() {
		return orderid;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public String getOrderstatus() {
		return orderstatus;
	}
	public void setOrderstatus(String orderstatus) {
		this.orderstatus = orderstatus;
	}
	public String getPeoplecount() {
		return peoplecount;
	}
	public void setPeoplecount(String peoplecount) {
		this.peoplecount = peoplecount;
	}
	public String getSeatmoney() {
		return seatmoney;
	}
	public void setSeatmoney(String seatmoney) {
		this.seatmoney = seatmoney;
	}
	public String getSeatname() {
		return seatname;
	}
	public void setSeatname(String seatname) {
		this.seatname = seatname;
	}
	public String getBusinessdate() {
		return businessdate;
	}
	public void setBusinessdate(String businessdate) {
		this.businessdate = businessdate;
	}
	public List<FoodOrderLog> getFoodorderlog() {
		return foodorderlog;
	}
	public void setFoodorderlog(List<FoodOrderLog> foodorderlog) {
		this.foodorderlog = foodorderlog;
	}
	public String getFoodstatus() {
		return foodstatus;
	}
	public void setFoodstatus(String foodstatus) {
		this.foodstatus = foodstatus;
	}
	public String getHh_foodstatus() {
		return hh_foodstatus;
	}
	public void setHh_foodstatus(String hh_foodstatus) {
		this.hh_foodstatus = hh_foodstatus;
	}
	public String getKeeptime() {
		return keeptime;
	}
	public void setKeeptime(String keeptime) {
		this.keeptime = keeptime;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setTradetype(String tradetype) {
		this.tradetype = tradetype;
	}
}
