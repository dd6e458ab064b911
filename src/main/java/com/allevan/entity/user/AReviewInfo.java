/*
 * Holds one review as text content, a float rating level and the int orderDetailID.
 */
package com.allevan.entity.user;

import java.io.Serializable;

public class AReviewInfo implements Serializable {
	private String revContent;
	/**
	 * The primitive fields default to 0 when unset, so an unset orderDetailID cannot be told apart
	 * from a real 0.
	 */
	private float revLevel;
	private int orderDetailID;

	public String getRevContent() {
		return revContent;
	}
	public void setRevContent(String revContent) {
		this.revContent = revContent;
	}
	public float getRevLevel() {
		return revLevel;
	}
	public void setRevLevel(float revLevel) {
		this.revLevel = revLevel;
	}
	public int getOrderDetailID() {
		return orderDetailID;
	}
	public void setOrderDetailID(int orderDetailID) {
		this.orderDetailID = orderDetailID;
	}
}
