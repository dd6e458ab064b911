/*
 * Wraps a list of PaywayInfo with msg and ret strings; all three members have setters and no
 * getters.
 */
package com.allevan.entity.user;

import java.io.Serializable;
import java.util.List;

public class PaywayResult implements Serializable {
	private String msg;
	private List<PaywayInfo> paywaylist;
	private String ret;

	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setPaywaylist(List<PaywayInfo> paywaylist) {
		this.paywaylist = paywaylist;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
}
