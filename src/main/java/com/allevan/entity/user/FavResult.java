/*
 * Wraps one isfocus string; its text is returned as set, with no boolean parsing.
 */
package com.allevan.entity.user;

import java.io.Serializable;

public class FavResult implements Serializable {
	private String isfocus;

	public String getIsfocus() {
		return isfocus;
	}
	public void setIsfocus(String isfocus) {
		this.isfocus = isfocus;
	}
}
