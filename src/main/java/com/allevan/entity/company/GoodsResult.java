/*
 * Pairs one GoodsDetail in goodsdetails with the ret and msg strings; although the field name is
 * plural, it holds a single object, which is null until setGoodsdetails runs.
 */
package com.allevan.entity.company;

public class GoodsResult {
	private GoodsDetail goodsdetails;
	private String ret;
	private String msg;
	public GoodsDetail getGoodsdetails() {
		return goodsdetails;
	}
	public void setGoodsdetails(GoodsDetail goodsdetails) {
		this.goodsdetails = goodsdetails;
	}
	public String getRet() {
		return ret;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
}
