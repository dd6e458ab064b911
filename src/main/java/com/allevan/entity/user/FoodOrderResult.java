/*
 * Carries one FoodOrderInfo with msg and ret strings; order stays null until set, so readers must
 * check it.
 */
package com.allevan.entity.user;

import java.io.Serializable;

public class FoodOrderResult implements Serializable {
	private FoodOrderInfo order;
	private String msg;
	private String ret;

	public FoodOrderInfo getOrder() {
		return order;
	}
	public void setOrder(FoodOrderInfo order) {
		this.order = order;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
}
