/*
 * Serializable wrapper around a list of CarServiceLogInfo; the field and accessors use the
 * carserivceloglist spelling, and the getter returns the stored list itself.
 */
package com.allevan.entity.user.car;

import java.io.Serializable;
import java.util.List;

public class CarServiceLogResult implements Serializable {
	private List<CarServiceLogInfo> carserivceloglist;

	public List<CarServiceLogInfo> getCarserivceloglist() {
		return carserivceloglist;
	}
	public void setCarserivceloglist(List<CarServiceLogInfo> carserivceloglist) {
		this.carserivceloglist = carserivceloglist;
	}
}
