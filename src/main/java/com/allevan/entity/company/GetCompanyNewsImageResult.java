/*
 * Carries four strings (filename, guid, msg and ret), each read and written directly; none is
 * generated or validated here, so guid holds whatever value its setter was given.
 */
package com.allevan.entity.company;

public class GetCompanyNewsImageResult {
	private String filename;
	private String guid;
	private String msg;
	private String ret;
	public String getFilename() {
		return filename;
	}
	public void setFilename(String filename) {
		this.filename = filename;
	}
	public String getGuid() {
		return guid;
	}
	public void setGuid(String guid) {
		this.guid = guid;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getRet() {
		return ret;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
}
