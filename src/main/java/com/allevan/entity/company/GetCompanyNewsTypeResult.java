/*
 * Wraps the top-level list of GetCompanyNewsTypeList nodes, each of which may hold its own child
 * list.
 */
package com.allevan.entity.company;

import java.util.List;

public class GetCompanyNewsTypeResult {
	private List<GetCompanyNewsTypeList> list;
	public List<GetCompanyNewsTypeList> getList() {
		return list;
	}
	public void setList(List<GetCompanyNewsTypeList> list) {
		this.list = list;
	}
}
