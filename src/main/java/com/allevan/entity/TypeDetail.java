/*
 * Forms a tree: each node holds id and value strings and a childlist of further TypeDetail nodes,
 * which stays null until setChildlist is called.
 */
package com.allevan.entity;

import java.io.Serializable;
import java.util.List;

public class TypeDetail implements Serializable {
	private String id;
	private String value;
	private List<TypeDetail> childlist;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public List<TypeDetail> getChildlist() {
		return childlist;
	}
	public void setChildlist(List<TypeDetail> childlist) {
		this.childlist = childlist;
	}
}
