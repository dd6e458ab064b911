/*
 * Groups one company's products under its id and name as a Parcelable, so it can travel in a
 * Parcel, for example inside ConfirmOrderObj. writeToParcel and CREATOR write and read the same
 * three fields in the same order.
 */
package com.allevan.entity.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ConfirmCompanyObj implements Parcelable {
	private String companyID;
	private String companyName;
	private List<ConfirmProductObj> products;
	public String getCompanyID() {
		return companyID;
	}
	public void setCompanyID(String companyID) {
		this.companyID = companyID;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public List<ConfirmProductObj> getProducts() {
		return products;
	}
	public void setProducts(List<ConfirmProductObj> products) {
		this.products = products;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Reads must follow this write order exactly: id, then name, then products; a mismatch
		// would put each value into the wrong field.
		dest.writeString(companyID);
		dest.writeString(companyName);
		// The product list goes last and is written through each element's own writeToParcel, so
		// ConfirmProductObj must stay Parcelable.
		dest.writeTypedList(products);
	}
	public static final Parcelable.Creator<ConfirmCompanyObj> CREATOR = new Parcelable.Creator<ConfirmCompanyObj>() {
		public ConfirmCompanyObj createFromParcel(Parcel in) {
			ConfirmCompanyObj obj = new ConfirmCompanyObj();
			obj.companyID = in.readString();
			obj.companyName = in.readString();
			// createTypedArrayList calls ConfirmProductObj.CREATOR once per written element to
			// rebuild the list.
			obj.products = in.createTypedArrayList(ConfirmProductObj.CREATOR);
			return obj;
		}
		public ConfirmCompanyObj[] newArray(int size) {
			return new ConfirmCompanyObj[size];
		}
	};
}
