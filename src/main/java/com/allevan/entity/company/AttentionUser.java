/*
 * Pairs a mobile String with a userid String, each stored as given with no format check.
 */
package com.allevan.entity.company;

public class AttentionUser {
	private String mobile;
	private String userid;
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
}
