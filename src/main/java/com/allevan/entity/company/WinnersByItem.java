/*
 * Bean that CompanyEventDao's GetWinnersByItem fills from the JSON reply through fastjson, using
 * these setters for the winners list and ret.
 */
package com.allevan.entity.company;

import java.util.List;

public class WinnersByItem {
	private List<WinnerInfo> list;
	private String ret;
	public List<WinnerInfo> getList() {
		return list;
	}
	public void setList(List<WinnerInfo> list) {
		this.list = list;
	}
	public String getRet() {
		return ret;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
}
