/*
 * Backs shopping-cart actions with remote calls: adding a product detail to the cart, listing cart
 * items a page at a time, and deleting items. Each call fills a map of named arguments and sends
 * it through the shared MobileNetService instance. It returns null for an empty or anyType{}
 * reply, and otherwise logs the text and parses it with fastjson.
 */
package com.allevan.dal;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.allevan.entity.user.CartResult;
import com.allevan.entity.user.UserResult;
import com.allevan.interfaces.ICart;
import com.allevan.service.MobileNetService;
import com.allevan.utils.StringUtils;

import java.util.HashMap;

public class CartDao implements ICart
{

	Context context;
	/**
	 * Because the no-argument constructor is private, outside code cannot create an instance
	 * without supplying a Context.
	 */
	private CartDao()
	{

	}

	public CartDao(Context context)
	{
		this.context = context;
	}

	@Override
	public UserResult AddCar(String userId, int ProDetailID, int TradeType,
			int Count)
	{
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("userId", userId);
		maps.put("ProDetailID", ProDetailID);
		maps.put("TradeType", TradeType);
		// Count is passed on as given. No check for a zero or negative quantity is made here.
		maps.put("Count", Count);
		String result = MobileNetService.getInstance().GetWebService(
				"AddCar",
				"http://vendor.example/",
				"http://api.vendor.example/Shop/Product.asmx", maps);
		UserResult sResult;
		if (StringUtils.isEmpty(result) || result.equals("anyType{}"))
		{
			sResult = null;
		}
		else
		{
			System.out.println("加入购物车=" + result);
			sResult = JSON.parseObject(result, UserResult.class);
		}
		return sResult;
	}

	@Override
	public CartResult GetShopCarList(String userId, int PageIndex, int PageSize)
	{
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("userId", userId);
		maps.put("PageIndex", PageIndex);
		// For example, PageIndex 1 with PageSize 20 sends those two ints unchanged, and the
		// service decides which items fall on that page.
		maps.put("PageSize", PageSize);
		String result = MobileNetService.getInstance().GetWebService(
				"GetShopCarList",
				"http://vendor.example/",
				"http://api.vendor.example/User/ShopCar.asmx",
				maps);
		CartResult sResult;
		if (StringUtils.isEmpty(result) || result.equals("anyType{}"))
		{
			sResult = null;
		}
		else
		{
			System.out.println("获得购物车里的商品=" + result);
			sResult = JSON.parseObject(result, CartResult.class);
		}
		return sResult;
	}

	@Override
	public UserResult DeleteShopCar(String userId, String ShopCarIDs)
	{
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("userId", userId);
		// ShopCarIDs is sent as a single string rather than a list, so any joining of several ids
		// has to happen before this call.
		maps.put("ShopCarIDs", ShopCarIDs);
		String result = MobileNetService.getInstance().GetWebService(
				"DeleteShopCar",
				"http://vendor.example/",
				"http://api.vendor.example/User/ShopCar.asmx",
				maps);
		UserResult sResult;
		if (StringUtils.isEmpty(result) || result.equals("anyType{}"))
		{
			sResult = null;
		}
		else
		{
			System.out.println("移除购物车里的商品=" + result);
			sResult = JSON.parseObject(result, UserResult.class);
		}
		return sResult;
	}
}
