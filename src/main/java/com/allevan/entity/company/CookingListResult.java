/*
 * Wraps a list of CookingListItem in timelist with the msg and ret strings; the list is kept by
 * reference, so edits made through getTimelist change the stored list.
 */
package com.allevan.entity.company;

import java.util.List;

public class CookingListResult {
	private String msg;
	private String ret;
	private List<CookingListItem> timelist;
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
	public List<CookingListItem> getTimelist() {
		return timelist;
	}
	public void setTimelist(List<CookingListItem> timelist) {
		this.timelist = timelist;
	}
}
