/*
 * Carries ret and msg strings, which have setters only, and a comlist of CompanyDetail entries
 * that can be both set and read.
 */
package com.allevan.entity;

import java.io.Serializable;
import java.util.List;

public class ComInfo implements Serializable {
	private String ret;
	private String msg;
	private List<CompanyDetail> comlist;
	public void setRet(String ret) {
		this.ret = ret;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public List<CompanyDetail> getComlist() {
		return comlist;
	}
	public void setComlist(List<CompanyDetail> comlist) {
		this.comlist = comlist;
	}
}
