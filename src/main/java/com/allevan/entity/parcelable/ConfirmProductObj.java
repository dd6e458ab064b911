/*
 * Describes one product line to confirm, with ten string fields: company, item, detail and cart
 * ids, name, image, price, count, trade type and attribute value. It is Parcelable, so a
 * ConfirmCompanyObj can carry a list of these across a Parcel.
 */
package com.allevan.entity.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfirmProductObj implements Parcelable {
	private String companyid;
	private String itemid;
	private String detailid;
	private String cartid;
	private String name;
	private String img;
	private String price;
	/**
	 * Count and price are strings, so totals need parsing by the caller; nothing here checks that
	 * they hold numbers.
	 */
	private String count;
	private String tradetype;
	private String attrvalue;
	public String getCompanyid() {
		return companyid;
	}
	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}
	public void setItemid(String itemid) {
		this.itemid = itemid;
	}
	public String getDetailid() {
		return detailid;
	}
	public void setDetailid(String detailid) {
		this.detailid = detailid;
	}
	public String getCartid() {
		return cartid;
	}
	public void setCartid(String cartid) {
		this.cartid = cartid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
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
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getTradetype() {
		return tradetype;
	}
	public void setTradetype(String tradetype) {
		this.tradetype = tradetype;
	}
	public String getAttrvalue() {
		return attrvalue;
	}
	public void setAttrvalue(String attrvalue) {
		this.attrvalue = attrvalue;
	}
	@Override
	public int describeContents() {
		// Zero tells the Parcelable framework that no file descriptors are among the contents.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The ten strings are written in a fixed order that createFromParcel must mirror; adding,
		// removing or reordering a field on one side only shifts every later value into the wrong
		// field.
		dest.writeString(companyid);
		dest.writeString(itemid);
		dest.writeString(detailid);
		dest.writeString(cartid);
		dest.writeString(name);
		dest.writeString(img);
		dest.writeString(price);
		dest.writeString(count);
		dest.writeString(tradetype);
		dest.writeString(attrvalue);
	}
	public static final Parcelable.Creator<ConfirmProductObj> CREATOR = new Parcelable.Creator<ConfirmProductObj>() {
		public ConfirmProductObj createFromParcel(Parcel in) {
			// Fields are assigned directly rather than through setters, in the same order
			// writeToParcel uses.
			ConfirmProductObj obj = new ConfirmProductObj();
			obj.companyid = in.readString();
			obj.itemid = in.readString();
			obj.detailid = in.readString();
			obj.cartid = in.readString();
			obj.name = in.readString();
			obj.img = in.readString();
			obj.price = in.readString();
			obj.count = in.readString();
			obj.tradetype = in.readString();
			obj.attrvalue = in.readString();
			return obj;
		}
		public ConfirmProductObj[] newArray(int size) {
			return new ConfirmProductObj[size];
		}
	};
}
