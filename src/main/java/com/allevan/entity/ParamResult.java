/*
 * Pairs a ret string with a list of ParamInfo type and value pairs, stored and returned by
 * reference.
 */
package com.allevan.entity;

import java.io.Serializable;
import java.util.List;

public class ParamResult implements Serializable {
	private String ret;
	private List<ParamInfo> list;
	public String getRet() {
		return ret;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
	public List<ParamInfo> getList() {
		return list;
	}
	public void setList(List<ParamInfo> list) {
		this.list = list;
	}
}
