/*
 * Wraps a list of CompanyFirstPanel entries, and the getter returns the stored list itself, not a
 * copy.
 */
package com.allevan.entity.company;

import java.util.List;

public class CompanyFirstPanelResult {
	private List<CompanyFirstPanel> firstlist;
	public List<CompanyFirstPanel> getFirstlist() {
		return firstlist;
	}
	public void setFirstlist(List<CompanyFirstPanel> firstlist) {
		this.firstlist = firstlist;
	}
}
