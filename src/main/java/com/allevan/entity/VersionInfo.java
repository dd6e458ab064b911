/*
 * Describes one entry with six String fields, each with a getter and setter and stored without
 * parsing.
 */
package com.allevan.entity;

import java.io.Serializable;

public class VersionInfo implements Serializable {
	private String type;
	/**
	 * version is text, so ordering two of them needs parsing, because a plain string compare puts
	 * "10" before "9".
	 */
	private String version;
	private String versionname;
	private String url;
	private String remark;
	/**
	 * compulsory is a String, not a boolean, and whatever value counts as true is decided by the
	 * reading code.
	 */
	private String compulsory;
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getVersionname() {
		return versionname;
	}
	public void setVersionname(String versionname) {
		this.versionname = versionname;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getCompulsory() {
		return compulsory;
	}
	public void setCompulsory(String compulsory) {
		this.compulsory = compulsory;
	}
}
