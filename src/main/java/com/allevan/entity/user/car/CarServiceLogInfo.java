/*
 * Serializable record of five strings, id, level, servicemileage, servicestatus and servicetime,
 * each stored and returned unchanged.
 */
package com.allevan.entity.user.car;

import java.io.Serializable;

public class CarServiceLogInfo implements Serializable {
	private String id;
	private String level;
	/**
	 * servicemileage is text, so sorting by it as a string puts "900" after "1000".
	 */
	private String servicemileage;
	/**
	 * servicestatus and level are Strings, not enums, so any value is accepted and callers compare
	 * them as text.
	 */
	private String servicestatus;
	private String servicetime;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getServicemileage() {
		return servicemileage;
	}
	public void setServicemileage(String servicemileage) {
		this.servicemileage = servicemileage;
	}
	public String getServicestatus() {
		return servicestatus;
	}
	public void setServicestatus(String servicestatus) {
		this.servicestatus = servicestatus;
	}
	public String getServicetime() {
		return servicetime;
	}
	public void setServicetime(String servicetime) {
		this.servicetime = servicetime;
	}
}
