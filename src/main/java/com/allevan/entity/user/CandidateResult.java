/*
 * Carries one page of CandidateInfo entries in sendlist, along with msg, ret and the page index
 * and page count, all as strings.
 */
package com.allevan.entity.user;

import java.io.Serializable;
import java.util.List;

public class CandidateResult implements Serializable {
	private List<CandidateInfo> sendlist;
	private String msg;
	/**
	 * The page count and index are strings, so paging code must parse them before comparing; as
	 * text "10" sorts before "9".
	 */
	private String pagecount;
	private String pageindex;
	private String ret;

	public List<CandidateInfo> getSendlist() {
		return sendlist;
	}
	public void setSendlist(List<CandidateInfo> sendlist) {
		this.sendlist = sendlist;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setPagecount(String pagecount) {
		this.pagecount = pagecount;
	}
	public void setPageindex(String pageindex) {
		this.pageindex = pageindex;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
}
