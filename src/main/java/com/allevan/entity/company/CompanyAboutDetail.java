/*
 * Flat holder of ten String fields, each with a getter and setter, whose values are stored
 * verbatim and start as null.
 */
package com.allevan.entity.company;

public class CompanyAboutDetail {
	private String addr;
	/**
	 * email, fax, qq and tel are not validated or normalized here, so malformed input is stored as
	 * is.
	 */
	private String email;
	private String fax;
	private String microblog;
	private String name;
	/**
	 * nethome and microblog are plain text, not parsed as URLs, so no check on scheme or syntax
	 * happens here.
	 */
	private String nethome;
	private String note;
	private String qq;
	private String tel;
	/**
	 * firmid is text, so matching it against another object's firmid needs equals rather than ==,
	 * since both are Strings.
	 */
	private String firmid;
	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getFax() {
		return fax;
	}
	public void setFax(String fax) {
		this.fax = fax;
	}
	public String getMicroblog() {
		return microblog;
	}
	public void setMicroblog(String microblog) {
		this.microblog = microblog;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNethome() {
		return nethome;
	}
	public void setNethome(String nethome) {
		this.nethome = nethome;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getQq() {
		return qq;
	}
	public void setQq(String qq) {
		this.qq = qq;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getFirmid() {
		return firmid;
	}
	public void setFirmid(String firmid) {
		this.firmid = firmid;
	}
}
