/*
 * Groups three independent lists: freightlist of FreightInfo, paylist of PayTypeInfo and prelist
 * of PreCaptchaModel. Each is stored and returned by reference. Nothing ties the lists together or
 * checks them, and each is null until its setter runs.
 */
package com.allevan.entity.company;

import com.allevan.entity.user.PreCaptchaModel;
import com.allevan.entity.user.PayTypeInfo;
import com.allevan.entity.user.FreightInfo;
import java.util.List;

public class GetShoppingInfoResult {
	private List<FreightInfo> freightlist;
	private List<PayTypeInfo> paylist;
	private List<PreCaptchaModel> prelist;
	public List<FreightInfo> getFreightlist() {
		return freightlist;
	}
	public void setFreightlist(List<FreightInfo> freightlist) {
		this.freightlist = freightlist;
	}
	public List<PayTypeInfo> getPaylist() {
		return paylist;
	}
	public void setPaylist(List<PayTypeInfo> paylist) {
		this.paylist = paylist;
	}
	public List<PreCaptchaModel> getPrelist() {
		return prelist;
	}
	public void setPrelist(List<PreCaptchaModel> prelist) {
		this.prelist = prelist;
	}
}
