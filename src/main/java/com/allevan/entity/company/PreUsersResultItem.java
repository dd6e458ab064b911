/*
 * Holds three strings for one user entry (userid, userimg and username), each through a direct
 * getter and setter with no checks.
 */
package com.allevan.entity.company;

public class PreUsersResultItem {
	private String userid;
	private String userimg;
	private String username;
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getUserimg() {
		return userimg;
	}
	public void setUserimg(String userimg) {
		this.userimg = userimg;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
}
