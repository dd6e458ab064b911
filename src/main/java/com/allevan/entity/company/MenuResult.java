/*
 * Wraps a list of MenuInfo in list with the msg and ret strings; the list is neither copied nor
 * sorted by order here.
 */
package com.allevan.entity.company;

import java.util.List;

public class MenuResult {
	private List<MenuInfo> list;
	private String msg;
	private String ret;
	public List<MenuInfo> getList() {
		return list;
	}
	public void setList(List<MenuInfo> list) {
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
