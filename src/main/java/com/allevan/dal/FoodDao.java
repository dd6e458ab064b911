/*
 * Wraps nine remote calls for table bookings, dishes and menu orders. Each method fills a
 * parameter map, sends it by name through the MobileNetService singleton, and parses the string
 * reply with fastjson into the result type it declares. The first four methods address one service
 * endpoint and the last five another. No state is kept between calls, and every method returns
 * null on an empty or anyType{} reply.
 */
package com.allevan.dal;

import com.alibaba.fastjson.JSON;
import com.allevan.entity.company.CookingListResult;
import com.allevan.entity.company.GoodsListResult;
import com.allevan.entity.company.ProductClassResult;
import com.allevan.entity.company.ProductListResult;
import com.allevan.entity.company.SeatListResult;
import com.allevan.entity.user.CreateOrderResult;
import com.allevan.entity.user.UserResult;
import com.allevan.interfaces.IFood;
import com.allevan.service.MobileNetService;
import com.allevan.utils.StringUtils;

import java.util.HashMap;

/**
 * 
 * @ClassName FoodDao
 * @Description: 订餐接口实现
 */
public class FoodDao implements IFood {
	/**
	 * 
	 * @Description: 下订单
	 * @param UserName :
	 * @param Password :
	 * @param SeatStatusID :位子ID
	 * @param Person :联系人
	 * @param PeopleCount :人数
	 * @param Mobile :联系手机号
	 * @param Remark :备注
	 */
	@Override
	public CreateOrderResult AddFoodOrder(String UserName, String Password, int SeatStatusID, String Person, int PeopleCount, String Mobile, String Remark) {
		// Stays null when the service gives no usable reply. Unlike the update and cancel calls,
		// creating an order yields CreateOrderResult rather than UserResult.
		CreateOrderResult model = null;
		// 请求参数
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("UserName", UserName);
		// The credentials are put in the map like any other parameter. This request carries no
		// separate authentication step.
		maps.put("Password", Password);
		maps.put("SeatStatusID", SeatStatusID);
		maps.put("Person", Person);
		maps.put("PeopleCount", PeopleCount);
		maps.put("Mobile", Mobile);
		maps.put("Remark", Remark);
		// 获取返回结果
		String result = MobileNetService.getInstance().GetWebService("AddFoodOrder","http://webapp.example/", "http://api.webapp.example/Shop/Food/SeatApply.asmx", maps);
		// 返回结果判断
		if (StringUtils.isEmpty(result) || result.equals("anyType{}"))
			return model;
		System.out.println("添加订餐单=" + result);
		// The JSON is mapped onto CreateOrderResult. An unparsable reply throws out of this method
		// instead of returning null.
		model = JSON.parseObject(result, CreateOrderResult.class);
		return model;
	}


	/**
	 * 
	 * @Description:取消预订
	 * @param UserName :
	 * @param Password :
	 * @param OrderID :预约订单ID
	 */
	@Override
	public UserResult CancelOrder(String UserName, String Password, String OrderID) {
		UserResult model = null;
		// 请求参数
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("UserName", UserName);
		maps.put("Password", Password);
		// Here OrderID is a String, while UpdateFoodOrder takes it as an int, so callers convert
		// differently for the two calls.
		maps.put("OrderID", OrderID);
		// 获取返回结果
		String result = MobileNetService.getInstance().GetWebService("CancelOrder","http://webapp.example/", "http://api.webapp.example/Shop/Food/SeatApply.asmx", maps);
		// 返回结果判断
		if (StringUtils.isEmpty(result) || result.equals("anyType{}"))
			return model;
		System.out.println("取消订餐单=" + result);
		model = JSON.parseObject(result, UserResult.class);
		return model;
	}

	/**
	 * 
	 * @Description:修改订单
	 * @param UserName :
	 * @param Password :
	 * @param SeatStatusID :位子ID
	 * @param Person :联系人
	 * @param PeopleCount :人数
	 * @param Mobile :联系手机号
	 * @param Remark :备注
	 * @param OrderID ：订单id，仅修改单是用
	 */
	@Override
	public UserResult UpdateFoodOrder(String UserName, String Password, int SeatStatusID, String Person, int PeopleCount, String Mobile, String Remark,
			int OrderID) {
		// The update sends the same seven fields as AddFoodOrder plus OrderID, and replies with
		// the plainer UserResult.
		UserResult model = null;
		// 请求参数
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("UserName", UserName);
		maps.put("Password", Password);
		maps.put("SeatStatusID", SeatStatusID);
		maps.put("Person", Person);
		maps.put("PeopleCount", PeopleCount);
		maps.put("Mobile", Mobile);
		maps.put("Remark", Remark);
		// Autoboxed to Integer. An OrderID of 0 is sent as 0, since nothing here checks the value.
		maps.put("OrderID", OrderID);
		// 获取返回结果
		String result = MobileNetService.getInstance().GetWebService("UpdateFoodOrder","http://webapp.example/", "http://api.webapp.example/Shop/Food/SeatApply.asmx", maps);
		// 返回结果判断
		if (StringUtils.isEmpty(result) || result.equals("anyType{}"))
			return model;
		System.out.println("修改订餐单=" + result);
		model = JSON.parseObject(result, UserResult.class);
		return model;
	}

