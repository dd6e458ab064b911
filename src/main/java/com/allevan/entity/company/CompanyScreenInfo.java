/*
 * Carries a list of CompanyAdInfo in adlist with the msg and ret strings; the list is stored by
 * reference and stays null until setAdlist is called.
 */
package com.allevan.entity.company;

import java.util.List;

public class CompanyScreenInfo {
	private List<CompanyAdInfo> adlist;
	private String msg;
	private String ret;
	public List<CompanyAdInfo> getAdlist() {
		return adlist;
	}
	public void setAdlist(List<CompanyAdInfo> adlist) {
		this.adlist = adlist;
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
