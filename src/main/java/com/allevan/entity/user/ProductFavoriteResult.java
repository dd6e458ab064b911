/*
 * Wraps a list of ProductFavoriteInfo with msg, paging and ret strings, all five exposed through
 * setters only.
 */
package com.allevan.entity.user;

import java.io.Serializable;
import java.util.List;

public class ProductFavoriteResult implements Serializable {
	/**
	 * The setter keeps the caller's list reference, so later changes to that list show in this
	 * result.
	 */
	private List<ProductFavoriteInfo> goodslist;
	private String msg;
	private String pagecount;
	private String pageindex;
	private String ret;

	public void setGoodslist(List<ProductFavoriteInfo> goodslist) {
		this.goodslist = goodslist;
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
