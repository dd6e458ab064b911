/*
 * Wraps a list of OrderListItem with msg, paging and ret strings; only orders has a getter, and
 * the four strings are set-only.
 */
package com.allevan.entity.user;

import java.io.Serializable;
import java.util.List;

public class OrderListResult implements Serializable {
	/**
	 * Holds the caller's list reference directly, so clearing that list empties this result too.
	 */
	private List<OrderListItem> orders;
	private String msg;
	private String pagecount;
	private String pageindex;
	private String ret;

	public List<OrderListItem> getOrders() {
		return orders;
	}
	public void setOrders(List<OrderListItem> orders) {
		this.orders = orders;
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
