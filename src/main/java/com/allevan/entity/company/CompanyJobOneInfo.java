/*
 * Wraps one CompanyJobOneDetail in jobinfo with ret and msg strings, and getJobinfo returns null
 * until setJobinfo is called.
 */
package com.allevan.entity.company;

public class CompanyJobOneInfo {
	private CompanyJobOneDetail jobinfo;
	private String ret;
	private String msg;
	public CompanyJobOneDetail getJobinfo() {
		return jobinfo;
	}
	public void setJobinfo(CompanyJobOneDetail jobinfo) {
		this.jobinfo = jobinfo;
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
