/*
 * Holds five String fields for a single entry, each null until set and returned unchanged.
 */
package com.allevan.entity.company;

public class CompanyJobOneDetail {
	private String condition;
	/**
	 * descrip and condition are stored verbatim, with no trimming, length limit or markup
	 * handling.
	 */
	private String descrip;
	private String firmid;
	private String name;
	/**
	 * time is text, not a date type, so no parsing or time zone applies here.
	 */
	private String time;
	public String getCondition() {
		return condition;
	}
	public void setCondition(String condition) {
		this.condition = condition;
	}
	public String getDescrip() {
		return descrip;
	}
	public void setDescrip(String descrip) {
		this.descrip = descrip;
	}
	public String getFirmid() {
		return firmid;
	}
	public void setFirmid(String firmid) {
		this.firmid = firmid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
}
