/*
 * Holds one review: id, revlevel, revcontent, username and createdate strings. All five fields
 * have setters only, so nothing in this class reads them back.
 */
package com.allevan.ireview.entity;

import java.io.Serializable;

public class Review implements Serializable {
	private String id;
	private String revlevel;
	private String revcontent;
	private String username;
	private String createdate;
	public void setId(String id) {
		this.id = id;
	}
	public void setRevlevel(String revlevel) {
		this.revlevel = revlevel;
	}
	public void setRevcontent(String revcontent) {
		this.revcontent = revcontent;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}
}
