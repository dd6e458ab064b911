/*
 * Holds ret, msg and a list of Review entries, each write-only here: there are setters but no
 * getters.
 */
package com.allevan.ireview.entity;

import java.io.Serializable;
import java.util.List;

public class ProductReviewListResult implements Serializable {
	private String ret;
	private String msg;
	private List<Review> reviewlist;
	public void setRet(String ret) {
		this.ret = ret;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setReviewlist(List<Review> reviewlist) {
		this.reviewlist = reviewlist;
	}
}
