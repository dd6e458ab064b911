package com.allevan.interfaces;

import com.allevan.entity.user.GameAdvertList;
import com.allevan.entity.user.GameInfo;

/**
 * GamesActivity takes no arguments; GetGameList and GetGame both need type.
 */
public interface IGame {
	/***
	 * 获取游戏列表
	 * 
	 * @param type
	 * @return
	 */
	public GameInfo GetGameList(String type);

	/**
	 * 获取跳转游戏URL
	 * 
	 * @return
	 */
	public GameInfo GetGame(String id, String type);

	/**
	 * 获取首屏轮播图片
	 * 
	 * @return
	 */
	public GameAdvertList GamesActivity();
}
