/*
 * Pairs a CarServerRecord info object with msg and ret strings; the accessors store and return the
 * references directly, so callers share the record they pass in.
 */
package com.allevan.entity.user.car;

import java.io.Serializable;

public class ReviewTopResult implements Serializable {
	private CarServerRecord info;
	private String msg;
	private String ret;

	public CarServerRecord getInfo() {
		return info;
	}
	public void setInfo(CarServerRecord info) {
		this.info = info;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getRet() {
		return ret;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
}
