/*
 * Holds five Strings with a getter and setter each, whose values pass through unchanged and start
 * as null.
 */
package com.allevan.entity;

import java.io.Serializable;

public class SearchProInfo implements Serializable {
	private String id;
	private String name;
	/**
	 * price is text, so comparisons on it are string comparisons unless a caller parses it first.
	 */
	private String price;
	private String faceimage;
	private String system;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getFaceimage() {
		return faceimage;
	}
	public void setFaceimage(String faceimage) {
		this.faceimage = faceimage;
	}
	public String getSystem() {
		return system;
	}
	public void setSystem(String system) {
		this.system = system;
	}
}
