/*
 * Holds three strings (name, nameSort and pinyin) with direct accessors; nameSort is stored as
 * given, and no ordering is derived from it here.
 */
package com.allevan.entity.company;

public class LogisticsConfigDetail {
	private String name;
	private String nameSort;
	private String pinyin;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNameSort() {
		return nameSort;
	}
	public void setNameSort(String nameSort) {
		this.nameSort = nameSort;
	}
	public String getPinyin() {
		return pinyin;
	}
	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
}
