/*
 * Wraps a list of CompanyPreferentDetail entries in privilegelist, alongside the ret and msg
 * strings. The list reference is stored and returned as is, so a change made through either side
 * shows in both; the field is null until set.
 */
package com.allevan.entity.company;

import java.util.List;

public class CompanyPreferentInfo {
	private String msg;
	private List<CompanyPreferentDetail> privilegelist;
	private String ret;
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public List<CompanyPreferentDetail> getPrivilegelist() {
		return privilegelist;
	}
	public void setPrivilegelist(List<CompanyPreferentDetail> privilegelist) {
		this.privilegelist = privilegelist;
	}
	public String getRet() {
		return ret;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
}
