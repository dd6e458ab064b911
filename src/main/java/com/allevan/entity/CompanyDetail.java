/*
 * Holds firmid, name and logo strings plus a ProductTitle, each with a getter and setter that
 * store references unchanged.
 */
package com.allevan.entity;

import java.io.Serializable;

public class CompanyDetail implements Serializable {
	private String firmid;
	private String name;
	private String logo;
	/**
	 * getProductTitle returns the same ProductTitle object that was set, so edits through either
	 * reference affect both.
	 */
	private ProductTitle productTitle;
	public String getFirmid() {
		return firmid;
	}
	public void setFirmid(String firmid) {
		this.firmid = firmid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public ProductTitle getProductTitle() {
		return productTitle;
	}
	public void setProductTitle(ProductTitle productTitle) {
		this.productTitle = productTitle;
	}
}