	/**
	 * 
	 * @Description:查询是否订餐以及点餐台的布局
	 * @param CompanyID
	 * @param Date
	 */
	@Override
	public SeatListResult SeatStatusList(int CompanyID, String Date) {
		SeatListResult model = null;
		// 请求参数
		HashMap<String, Object> maps = new HashMap<String, Object>();
		// CompanyID is an int in this call but a String in GetProClass and GetBookingList. Date
		// goes in as whatever text the caller formats.
		maps.put("CompanyID", CompanyID);
		maps.put("Date", Date);
		// 获取返回结果
		String result = MobileNetService.getInstance().GetWebService("SeatStatusList","http://webapp.example/", "http://api.webapp.example/Shop/Food/SeatApply.asmx", maps);
		// 返回结果判断
		if (StringUtils.isEmpty(result) || result.equals("anyType{}"))
			return model;
		System.out.println("获取位置信息=" + result);
		// The seat layout and booking status come back together in one SeatListResult.
		model = JSON.parseObject(result, SeatListResult.class);
		return model;
	}

	/**
	 * 
	 * @Description: 获取点餐的商品列表
	 * @param UserName：用户名
	 * @param Password：密码
	 * @param OrderID：订单ID，如果没有可以传空
	 */
	@Override
	public ProductListResult GetCookBookList(String UserName, String Password, String OrderID) {
		ProductListResult model = null;
		// 请求参数
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("UserName", UserName);
		maps.put("Password", Password);
		// A null OrderID is stored as a null map value rather than omitted, so the key is still
		// passed on.
		maps.put("OrderID", OrderID);
		// 获取返回结果
		String result = MobileNetService.getInstance().GetWebService("GetCookBookList","http://webapp.example/", "http://api.webapp.example/Shop/Food/CookBook.asmx", maps);
		// 返回结果判断
		if (StringUtils.isEmpty(result) || result.equals("anyType{}"))
			return model;
		System.out.println("订位菜式列表=" + result);
		model = JSON.parseObject(result, ProductListResult.class);
		return model;
	}

	/**
	 * @Description: 获取订位信息列表
	 * @param UserName
	 * @param Password
	 * @param CompanyID
	 * @param OrderID
	 */
	@Override
	public CookingListResult GetBookingList(String UserName, String Password, String CompanyID, String OrderID) {
		CookingListResult model = null;
		// 请求参数
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("UserName", UserName);
		maps.put("Password", Password);
		// This is the only call here that sends credentials together with both a company and an
		// order.
		maps.put("CompanyID", CompanyID);
		maps.put("OrderID", OrderID);
		// 获取返回结果
		String result = MobileNetService.getInstance().GetWebService("GetBookingList","http://webapp.example/", "http://api.webapp.example/Shop/Food/CookBook.asmx", maps);
		// 返回结果判断
		if (StringUtils.isEmpty(result) || result.equals("anyType{}"))
			return model;
		System.out.println("获取订位信息列表=" + result);
		// The booking list is parsed into CookingListResult.
		model = JSON.parseObject(result, CookingListResult.class);
		return model;
	}

	/**
	 * 
	 * @Description: 获取企业商品分类
	 * @param CompanyID
	 */
	@Override
	public ProductClassResult GetProClass(String CompanyID) {
		ProductClassResult model = null;
		// 请求参数
		HashMap<String, Object> maps = new HashMap<String, Object>();
		// A single-key request: the categories returned belong only to this company.
		maps.put("CompanyID", CompanyID);
		// 获取返回结果
		String result = MobileNetService.getInstance().GetWebService("GetProClass","http://webapp.example/", "http://api.webapp.example/Shop/Food/CookBook.asmx", maps);
		// 返回结果判断
		if (StringUtils.isEmpty(result) || result.equals("anyType{}"))
			return model;
		System.out.println("获取企业商品分类=" + result);
		model = JSON.parseObject(result, ProductClassResult.class);
		return model;
	}

	/**
	 * 
	 * @Description: 获取企业产品列表
	 * @param PageIndex:页码
	 * @param PageSize：每页数量
	 * @param CompanyID:企业ID
	 * @param TypeID：分类ID
	 */
	@Override
	public GoodsListResult GetProList(String PageIndex, String PageSize,  String CompanyID,String TypeID) {
		GoodsListResult model = null;
		// 请求参数
		HashMap<String, Object> maps = new HashMap<String, Object>();
		// PageIndex and PageSize are Strings in this method, unlike the int paging values in the
		// company list calls, so any number formatting happens before the call.
		maps.put("PageIndex", PageIndex);
		maps.put("PageSize", PageSize);
		maps.put("CompanyID", CompanyID);
		maps.put("TypeID", TypeID);		
		// 获取返回结果
		String result = MobileNetService.getInstance().GetWebService("GetProList","http://webapp.example/", "http://api.webapp.example/Shop/Food/CookBook.asmx", maps);
		// 返回结果判断
		if (StringUtils.isEmpty(result) || result.equals("anyType{}"))
			return model;
		System.out.println("获取企业产品列表=" + result);
		model = JSON.parseObject(result, GoodsListResult.class);
		return model;
	}

	/**
	 * 
	 * @Description: 提交菜单
	 * @param foodproinfo:购买列表参数，形式为 #商品ID:数量:单价：备注,商品ID:数量:单价:备注#，例如#3336:5:20:店里干净#
	 */
	@Override
	public UserResult SubmitMenu(String foodproinfo) {
		UserResult model = null;
		// 请求参数
		HashMap<String, Object> maps = new HashMap<String, Object>();
		// The whole basket travels as one encoded string. Neither credentials nor an order ID are
		// sent separately, so the caller must build the complete text.
		maps.put("foodproinfo", foodproinfo);
		// 获取返回结果
		String result = MobileNetService.getInstance().GetWebService("SubmitMenu","http://webapp.example/", "http://api.webapp.example/Shop/Food/CookBook.asmx", maps);
		// 返回结果判断
		if (StringUtils.isEmpty(result) || result.equals("anyType{}"))
			return model;
		System.out.println("提交菜单=" + result);
		// A submitted menu is acknowledged with the generic UserResult.
		model = JSON.parseObject(result, UserResult.class);
		return model;
	}

	
}
