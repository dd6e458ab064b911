/*
 * Carries ret and msg strings plus an imglist of AppImg items; getImglist hands back the stored
 * list reference, so null means it was never set.
 */
package com.allevan.entity;

import java.io.Serializable;
import java.util.List;

public class AppImgResult implements Serializable {
	private String ret;
	private String msg;
	private List<AppImg> imglist;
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
	public List<AppImg> getImglist() {
		return imglist;
	}
	public void setImglist(List<AppImg> imglist) {
		this.imglist = imglist;
	}
}
