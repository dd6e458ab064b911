/*
 * Pairs one CompanyNewsDetail under info with the ret and msg strings; each accessor reads or
 * writes its field directly, with no checks, and every field is null until set.
 */
package com.allevan.entity.company;

public class CompanyNewsInfo {
	private CompanyNewsDetail info;
	private String ret;
	private String msg;
	public CompanyNewsDetail getInfo() {
		return info;
	}
	public void setInfo(CompanyNewsDetail info) {
		this.info = info;
	}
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
}
