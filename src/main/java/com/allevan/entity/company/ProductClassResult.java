/*
 * Wraps a list of ProductClassInfo in productclass with the msg and ret strings; the list is
 * stored and returned by reference, so edits made through the getter reach this object.
 */
package com.allevan.entity.company;

import java.util.List;

public class ProductClassResult {
	private List<ProductClassInfo> productclass;
	private String msg;
	private String ret;
	public List<ProductClassInfo> getProductclass() {
		return productclass;
	}
	public void setProductclass(List<ProductClassInfo> productclass) {
		this.productclass = productclass;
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
