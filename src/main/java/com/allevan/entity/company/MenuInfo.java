/*
 * Holds four strings (title, truetype, type and order) with direct accessors.
 */
package com.allevan.entity.company;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so its stream id is derived from the class shape.
 */
public class MenuInfo implements Serializable {
	private String title;
	private String truetype;
	private String type;
	/**
	 * order is text, so sorting by it compares characters; "10" sorts before "9" unless both are
	 * parsed as numbers first.
	 */
	private String order;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTruetype() {
		return truetype;
	}
	public void setTruetype(String truetype) {
		this.truetype = truetype;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getOrder() {
		return order;
	}
	public void setOrder(String order) {
		this.order = order;
	}
}
