/*
 * Wraps only a list of PreUsersResultItem, kept by reference and null until setList runs.
 */
package com.allevan.entity.company;

import java.util.List;

public class PreUsersResult {
	private List<PreUsersResultItem> list;
	public List<PreUsersResultItem> getList() {
		return list;
	}
	public void setList(List<PreUsersResultItem> list) {
		this.list = list;
	}
}
