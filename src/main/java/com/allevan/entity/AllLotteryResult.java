/*
 * Groups a ret string with a list of AllLotteryInfo items; both stay null until their setters run,
 * so check the list before iterating.
 */
package com.allevan.entity;

import java.io.Serializable;
import java.util.List;

public class AllLotteryResult implements Serializable {
	private String ret;
	private List<AllLotteryInfo> list;
	public String getRet() {
		return ret;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
	public List<AllLotteryInfo> getList() {
		return list;
	}
	public void setList(List<AllLotteryInfo> list) {
		this.list = list;
	}
}
