/*
 * Holds one favorite entry as firmid, img and name strings, each stored as given by its setter.
 */
package com.allevan.entity.user;

import java.io.Serializable;

public class CompanyFavoriteInfo implements Serializable {
	private String firmid;
	private String img;
	private String name;

	public void setFirmid(String firmid) {
		this.firmid = firmid;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public void setName(String name) {
		this.name = name;
	}
}
