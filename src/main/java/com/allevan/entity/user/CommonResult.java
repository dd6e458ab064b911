/*
 * Holds only a msg and a ret string, for results that carry no further data.
 */
package com.allevan.entity.user;

import java.io.Serializable;

public class CommonResult implements Serializable {
	private String msg;
	private String ret;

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
