/*
 * Wraps one CarInfo with ret and msg strings, and getInfo returns null when no CarInfo has been
 * set.
 */
package com.allevan.entity.company;

public class CarResult {
	private CarInfo info;
	private String msg;
	private String ret;
	public CarInfo getInfo() {
		return info;
	}
	public void setInfo(CarInfo info) {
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
