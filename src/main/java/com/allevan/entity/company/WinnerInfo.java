/*
 * Records one winner entry as ten strings: cjpid, contact way, recipient name, harvest address,
 * post code, three logistics fields, status and user name. Every field is plain text, stored and
 * returned unchanged, with no checks on format or length.
 */
package com.allevan.entity.company;

public class WinnerInfo {
	private String cjpid;
	private String contactway;
	private String enlogistics;
	private String harvestaddress;
	/**
	 * Logistics sits beside enlogistics and logisticscode as independent strings; nothing in this
	 * class keeps the three consistent with one another.
	 */
	private String logistics;
	private String logisticscode;
	private String name;
	private String postcode;
	/**
	 * Status is a free-form string; the values it can take are not checked in this class.
	 */
	private String status;
	private String username;
	public String getCjpid() {
		return cjpid;
	}
	public void setCjpid(String cjpid) {
		this.cjpid = cjpid;
	}
	public String getContactway() {
		return contactway;
	}
	public void setContactway(String contactway) {
		this.contactway = contactway;
	}
	public String getEnlogistics() {
		return enlogistics;
	}
	public void setEnlogistics(String enlogistics) {
		this.enlogistics = enlogistics;
	}
	public String getHarvestaddress() {
		return harvestaddress;
	}
	public void setHarvestaddress(String harvestaddress) {
		this.harvestaddress = harvestaddress;
	}
	public String getLogistics() {
		return logistics;
	}
	public void setLogistics(String logistics) {
		this.logistics = logistics;
	}
	public String getLogisticscode() {
		return logisticscode;
	}
	public void setLogisticscode(String logisticscode) {
		this.logisticscode = logisticscode;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPostcode() {
		return postcode;
	}
	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
}
