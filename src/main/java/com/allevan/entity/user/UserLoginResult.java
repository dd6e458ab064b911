/*
 * Serializable holder of nine strings and a list of Power entries, each exposed by a getter and
 * setter that store and return values unchanged with no checks.
 */
package com.allevan.entity.user;

import java.io.Serializable;
import java.util.List;

public class UserLoginResult implements Serializable {
	private String headimg;
	private String mobile;
	private String msg;
	private String nickname;
	/**
	 * Starts null; getPowers returns this same list rather than a copy, so changes a caller makes
	 * to it are seen by every other holder of this object.
	 */
	private List<Power> powers;
	/**
	 * Like every other field here, ret is a String, so any status it carries is compared as text.
	 */
	private String ret;
	private String truename;
	private String userid;
	private String username;
	private String cardcode;

	public String getHeadimg() {
		return headimg;
	}
	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public List<Power> getPowers() {
		return powers;
	}
	public void setPowers(List<Power> powers) {
		this.powers = powers;
	}
	public String getRet() {
		return ret;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
	public String getTruename() {
		return truename;
	}
	public void setTruename(String truename) {
		this.truename = truename;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getCardcode() {
		return cardcode;
	}
	public void setCardcode(String cardcode) {
		this.cardcode = cardcode;
	}
}
