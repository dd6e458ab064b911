/*
 * Holds one page of CompanyProductDetail2 entries in goodslist, plus the ret, msg, pagecount and
 * pageindex strings. The list reference is kept and returned without copying. The paging values
 * stay text, so a caller comparing pageindex "2" with pagecount "5" does its own conversion.
 */
package com.allevan.entity.company;

import java.util.List;

public class CompanyProductInfo2 {
	private List<CompanyProductDetail2> goodslist;
	private String ret;
	private String msg;
	private String pagecount;
	private String pageindex;
	public List<CompanyProductDetail2> getGoodslist() {
		return goodslist;
	}
	public void setGoodslist(List<CompanyProductDetail2> goodslist) {
		this.goodslist = goodslist;
	}
	public String getRet() {
		return ret;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getPagecount() {
		return pagecount;
	}
	public void setPagecount(String pagecount) {
		this.pagecount = pagecount;
	}
	public String getPageindex() {
		return pageindex;
	}
	public void setPageindex(String pageindex) {
		this.pageindex = pageindex;
	}
}
