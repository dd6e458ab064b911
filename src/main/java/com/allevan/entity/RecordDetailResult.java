/*
 * Wraps a single RecordDetailInfo with ret and msg strings, and getInfo returns null until setInfo
 * has been called.
 */
package com.allevan.entity;

import java.io.Serializable;

public class RecordDetailResult implements Serializable {
	private String ret;
	private String msg;
	/**
	 * Held by reference, so edits made through getInfo() change this result's content.
	 */
	private RecordDetailInfo info;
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
	public RecordDetailInfo getInfo() {
		return info;
	}
	public void setInfo(RecordDetailInfo info) {
		this.info = info;
	}
}
