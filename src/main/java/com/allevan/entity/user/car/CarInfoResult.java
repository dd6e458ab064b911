/*
 * Serializable wrapper around a list of CarInfo, which getList returns as the same instance, not a
 * copy.
 */
package com.allevan.entity.user.car;

import java.io.Serializable;
import java.util.List;

public class CarInfoResult implements Serializable {
	private List<CarInfo> list;

	public List<CarInfo> getList() {
		return list;
	}
	public void setList(List<CarInfo> list) {
		this.list = list;
	}
}
