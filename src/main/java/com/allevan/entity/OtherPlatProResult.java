/*
 * Pairs a ret string with a list of OtherPlatProInfo items, the same item type that
 * OtherPlatProDetailResult holds singly.
 */
package com.allevan.entity;

import java.io.Serializable;
import java.util.List;

public class OtherPlatProResult implements Serializable {
	private String ret;
	private List<OtherPlatProInfo> list;
	public String getRet() {
		return ret;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
	public List<OtherPlatProInfo> getList() {
		return list;
	}
	public void setList(List<OtherPlatProInfo> list) {
		this.list = list;
	}
}
