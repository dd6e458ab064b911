/*
 * Holds one page of search results: ret and msg strings, paging values, a searchtype, a date
 * string and five result lists. The five lists hold products, companies, offers, news and jobs.
 * Nothing here ties searchtype to which list is filled. Every field starts null, so a reader has
 * to null-check the list it uses. Each getter returns the stored reference, so changes made
 * through a returned list show up in this object.
 */
package com.allevan.entity;

import java.io.Serializable;
import java.util.List;

public class SearchInfo implements Serializable {
	private String ret;
	private String msg;
	/**
	 * pagecount and pageindex are text, so paging arithmetic requires parsing, and nothing checks
	 * pageindex against pagecount.
	 */
	private String pagecount;
	private String pageindex;
	private String searchtype;
	/**
	 * datenow is kept as a string in whatever format it arrives.
	 */
	private String datenow;
	/**
	 * searchretlist holds ProductInfo items; each of the five lists is typed to its own element
	 * class, so a single list cannot mix result kinds.
	 */
	private List<ProductInfo> searchretlist;
	private List<CompanyDetail> searchcomlist;
	private List<PreferentDetail> searchprelist;
	private List<NewsInfo> searchnewlist;
	/**
	 * searchjoblist holds JobsInfo elements as defined in JobsInfo.
	 */
	private List<JobsInfo> searchjoblist;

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

	public String getPagecount() {
		return pagecount;
	}

	public void setPagecount(String pagecount) {
		this.pagecount = pagecount;
	}

	public String getPageindex() {
		return pageindex;
	}

	public void setPageindex(String pageindex) {
		this.pageindex = pageindex;
	}

	public String getSearchtype() {
		return searchtype;
	}

	public void setSearchtype(String searchtype) {
		this.searchtype = searchtype;
	}

	public List<ProductInfo> getSearchretlist() {
		return searchretlist;
	}

	public void setSearchretlist(List<ProductInfo> searchretlist) {
		this.searchretlist = searchretlist;
	}

	public List<CompanyDetail> getSearchcomlist() {
		return searchcomlist;
	}

	public void setSearchcomlist(List<CompanyDetail> searchcomlist) {
		this.searchcomlist = searchcomlist;
	}

	public List<PreferentDetail> getSearchprelist() {
		return searchprelist;
	}

	public void setSearchprelist(List<PreferentDetail> searchprelist) {
		this.searchprelist = searchprelist;
	}

	public List<NewsInfo> getSearchnewlist() {
		return searchnewlist;
	}

	public void setSearchnewlist(List<NewsInfo> searchnewlist) {
		this.searchnewlist = searchnewlist;
	}

	public List<JobsInfo> getSearchjoblist() {
		return searchjoblist;
	}

	public void setSearchjoblist(List<JobsInfo> searchjoblist) {
		this.searchjoblist = searchjoblist;
	}

	public String getDatenow() {
		return datenow;
	}

	public void setDatenow(String datenow) {
		this.datenow = datenow;
	}
}
