/*
 * A Parcelable holder of thirteen string fields: codes and ids, a jump target, a name, tip text, a
 * trade type, and control and deletion values for user, company and system. It can be passed
 * between Android components inside a Parcel. writeToParcel writes the fields in a fixed order and
 * CREATOR reads them back in the same order, so adding or reordering a field means changing both
 * places together.
 */
package com.allevan.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我的模块 数据
 */
public class Temp implements Parcelable {

	
	/**
	 * 操作码
	 */
	private String operateCode;
	public String getOperateCode() {
		return operateCode;
	}
	public void setOperateCode(String operateCode) {
		this.operateCode = operateCode;
	}
	
	/**
	 * 状态ID
	 */
	private String statusID;
	public String getStatusID() {
		return statusID;
	}
	public void setStatusID(String statusID) {
		this.statusID = statusID;
	}
	
	/**
	 * 父ID
	 */
	private String parentID;
	public String getParentID() {
		return parentID;
	}
	public void setParentID(String parentID) {
		this.parentID = parentID;
	}
	
	/**
	 * 要跳转的 页面信息
	 */
	private String jumpTo;
	public String getJumpTo() {
		return jumpTo;
	}
	public void setJumpTo(String jumpTo) {
		this.jumpTo = jumpTo;
	}
	
	/**
	 * 名字
	 */
	private String name;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * 提示
	 */
	private String toopTip;
	public String getToopTip() {
		return toopTip;
	}
	public void setToopTip(String toopTip) {
		this.toopTip = toopTip;
	}
	
	/**
	 * 贸易 类别
	 */
	private String tradeType;
	public String getTradeType() {
		return tradeType;
	}
	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}
	
	/**
	 * 控制项
	 */
	private String ctrl;
	public String getCtrl() {
		return ctrl;
	}
	public void setCtrl(String ctrl) {
		this.ctrl = ctrl;
	}
	
	/**
	 * 用户控制项
	 */
	private String userCtrl;
	public String getUserCtrl() {
		return userCtrl;
	}
	public void setUserCtrl(String userCtrl) {
		this.userCtrl = userCtrl;
	}
	
	/**
	 * 企业控制项
	 */
	private String companyCtrl;
	public String getCompanyCtrl() {
		return companyCtrl;
	}
	public void setCompanyCtrl(String companyCtrl) {
		this.companyCtrl = companyCtrl;
	}
	
	/**
	 * 系统控制项
	 */
	private String systemCtrl;
	public String getSystemCtrl() {
		return systemCtrl;
	}
	public void setSystemCtrl(String systemCtrl) {
		this.systemCtrl = systemCtrl;
	}
	
	/**
	 * 用户删除项
	 */
	private String userDel;
	public String getUserDel() {
		return userDel;
	}
	public void setUserDel(String userDel) {
		this.userDel = userDel;
	}
	
	/**
	 * 企业删除项
	 */
	private String companyDel;
	public String getCompanyDel() {
		return companyDel;
	}
	public void setCompanyDel(String companyDel) {
		this.companyDel = companyDel;
	}
	
	/**
	 * No file descriptors are written, so the contents flags are 0.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * writeString accepts null and readString returns it as null, so unset fields survive the
	 * round trip unchanged.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(operateCode);
		dest.writeString(statusID);
		dest.writeString(parentID);
		dest.writeString(jumpTo);
		dest.writeString(name);
		dest.writeString(toopTip);
		dest.writeString(tradeType);
		dest.writeString(ctrl);
		dest.writeString(userCtrl);
		dest.writeString(companyCtrl);
		dest.writeString(systemCtrl);
		dest.writeString(userDel);
		dest.writeString(companyDel);
		
	}
	
	/**
	 * The Parcelable contract requires this public static final field named CREATOR, which the
	 * framework uses to rebuild a Temp from a Parcel.
	 */
	public static final Parcelable.Creator<Temp> CREATOR = new Parcelable.Creator<Temp>() {
		public Temp createFromParcel(Parcel source) {
			// Fields are assigned directly, bypassing the setters, in exactly the order
			// writeToParcel wrote them; a mismatch would shift every later value into the wrong
			// field.
			Temp p = new Temp();
			p.operateCode = source.readString();
			p.statusID = source.readString();
			p.parentID = source.readString();
			p.jumpTo = source.readString();
			p.name = source.readString();
			p.toopTip = source.readString();
			p.tradeType = source.readString();
			p.ctrl = source.readString();
			
			p.userCtrl = source.readString();
			p.companyCtrl = source.readString();
			p.systemCtrl = source.readString();
			p.userDel = source.readString();
			p.companyDel = source.readString();
			return p;
		}

		// Lets the framework build a typed array when it unparcels arrays or lists of Temp.
		public Temp[] newArray(int size) {
			return new Temp[size];
		}
	};

}
