/*
 * Holds four strings, msg, paycode, payid and ret, each with a getter and setter and no checks, so
 * any may be null.
 */
package com.allevan.entity.user;

import java.io.Serializable;

public class PayOrderResult implements Serializable {
	private String msg;
	private String paycode;
	private String payid;
	/**
	 * Compare with equals, as it is a String rather than a number.
	 */
	private String ret;

	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getPaycode() {
		return paycode;
	}
	public void setPaycode(String paycode) {
		this.paycode = paycode;
	}
	public String getPayid() {
		return payid;
	}
	public void setPayid(String payid) {
		this.payid = payid;
	}
	public String getRet() {
		return ret;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
}
