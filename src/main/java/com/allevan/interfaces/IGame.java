package com.allevan.interfaces;

import com.allevan.entity.user.GameAdvertList;
import com.allevan.entity.user.GameInfo;

/**
 * GamesActivity takes no user id; GetGameList and GetGame both need uid.
 */
public interface IGame {
	/***
	 * 获取游戏列表
	 * 
	 * @param uid
	 * @return
	 */
	public GameInfo GetGameList(String uid);

	/**
	 * 获取跳转游戏URL
	 * 
	 * @return
	 */
	public GameInfo GetGame(String uid, String gid);

	/**
	 * 获取首屏轮播图片
	 * 
	 * @return
	 */
	public GameAdvertList GamesActivity();
}
