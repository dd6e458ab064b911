/*
 * Holds six String fields for one entry, with time and shorttime stored separately.
 */
package com.allevan.entity.company;

public class CompanyInformationDetail {
	/**
	 * content is stored verbatim, with no length limit or escaping.
	 */
	private String content;
	private String firmid;
	private String infoid;
	/**
	 * shorttime is set on its own, and nothing here derives it from time, so the two can disagree
	 * if only one is updated.
	 */
	private String shorttime;
	private String time;
	private String title;
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getFirmid() {
		return firmid;
	}
	public void setFirmid(String firmid) {
		this.firmid = firmid;
	}
	public String getInfoid() {
		return infoid;
	}
	public void setInfoid(String infoid) {
		this.infoid = infoid;
	}
	public String getShorttime() {
		return shorttime;
	}
	public void setShorttime(String shorttime) {
		this.shorttime = shorttime;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
