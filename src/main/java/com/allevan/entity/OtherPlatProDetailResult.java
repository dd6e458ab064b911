/*
 * Pairs a ret string with a single OtherPlatProInfo object, not a list; info stays null until
 * setInfo runs.
 */
package com.allevan.entity;

import java.io.Serializable;

public class OtherPlatProDetailResult implements Serializable {
	private String ret;
	private OtherPlatProInfo info;
	public String getRet() {
		return ret;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
	public OtherPlatProInfo getInfo() {
		return info;
	}
	public void setInfo(OtherPlatProInfo info) {
		this.info = info;
	}
}
