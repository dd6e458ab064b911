/*
 * Carries ten properties for one list entry: seven strings, a FirmInfo, a list of GoodsInfo and an
 * Orderstatusinfo. Eight have getter and setter pairs, while createtime and foodorderstatus are
 * set-only. OrderListResult holds a list of these.
 */
package com.allevan.entity.user;

import java.io.Serializable;
import java.util.List;

public class OrderListItem implements Serializable {
	private String allprice;
	/**
	 * Stored and returned by reference, so changes made through getFirm affect this item.
	 */
	private FirmInfo firm;
	/**
	 * Same GoodsInfo type used by OrderInfo.goodslist, so code working on GoodsInfo lists applies
	 * to both.
	 */
	private List<GoodsInfo> goodslist;
	private String ordercode;
	private String orderid;
	/**
	 * Independent of orderstatusinfo below; updating one does not update the other.
	 */
	private String orderstatus;
	private Orderstatusinfo orderstatusinfo;
	private String tradetype;
	private String createtime;
	private String foodorderstatus;

	public String getAllprice() {
		return allprice;
	}
	public void setAllprice(String allprice) {
		this.allprice = allprice;
	}
	public FirmInfo getFirm() {
		return firm;
	}
	public void setFirm(FirmInfo firm) {
		this.firm = firm;
	}
	public List<GoodsInfo> getGoodslist() {
		return goodslist;
	}
	public void setGoodslist(List<GoodsInfo> goodslist) {
		this.goodslist = goodslist;
	}
	public String getOrdercode() {
		return ordercode;
	}
	public void setOrdercode(String ordercode) {
		this.ordercode = ordercode;
	}
	public String getOrderid() {
		return orderid;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public String getOrderstatus() {
		return orderstatus;
	}
	public void setOrderstatus(String orderstatus) {
		this.orderstatus = orderstatus;
	}
	public Orderstatusinfo getOrderstatusinfo() {
		return orderstatusinfo;
	}
	public void setOrderstatusinfo(Orderstatusinfo orderstatusinfo) {
		this.orderstatusinfo = orderstatusinfo;
	}
	public String getTradetype() {
		return tradetype;
	}
	public void setTradetype(String tradetype) {
		this.tradetype = tradetype;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public void setFoodorderstatus(String foodorderstatus) {
		this.foodorderstatus = foodorderstatus;
	}
}
