/*
 * Forms a tree through subcategory, a list of further CompanyCategoryDetail nodes, and each node
 * also holds an id and a value String.
 */
package com.allevan.entity.company;

import java.util.List;

public class CompanyCategoryDetail {
	private String id;
	/**
	 * Null until set, so code that walks the tree must treat null as having no children or it hits
	 * a NullPointerException.
	 */
	private List<CompanyCategoryDetail> subcategory;
	private String value;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public List<CompanyCategoryDetail> getSubcategory() {
		return subcategory;
	}
	public void setSubcategory(List<CompanyCategoryDetail> subcategory) {
		this.subcategory = subcategory;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
