/*
 * Pairs a ResumeInfo with msg and ret strings; only resume has a getter, and it returns the stored
 * reference.
 */
package com.allevan.entity.user;

import java.io.Serializable;

public class ResumeResult implements Serializable {
	private ResumeInfo resume;
	private String msg;
	private String ret;

	public ResumeInfo getResume() {
		return resume;
	}
	public void setResume(ResumeInfo resume) {
		this.resume = resume;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
}
