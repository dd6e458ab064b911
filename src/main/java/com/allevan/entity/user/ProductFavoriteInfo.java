/*
 * Holds eight strings, the same set of names GoodsInfo uses from count through tradetype, but
 * every member here has a setter only. Values leave the object through serialization or
 * reflection.
 */
package com.allevan.entity.user;

import java.io.Serializable;

public class ProductFavoriteInfo implements Serializable {
	private String count;
	private String firmid;
	private String id;
	private String img;
	private String name;
	private String oldprice;
	private String price;
	private String tradetype;

	public void setCount(String count) {
		this.count = count;
	}
	public void setFirmid(String firmid) {
		this.firmid = firmid;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOldprice(String oldprice) {
		this.oldprice = oldprice;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setTradetype(String tradetype) {
		this.tradetype = tradetype;
	}
}
