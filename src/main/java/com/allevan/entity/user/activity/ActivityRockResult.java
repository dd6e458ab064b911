/*
 * Serializable wrapper pairing a ret string with a list of ActivityRockInfo; getList returns that
 * list itself, so edits made through it change this object.
 */
package com.allevan.entity.user.activity;

import java.io.Serializable;
import java.util.List;

public class ActivityRockResult implements Serializable {
	private String ret;
	private List<ActivityRockInfo> list;
	public String getRet() {
		return ret;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
	public List<ActivityRockInfo> getList() {
		return list;
	}
	public void setList(List<ActivityRockInfo> list) {
		this.list = list;
	}
}
