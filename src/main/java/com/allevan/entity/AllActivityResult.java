/*
 * Pairs a ret string with a list of AllActivityInfo entries; the setter keeps the caller's list as
 * is, without copying.
 */
package com.allevan.entity;

import java.io.Serializable;
import java.util.List;

public class AllActivityResult implements Serializable {
	private String ret;
	private List<AllActivityInfo> list;
	public String getRet() {
		return ret;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
	public List<AllActivityInfo> getList() {
		return list;
	}
	public void setList(List<AllActivityInfo> list) {
		this.list = list;
	}
}
