/*
 * Carries a recommendlist of CompanyProductDetail entries with ret and msg strings. The list
 * getter hands out the stored reference, so changes a caller makes to it show in this object.
 */
package com.allevan.entity.company;

import java.util.List;

public class ComPanyProductInfo {
	private List<CompanyProductDetail> recommendlist;
	private String msg;
	private String ret;
	public List<CompanyProductDetail> getRecommendlist() {
		return recommendlist;
	}
	public void setRecommendlist(List<CompanyProductDetail> recommendlist) {
		this.recommendlist = recommendlist;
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
