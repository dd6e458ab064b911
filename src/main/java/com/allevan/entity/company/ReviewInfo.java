/*
 * Holds a single review as four strings: its content, a createtime value, a headimg value and the
 * user name. The time stays a string and is never parsed here.
 */
package com.allevan.entity.company;

public class ReviewInfo {
	private String content;
	private String createtime;
	private String headimg;
	private String username;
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
	public String getHeadimg() {
		return headimg;
	}
	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
}
