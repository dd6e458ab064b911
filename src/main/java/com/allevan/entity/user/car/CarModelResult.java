/*
 * Serializable wrapper holding a list of CarModel roots, each of which may carry its own
 * childlist, plus msg and ret strings.
 */
package com.allevan.entity.user.car;

import java.io.Serializable;
import java.util.List;

public class CarModelResult implements Serializable {
	private List<CarModel> list;
	private String msg;
	private String ret;

	public List<CarModel> getList() {
		return list;
	}
	public void setList(List<CarModel> list) {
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
