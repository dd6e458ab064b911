/*
 * Serializable wrapper pairing a ret string with one UserAgreeInfo; result stays null until
 * setResult is called, so readers check it before use.
 */
package com.allevan.entity.user;

import java.io.Serializable;

public class UserAgreeResult implements Serializable {
	private String ret;
	private UserAgreeInfo result;

	public String getRet() {
		return ret;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
	public UserAgreeInfo getResult() {
		return result;
	}
	public void setResult(UserAgreeInfo result) {
		this.result = result;
	}
}
