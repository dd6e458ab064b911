/*
 * Carries one page of cart groups in comlist, each a Carts holding its CartInfo lines, with msg,
 * ret and page index and count strings.
 */
package com.allevan.entity.user;

import java.io.Serializable;
import java.util.List;

public class CartResult implements Serializable {
	/**
	 * The nesting is two levels deep: comlist holds Carts, and each Carts holds its own
	 * spcartlist.
	 */
	private List<Carts> comlist;
	private String msg;
	private String pagecount;
	private String pageindex;
	private String ret;

	public List<Carts> getComlist() {
		return comlist;
	}
	public void setComlist(List<Carts> comlist) {
		this.comlist = comlist;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setPagecount(String pagecount) {
		this.pagecount = pagecount;
	}
	public void setPageindex(String pageindex) {
		this.pageindex = pageindex;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
}
