/*
 * Holds a single aid String behind a getter and setter.
 */
package com.allevan.entity.company;

public class AwardRecord {
	private String aid;
	public String getAid() {
		return aid;
	}
	public void setAid(String aid) {
		this.aid = aid;
	}
}
