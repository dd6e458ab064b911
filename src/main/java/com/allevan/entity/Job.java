/*
 * Holds two ints, ID and persons, and two strings, all with setters but no getters; the ints start
 * at 0.
 */
package com.allevan.entity;

import java.io.Serializable;

public class Job implements Serializable {
	private int ID;
	private int persons;
	private String jobName;
	private String companyName;
	public void setID(int ID) {
		this.ID = ID;
	}
	public void setPersons(int persons) {
		this.persons = persons;
	}
	public void setJobName(String jobName) {
		this.jobName = jobName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
}
