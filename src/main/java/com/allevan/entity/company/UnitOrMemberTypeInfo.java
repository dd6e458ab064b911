/*
 * Forms a tree: each node has an id, a value and a childlist of further nodes of the same class,
 * nested to any depth.
 */
package com.allevan.entity.company;

import java.util.List;

public class UnitOrMemberTypeInfo {
	/**
	 * Stays null until set, so code walking the tree must treat null as having no children.
	 */
	private List<UnitOrMemberTypeInfo> childlist;
	private String id;
	private String value;
	public List<UnitOrMemberTypeInfo> getChildlist() {
		return childlist;
	}
	public void setChildlist(List<UnitOrMemberTypeInfo> childlist) {
		this.childlist = childlist;
	}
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
}
