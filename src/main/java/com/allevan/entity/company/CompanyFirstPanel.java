/*
 * Holds a single img String behind a getter and setter.
 */
package com.allevan.entity.company;

public class CompanyFirstPanel {
	private String img;
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
}
