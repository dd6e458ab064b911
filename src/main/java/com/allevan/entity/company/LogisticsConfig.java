/*
 * Wraps a list of LogisticsConfigDetail in list with the msg and ret strings; the list is kept by
 * reference, and nothing here sorts or filters it.
 */
package com.allevan.entity.company;

import java.util.List;

public class LogisticsConfig {
	private List<LogisticsConfigDetail> list;
	private String msg;
	private String ret;
	public List<LogisticsConfigDetail> getList() {
		return list;
	}
	public void setList(List<LogisticsConfigDetail> list) {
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
