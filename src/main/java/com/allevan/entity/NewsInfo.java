/*
 * Serializable holder of firmid, name, createtime and id strings, each with a plain getter and
 * setter; createtime is kept as text, with no parsing or format check.
 */
package com.allevan.entity;

import java.io.Serializable;

public class NewsInfo implements Serializable {
	private String firmid;
	private String name;
	private String createtime;
	private String id;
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
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
}
