/*
 * Holds two strings, id and name, exposed through setters only.
 */
package com.allevan.entity.user;

import java.io.Serializable;

public class PaywayInfo implements Serializable {
	private String id;
	private String name;

	public void setId(String id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
}
