/*
 * Serializable holder of three strings, userID, goInfo and isLogin; isLogin is text rather than a
 * boolean, so callers compare its value as a string.
 */
package com.allevan.entity.user;

import java.io.Serializable;

public class UseIsLogin implements Serializable {
	private String userID;
	private String goInfo;
	private String isLogin;

	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public String getGoInfo() {
		return goInfo;
	}
	public void setGoInfo(String goInfo) {
		this.goInfo = goInfo;
	}
	public String getIsLogin() {
		return isLogin;
	}
	public void setIsLogin(String isLogin) {
		this.isLogin = isLogin;
	}
}
