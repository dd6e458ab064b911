/*
 * Fetches game lists, single game details and game adverts from one remote service. Each call goes
 * through the MobileNetService singleton and is parsed by fastjson. An empty or anyType{} reply
 * gives null.
 */
package com.allevan.dal;

import com.alibaba.fastjson.JSON;
import com.allevan.entity.user.GameAdvertList;
import com.allevan.entity.user.GameInfo;
import com.allevan.interfaces.IGame;
import com.allevan.service.MobileNetService;
import com.allevan.utils.StringUtils;

import java.util.HashMap;

/**
 * 
 * @ClassName GameDao
 * @Description: 游戏接口实现
 */
public class GameDao implements IGame {
	/**
	 * 
	 * @Description: 获取游戏列表
	 * @param type :游戏类型： [game/棋牌游戏] [edu/益智单机]
	 */
	@Override
	public GameInfo GetGameList(String type) {
		GameInfo model = null;
		// 请求参数
		HashMap<String, Object> maps = new HashMap<String, Object>();
		// type is sent as given, so the caller supplies the exact category text the service
		// expects.
		maps.put("type", type);
		// 获取返回结果
		String result = MobileNetService.getInstance().GetWebService("GetGameList","http://webapp.example/", "http://api.webapp.example/Games/game.asmx", maps);
		// 返回结果判断
		if (StringUtils.isEmpty(result) || result.equals("anyType{}"))
			return model;
		System.out.println("游戏列表 = "+result);
		model = JSON.parseObject(result, GameInfo.class);
		return model;
	}

	/**
	 * 
	 * @Description: 获取游戏信息
	 * @param id :游戏ID
	 * @param type :游戏类别， [game/棋牌游戏] [edu/益智单机]
	 */
	@Override
	public GameInfo GetGame(String id, String type) {
		// Both GetGame and GetGameList parse into GameInfo, so one model carries both a list and a
		// single game.
		GameInfo model=null;
		// 请求参数
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("id", id);
		maps.put("type", type);
		// 获取返回结果
		String result = MobileNetService.getInstance().GetWebService("GetGame","http://webapp.example/", "http://api.webapp.example/Games/game.asmx", maps);
		// 返回结果判断
		if (StringUtils.isEmpty(result) || result.equals("anyType{}"))
			return model;
		System.out.println("游戏信息 = "+result);
		model = JSON.parseObject(result, GameInfo.class);
		return model;
	}

	/**
	 * 
	 * @Description: 获取游戏广告列表
	 */
	@Override
	public GameAdvertList GamesActivity() {
		// No parameter map is built for this call. It uses the GetWebService overload that takes
		// only the method name, namespace and endpoint.
		GameAdvertList model=null;
		// 获取返回结果
		String result = MobileNetService.getInstance().GetWebService("GamesActivity","http://webapp.example/", "http://api.webapp.example/Games/game.asmx");
		// 返回结果判断
		if (StringUtils.isEmpty(result) || result.equals("anyType{}"))
			return model;
		System.out.println("广告列表 = "+result);
		// The advert reply is parsed into GameAdvertList. A malformed reply raises fastjson's
		// exception here.
		model = JSON.parseObject(result, GameAdvertList.class);
		return model;
	}

}
