/*
 * Holds one food line: names, ids, an int count, a double price and a boolean check flag, all
 * through direct accessors.
 */
package com.allevan.entity.company;

import java.io.Serializable;

/**
 * Serializable without a serialVersionUID, so changing a field name or type changes the derived id
 * and stops older serialized copies from being read.
 */
public class FoodObject implements Serializable {
	private String attrChildName;
	private String attrParentName;
	private int count;
	private String itemID;
	/**
	 * price is a double, so arithmetic on it carries binary rounding; for example 3 * 0.1 gives
	 * 0.30000000000000004, not 0.3, and needs rounding before display.
	 */
	private double price;
	private String productID;
	private String productName;
	/**
	 * check is false on a new instance; its getter is named isCheck, following the boolean bean
	 * convention.
	 */
	private boolean check;
	public String getAttrChildName() {
		return attrChildName;
	}
	public void setAttrChildName(String attrChildName) {
		this.attrChildName = attrChildName;
	}
	public String getAttrParentName() {
		return attrParentName;
	}
	public void setAttrParentName(String attrParentName) {
		this.attrParentName = attrParentName;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public String getItemID() {
		return itemID;
	}
	public void setItemID(String itemID) {
		this.itemID = itemID;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public String getProductID() {
		return productID;
	}
	public void setProductID(String productID) {
		this.productID = productID;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public boolean isCheck() {
		return check;
	}
	public void setCheck(boolean check) {
		this.check = check;
	}
}
