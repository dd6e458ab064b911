/*
 * Holds one freight option as id, name and price strings. The price stays text, so totals that add
 * it to goods prices must parse it first.
 */
package com.allevan.entity.user;

import java.io.Serializable;

public class FreightInfo implements Serializable {
	private String freightid;
	private String freightname;
	private String freightprice;

	public String getFreightid() {
		return freightid;
	}
	public void setFreightid(String freightid) {
		this.freightid = freightid;
	}
	public String getFreightname() {
		return freightname;
	}
	public void setFreightname(String freightname) {
		this.freightname = freightname;
	}
	public String getFreightprice() {
		return freightprice;
	}
	public void setFreightprice(String freightprice) {
		this.freightprice = freightprice;
	}
}
