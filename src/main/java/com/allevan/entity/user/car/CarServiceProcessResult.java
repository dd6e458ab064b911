/*
 * Holds a list of CarServiceProcessInfo entries together with a ret string; both are plain
 * references that are stored and returned as given, with no copying or null checks.
 */
package com.allevan.entity.user.car;

import java.io.Serializable;
import java.util.List;

public class CarServiceProcessResult implements Serializable {
	private List<CarServiceProcessInfo> carserivceprocesslog_list;
	private String ret;

	public List<CarServiceProcessInfo> getCarserivceprocesslog_list() {
		return carserivceprocesslog_list;
	}
	public void setCarserivceprocesslog_list(List<CarServiceProcessInfo> carserivceprocesslog_list) {
		this.carserivceprocesslog_list = carserivceprocesslog_list;
	}
	public String getRet() {
		return ret;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
}
