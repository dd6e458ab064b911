/*
 * Holds an int id and title, content and createDate strings; all four have setters and no getters,
 * and createDate stays plain text.
 */
package com.allevan.entity;

import java.io.Serializable;

public class News implements Serializable {
	private int id;
	private String title;
	private String content;
	private String createDate;
	public void setId(int id) {
		this.id = id;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}
