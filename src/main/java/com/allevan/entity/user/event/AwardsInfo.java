/*
 * Holds one award entry as four strings: id, grade, name and count. Count is kept as text, so
 * callers must parse it themselves, and nothing here checks format or nulls.
 */
package com.allevan.entity.user.event;

import java.io.Serializable;

public class AwardsInfo implements Serializable {
	private String id;
	private String grade;
	private String name;
	private String count;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getGrade() {
		return grade;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
}
