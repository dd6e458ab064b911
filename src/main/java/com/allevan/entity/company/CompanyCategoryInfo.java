/*
 * Carries the top-level category nodes, each of which may nest subcategories, together with ret
 * and msg strings, and holds the list by reference.
 */
package com.allevan.entity.company;

import java.util.List;

public class CompanyCategoryInfo {
	private List<CompanyCategoryDetail> category;
	private String msg;
	private String ret;
	public List<CompanyCategoryDetail> getCategory() {
		return category;
	}
	public void setCategory(List<CompanyCategoryDetail> category) {
		this.category = category;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getRet() {
		return ret;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
}
