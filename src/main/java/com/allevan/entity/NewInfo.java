/*
 * Holds ret and msg strings, which only have setters, and a newlist of ETNewsDetail items that can
 * be set and read.
 */
package com.allevan.entity;

import java.io.Serializable;
import java.util.List;

public class NewInfo implements Serializable {
	private String ret;
	private String msg;
	private List<ETNewsDetail> newlist;
	public void setRet(String ret) {
		this.ret = ret;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public List<ETNewsDetail> getNewlist() {
		return newlist;
	}
	public void setNewlist(List<ETNewsDetail> newlist) {
		this.newlist = newlist;
	}
}
