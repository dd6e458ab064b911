/*
 * Serializable wrapper pairing a ret string with a single ActivitiesInfo, which stays null until
 * setInfo is called.
 */
package com.allevan.entity.user.activity;

import java.io.Serializable;

public class ActivityResult implements Serializable {
	private String ret;
	private ActivitiesInfo info;
	public String getRet() {
		return ret;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
	public ActivitiesInfo getInfo() {
		return info;
	}
	public void setInfo(ActivitiesInfo info) {
		this.info = info;
	}
}
