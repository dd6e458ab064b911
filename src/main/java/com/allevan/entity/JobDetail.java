/*
 * Holds firmid, firmname, type and url strings; firmname and url have getters, while firmid and
 * type can only be set, not read back through this class.
 */
package com.allevan.entity;

import java.io.Serializable;

public class JobDetail implements Serializable {
	private String firmid;
	private String firmname;
	private String type;
	private String url;
	public void setFirmid(String firmid) {
		this.firmid = firmid;
	}
	public String getFirmname() {
		return firmname;
	}
	public void setFirmname(String firmname) {
		this.firmname = firmname;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
