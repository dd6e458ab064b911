/*
 * Pairs a ret string with a list of WinnerInfo entries from the company package; the list is
 * stored and returned by reference, without copying.
 */
package com.allevan.entity.user.event;

import com.allevan.entity.company.WinnerInfo;
import java.io.Serializable;
import java.util.List;

public class WinnerNameResult implements Serializable {
	private String ret;
	private List<WinnerInfo> list;
	public String getRet() {
		return ret;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
	public List<WinnerInfo> getList() {
		return list;
	}
	public void setList(List<WinnerInfo> list) {
		this.list = list;
	}
}
