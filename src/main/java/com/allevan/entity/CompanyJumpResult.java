/*
 * Pairs a ret string with an info list of CompanyJumpInfo items, stored and returned as the same
 * list object.
 */
package com.allevan.entity;

import java.io.Serializable;
import java.util.List;

public class CompanyJumpResult implements Serializable {
	private String ret;
	private List<CompanyJumpInfo> info;
	public String getRet() {
		return ret;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
	public List<CompanyJumpInfo> getInfo() {
		return info;
	}
	public void setInfo(List<CompanyJumpInfo> info) {
		this.info = info;
	}
}
