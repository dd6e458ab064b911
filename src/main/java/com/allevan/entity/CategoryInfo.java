/*
 * Holds ret, msg, categoryid, pagecount, pageindex and a categorysublist of cateInfo items. Only
 * the list has a getter; the five string fields can be set but not read back through this class.
 * The paging values are strings, so any arithmetic on them needs parsing first.
 */
package com.allevan.entity;

import java.io.Serializable;
import java.util.List;

public class CategoryInfo implements Serializable {
	private String ret;
	private String msg;
	private String categoryid;
	private String pagecount;
	private String pageindex;
	private List<cateInfo> categorysublist;
	public void setRet(String ret) {
		this.ret = ret;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setCategoryid(String categoryid) {
		this.categoryid = categoryid;
	}
	public void setPagecount(String pagecount) {
		this.pagecount = pagecount;
	}
	public void setPageindex(String pageindex) {
		this.pageindex = pageindex;
	}
	public List<cateInfo> getCategorysublist() {
		return categorysublist;
	}
	public void setCategorysublist(List<cateInfo> categorysublist) {
		this.categorysublist = categorysublist;
	}
}
