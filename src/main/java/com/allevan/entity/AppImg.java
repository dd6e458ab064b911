/*
 * Serializable wrapper around a single img string with getter and setter.
 */
package com.allevan.entity;

import java.io.Serializable;

public class AppImg implements Serializable {
	private String img;
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
}
