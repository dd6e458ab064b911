/*
 * Carries ret and msg strings plus one ActiveDetails info object; the setters keep the passed
 * reference, so later changes to that ActiveDetails show through getInfo.
 */
package com.allevan.entity.user.event;

import java.io.Serializable;

public class ActiveDetailsResult implements Serializable {
	private String ret;
	private String msg;
	private ActiveDetails info;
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
	public ActiveDetails getInfo() {
		return info;
	}
	public void setInfo(ActiveDetails info) {
		this.info = info;
	}
}
