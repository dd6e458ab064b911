/*
 * Groups an int id, an int image, a leftOrRight flag, a name and a list of RecomDetail products,
 * all with getters and setters.
 */
package com.allevan.entity;

import java.io.Serializable;
import java.util.List;

public class MenuProducts implements Serializable {
	private int id;
	/**
	 * image is an int rather than a string and defaults to 0 until set; leftOrRight defaults to
	 * false.
	 */
	private int image;
	private boolean leftOrRight;
	private String name;
	private List<RecomDetail> products;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getImage() {
		return image;
	}
	public void setImage(int image) {
		this.image = image;
	}
	public boolean isLeftOrRight() {
		return leftOrRight;
	}
	public void setLeftOrRight(boolean leftOrRight) {
		this.leftOrRight = leftOrRight;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<RecomDetail> getProducts() {
		return products;
	}
	public void setProducts(List<RecomDetail> products) {
		this.products = products;
	}
}
