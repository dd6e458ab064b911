/*
 * Gathers eighteen properties, sixteen strings, a nested Orderstatusinfo and a list of GoodsInfo
 * items, all behind getter and setter pairs. Nothing is computed; allprice is not derived from
 * goodslist, so any consistency between them depends on whoever fills the object. Values are
 * strings, so date-like and price-like fields need parsing before comparison.
 */
package com.allevan.entity.user;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so adding, removing or retyping a field changes the computed
 * one and stops objects serialized under the previous shape from being read.
 */
public class OrderInfo implements Serializable {
	private String companyname;
	private String companytel;
	private String expiredate;
	private String endexpiredate;
	private String freightname;
	/**
	 * Nested status object, which may carry its own child tree; the getter returns the stored
	 * reference, so edits through it change this object's status.
	 */
	private Orderstatusinfo orderstatusinfo;
	private String addr;
	/**
	 * Text total that is never summed from goodslist here; set it explicitly whenever the list
	 * changes.
	 */
	private String allprice;
	private String code;
	private String contact;
	/**
	 * Kept as a String, so sorting by it only orders correctly if every value uses one fixed-width
	 * format.
	 */
	private String createtime;
	/**
	 * Shares the caller's list; no defensive copy is made, and a null list stays null.
	 */
	private List<GoodsInfo> goodslist;
	private String mobilephone;
	private String orderid;
	private String tel;
	/**
	 * orderstatus and orderstatusinfo are set independently, so nothing keeps them in agreement.
	 */
	private String orderstatus;
	private String tradetype;
	private String zipcode;

	public String getCompanyname() {
		return companyname;
	}
	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}
	public String getCompanytel() {
		return companytel;
	}
	public void setCompanytel(String companytel) {
		this.companytel = companytel;
	}
	public String getExpiredate() {
		return expiredate;
	}
	public void setExpiredate(String expiredate) {
		this.expiredate = expiredate;
	}
	public String getEndexpiredate() {
		return endexpiredate;
	}
	public void setEndexpiredate(String endexpiredate) {
		this.endexpiredate = endexpiredate;
	}
	public String getFreightname() {
		return freightname;
	}
	public void setFreightname(String freightname) {
		this.freightname = freightname;
	}
	public Orderstatusinfo getOrderstatusinfo() {
		return orderstatusinfo;
	}
	public void setOrderstatusinfo(Orderstatusinfo orderstatusinfo) {
		this.orderstatusinfo = orderstatusinfo;
	}
	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public String getAllprice() {
		return allprice;
	}
	public void setAllprice(String allprice) {
		this.allprice = allprice;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getContact() {
		return contact;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public List<GoodsInfo> getGoodslist() {
		return goodslist;
	}
	public void setGoodslist(List<GoodsInfo> goodslist) {
		this.goodslist = goodslist;
	}
	public String getMobilephone() {
		return mobilephone;
	}
	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}
	public String getOrderid() {
		return orderid;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getOrderstatus() {
		return orderstatus;
	}
	public void setOrderstatus(String orderstatus) {
		this.orderstatus = orderstatus;
	}
	public String getTradetype() {
		return tradetype;
	}
	public void setTradetype(String tradetype) {
		this.tradetype = tradetype;
	}
	public String getZipcode() {
		return zipcode;
	}
	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}
}
