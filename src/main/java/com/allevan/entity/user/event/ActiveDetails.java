/*
 * Wraps a single remark string behind a getter and setter; it is null until set.
 */
package com.allevan.entity.user.event;

import java.io.Serializable;

public class ActiveDetails implements Serializable {
	private String remark;
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
}
