/*
 * Holds four string values, express, numbers, ret and text, each with a getter and setter, none
 * checked or derived from another.
 */
package com.allevan.entity.user;

import java.io.Serializable;

public class LogisticsResult implements Serializable {
	private String express;
	private String numbers;
	/**
	 * Stored as a String, so any status comparison must use equals rather than ==.
	 */
	private String ret;
	private String text;

	public String getExpress() {
		return express;
	}
	public void setExpress(String express) {
		this.express = express;
	}
	public String getNumbers() {
		return numbers;
	}
	public void setNumbers(String numbers) {
		this.numbers = numbers;
	}
	public String getRet() {
		return ret;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
}
