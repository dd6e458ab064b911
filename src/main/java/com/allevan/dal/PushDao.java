/*
 * Wraps three push-notification calls on one endpoint: reading a user's push list with its
 * switches, setting one switch, and fetching a link for a push user. Each method builds a
 * parameter map, calls the MobileNetService singleton and parses a usable reply. A null, empty or
 * anyType{} reply gives null instead.
 */
package com.allevan.dal;

import com.alibaba.fastjson.JSON;
import com.allevan.entity.user.CommonResult;
import com.allevan.entity.user.UserResult;
import com.allevan.interfaces.IPush;
import com.allevan.service.MobileNetService;
import com.allevan.utils.StringUtils;
import com.google.gson.Gson;
import com.zq.push.model.PushInfoResult;

import java.util.HashMap;

public class PushDao implements IPush {

	
	/**
	 * 获取用户所有推送列表  及 开关
	 */
	@Override
	public PushInfoResult GetList(int userID) {
		PushInfoResult result = null;
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("userID", userID);
		String obj = MobileNetService.getInstance().GetWebService("GetList",
				"http://service.example/", "http://api.service.example/User/Pushs.asmx", maps);
		if (!StringUtils.isEmpty(obj) && !obj.equals("anyType{}")) {
			System.out.println("用户开关列表=" + obj);
			result = JSON.parseObject(obj, PushInfoResult.class);
		}
		return result;
	}

	
	/**
	 * 设置用户推送开关
	 */
	@Override
	public UserResult Switch(int userID, int PushType, String status) {
		UserResult result = null;
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("userID", userID);
		maps.put("PushType", PushType);
		// status is sent as a string while PushType is an int, and neither is checked here.
		maps.put("status", status);
		String obj = MobileNetService.getInstance().GetWebService("Switch",
				"http://service.example/", "http://api.service.example/User/Pushs.asmx", maps);
		if (!StringUtils.isEmpty(obj) && !obj.equals("anyType{}")) {
			System.out.println("用户开关设置=" + obj);
			result = JSON.parseObject(obj, UserResult.class);
		}
		return result;
	}
	
	/**
	 * 获取推送的链接
	 */
	@Override
	public CommonResult AttentionPushLink(int PushUserID) {
		CommonResult result = null;
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("PushUserID", PushUserID);
		String obj = MobileNetService.getInstance().GetWebService("AttentionPushLink",
				"http://service.example/", "http://api.service.example/User/Pushs.asmx", maps);
		if (!StringUtils.isEmpty(obj) && !obj.equals("anyType{}")) {
			System.out.println("获取推送的链接=" + obj);
			// This method parses with Gson where the other two use fastjson. A new Gson is built
			// on every call, and malformed JSON makes fromJson throw, uncaught, to the caller.
			Gson gson = new Gson();
			result = gson.fromJson(obj, CommonResult.class);
		}
		return result;
	}

	
}
