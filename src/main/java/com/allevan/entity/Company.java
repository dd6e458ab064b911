/*
 * Holds an int companyID, two strings and a ProductTitle; companyID is 0 and the strings null
 * until set.
 */
package com.allevan.entity;

import java.io.Serializable;

public class Company implements Serializable {
	private int companyID;
	private String companyImage;
	private String companyName;
	/**
	 * Has a setter but no getter; ProductTitle is itself Serializable, so it is written out along
	 * with the company.
	 */
	private ProductTitle productTitle;
	public int getCompanyID() {
		return companyID;
	}
	public void setCompanyID(int companyID) {
		this.companyID = companyID;
	}
	public String getCompanyImage() {
		return companyImage;
	}
	public void setCompanyImage(String companyImage) {
		this.companyImage = companyImage;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public void setProductTitle(ProductTitle productTitle) {
		this.productTitle = productTitle;
	}
}
