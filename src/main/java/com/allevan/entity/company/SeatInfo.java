/*
 * Describes one seat with six string fields: id, name, people count, prepay, status id and keep
 * time.
 */
package com.allevan.entity.company;

public class SeatInfo {
	private String id;
	private String name;
	/**
	 * The people count is kept as text, so any arithmetic on it needs the caller to parse it
	 * first.
	 */
	private String peoplecount;
	private String prepay;
	private String statusid;
	/**
	 * Keep time is stored exactly as given; no unit or format is applied here.
	 */
	private String keeptime;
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
	public String getPeoplecount() {
		return peoplecount;
	}
	public void setPeoplecount(String peoplecount) {
		this.peoplecount = peoplecount;
	}
	public String getPrepay() {
		return prepay;
	}
	public void setPrepay(String prepay) {
		this.prepay = prepay;
	}
	public String getStatusid() {
		return statusid;
	}
	public void setStatusid(String statusid) {
		this.statusid = statusid;
	}
	public String getKeeptime() {
		return keeptime;
	}
	public void setKeeptime(String keeptime) {
		this.keeptime = keeptime;
	}
}
