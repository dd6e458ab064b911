/*
 * Holds ret and msg through setters only, plus a top-level list of TypeDetail nodes, each of which
 * may carry its own children.
 */
package com.allevan.entity;

import java.io.Serializable;
import java.util.List;

public class TypeInfo implements Serializable {
	private String ret;
	private String msg;
	private List<TypeDetail> typelist;
	public void setRet(String ret) {
		this.ret = ret;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public List<TypeDetail> getTypelist() {
		return typelist;
	}
	public void setTypelist(List<TypeDetail> typelist) {
		this.typelist = typelist;
	}
}
