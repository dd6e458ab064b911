/*
 * Pairs a ret string with a list of MyWinInfo entries; the list is kept by reference and is null
 * until setList runs.
 */
package com.allevan.entity.user.event;

import java.io.Serializable;
import java.util.List;

public class MyWinResult implements Serializable {
	private String ret;
	private List<MyWinInfo> list;
	public String getRet() {
		return ret;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
	public List<MyWinInfo> getList() {
		return list;
	}
	public void setList(List<MyWinInfo> list) {
		this.list = list;
	}
}
