/*
 * Holds one order line: orderdetailid, productid, product image and title, price, oldprice and
 * attrvalue, all as strings. Only orderdetailid has a getter; the other six values can be set but
 * cannot be read through this class's methods.
 */
package com.allevan.ireview.entity;

import java.io.Serializable;

public class Orderdetail implements Serializable {
	private String orderdetailid;
	private String productid;
	private String productimg;
	private String producttitle;
	private String price;
	private String oldprice;
	private String attrvalue;
	public String getOrderdetailid() {
		return orderdetailid;
	}
	public void setOrderdetailid(String orderdetailid) {
		this.orderdetailid = orderdetailid;
	}
	public void setProductid(String productid) {
		this.productid = productid;
	}
	public void setProductimg(String productimg) {
		this.productimg = productimg;
	}
	public void setProducttitle(String producttitle) {
		this.producttitle = producttitle;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setOldprice(String oldprice) {
		this.oldprice = oldprice;
	}
	public void setAttrvalue(String attrvalue) {
		this.attrvalue = attrvalue;
	}
}
