/*
 * Wraps one list of OrderType entries; the setter keeps the caller's reference, and the list may
 * be null or empty.
 */
package com.allevan.entity.user;

import java.io.Serializable;
import java.util.List;

public class OrderSearchTypeListResult implements Serializable {
	private List<OrderType> typelist;

	public List<OrderType> getTypelist() {
		return typelist;
	}
	public void setTypelist(List<OrderType> typelist) {
		this.typelist = typelist;
	}
}
