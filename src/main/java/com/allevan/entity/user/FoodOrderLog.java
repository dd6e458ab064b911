/*
 * Holds one entry of a food order's log as a date string and a remark string; FoodOrderInfo keeps
 * a list of these.
 */
package com.allevan.entity.user;

import java.io.Serializable;

public class FoodOrderLog implements Serializable {
	private String date;
	private String remark;

	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
}
