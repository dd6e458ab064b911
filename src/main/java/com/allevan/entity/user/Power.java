/*
 * Wraps one string, type, behind a getter and setter; it may be null.
 */
package com.allevan.entity.user;

import java.io.Serializable;

public class Power implements Serializable {
	private String type;

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
