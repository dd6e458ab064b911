/*
 * Carries a single AddressInfo with msg and ret strings; address stays null until set, so readers
 * must check it first.
 */
package com.allevan.entity.user;

import java.io.Serializable;

public class AddressResult implements Serializable {
	private AddressInfo address;
	private String msg;
	private String ret;

	public AddressInfo getAddress() {
		return address;
	}
	public void setAddress(AddressInfo address) {
		this.address = address;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
}
