/*
 * Carries four strings for one entry (firmid, img, name and privilegeid) through plain getters and
 * setters; nothing is parsed or checked, so a caller gets null for any field never set.
 */
package com.allevan.entity.company;

public class CompanyPreferentDetail {
	private String firmid;
	private String img;
	private String name;
	private String privilegeid;
	public String getFirmid() {
		return firmid;
	}
	public void setFirmid(String firmid) {
		this.firmid = firmid;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPrivilegeid() {
		return privilegeid;
	}
	public void setPrivilegeid(String privilegeid) {
		this.privilegeid = privilegeid;
	}
}
