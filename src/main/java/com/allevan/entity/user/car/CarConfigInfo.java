/*
 * Serializable pair of strings, json and version; json is kept as raw text, and nothing in this
 * class parses it.
 */
package com.allevan.entity.user.car;

import java.io.Serializable;

public class CarConfigInfo implements Serializable {
	private String json;
	private String version;

	public String getJson() {
		return json;
	}
	public void setJson(String json) {
		this.json = json;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
}
