/*
 * Holds one entry of eight strings, including content, title, time and the flags freeze and
 * ispush, behind direct getters and setters.
 */
package com.allevan.entity.company;

public class GetComNewsInfoDetail {
	private String content;
	private String faceimage;
	private String firmid;
	/**
	 * freeze and ispush are plain strings rather than booleans, so a test on them compares text,
	 * for example equals on a literal, and a null value must be handled separately.
	 */
	private String freeze;
	private String infoid;
	private String ispush;
	/**
	 * time is text, with no parsing or format check here.
	 */
	private String time;
	private String title;
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getFaceimage() {
		return faceimage;
	}
	public void setFaceimage(String faceimage) {
		this.faceimage = faceimage;
	}
	public String getFirmid() {
		return firmid;
	}
	public void setFirmid(String firmid) {
		this.firmid = firmid;
	}
	public String getFreeze() {
		return freeze;
	}
	public void setFreeze(String freeze) {
		this.freeze = freeze;
	}
	public String getInfoid() {
		return infoid;
	}
	public void setInfoid(String infoid) {
		this.infoid = infoid;
	}
	public String getIspush() {
		return ispush;
	}
	public void setIspush(String ispush) {
		this.ispush = ispush;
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
