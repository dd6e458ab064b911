/*
 * Serializable holder for one entry of a system message list: three string fields, each written
 * and read through a plain setter and getter pair with no checks.
 */
package com.allevan.entity.user;

import java.io.Serializable;

public class SysMsgInfo implements Serializable {
	private String id;
	private String name;
	private String time;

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
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
}
