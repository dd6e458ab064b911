/*
 * Serializable pair of strings, content and version, stored and returned unchanged by their
 * getters and setters, with no validation or parsing.
 */
package com.allevan.entity.user;

import java.io.Serializable;

public class UserAgreeInfo implements Serializable {
	private String content;
	private String version;

	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
}
