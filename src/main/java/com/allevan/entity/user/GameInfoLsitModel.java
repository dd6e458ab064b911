/*
 * Groups eight string properties and a list of GameInfoImage beans into one Serializable object,
 * each reachable through a getter and setter pair. Nothing is computed or checked: setters store
 * exactly what they receive, including null, and getters hand it back unchanged.
 */
package com.allevan.entity.user;

import java.io.Serializable;
import java.util.List;

public class GameInfoLsitModel implements Serializable {
	private String content;
	/**
	 * The setter keeps the caller's list reference rather than a copy, so later changes to that
	 * list show through getGameimg; the elements are GameInfoImage, which is itself Serializable.
	 */
	private List<GameInfoImage> gameimg;
	private String gamelogo;
	private String id;
	private String name;
	private String shareurl;
	private String sign;
	private String url;
	private String version;

	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public List<GameInfoImage> getGameimg() {
		return gameimg;
	}
	public void setGameimg(List<GameInfoImage> gameimg) {
		this.gameimg = gameimg;
	}
	public String getGamelogo() {
		return gamelogo;
	}
	public void setGamelogo(String gamelogo) {
		this.gamelogo = gamelogo;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getShareurl() {
		return shareurl;
	}
	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}
	public String getSign() {
		return sign;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
}
