/*
 * Wraps a list of VenderProductInfo items, the nested type that describes one product.
 * VenderProductDetail reuses that same nested type for its commodity, so a field added to it
 * appears in both places.
 */
package com.allevan.entity.vender;

import java.io.Serializable;
import java.util.List;

public class VenderProduct implements Serializable {
	private List<VenderProductInfo> list;
	public List<VenderProductInfo> getList() {
		return list;
	}
	public void setList(List<VenderProductInfo> list) {
		this.list = list;
	}

	/**
	 * Static nested, so instances exist without an outer VenderProduct. Price and qty are strings,
	 * so any arithmetic on them needs parsing by the caller.
	 */
	public static class VenderProductInfo implements Serializable {
		private String id;
		private String name;
		private String price;
		private String qty;
		private String defaultfaceimage;
		private String jumpurl;
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getPrice() {
			return price;
		}
		public void setPrice(String price) {
			this.price = price;
		}
		public String getQty() {
			return qty;
		}
		public void setQty(String qty) {
			this.qty = qty;
		}
		public String getDefaultfaceimage() {
			return defaultfaceimage;
		}
		public void setDefaultfaceimage(String defaultfaceimage) {
			this.defaultfaceimage = defaultfaceimage;
		}
		public String getJumpurl() {
			return jumpurl;
		}
		public void setJumpurl(String jumpurl) {
			this.jumpurl = jumpurl;
		}
	}
}
