/*
 * Holds one page of GoodsDetail in productlists, with msg, ret and the paging strings pagecount,
 * pageindex and pagesize.
 */
package com.allevan.entity.company;

import java.util.List;

public class GoodsListResult {
	private List<GoodsDetail> productlists;
	private String msg;
	/**
	 * None of the three paging values is parsed here or checked against the size of productlists,
	 * so a caller must convert them before doing any offset arithmetic.
	 */
	private String pagecount;
	private String pageindex;
	private String pagesize;
	private String ret;
	public List<GoodsDetail> getProductlists() {
		return productlists;
	}
	public void setProductlists(List<GoodsDetail> productlists) {
		this.productlists = productlists;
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
	public String getPagesize() {
		return pagesize;
	}
	public void setPagesize(String pagesize) {
		this.pagesize = pagesize;
	}
	public String getRet() {
		return ret;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
}
