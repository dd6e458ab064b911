/*
 * Like CompanyJobInfo but holds CompanyJobDetail2 entries and adds pagecount and pageindex
 * strings, and all five fields are plain values with getters and setters.
 */
package com.allevan.entity.company;

import java.util.List;

public class CompanyJobInfo2 {
	private List<CompanyJobDetail2> recruitlist;
	private String msg;
	/**
	 * Both paging values are text and are checked neither against each other nor against the list
	 * size.
	 */
	private String pagecount;
	private String pageindex;
	private String ret;
	public List<CompanyJobDetail2> getRecruitlist() {
		return recruitlist;
	}
	public void setRecruitlist(List<CompanyJobDetail2> recruitlist) {
		this.recruitlist = recruitlist;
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
	public String getRet() {
		return ret;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
}
