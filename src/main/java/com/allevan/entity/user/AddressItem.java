/*
 * Pairs a name string with a pcode string, both stored and returned as given.
 */
package com.allevan.entity.user;

import java.io.Serializable;

public class AddressItem implements Serializable {
	private String name;
	private String pcode;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPcode() {
		return pcode;
	}
	public void setPcode(String pcode) {
		this.pcode = pcode;
	}
}
