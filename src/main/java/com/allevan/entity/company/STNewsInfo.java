/*
 * Wraps a list of NewsInfo entries; the list stays null until set.
 */
package com.allevan.entity.company;

import java.util.List;

public class STNewsInfo {
	private List<NewsInfo> list;
	public List<NewsInfo> getList() {
		return list;
	}
	public void setList(List<NewsInfo> list) {
		this.list = list;
	}
}
