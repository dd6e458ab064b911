/*
 * Wraps a list of ReviewInfo entries; the list stays null until set.
 */
package com.allevan.entity.company;

import java.util.List;

public class ReviewsInfo {
	private List<ReviewInfo> list;
	public List<ReviewInfo> getList() {
		return list;
	}
	public void setList(List<ReviewInfo> list) {
		this.list = list;
	}
}
