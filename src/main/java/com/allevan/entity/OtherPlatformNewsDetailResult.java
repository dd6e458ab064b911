/*
 * Carries ret and msg strings plus a list of OtherPlatformNewsDetailInfo entries; the list is
 * stored by reference, so later changes to the caller's list show up here.
 */
package com.allevan.entity;

import java.io.Serializable;
import java.util.List;

public class OtherPlatformNewsDetailResult implements Serializable {
	private String ret;
	private String msg;
	private List<OtherPlatformNewsDetailInfo> list;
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
	public List<OtherPlatformNewsDetailInfo> getList() {
		return list;
	}
	public void setList(List<OtherPlatformNewsDetailInfo> list) {
		this.list = list;
	}
}
