/*
 * Pairs a ret string with a list of AdvertiseInfo items; getList returns the stored list itself,
 * so changes through it show up here.
 */
package com.allevan.entity;

import java.io.Serializable;
import java.util.List;

public class AdvertiseResult implements Serializable {
	private String ret;
	private List<AdvertiseInfo> list;
	public String getRet() {
		return ret;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
	public List<AdvertiseInfo> getList() {
		return list;
	}
	public void setList(List<AdvertiseInfo> list) {
		this.list = list;
	}
}
