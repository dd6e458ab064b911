/*
 * Serializable wrapper around a list of SysMsgInfo items plus four string fields named msg,
 * pagecount, pageindex and ret; the list is the only field that has a getter.
 */
package com.allevan.entity.user;

import java.io.Serializable;
import java.util.List;

public class SysMsgResult implements Serializable {
	private List<SysMsgInfo> sysmsglist;
	private String msg;
	private String pagecount;
	private String pageindex;
	private String ret;

	/**
	 * Returns the held list itself, not a copy, so a caller's edits show up in this object.
	 */
	public List<SysMsgInfo> getSysmsglist() {
		return sysmsglist;
	}
	public void setSysmsglist(List<SysMsgInfo> sysmsglist) {
		this.sysmsglist = sysmsglist;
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
