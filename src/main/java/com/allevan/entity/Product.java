/*
 * Holds an int productID, productName and imageUrl strings, a double price and a ProductTitle that
 * has a setter only. price defaults to 0.0, and binary floating point holds most decimal amounts
 * inexactly: 0.1 + 0.2 gives 0.30000000000000004.
 */
package com.allevan.entity;

import java.io.Serializable;

public class Product implements Serializable {
	private int productID;
	private String productName;
	private String imageUrl;
	private double price;
	private ProductTitle productTitle;
	public int getProductID() {
		return productID;
	}
	public void setProductID(int productID) {
		this.productID = productID;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public void setProductTitle(ProductTitle productTitle) {
		this.productTitle = productTitle;
	}
}
