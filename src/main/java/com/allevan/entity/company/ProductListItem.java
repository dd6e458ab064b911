/*
 * Holds one line of five strings: count, id, price, prodetailid and title.
 */
package com.allevan.entity.company;

public class ProductListItem {
	/**
	 * count and price are text, so a line total needs parsing first; count "2" and price "9.50"
	 * give 19.00 only after both are converted.
	 */
	private String count;
	private String id;
	private String price;
	private String prodetailid;
	private String title;
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getProdetailid() {
		return prodetailid;
	}
	public void setProdetailid(String prodetailid) {
		this.prodetailid = prodetailid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
