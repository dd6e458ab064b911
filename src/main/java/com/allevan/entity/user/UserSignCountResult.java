/*
 * Serializable holder of four strings, issign, ret, signcount and wealth. signcount and wealth are
 * kept as text, so any arithmetic needs the caller to parse them first, and a non-numeric value
 * fails there rather than here.
 */
package com.allevan.entity.user;

import java.io.Serializable;

public class UserSignCountResult implements Serializable {
	private String issign;
	private String ret;
	private String signcount;
	private String wealth;

	public String getIssign() {
		return issign;
	}
	public void setIssign(String issign) {
		this.issign = issign;
	}
	public String getRet() {
		return ret;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
	public String getSigncount() {
		return signcount;
	}
	public void setSigncount(String signcount) {
		this.signcount = signcount;
	}
	public String getWealth() {
		return wealth;
	}
	public void setWealth(String wealth) {
		this.wealth = wealth;
	}
}
