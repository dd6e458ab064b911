/*
 * Pairs a game image string with a url string, each returned exactly as set.
 */
package com.allevan.entity.user;

import java.io.Serializable;

public class GameAdvert implements Serializable {
	private String gameimg;
	private String url;

	public String getGameimg() {
		return gameimg;
	}
	public void setGameimg(String gameimg) {
		this.gameimg = gameimg;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
