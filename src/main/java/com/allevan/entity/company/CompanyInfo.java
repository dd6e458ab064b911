/*
 * Holds six String fields in one flat object, with ret and msg sitting beside the other fields
 * rather than around a nested object as in the wrapper classes here.
 */
package com.allevan.entity.company;

public class CompanyInfo {
	/**
	 * companyName uses camel case while every other field is lower case, so any mapping by field
	 * name must match that spelling exactly.
	 */
	private String companyName;
	private String companyheadimg;
	private String companylogo;
	private String intro;
	private String msg;
	private String ret;
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getCompanyheadimg() {
		return companyheadimg;
	}
	public void setCompanyheadimg(String companyheadimg) {
		this.companyheadimg = companyheadimg;
	}
	public String getCompanylogo() {
		return companylogo;
	}
	public void setCompanylogo(String companylogo) {
		this.companylogo = companylogo;
	}
	public String getIntro() {
		return intro;
	}
	public void setIntro(String intro) {
		this.intro = intro;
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
