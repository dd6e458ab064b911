/*
 * Holds an id, a name and a list of the same type, so instances can nest to any depth; code that
 * walks list recursively must stop on a null or empty list.
 */
package com.allevan.entity.company;

import java.util.List;

public class GetCompanyNewsTypeList {
	private String id;
	private List<GetCompanyNewsTypeList> list;
	private String name;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public List<GetCompanyNewsTypeList> getList() {
		return list;
	}
	public void setList(List<GetCompanyNewsTypeList> list) {
		this.list = list;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
