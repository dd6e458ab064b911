package com.allevan.chat.socket;

import java.io.Serializable;

public class Result implements Serializable {
	private String id;
	private String receiveid;
	private String type;
	private String result;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setReceiveid(String receiveid) {
		this.receiveid = receiveid;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
}
