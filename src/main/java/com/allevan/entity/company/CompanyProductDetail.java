/*
 * Holds one product entry as five strings (goodsid, img, price, frimid and name) with direct
 * accessors. price stays text, and the firm field is spelled frimid in both the field and its
 * accessors, so code reading it must call getFrimid.
 */
package com.allevan.entity.company;

public class CompanyProductDetail {
	private String goodsid;
	private String img;
	private String price;
	private String frimid;
	private String name;
	public String getGoodsid() {
		return goodsid;
	}
	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getFrimid() {
		return frimid;
	}
	public void setFrimid(String frimid) {
		this.frimid = frimid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
