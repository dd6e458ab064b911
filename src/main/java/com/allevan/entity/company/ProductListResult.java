/*
 * Carries one product listing: a list of ProductListItem entries together with msg and ret
 * strings, each stored by its setter and returned unchanged by its getter.
 */
package com.allevan.entity.company;

import java.util.List;

public class ProductListResult {
	private String msg;
	private List<ProductListItem> productList;
	private String ret;
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public List<ProductListItem> getProductList() {
		return productList;
	}
	public void setProductList(List<ProductListItem> productList) {
		this.productList = productList;
	}
	public String getRet() {
		return ret;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
}
