/*
 * Pairs two strings, data and exectype, with getters and setters; ProcessResult holds a list of
 * these.
 */
package com.allevan.entity.user;

import java.io.Serializable;

public class Process implements Serializable {
	private String data;
	private String exectype;

	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	public String getExectype() {
		return exectype;
	}
	public void setExectype(String exectype) {
		this.exectype = exectype;
	}
}
