/*
 * Holds one address record as eight strings: addr, area, id, isdefault, name, phone, tel and
 * zipcode. It is Serializable, and since every field is a String it can be serialized whole.
 */
package com.allevan.entity.user;

import java.io.Serializable;

public class AddressInfo implements Serializable {
	private String addr;
	private String area;
	private String id;
	/**
	 * The default flag is a string, not a boolean, so callers compare its text themselves.
	 */
	private String isdefault;
	private String name;
	/**
	 * Phone and tel are separate fields, and neither is checked for format here.
	 */
	private String phone;
	private String tel;
	private String zipcode;

	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getIsdefault() {
		return isdefault;
	}
	public void setIsdefault(String isdefault) {
		this.isdefault = isdefault;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getZipcode() {
		return zipcode;
	}
	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}
}
