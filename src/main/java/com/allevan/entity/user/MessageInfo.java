/*
 * Holds four strings for one entry; content, msgid and time have getters, while msgtype is
 * set-only and is read back only by serialization or reflection.
 */
package com.allevan.entity.user;

import java.io.Serializable;

public class MessageInfo implements Serializable {
	private String content;
	private String msgid;
	private String msgtype;
	private String time;

	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getMsgid() {
		return msgid;
	}
	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}
	public void setMsgtype(String msgtype) {
		this.msgtype = msgtype;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
}
