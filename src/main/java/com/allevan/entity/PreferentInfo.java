/*
 * Holds ret, msg and a comlist of PreferentShort entries; all three have setters only, so none can
 * be read back through accessors.
 */
package com.allevan.entity;

import java.io.Serializable;
import java.util.List;

public class PreferentInfo implements Serializable {
	private String ret;
	private String msg;
	private List<PreferentShort> comlist;
	public void setRet(String ret) {
		this.ret = ret;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setComlist(List<PreferentShort> comlist) {
		this.comlist = comlist;
	}
}
