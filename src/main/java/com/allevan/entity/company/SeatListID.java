/*
 * Pairs an id string with a seatid string; SeatListInfo collects these in its seatlist.
 */
package com.allevan.entity.company;

public class SeatListID {
	private String id;
	private String seatid;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getSeatid() {
		return seatid;
	}
	public void setSeatid(String seatid) {
		this.seatid = seatid;
	}
}
