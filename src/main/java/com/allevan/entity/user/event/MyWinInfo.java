/*
 * Holds one entry of a MyWinResult list: pid, title, cover, level, name and three logistics
 * strings. Compared with MyWinDetailResult it adds pid and cover but has no times, status or
 * reason, so showing those needs the detail object. All eight values are plain strings returned as
 * stored.
 */
package com.allevan.entity.user.event;

import java.io.Serializable;

public class MyWinInfo implements Serializable {
	private String pid;
	private String title;
	private String cover;
	private String level;
	private String name;
	private String logistics;
	private String logisticscode;
	private String enlogistics;
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getCover() {
		return cover;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLogistics() {
		return logistics;
	}
	public void setLogistics(String logistics) {
		this.logistics = logistics;
	}
	public String getLogisticscode() {
		return logisticscode;
	}
	public void setLogisticscode(String logisticscode) {
		this.logisticscode = logisticscode;
	}
	public String getEnlogistics() {
		return enlogistics;
	}
	public void setEnlogistics(String enlogistics) {
		this.enlogistics = enlogistics;
	}
}
