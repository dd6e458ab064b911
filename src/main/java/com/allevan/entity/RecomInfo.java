/*
 * Bundles ret and msg strings with a list of RecomDetail entries, and declares only setters, so no
 * value can be read back through its own methods.
 */
package com.allevan.entity;

import java.io.Serializable;
import java.util.List;

public class RecomInfo implements Serializable {
	private String ret;
	private String msg;
	private List<RecomDetail> recomlist;
	public void setRet(String ret) {
		this.ret = ret;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	/**
	 * Stores the caller's list reference itself, so later changes to that list show here too.
	 */
	public void setRecomlist(List<RecomDetail> recomlist) {
		this.recomlist = recomlist;
	}
}
