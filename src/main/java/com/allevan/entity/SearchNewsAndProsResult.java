/*
 * Carries a combined search result for news and products: ret and msg strings, one count string
 * for each kind and the two item lists. Every field is null until set, and getters return the
 * stored references.
 */
package com.allevan.entity;

import java.io.Serializable;
import java.util.List;

public class SearchNewsAndProsResult implements Serializable {

	private String ret;
	private String msg;
	/**
	 * newscount and productcount are separate strings, not derived from the list sizes, so they
	 * can differ from newslist.size() and productlist.size().
	 */
	private String newscount;
	private String productcount;
	/**
	 * newslist holds SearchNewsInfo items and productlist holds SearchProInfo items. Nothing here
	 * keeps either list consistent with its count.
	 */
	private List<SearchNewsInfo> newslist;
	private List<SearchProInfo> productlist;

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

	public String getNewscount() {
		return newscount;
	}

	public void setNewscount(String newscount) {
		this.newscount = newscount;
	}

	public String getProductcount() {
		return productcount;
	}

	public void setProductcount(String productcount) {
		this.productcount = productcount;
	}

	public List<SearchNewsInfo> getNewslist() {
		return newslist;
	}

	public void setNewslist(List<SearchNewsInfo> newslist) {
		this.newslist = newslist;
	}

	public List<SearchProInfo> getProductlist() {
		return productlist;
	}

	public void setProductlist(List<SearchProInfo> productlist) {
		this.productlist = productlist;
	}

}
