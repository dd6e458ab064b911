/*
 * Wraps the top level of a tree as a list of UnitOrMemberTypeInfo nodes, each of which can hold
 * its own children.
 */
package com.allevan.entity.company;

import java.util.List;

public class UnitOrMenberTypes {
	private List<UnitOrMemberTypeInfo> typelist;
	public List<UnitOrMemberTypeInfo> getTypelist() {
		return typelist;
	}
	public void setTypelist(List<UnitOrMemberTypeInfo> typelist) {
		this.typelist = typelist;
	}
}
