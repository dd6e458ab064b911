/*
 * Serializable pair of img and name strings, each with a plain getter and setter.
 */
package com.allevan.entity;

import java.io.Serializable;

public class PersonImgInfo implements Serializable {
	private String img;
	private String name;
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
}
