/*
 * Carries three strings for one news entry: its id, a firm id and a title, each behind a plain
 * getter and setter and each null until set.
 */
package com.allevan.entity;

import java.io.Serializable;

public class ETNewsDetail implements Serializable {
	private String newid;
	private String firmid;
	private String newtitle;
	public String getNewid() {
		return newid;
	}
	public void setNewid(String newid) {
		this.newid = newid;
	}
	public String getFirmid() {
		return firmid;
	}
	public void setFirmid(String firmid) {
		this.firmid = firmid;
	}
	public String getNewtitle() {
		return newtitle;
	}
	public void setNewtitle(String newtitle) {
		this.newtitle = newtitle;
	}
	
	
}
