/*
 * Wraps a single string, img, in a Serializable bean with a getter and setter.
 */
package com.allevan.entity.user;

import java.io.Serializable;

public class GameInfoImage implements Serializable {
	private String img;

	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
}
