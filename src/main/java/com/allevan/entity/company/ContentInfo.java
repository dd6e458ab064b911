/*
 * Carries a single content string with its id, plus msg and ret, each through a direct getter and
 * setter; every field is null until set, and no value is checked.
 */
package com.allevan.entity.company;

public class ContentInfo {
	private String content;
	private String id;
	private String msg;
	private String ret;
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
