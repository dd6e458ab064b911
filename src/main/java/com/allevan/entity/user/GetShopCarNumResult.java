/*
 * Carries one value, num, kept as a String, so callers parse any numeric meaning themselves.
 */
package com.allevan.entity.user;

import java.io.Serializable;

public class GetShopCarNumResult implements Serializable {
	private String num;

	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
}
