/*
 * Serializable holder of four strings, ductid, msg, ret and status, each set and read through a
 * plain accessor pair; nothing here parses status or ret, so any meaning they carry is read by the
 * caller.
 */
package com.allevan.entity.user;

import java.io.Serializable;

public class UserResult implements Serializable {
	private String ductid;
	private String msg;
	private String ret;
	private String status;

	public String getDuctid() {
		return ductid;
	}
	public void setDuctid(String ductid) {
		this.ductid = ductid;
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
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
