/*
 * Serializable holder of three strings, headimg, name and openid, with no logic beyond storing and
 * returning each value unchanged.
 */
package com.allevan.entity.user;

import java.io.Serializable;

public class ThredObjInfo implements Serializable {
	private String headimg;
	private String name;
	private String openid;

	public String getHeadimg() {
		return headimg;
	}
	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getOpenid() {
		return openid;
	}
	public void setOpenid(String openid) {
		this.openid = openid;
	}
}
