/*
 * Holds an id and an ownername String, each null until its setter is called.
 */
package com.allevan.entity.company;

public class CarInfo {
	private String id;
	private String ownername;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getOwnername() {
		return ownername;
	}
	public void setOwnername(String ownername) {
		this.ownername = ownername;
	}
}
