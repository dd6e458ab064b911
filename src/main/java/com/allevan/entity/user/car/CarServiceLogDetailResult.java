/*
 * Serializable wrapper pairing one CarServiceLogDetail with a ret string; the detail is null until
 * setCarserivcelogdetail is called, and the field, getter and setter all share that spelling.
 */
package com.allevan.entity.user.car;

import java.io.Serializable;

public class CarServiceLogDetailResult implements Serializable {
	private CarServiceLogDetail carserivcelogdetail;
	private String ret;

	public CarServiceLogDetail getCarserivcelogdetail() {
		return carserivcelogdetail;
	}
	public void setCarserivcelogdetail(CarServiceLogDetail carserivcelogdetail) {
		this.carserivcelogdetail = carserivcelogdetail;
	}
	public String getRet() {
		return ret;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
}
