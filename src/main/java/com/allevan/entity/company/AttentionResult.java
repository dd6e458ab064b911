/*
 * Carries a list of AttentionUser entries with ret and msg strings, and the list is shared with
 * callers by reference, not copied.
 */
package com.allevan.entity.company;

import java.util.List;

public class AttentionResult {
	private List<AttentionUser> list;
	private String msg;
	private String ret;
	public List<AttentionUser> getList() {
		return list;
	}
	public void setList(List<AttentionUser> list) {
		this.list = list;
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
