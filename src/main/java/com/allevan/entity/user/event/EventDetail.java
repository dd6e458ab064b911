/*
 * Describes one event: its firm and company, a title and cover, three date strings (datefrom,
 * dateto, datenow), a status, a whyout text and a list of AwardsInfo. Every value is stored
 * exactly as set. Dates and status stay strings, so comparing datenow against the datefrom to
 * dateto range means parsing them elsewhere.
 */
package com.allevan.entity.user.event;

import java.io.Serializable;
import java.util.List;

public class EventDetail implements Serializable {
	private String firmid;
	private String companyname;
	private String title;
	private String cover;
	private String datefrom;
	private String dateto;
	private String datenow;
	private String status;
	private String whyout;
	/**
	 * Kept by reference and null when never set, so callers that iterate it must check for null
	 * first.
	 */
	private List<AwardsInfo> awards;
	public String getFirmid() {
		return firmid;
	}
	public void setFirmid(String firmid) {
		this.firmid = firmid;
	}
	public String getCompanyname() {
		return companyname;
	}
	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getCover() {
		return cover;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public String getDatefrom() {
		return datefrom;
	}
	public void setDatefrom(String datefrom) {
		this.datefrom = datefrom;
	}
	public String getDateto() {
		return dateto;
	}
	public void setDateto(String dateto) {
		this.dateto = dateto;
	}
	public String getDatenow() {
		return datenow;
	}
	public void setDatenow(String datenow) {
		this.datenow = datenow;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getWhyout() {
		return whyout;
	}
	public void setWhyout(String whyout) {
		this.whyout = whyout;
	}
	public List<AwardsInfo> getAwards() {
		return awards;
	}
	public void setAwards(List<AwardsInfo> awards) {
		this.awards = awards;
	}
}
