/*
 * Holds four String fields with getters and setters; count is kept as text, so any arithmetic on
 * it needs parsing first, with null handled.
 */
package com.allevan.entity.company;

public class Awards {
	private String count;
	private String grade;
	private String id;
	private String name;
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getGrade() {
		return grade;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
