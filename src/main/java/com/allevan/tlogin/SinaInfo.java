package com.allevan.tlogin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/** The account the platform's database exported after sign-in (keys weibo for the user id, nickname, icon). */
public class SinaInfo {
	private String userId;
	private String nickname;
	private String icon;

	public static SinaInfo parse(String json) {
		JSONObject obj = JSON.parseObject(json);
		SinaInfo info = new SinaInfo();
		info.userId = obj.getString("weibo");
		info.nickname = obj.getString("nickname");
		info.icon = obj.getString("icon");
		return info;
	}

	public String getUserId() {
		return userId;
	}

	public String getNickname() {
		return nickname;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
