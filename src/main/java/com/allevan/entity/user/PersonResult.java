/*
 * Holds fifteen string properties, each with a getter and setter and none validated or derived, so
 * every one may be null, empty or in any format. Fields such as brithday and drivercarddate are
 * plain text, so comparing or sorting them needs parsing first.
 */
package com.allevan.entity.user;

import java.io.Serializable;

public class PersonResult implements Serializable {
	/**
	 * Spelled brithday in both field and accessors; renaming it changes the bean property name
	 * seen by reflection-based mappers and the field name used by default serialization.
	 */
	private String brithday;
	private String cardcode;
	private String drivercarddate;
	private String headimg;
	private String mail;
	private String mobile;
	private String nickname;
	/**
	 * qqid and qqnickname, like weiboid and weibonickname, are set independently, so an id can be
	 * present while its nickname is null.
	 */
	private String qqid;
	private String qqnickname;
	private String sex;
	private String truename;
	/**
	 * Like brithday, usercodeing names both the field and its accessors, so a rename must change
	 * all three together.
	 */
	private String usercodeing;
	private String username;
	private String weiboid;
	private String weibonickname;

	public String getBrithday() {
		return brithday;
	}
	public void setBrithday(String brithday) {
		this.brithday = brithday;
	}
	public String getCardcode() {
		return cardcode;
	}
	public void setCardcode(String cardcode) {
		this.cardcode = cardcode;
	}
	public String getDrivercarddate() {
		return drivercarddate;
	}
	public void setDrivercarddate(String drivercarddate) {
		this.drivercarddate = drivercarddate;
	}
	public String getHeadimg() {
		return headimg;
	}
	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}
	public String getMail() {
		return mail;
	}
	public void setMail(String mail) {
		this.mail = mail;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getQqid() {
		return qqid;
	}
	public void setQqid(String qqid) {
		this.qqid = qqid;
	}
	public String getQqnickname() {
		return qqnickname;
	}
	public void setQqnickname(String qqnickname) {
		this.qqnickname = qqnickname;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getTruename() {
		return truename;
	}
	public void setTruename(String truename) {
		this.truename = truename;
	}
	public String getUsercodeing() {
		return usercodeing;
	}
	public void setUsercodeing(String usercodeing) {
		this.usercodeing = usercodeing;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getWeiboid() {
		return weiboid;
	}
	public void setWeiboid(String weiboid) {
		this.weiboid = weiboid;
	}
	public String getWeibonickname() {
		return weibonickname;
	}
	public void setWeibonickname(String weibonickname) {
		this.weibonickname = weibonickname;
	}
}
