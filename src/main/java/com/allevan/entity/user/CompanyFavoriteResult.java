/*
 * Carries one page of CompanyFavoriteInfo entries in brandlist, with msg, ret, page index and page
 * count strings; each setter stores its value unchanged.
 */
package com.allevan.entity.user;

import java.io.Serializable;
import java.util.List;

public class CompanyFavoriteResult implements Serializable {
	private List<CompanyFavoriteInfo> brandlist;
	private String msg;
	/**
	 * The page fields are text, so they must be parsed before arithmetic such as checking whether
	 * the index has reached the count.
	 */
	private String pagecount;
	private String pageindex;
	private String ret;

	public void setBrandlist(List<CompanyFavoriteInfo> brandlist) {
		this.brandlist = brandlist;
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
