/*
 * Serializable name and price pair; price is held as a String, so summing items means parsing each
 * price first.
 */
package com.allevan.entity.user.car;

import java.io.Serializable;

public class CarServiceLogItem implements Serializable {
	private String name;
	private String price;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
}
