/*
 * Bundles eight values with typed fields: companyID and activityID as int, orderPrice as double,
 * the rest as strings. Unlike the string beans, the numeric fields default to 0 and 0.0 rather
 * than null, so an unset value cannot be told apart from a real zero; activityID has only a
 * setter.
 */
package com.allevan.entity.user;

import java.io.Serializable;

public class OrderProcessInfo implements Serializable {
	private int companyID;
	private String orderCode;
	private String orderID;
	/**
	 * Binary double, so a value such as 0.1 is held as its nearest representable approximation.
	 */
	private double orderPrice;
	private String payType;
	private String tranceType;
	private String userID;
	private int activityID;

	public int getCompanyID() {
		return companyID;
	}
	public void setCompanyID(int companyID) {
		this.companyID = companyID;
	}
	public String getOrderCode() {
		return orderCode;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	public String getOrderID() {
		return orderID;
	}
	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}
	public double getOrderPrice() {
		return orderPrice;
	}
	public void setOrderPrice(double orderPrice) {
		this.orderPrice = orderPrice;
	}
	public String getPayType() {
		return payType;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public String getTranceType() {
		return tranceType;
	}
	public void setTranceType(String tranceType) {
		this.tranceType = tranceType;
	}
	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public void setActivityID(int activityID) {
		this.activityID = activityID;
	}
}
