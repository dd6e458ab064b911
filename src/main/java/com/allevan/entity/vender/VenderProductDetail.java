/*
 * Combines one product (the VenderProductInfo type nested in VenderProduct) with the contact
 * details of its company. Both parts are held by reference and may be null independently.
 */
package com.allevan.entity.vender;

import java.io.Serializable;

public class VenderProductDetail implements Serializable {
	private VenderProduct.VenderProductInfo commodity;
	private VenderCompanyInfo company;
	public VenderProduct.VenderProductInfo getCommodity() {
		return commodity;
	}
	public void setCommodity(VenderProduct.VenderProductInfo commodity) {
		this.commodity = commodity;
	}
	public VenderCompanyInfo getCompany() {
		return company;
	}
	public void setCompany(VenderCompanyInfo company) {
		this.company = company;
	}

	/**
	 * Company contact data as strings: qq, mobile, tel and a jumpurl. The product type has its own
	 * jumpurl, so the two links are separate values.
	 */
	public static class VenderCompanyInfo implements Serializable {
		private String qq;
		private String mobile;
		private String tel;
		private String jumpurl;
		public String getQq() {
			return qq;
		}
		public void setQq(String qq) {
			this.qq = qq;
		}
		public String getMobile() {
			return mobile;
		}
		public void setMobile(String mobile) {
			this.mobile = mobile;
		}
		public String getTel() {
			return tel;
		}
		public void setTel(String tel) {
			this.tel = tel;
		}
		public String getJumpurl() {
			return jumpurl;
		}
		public void setJumpurl(String jumpurl) {
			this.jumpurl = jumpurl;
		}
	}
}
