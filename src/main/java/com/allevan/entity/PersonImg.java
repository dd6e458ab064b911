/*
 * Pairs a ret string with one PersonImgInfo object, not a list; info is null until setInfo runs.
 */
package com.allevan.entity;

import java.io.Serializable;

public class PersonImg implements Serializable {
	private String ret;
	private PersonImgInfo info;
	public String getRet() {
		return ret;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
	public PersonImgInfo getInfo() {
		return info;
	}
	public void setInfo(PersonImgInfo info) {
		this.info = info;
	}
}
