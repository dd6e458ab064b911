/*
 * Carries ret and msg strings and an info list of MUrlInfo entries; every field has a getter and
 * setter, and the list is kept by reference, not copied.
 */
package com.allevan.entity;

import java.io.Serializable;
import java.util.List;

public class GetMUrlResult implements Serializable {
	private String ret;
	private String msg;
	private List<MUrlInfo> info;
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
	public List<MUrlInfo> getInfo() {
		return info;
	}
	public void setInfo(List<MUrlInfo> info) {
		this.info = info;
	}
}
