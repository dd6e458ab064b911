/*
 * Serializable wrapper around a list of CarServerRecord, which getList returns as the same
 * instance the setter stored.
 */
package com.allevan.entity.user.car;

import java.io.Serializable;
import java.util.List;

public class CarServerRecordResult implements Serializable {
	private List<CarServerRecord> list;

	public List<CarServerRecord> getList() {
		return list;
	}
	public void setList(List<CarServerRecord> list) {
		this.list = list;
	}
}
