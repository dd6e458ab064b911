/*
 * Serializable record of three strings, id, projectname and type, with a getter and setter each
 * and no logic beyond storing and returning them.
 */
package com.allevan.entity.user.car;

import java.io.Serializable;

public class CarServerConfig implements Serializable {
	private String id;
	private String projectname;
	private String type;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getProjectname() {
		return projectname;
	}
	public void setProjectname(String projectname) {
		this.projectname = projectname;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
