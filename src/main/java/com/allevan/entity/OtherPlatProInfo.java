/*
 * Serializable holder of six strings, id, name, faceimage, price_new, system and content, each
 * with a plain getter and setter.
 */
package com.allevan.entity;

import java.io.Serializable;

public class OtherPlatProInfo implements Serializable {
	private String id;
	private String name;
	private String faceimage;
	/**
	 * price_new is text, so any arithmetic needs parsing first; a null or non-numeric value makes
	 * a parse such as Double.parseDouble throw.
	 */
	private String price_new;
	private String system;
	private String content;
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
	public String getFaceimage() {
		return faceimage;
	}
	public void setFaceimage(String faceimage) {
		this.faceimage = faceimage;
	}
	public String getPrice_new() {
		return price_new;
	}
	public void setPrice_new(String price_new) {
		this.price_new = price_new;
	}
	public String getSystem() {
		return system;
	}
	public void setSystem(String system) {
		this.system = system;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
