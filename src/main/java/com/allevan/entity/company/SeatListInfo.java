/*
 * Groups a list of SeatListID pairs under one time string and one typeid string, so each entry
 * ties a set of seat ids to a time and a typeid.
 */
package com.allevan.entity.company;

import java.util.List;

public class SeatListInfo {
	private List<SeatListID> seatlist;
	private String time;
	private String typeid;
	public List<SeatListID> getSeatlist() {
		return seatlist;
	}
	public void setSeatlist(List<SeatListID> seatlist) {
		this.seatlist = seatlist;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getTypeid() {
		return typeid;
	}
	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}
}
