/*
 * Holds a company id, image and name as strings; each setter stores its value unchanged and the
 * getters return them as set.
 */
package com.allevan.entity.user;

import java.io.Serializable;

public class FirmInfo implements Serializable {
	private String companyid;
	private String companyimg;
	private String companyname;

	public String getCompanyid() {
		return companyid;
	}
	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}
	public void setCompanyimg(String companyimg) {
		this.companyimg = companyimg;
	}
	public String getCompanyname() {
		return companyname;
	}
	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}
}
