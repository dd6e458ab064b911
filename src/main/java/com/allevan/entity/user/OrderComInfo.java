/*
 * Holds two strings: expid with a getter and setter, and comid with a setter only.
 */
package com.allevan.entity.user;

import java.io.Serializable;

public class OrderComInfo implements Serializable {
	private String expid;
	private String comid;

	public String getExpid() {
		return expid;
	}
	public void setExpid(String expid) {
		this.expid = expid;
	}
	public void setComid(String comid) {
		this.comid = comid;
	}
}
