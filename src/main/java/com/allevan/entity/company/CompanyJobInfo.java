/*
 * Wraps a recruitlist of CompanyJobDetail entries with ret and msg strings, and shares the list by
 * reference.
 */
package com.allevan.entity.company;

import java.util.List;

public class CompanyJobInfo {
	/**
	 * Null until setRecruitlist is called.
	 */
	private List<CompanyJobDetail> recruitlist;
	private String msg;
	private String ret;
	public List<CompanyJobDetail> getRecruitlist() {
		return recruitlist;
	}
	public void setRecruitlist(List<CompanyJobDetail> recruitlist) {
		this.recruitlist = recruitlist;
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
