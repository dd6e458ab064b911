/*
 * Carries a list of CompanyInformationDetail entries plus ret, msg, pagecount and pageindex
 * strings, each with a getter and setter.
 */
package com.allevan.entity.company;

import java.util.List;

public class CompanyInformationInfo {
	private List<CompanyInformationDetail> infolist;
	private String ret;
	private String msg;
	/**
	 * pagecount and pageindex are text, so comparing them needs parsing first, because as Strings
	 * "10" sorts before "9".
	 */
	private String pagecount;
	private String pageindex;
	public List<CompanyInformationDetail> getInfolist() {
		return infolist;
	}
	public void setInfolist(List<CompanyInformationDetail> infolist) {
		this.infolist = infolist;
	}
	public String getRet() {
		return ret;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getPagecount() {
		return pagecount;
	}
	public void setPagecount(String pagecount) {
		this.pagecount = pagecount;
	}
	public String getPageindex() {
		return pageindex;
	}
	public void setPageindex(String pageindex) {
		this.pageindex = pageindex;
	}
}
