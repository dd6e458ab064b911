/*
 * Wraps a list of PayRecordInfo with msg, paging and ret strings; only consumelist can be read
 * back through a getter.
 */
package com.allevan.entity.user;

import java.io.Serializable;
import java.util.List;

public class PayRecordResult implements Serializable {
	private List<PayRecordInfo> consumelist;
	private String msg;
	/**
	 * pagecount and pageindex are separate strings with no check that the index stays within the
	 * count.
	 */
	private String pagecount;
	private String pageindex;
	private String ret;

	public List<PayRecordInfo> getConsumelist() {
		return consumelist;
	}
	public void setConsumelist(List<PayRecordInfo> consumelist) {
		this.consumelist = consumelist;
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
