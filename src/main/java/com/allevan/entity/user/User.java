/*
 * Serializable account record held as sixteen private fields with a getter and setter apiece; it
 * does no checking, so each setter stores whatever it is given, null included.
 */
package com.allevan.entity.user;

import com.allevan.enums.UserTypeEnum;

import java.io.Serializable;

/**
 * All fields are non-transient, so Java serialization writes each of them, userPwd and token
 * included; userType, being an enum, is written by its constant name.
 */
public class User implements Serializable {
	private String carID;
	private String chckCar;
	private String flag;
	private String goInfo;
	private String igpd;
	/**
	 * The only primitive field, so it reads 0 rather than null until setIsremember is called,
	 * while every other field starts as null.
	 */
	private int isremember;
	private String phone;
	private String porwer;
	private String token;
	private String userCode;
	private String userID;
	private String userName;
	private String userNickName;
	private String userPwd;
	private String userTrueName;
	/**
	 * Stays null until setUserType runs, and getUserType returns it unchanged, so callers need to
	 * handle null.
	 */
	private UserTypeEnum userType;

	public String getCarID() {
		return carID;
	}
	public void setCarID(String carID) {
		this.carID = carID;
	}
	public String getChckCar() {
		return chckCar;
	}
	public void setChckCar(String chckCar) {
		this.chckCar = chckCar;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getGoInfo() {
		return goInfo;
	}
	public void setGoInfo(String goInfo) {
		this.goInfo = goInfo;
	}
	public String getIgpd() {
		return igpd;
	}
	public void setIgpd(String igpd) {
		this.igpd = igpd;
	}
	public int getIsremember() {
		return isremember;
	}
	public void setIsremember(int isremember) {
		this.isremember = isremember;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getPorwer() {
		return porwer;
	}
	public void setPorwer(String porwer) {
		this.porwer = porwer;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getUserCode() {
		return userCode;
	}
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserNickName() {
		return userNickName;
	}
	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}
	/**
	 * Returns the stored string exactly as it was set; nothing in this class hashes or masks it.
	 */
	public String getUserPwd() {
		return userPwd;
	}
	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}
	public String getUserTrueName() {
		return userTrueName;
	}
	public void setUserTrueName(String userTrueName) {
		this.userTrueName = userTrueName;
	}
	public UserTypeEnum getUserType() {
		return userType;
	}
	public void setUserType(UserTypeEnum userType) {
		this.userType = userType;
	}
}
