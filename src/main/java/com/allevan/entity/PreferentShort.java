/*
 * Serializable holder of firmid, id and imgurl strings, each with a setter but no getter.
 */
package com.allevan.entity;

import java.io.Serializable;

public class PreferentShort implements Serializable {
	private String firmid;
	private String id;
	private String imgurl;
	public void setFirmid(String firmid) {
		this.firmid = firmid;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}
