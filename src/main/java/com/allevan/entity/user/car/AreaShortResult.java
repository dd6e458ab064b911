/*
 * Serializable wrapper pairing a list of AreaShort with a ret string; the list starts null and is
 * handed out as the same instance, not a copy.
 */
package com.allevan.entity.user.car;

import java.io.Serializable;
import java.util.List;

public class AreaShortResult implements Serializable {
	private List<AreaShort> list;
	private String ret;

	public List<AreaShort> getList() {
		return list;
	}
	public void setList(List<AreaShort> list) {
		this.list = list;
	}
	public String getRet() {
		return ret;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
}
