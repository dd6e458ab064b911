/*
 * Serializable wrapper pairing a list of CarServerConfig entries with msg and ret strings; getList
 * hands back the stored list rather than a copy.
 */
package com.allevan.entity.user.car;

import java.io.Serializable;
import java.util.List;

public class CarServerConfigResult implements Serializable {
	private List<CarServerConfig> list;
	private String msg;
	private String ret;

	public List<CarServerConfig> getList() {
		return list;
	}
	public void setList(List<CarServerConfig> list) {
		this.list = list;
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
