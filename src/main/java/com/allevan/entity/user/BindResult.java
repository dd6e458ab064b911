/*
 * Carries a bind string with msg and ret strings. Bind is kept as text, so its meaning is left to
 * the caller reading it.
 */
package com.allevan.entity.user;

import java.io.Serializable;

public class BindResult implements Serializable {
	private String bind;
	private String msg;
	private String ret;

	public String getBind() {
		return bind;
	}
	public void setBind(String bind) {
		this.bind = bind;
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
