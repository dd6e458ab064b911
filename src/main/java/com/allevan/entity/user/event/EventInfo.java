/*
 * Holds one event summary as seven strings: id, firmid, title, faceimg, murl, sourcetype and
 * other. No accessor transforms its value, so each getter returns exactly what the matching setter
 * received, or null.
 */
package com.allevan.entity.user.event;

import java.io.Serializable;

public class EventInfo implements Serializable {
	private String id;
	private String firmid;
	private String title;
	private String faceimg;
	private String murl;
	/**
	 * Kept as a free string; no set of allowed values is enforced here.
	 */
	private String sourcetype;
	private String other;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getFirmid() {
		return firmid;
	}
	public void setFirmid(String firmid) {
		this.firmid = firmid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getFaceimg() {
		return faceimg;
	}
	public void setFaceimg(String faceimg) {
		this.faceimg = faceimg;
	}
	public String getMurl() {
		return murl;
	}
	public void setMurl(String murl) {
		this.murl = murl;
	}
	public String getSourcetype() {
		return sourcetype;
	}
	public void setSourcetype(String sourcetype) {
		this.sourcetype = sourcetype;
	}
	public String getOther() {
		return other;
	}
	public void setOther(String other) {
		this.other = other;
	}
}
