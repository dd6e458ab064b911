/*
 * Serializable record of eight string fields, each with a getter and setter that store and return
 * values unchanged, with no derived values or checks.
 */
package com.allevan.entity.user.car;

import java.io.Serializable;

public class CarServerRecord implements Serializable {
	private String carserviceid;
	/**
	 * mileage and servicedate are Strings, so any numeric or date handling, including sorting
	 * records, is left to callers.
	 */
	private String mileage;
	private String projectname;
	private String reviewlevel;
	private String servicedate;
	private String carcode;
	/**
	 * company_name keeps its underscore in getCompany_name and setCompany_name, so bean-style
	 * mappers see the property as company_name.
	 */
	private String company_name;
	private String servicetype;

	public String getCarserviceid() {
		return carserviceid;
	}
	public void setCarserviceid(String carserviceid) {
		this.carserviceid = carserviceid;
	}
	public String getMileage() {
		return mileage;
	}
	public void setMileage(String mileage) {
		this.mileage = mileage;
	}
	public String getProjectname() {
		return projectname;
	}
	public void setProjectname(String projectname) {
		this.projectname = projectname;
	}
	public String getReviewlevel() {
		return reviewlevel;
	}
	public void setReviewlevel(String reviewlevel) {
		this.reviewlevel = reviewlevel;
	}
	public String getServicedate() {
		return servicedate;
	}
	public void setServicedate(String servicedate) {
		this.servicedate = servicedate;
	}
	public String getCarcode() {
		return carcode;
	}
	public void setCarcode(String carcode) {
		this.carcode = carcode;
	}
	public String getCompany_name() {
		return company_name;
	}
	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}
	public String getServicetype() {
		return servicetype;
	}
	public void setServicetype(String servicetype) {
		this.servicetype = servicetype;
	}
}
