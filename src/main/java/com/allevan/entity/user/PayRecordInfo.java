/*
 * Holds four strings and a list of OrderItemInfo, all with getters and setters;
 * PayRecordResult.consumelist is a list of these.
 */
package com.allevan.entity.user;

import java.io.Serializable;
import java.util.List;

public class PayRecordInfo implements Serializable {
	private String money;
	/**
	 * Nothing ties num to the size of orderlist; for example num "3" may sit beside an empty list.
	 */
	private String num;
	private List<OrderItemInfo> orderlist;
	private String status;
	private String time;

	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public List<OrderItemInfo> getOrderlist() {
		return orderlist;
	}
	public void setOrderlist(List<OrderItemInfo> orderlist) {
		this.orderlist = orderlist;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
}
