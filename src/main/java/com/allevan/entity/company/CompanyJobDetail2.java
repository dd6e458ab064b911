/*
 * Holds six String fields like CompanyJobDetail, with firmname in place of condition; the two
 * classes share no type, so one cannot stand in for the other.
 */
package com.allevan.entity.company;

public class CompanyJobDetail2 {
	private String firmid;
	private String jobid;
	private String jobname;
	private String joburl;
	/**
	 * firmname is stored separately from firmid and is never looked up from it here.
	 */
	private String firmname;
	private String type;
	public String getFirmid() {
		return firmid;
	}
	public void setFirmid(String firmid) {
		this.firmid = firmid;
	}
	public String getJobid() {
		return jobid;
	}
	public void setJobid(String jobid) {
		this.jobid = jobid;
	}
	public String getJobname() {
		return jobname;
	}
	public void setJobname(String jobname) {
		this.jobname = jobname;
	}
	public String getJoburl() {
		return joburl;
	}
	public void setJoburl(String joburl) {
		this.joburl = joburl;
	}
	public String getFirmname() {
		return firmname;
	}
	public void setFirmname(String firmname) {
		this.firmname = firmname;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
