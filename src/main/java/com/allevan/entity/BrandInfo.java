/*
 * Holds ret, msg, pagecount, pageindex and a brandlist of BrandDetail; only brandlist has a
 * getter, so the other four can be set but not read back through this class.
 */
package com.allevan.entity;

import java.io.Serializable;
import java.util.List;

public class BrandInfo implements Serializable {
	private String ret;
	private String msg;
	private String pagecount;
	private String pageindex;
	private List<BrandDetail> brandlist;
	public void setRet(String ret) {
		this.ret = ret;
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
	public List<BrandDetail> getBrandlist() {
		return brandlist;
	}
	public void setBrandlist(List<BrandDetail> brandlist) {
		this.brandlist = brandlist;
	}
}
