/*
 * Holds one list entry as five strings: freeze, id, img, name and url, each stored by its setter
 * and returned unchanged.
 */
package com.allevan.entity.company;

public class UnitOrMenberItemInfo {
	/**
	 * Freeze is kept as a raw string; what any value means is decided by the code reading it.
	 */
	private String freeze;
	private String id;
	private String img;
	private String name;
	private String url;
	public String getFreeze() {
		return freeze;
	}
	public void setFreeze(String freeze) {
		this.freeze = freeze;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
