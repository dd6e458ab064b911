/*
 * Serializable holder of one version string, stored and returned unchanged.
 */
package com.allevan.entity;

import java.io.Serializable;

public class CarVersionResult implements Serializable {
	private String version;
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
}
