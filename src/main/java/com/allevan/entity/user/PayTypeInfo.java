/*
 * Holds six strings, each with a getter and setter and none derived from another; OrderResult
 * carries one of these beside its OrderInfo.
 */
package com.allevan.entity.user;

import java.io.Serializable;

public class PayTypeInfo implements Serializable {
	private String payname;
	private String paytype;
	private String payforname;
	private String payforbank;
	private String payfornumber;
	/**
	 * Any meaning a caller gives this value is tested by string comparison, as no boolean or enum
	 * form exists here.
	 */
	private String payistips;

	public String getPayname() {
		return payname;
	}
	public void setPayname(String payname) {
		this.payname = payname;
	}
	public String getPaytype() {
		return paytype;
	}
	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}
	public String getPayforname() {
		return payforname;
	}
	public void setPayforname(String payforname) {
		this.payforname = payforname;
	}
	public String getPayforbank() {
		return payforbank;
	}
	public void setPayforbank(String payforbank) {
		this.payforbank = payforbank;
	}
	public String getPayfornumber() {
		return payfornumber;
	}
	public void setPayfornumber(String payfornumber) {
		this.payfornumber = payfornumber;
	}
	public String getPayistips() {
		return payistips;
	}
	public void setPayistips(String payistips) {
		this.payistips = payistips;
	}
}
