/*
 * Holds one job listing as plain strings, each with a getter and a setter. Nothing converts or
 * checks the values, and every field is null until set.
 */
package com.allevan.entity;

import java.io.Serializable;

public class JobsInfo implements Serializable {
	private String firmid;
	private String firmname;
	private String jobname;
	/**
	 * jobpeoplecount is text, so any arithmetic on it requires parsing where it is used.
	 */
	private String jobpeoplecount;
	private String jobsn;
	private String entsn;
	/**
	 * SearchInfo carries a list of these objects in searchjoblist.
	 */
	private String url;

	public String getFirmid() {
		return firmid;
	}

	public void setFirmid(String firmid) {
		this.firmid = firmid;
	}

	public String getFirmname() {
		return firmname;
	}

	public void setFirmname(String firmname) {
		this.firmname = firmname;
	}

	public String getJobname() {
		return jobname;
	}

	public void setJobname(String jobname) {
		this.jobname = jobname;
	}

	public String getJobpeoplecount() {
		return jobpeoplecount;
	}

	public void setJobpeoplecount(String jobpeoplecount) {
		this.jobpeoplecount = jobpeoplecount;
	}

	public String getJobsn() {
		return jobsn;
	}

	public void setJobsn(String jobsn) {
		this.jobsn = jobsn;
	}

	public String getEntsn() {
		return entsn;
	}

	public void setEntsn(String entsn) {
		this.entsn = entsn;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
