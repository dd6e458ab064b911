/*
 * Carries ret and msg strings and a sysmsglist of MessageInfo items; all three have getters and
 * setters, and the list comes back as the same object that was set.
 */
package com.allevan.entity;

import java.io.Serializable;
import java.util.List;

public class MessageResult implements Serializable {
	private String ret;
	private String msg;
	private List<MessageInfo> sysmsglist;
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
	public List<MessageInfo> getSysmsglist() {
		return sysmsglist;
	}
	public void setSysmsglist(List<MessageInfo> sysmsglist) {
		this.sysmsglist = sysmsglist;
	}
}
