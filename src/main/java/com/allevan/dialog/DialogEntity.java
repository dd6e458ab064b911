/*
 * One choice shown by CommonDialog: plain data with getters and setters that can also travel in a
 * Parcel. writeToParcel and CREATOR move the eight fields in the same order, so a new field must
 * go at the same place in both.
 */
package com.allevan.dialog;

import android.os.Parcel;
import android.os.Parcelable;

/** One choice offered by {@link CommonDialog} (a card, a delivery or payment method, a type...). */
public class DialogEntity implements Parcelable {
	private String id;
	private String value;
	/**
	 * Set by CommonDialog on each tap and read by AddData to pre-check the row.
	 */
	private boolean checked;
	/**
	 * frequency and money are text, shown for card entries (usetype "2", or "3" and "4") when the
	 * dialog's maps hold nothing for the id.
	 */
	private String frequency;
	private String money;
	private String rebate;
	private String usetype;
	private double dispatchPrice;

	public DialogEntity() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getFrequency() {
		return frequency;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getRebate() {
		return rebate;
	}

	public void setRebate(String rebate) {
		this.rebate = rebate;
	}

	public String getUsetype() {
		return usetype;
	}

	public void setUsetype(String usetype) {
		this.usetype = usetype;
	}

	public double getDispatchPrice() {
		return dispatchPrice;
	}

	public void setDispatchPrice(double dispatchPrice) {
		this.dispatchPrice = dispatchPrice;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(value);
		// The boolean goes as an int, 1 for true and 0 for false, matching the readInt() == 1 test
		// on the way back.
		dest.writeInt(checked ? 1 : 0);
		dest.writeString(frequency);
		dest.writeString(money);
		dest.writeString(rebate);
		dest.writeString(usetype);
		dest.writeDouble(dispatchPrice);
	}

	/**
	 * Fields are read straight into the new object in write order; reading one out of order would
	 * shift every value after it.
	 */
	public static final Parcelable.Creator<DialogEntity> CREATOR = new Parcelable.Creator<DialogEntity>() {
		public DialogEntity createFromParcel(Parcel in) {
			DialogEntity e = new DialogEntity();
			e.id = in.readString();
			e.value = in.readString();
			e.checked = in.readInt() == 1;
			e.frequency = in.readString();
			e.money = in.readString();
			e.rebate = in.readString();
			e.usetype = in.readString();
			e.dispatchPrice = in.readDouble();
			return e;
		}

		public DialogEntity[] newArray(int size) {
			return new DialogEntity[size];
		}
	};
}
