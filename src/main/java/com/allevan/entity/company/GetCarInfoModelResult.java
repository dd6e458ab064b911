/*
 * Pairs one CompanyDedtailCarInfo in info with the msg and ret strings, each read and written
 * directly without checks; info is null until setInfo runs.
 */
package com.allevan.entity.company;

public class GetCarInfoModelResult {
	private CompanyDedtailCarInfo info;
	private String msg;
	private String ret;
	public CompanyDedtailCarInfo getInfo() {
		return info;
	}
	public void setInfo(CompanyDedtailCarInfo info) {
		this.info = info;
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
