/*
 * Pairs a single PayKey in info with a ret string; both are null until set.
 */
package com.allevan.entity.company;

public class PayKeyResult {
	private PayKey info;
	private String ret;
	public PayKey getInfo() {
		return info;
	}
	public void setInfo(PayKey info) {
		this.info = info;
	}
	public String getRet() {
		return ret;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
}
