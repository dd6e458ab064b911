/*
 * Pairs a single GetComNewsInfoDetail in info with a ret string; unlike most of the wrappers here,
 * it has no msg field.
 */
package com.allevan.entity.company;

public class GetComNewsInfoResult {
	private GetComNewsInfoDetail info;
	private String ret;
	public GetComNewsInfoDetail getInfo() {
		return info;
	}
	public void setInfo(GetComNewsInfoDetail info) {
		this.info = info;
	}
	public String getRet() {
		return ret;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
}
