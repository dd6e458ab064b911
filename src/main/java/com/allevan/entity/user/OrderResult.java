/*
 * Pairs an OrderInfo and a PayTypeInfo with msg and ret strings; the two objects have getters,
 * while msg and ret are set-only.
 */
package com.allevan.entity.user;

import java.io.Serializable;

public class OrderResult implements Serializable {
	/**
	 * Stored by reference; null until set.
	 */
	private OrderInfo order;
	private PayTypeInfo pay;
	private String msg;
	private String ret;

	public OrderInfo getOrder() {
		return order;
	}
	public void setOrder(OrderInfo order) {
		this.order = order;
	}
	public PayTypeInfo getPay() {
		return pay;
	}
	public void setPay(PayTypeInfo pay) {
		this.pay = pay;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
}
