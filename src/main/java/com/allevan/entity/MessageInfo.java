/*
 * Serializable holder of one aid string with getter and setter.
 */
package com.allevan.entity;

import java.io.Serializable;

public class MessageInfo implements Serializable {
	private String aid;
	public String getAid() {
		return aid;
	}
	public void setAid(String aid) {
		this.aid = aid;
	}
}
