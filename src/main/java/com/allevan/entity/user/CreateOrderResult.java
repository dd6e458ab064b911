/*
 * Holds an order result as four strings, code, msg, orderid and ret, each with a getter and a
 * setter that pass the value through unchanged.
 */
package com.allevan.entity.user;

import java.io.Serializable;

public class CreateOrderResult implements Serializable {
	private String code;
	private String msg;
	private String orderid;
	private String ret;

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getOrderid() {
		return orderid;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public String getRet() {
		return ret;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
}
