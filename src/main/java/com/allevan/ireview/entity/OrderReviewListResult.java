/*
 * Carries ret and msg strings and a list of Orderdetail entries. Only the list has a getter, so
 * ret and msg can be set but not read back through this class.
 */
package com.allevan.ireview.entity;

import java.io.Serializable;
import java.util.List;

public class OrderReviewListResult implements Serializable {
	private String ret;
	private String msg;
	private List<Orderdetail> orderdetaillist;
	public void setRet(String ret) {
		this.ret = ret;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public List<Orderdetail> getOrderdetaillist() {
		return orderdetaillist;
	}
	public void setOrderdetaillist(List<Orderdetail> orderdetaillist) {
		this.orderdetaillist = orderdetaillist;
	}
}
