/*
 * Carries a msg string and a boolean msgState, which is false until setMsgState is called.
 */
package com.allevan.entity.company;

public class GetComChangePushsResult {
	private String msg;
	private boolean msgState;
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public boolean getMsgState() {
		return msgState;
	}
	public void setMsgState(boolean msgState) {
		this.msgState = msgState;
	}
}
