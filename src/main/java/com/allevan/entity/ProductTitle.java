/*
 * Holds two ints, bgColor and bgDrawable, and a title string; only bgDrawable has a getter, and
 * both ints default to 0 until set.
 */
package com.allevan.entity;

import java.io.Serializable;

public class ProductTitle implements Serializable {
	private int bgColor;
	private int bgDrawable;
	private String title;
	public void setBgColor(int bgColor) {
		this.bgColor = bgColor;
	}
	public int getBgDrawable() {
		return bgDrawable;
	}
	public void setBgDrawable(int bgDrawable) {
		this.bgDrawable = bgDrawable;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
