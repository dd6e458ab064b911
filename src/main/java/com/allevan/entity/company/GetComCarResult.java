/*
 * Wraps a list of CompanyCarInfo in list, along with the msg and ret strings; the list reference
 * is neither copied nor checked, and it is null until set.
 */
package com.allevan.entity.company;

import java.util.List;

public class GetComCarResult {
	private List<CompanyCarInfo> list;
	private String msg;
	private String ret;
	public List<CompanyCarInfo> getList() {
		return list;
	}
	public void setList(List<CompanyCarInfo> list) {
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
