/*
 * Wraps a single goodslist of IndexProductInfo items, stored and returned as the same list
 * reference.
 */
package com.allevan.entity;

import java.io.Serializable;
import java.util.List;

public class IndexProductResult implements Serializable {
	private List<IndexProductInfo> goodslist;
	public List<IndexProductInfo> getGoodslist() {
		return goodslist;
	}
	public void setGoodslist(List<IndexProductInfo> goodslist) {
		this.goodslist = goodslist;
	}
}
