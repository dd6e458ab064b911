/*
 * Fetches payment settings from remote services using the same steps as the order calls: named
 * parameters in a HashMap, one call to the shared MobileNetService, null for an empty or anyType{}
 * reply, and JSON parsing otherwise. GetPayType parses with fastjson and GetPayConfigInfo with
 * Gson, each against its own service address.
 */
package com.allevan.dal;

import com.alibaba.fastjson.JSON;
import com.allevan.entity.company.PayKeyResult;
import com.allevan.entity.user.PaywayResult;
import com.allevan.interfaces.IPay;
import com.allevan.service.MobileNetService;
import com.allevan.utils.StringUtils;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 支付信息处理
 */
public class PayDao implements IPay{

	/**
	 * 查询支付方式
	 *
	 * @param UserName
	 *            登录账号
	 * @param Password
	 *            密码
	 * @return PaywayResult
	 */
	@Override
	public PaywayResult GetPayType(String UserName, String Password) {
		HashMap<String, Object> maps = new HashMap<>();
		maps.put("UserName", UserName);
		maps.put("Password", Password);
		// Credentials are sent with each call, since this class keeps no session.
		String result = MobileNetService.getInstance().GetWebService("GetPayType",
				"http://shop.example/", "http://interface.shop.example/User/PayType.asmx", maps);
		final PaywayResult entity;
		if (StringUtils.isEmpty(result) || result.equals("anyType{}")) {
			entity = null;
		} else {
			// 如果返回值不是json，后台返回错误，请在后台排查问题
			System.out.println("支付方式=" + result);
			entity = JSON.parseObject(result, PaywayResult.class);
		}
		return entity;
	}

	/**
	 * 查询收款帐号详情
	 *
	 * @param Type
	 *            收款方式
	 * @param UserID
	 *            企管家ID
	 * @return PayKeyResult
	 */
	@Override
	public PayKeyResult GetPayConfigInfo(String Type, int UserID) {
		HashMap<String, Object> maps = new HashMap<>();
		maps.put("Type", Type);
		// UserID is an int and is boxed here, while Type stays a string.
		maps.put("UserID", UserID);
		String result = MobileNetService.getInstance().GetWebService("GetPayConfigInfo",
				"http://shop.example/", "http://interface.shop.example/Shop/AcSetting.asmx", maps);
		final PayKeyResult entity;
		if (StringUtils.isEmpty(result) || result.equals("anyType{}")) {
			entity = null;
		} else {
			// 如果返回值不是json，后台返回错误，请在后台排查问题
			System.out.println("收款帐号详情 length=" + result.length());
			Gson gson = new Gson();
			entity = gson.fromJson(result, PayKeyResult.class);
		}
		return entity;
	}

}
