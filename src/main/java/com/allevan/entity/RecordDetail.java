/*
 * Plain holder of four Strings, each null until its setter is called, with no formatting or checks
 * applied to any of them.
 */
package com.allevan.entity;

import java.io.Serializable;

public class RecordDetail implements Serializable {
	private String name;
	/**
	 * time is kept as text, and nothing here parses it or checks its format.
	 */
	private String time;
	private String warn;
	private String content;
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
	public String getWarn() {
		return warn;
	}
	public void setWarn(String warn) {
		this.warn = warn;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
