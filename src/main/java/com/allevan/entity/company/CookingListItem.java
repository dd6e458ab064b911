/*
 * Holds one list entry of five strings: businessdate, businesstime, oid, seatname and typename.
 */
package com.allevan.entity.company;

public class CookingListItem {
	/**
	 * The date and the time are kept as two separate strings that nothing here joins or parses, so
	 * ordering entries by time needs the caller to combine and convert both.
	 */
	private String businessdate;
	private String businesstime;
	private String oid;
	private String seatname;
	private String typename;
	public String getBusinessdate() {
		return businessdate;
	}
	public void setBusinessdate(String businessdate) {
		this.businessdate = businessdate;
	}
	public String getBusinesstime() {
		return businesstime;
	}
	public void setBusinesstime(String businesstime) {
		this.businesstime = businesstime;
	}
	public String getOid() {
		return oid;
	}
	public void setOid(String oid) {
		this.oid = oid;
	}
	public String getSeatname() {
		return seatname;
	}
	public void setSeatname(String seatname) {
		this.seatname = seatname;
	}
	public String getTypename() {
		return typename;
	}
	public void setTypename(String typename) {
		this.typename = typename;
	}
}
