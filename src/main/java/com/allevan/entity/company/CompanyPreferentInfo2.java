/*
 * Holds one page of CompanyPreferentDetail2 records in preferential, together with ret, msg,
 * datenow and the paging strings pagecount and pageindex. Every scalar is text, so any page
 * arithmetic needs the caller to parse the values first.
 */
package com.allevan.entity.company;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no serialVersionUID. Serializing it also writes each CompanyPreferentDetail2
 * in the list, which that class allows, and the List implementation placed in preferential must
 * itself be serializable.
 */
public class CompanyPreferentInfo2 implements Serializable {
	private String datenow;
	private List<CompanyPreferentDetail2> preferential;
	private String ret;
	private String msg;
	private String pagecount;
	private String pageindex;
	public String getDatenow() {
		return datenow;
	}
	public void setDatenow(String datenow) {
		this.datenow = datenow;
	}
	public List<CompanyPreferentDetail2> getPreferential() {
		return preferential;
	}
	public void setPreferential(List<CompanyPreferentDetail2> preferential) {
		this.preferential = preferential;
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
