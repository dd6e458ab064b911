/*
 * Nests a list of MessageInfo entries under one set of contact strings; username and msglist have
 * getters, while email, mobilephone and tel are set-only.
 */
package com.allevan.entity.user;

import java.io.Serializable;
import java.util.List;

public class Messages implements Serializable {
	/**
	 * Each element is a MessageInfo, which is Serializable, so the list travels with this object
	 * when its own implementation is serializable.
	 */
	private List<MessageInfo> msglist;
	private String username;
	private String email;
	private String mobilephone;
	private String tel;

	public List<MessageInfo> getMsglist() {
		return msglist;
	}
	public void setMsglist(List<MessageInfo> msglist) {
		this.msglist = msglist;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
}
