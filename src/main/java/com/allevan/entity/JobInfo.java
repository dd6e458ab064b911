/*
 * Carries ret and msg strings plus a recruitlist of JobDetail items; ret and the list can be read
 * back, msg can only be set.
 */
package com.allevan.entity;

import java.io.Serializable;
import java.util.List;

public class JobInfo implements Serializable {
	private String ret;
	private String msg;
	private List<JobDetail> recruitlist;
	public String getRet() {
		return ret;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public List<JobDetail> getRecruitlist() {
		return recruitlist;
	}
	public void setRecruitlist(List<JobDetail> recruitlist) {
		this.recruitlist = recruitlist;
	}
}
