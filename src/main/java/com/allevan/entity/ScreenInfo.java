/*
 * Holds ret and msg strings, which have setters only, plus a list of adInfo entries that can be
 * both set and read.
 */
package com.allevan.entity;

import java.io.Serializable;
import java.util.List;

public class ScreenInfo implements Serializable {
	private String ret;
	private String msg;
	private List<adInfo> adlist;
	public void setRet(String ret) {
		this.ret = ret;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public List<adInfo> getAdlist() {
		return adlist;
	}
	public void setAdlist(List<adInfo> adlist) {
		this.adlist = adlist;
	}
}
