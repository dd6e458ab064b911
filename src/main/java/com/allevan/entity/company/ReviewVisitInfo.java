/*
 * Wraps one content string, which is stored and read through its accessor pair.
 */
package com.allevan.entity.company;

public class ReviewVisitInfo {
	private String content;
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
