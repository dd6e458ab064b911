/*
 * Groups cart lines under one id and name, with a trade type string; the CartInfo lines sit in
 * spcartlist, which stays null until set.
 */
package com.allevan.entity.user;

import java.io.Serializable;
import java.util.List;

public class Carts implements Serializable {
	private String id;
	private String name;
	private List<CartInfo> spcartlist;
	private String tradetype;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<CartInfo> getSpcartlist() {
		return spcartlist;
	}
	public void setSpcartlist(List<CartInfo> spcartlist) {
		this.spcartlist = spcartlist;
	}
	public void setTradetype(String tradetype) {
		this.tradetype = tradetype;
	}
}
