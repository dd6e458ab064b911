/*
 * Serializable holder of three strings, ret, msg and carsid, each with a getter and setter and no
 * validation, so empty or null values pass through.
 */
package com.allevan.entity;

import java.io.Serializable;

public class Current implements Serializable {
	private String ret;
	private String msg;
	private String carsid;
	public String getRet() {
		return ret;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getCarsid() {
		return carsid;
	}
	public void setCarsid(String carsid) {
		this.carsid = carsid;
	}
}
