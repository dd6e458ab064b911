/*
 * Serializable pair of strings, content and createtime, stored and returned unchanged; createtime
 * is text, so no time format is checked here.
 */
package com.allevan.entity.user.car;

import java.io.Serializable;

public class CarServiceProcessInfo implements Serializable {
	private String content;
	private String createtime;

	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
}
