/*
 * Collects five strings plus lists of OrderComInfo and OrderProInfo. Every member has only a
 * setter, so the assembled object is read back through serialization or reflection, not through
 * getters.
 */
package com.allevan.entity.user;

import java.io.Serializable;
import java.util.List;

public class OrderDataInfo implements Serializable {
	private String carids;
	private List<OrderComInfo> comlist;
	private String paytype;
	private List<OrderProInfo> prolist;
	private String remark;
	private String useraddid;
	private String userid;

	public void setCarids(String carids) {
		this.carids = carids;
	}
	public void setComlist(List<OrderComInfo> comlist) {
		this.comlist = comlist;
	}
	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}
	public void setProlist(List<OrderProInfo> prolist) {
		this.prolist = prolist;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setUseraddid(String useraddid) {
		this.useraddid = useraddid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
}
