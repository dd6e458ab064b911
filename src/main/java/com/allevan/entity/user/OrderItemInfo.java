/*
 * Holds four strings, code, id, time and tradetype, each with a getter and setter; instances are
 * listed inside PayRecordInfo.orderlist.
 */
package com.allevan.entity.user;

import java.io.Serializable;

public class OrderItemInfo implements Serializable {
	private String code;
	private String id;
	/**
	 * Stored as given; no format is enforced.
	 */
	private String time;
	private String tradetype;

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getTradetype() {
		return tradetype;
	}
	public void setTradetype(String tradetype) {
		this.tradetype = tradetype;
	}
}
