/*
 * Holds one entry of a sent list as three strings, firmname, id and jobname, each stored and
 * returned unchanged.
 */
package com.allevan.entity.user;

import java.io.Serializable;

public class CandidateInfo implements Serializable {
	private String firmname;
	private String id;
	private String jobname;

	public String getFirmname() {
		return firmname;
	}
	public void setFirmname(String firmname) {
		this.firmname = firmname;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getJobname() {
		return jobname;
	}
	public void setJobname(String jobname) {
		this.jobname = jobname;
	}
}
