/*
 * Holds six strings, edubg, experience, name, salary, sex and tel, each with a getter and setter
 * and none validated.
 */
package com.allevan.entity.user;

import java.io.Serializable;

public class ResumeInfo implements Serializable {
	private String edubg;
	private String experience;
	private String name;
	/**
	 * Text, not a number, so a value like "5000" must be parsed before comparison; lexical order
	 * puts "10000" before "5000".
	 */
	private String salary;
	private String sex;
	private String tel;

	public String getEdubg() {
		return edubg;
	}
	public void setEdubg(String edubg) {
		this.edubg = edubg;
	}
	public String getExperience() {
		return experience;
	}
	public void setExperience(String experience) {
		this.experience = experience;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSalary() {
		return salary;
	}
	public void setSalary(String salary) {
		this.salary = salary;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
}
