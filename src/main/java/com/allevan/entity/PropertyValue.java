/*
 * Serializable pair of avid and value strings, each with a plain getter and setter and no checks.
 */
package com.allevan.entity;

import java.io.Serializable;

public class PropertyValue implements Serializable {
	private String avid;
	private String value;
	public String getAvid() {
		return avid;
	}
	public void setAvid(String avid) {
		this.avid = avid;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
