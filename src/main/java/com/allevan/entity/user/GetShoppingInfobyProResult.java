/*
 * Pairs two strings, attrvalue and ret, in a Serializable bean; neither setter validates, so
 * either may hold null or an empty string.
 */
package com.allevan.entity.user;

import java.io.Serializable;

public class GetShoppingInfobyProResult implements Serializable {
	private String attrvalue;
	private String ret;

	public String getAttrvalue() {
		return attrvalue;
	}
	public void setAttrvalue(String attrvalue) {
		this.attrvalue = attrvalue;
	}
	public String getRet() {
		return ret;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
}
