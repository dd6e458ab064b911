/*
 * Serializable pair of strings, area and id, stored and returned unchanged through plain getters
 * and setters.
 */
package com.allevan.entity.user.car;

import java.io.Serializable;

public class AreaShort implements Serializable {
	private String area;
	private String id;

	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
}
