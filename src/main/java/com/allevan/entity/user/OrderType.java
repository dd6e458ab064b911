/*
 * Pairs two strings, name and searchtype, with getters and setters; OrderSearchTypeListResult
 * holds a list of these.
 */
package com.allevan.entity.user;

import java.io.Serializable;

public class OrderType implements Serializable {
	private String name;
	private String searchtype;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSearchtype() {
		return searchtype;
	}
	public void setSearchtype(String searchtype) {
		this.searchtype = searchtype;
	}
}
