/*
 * Wraps a list of Messages with a ret code, msg text and paging strings; only msglist and ret have
 * getters.
 */
package com.allevan.entity.user;

import java.io.Serializable;
import java.util.List;

public class MessageResult implements Serializable {
	/**
	 * The setter stores the given list reference, so the caller shares it with this object; a null
	 * list stays null.
	 */
	private List<Messages> msglist;
	private String ret;
	private String msg;
	private String pagecount;
	private String pageindex;

	public List<Messages> getMsglist() {
		return msglist;
	}
	public void setMsglist(List<Messages> msglist) {
		this.msglist = msglist;
	}
	public String getRet() {
		return ret;
	}
	public void setRet(String ret) {
		this.ret = ret;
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
}
