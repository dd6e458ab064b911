/*
 * Wraps one CompanyAboutDetail in the about field with ret and msg strings, and about is null
 * until setAbout is called.
 */
package com.allevan.entity.company;

public class CompanyAboutInfo {
	private CompanyAboutDetail about;
	private String msg;
	private String ret;
	public CompanyAboutDetail getAbout() {
		return about;
	}
	public void setAbout(CompanyAboutDetail about) {
		this.about = about;
	}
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
}
