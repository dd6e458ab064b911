/*
 * Holds two ints and two Strings, so id and type default to 0 and url and searchKey to null when
 * never set.
 */
package com.allevan.entity;

import java.io.Serializable;

public class UrlInfo implements Serializable {
	private int id;
	/**
	 * Any int is accepted, and this class enforces no set of allowed type values.
	 */
	private int type;
	private String url;
	private String searchKey;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getSearchKey() {
		return searchKey;
	}
	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}
}
