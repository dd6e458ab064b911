/*
 * Carries a list of AddressInfo records with msg and ret strings; AddressInfo being Serializable
 * lets the elements serialize along with the result.
 */
package com.allevan.entity.user;

import java.io.Serializable;
import java.util.List;

public class AddressListResult implements Serializable {
	private List<AddressInfo> addrlist;
	private String msg;
	private String ret;

	public List<AddressInfo> getAddrlist() {
		return addrlist;
	}
	public void setAddrlist(List<AddressInfo> addrlist) {
		this.addrlist = addrlist;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
}
