/*
 * Sits at the top of the confirm-order Parcelable tree: one list of ConfirmCompanyObj, each
 * holding ConfirmProductObj items. The whole tree is written and rebuilt recursively through the
 * CREATOR fields.
 */
package com.allevan.entity.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ConfirmOrderObj implements Parcelable {
	private List<ConfirmCompanyObj> companys;
	public List<ConfirmCompanyObj> getCompanys() {
		return companys;
	}
	public void setCompanys(List<ConfirmCompanyObj> companys) {
		this.companys = companys;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each company writes its own id, name and product list in turn, so one call serializes
		// the full tree.
		dest.writeTypedList(companys);
	}
	public static final Parcelable.Creator<ConfirmOrderObj> CREATOR = new Parcelable.Creator<ConfirmOrderObj>() {
		public ConfirmOrderObj createFromParcel(Parcel in) {
			ConfirmOrderObj obj = new ConfirmOrderObj();
			// createTypedArrayList calls ConfirmCompanyObj.CREATOR once per element, and that in
			// turn rebuilds the company's products.
			obj.companys = in.createTypedArrayList(ConfirmCompanyObj.CREATOR);
			return obj;
		}
		public ConfirmOrderObj[] newArray(int size) {
			return new ConfirmOrderObj[size];
		}
	};
}
