/*
 * Bundles a seat query result: seat groupings by time and typeid, the seats themselves, the seat
 * types, the time strings, plus msg and ret. Each list is held separately, every field stays null
 * until its setter runs, and no code here links entries across the lists or checks that their ids
 * match.
 */
package com.allevan.entity.company;

import java.util.List;

public class SeatListResult {
	private List<SeatListInfo> seatlist;
	private List<SeatInfo> seats;
	private List<SeatType> seattypes;
	private List<String> times;
	private String msg;
	private String ret;
	public List<SeatListInfo> getSeatlist() {
		return seatlist;
	}
	public void setSeatlist(List<SeatListInfo> seatlist) {
		this.seatlist = seatlist;
	}
	public List<SeatInfo> getSeats() {
		return seats;
	}
	public void setSeats(List<SeatInfo> seats) {
		this.seats = seats;
	}
	public List<SeatType> getSeattypes() {
		return seattypes;
	}
	public void setSeattypes(List<SeatType> seattypes) {
		this.seattypes = seattypes;
	}
	public List<String> getTimes() {
		return times;
	}
	public void setTimes(List<String> times) {
		this.times = times;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getRet() {
		return ret;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
}
