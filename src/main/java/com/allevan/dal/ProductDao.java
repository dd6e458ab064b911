/*
 * Client-side wrappers for remote shop calls. Each method packs its arguments into a name-to-value
 * map and passes that map to the MobileNetService singleton, together with an operation name, a
 * namespace and an endpoint. It then turns the string reply into a result object. The methods
 * share no state, so they can be called in any order. A null, empty or literal anyType{} reply
 * makes the method return null, so callers must check for null before reading fields.
 */
package com.allevan.dal;

import com.alibaba.fastjson.JSON;
import com.allevan.entity.company.CompanyPreferentInfo2;
import com.allevan.entity.company.ContentInfo;
import com.allevan.entity.company.DispatchResult;
import com.allevan.entity.company.GoodsResult;
import com.allevan.entity.company.LogisticsResult;
import com.allevan.entity.company.PreUsersResult;
import com.allevan.entity.user.UserResult;
import com.allevan.interfaces.IProduct;
import com.allevan.service.MobileNetService;
import com.allevan.utils.StringUtils;

import java.util.HashMap;

/**
 * 商品业务逻辑
 *
 */
public class ProductDao implements IProduct {

	// 商品收藏
	@Override
	public UserResult FavProduct(String useId, int ProId) {
		// Stays null unless a usable reply arrives, so the caller sees null both for a failed call
		// and for an empty answer.
		UserResult result = null;
		// Map keys are handed unchanged to the web service call, so their exact spelling and case
		// matter; note useId here versus userId in IsFavPro.
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("useId", useId);
		maps.put("ProId", ProId);
		// The operation name, namespace and endpoint together pick the remote method; every call
		// in this class uses the same namespace.
		String obj = MobileNetService.getInstance().GetWebService("FavProduct",
				"http://service.example/", "http://api.service.example/Shop/Product.asmx", maps);
		// The isEmpty check runs first, so equals is only reached for a non-empty reply; a reply
		// of exactly anyType{} is treated like an empty one and yields null.
		if (!StringUtils.isEmpty(obj) && !obj.equals("anyType{}")) {
			System.out.println("收藏商品=" + obj);
			// A reply that is not valid JSON for the target type makes parseObject throw, and
			// nothing here catches it, so the exception reaches the caller instead of a null
			// result.
			result = JSON.parseObject(obj, UserResult.class);
		}
		return result;
	}

	// 获取价格
	@Override
	public String GetPrice(String IDs) {
		String result = null;
		HashMap<String, Object> maps = new HashMap<String, Object>();
		// All requested IDs travel as one string parameter; this method does not split or check
		// them.
		maps.put("IDs", IDs);
		String obj = MobileNetService.getInstance().GetWebService("GetPrice",
				"http://service.example/", "http://api.service.example/Shop/Product.asmx", maps);
		if (!StringUtils.isEmpty(obj) && !obj.equals("anyType{}")) {
			System.out.println("获取价格=" + obj);
			// Unlike the other methods, this reply is not parsed: the caller gets the raw reply
			// text, or null.
			result = obj;
		}
		return result;
	}

	// 获取商品详情 GetProductInfo
	@Override
	public GoodsResult GetProductInfo(int ProId) {
		GoodsResult result = null;
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("ProId", ProId);
		String obj = MobileNetService.getInstance().GetWebService(
				"GetProductInfo", "http://service.example/", "http://api.service.example/Shop/Product.asmx",
				maps);
		if (!StringUtils.isEmpty(obj) && !obj.equals("anyType{}")) {
			System.out.println("获取产品详情=" + obj);
			result = JSON.parseObject(obj, GoodsResult.class);
		}
		return result;
	}

	// 是否收藏该商品 IsFavPro
	@Override
	public UserResult IsFavPro(String userId, int ProId) {
		UserResult result = null;
		HashMap<String, Object> maps = new HashMap<String, Object>();
		// The key is userId here, while FavProduct sends useId; changing either spelling changes
		// what the call sends.
		maps.put("userId", userId);
		maps.put("ProId", ProId);
		String obj = MobileNetService.getInstance().GetWebService("IsFavPro",
				"http://service.example/", "http://api.service.example/Shop/Product.asmx", maps);
		if (!StringUtils.isEmpty(obj) && !obj.equals("anyType{}")) {
			System.out.println("是否收藏该商品=" + obj);
			result = JSON.parseObject(obj, UserResult.class);
		}
		return result;
	}

	//GetPreferentialDetail
	@Override
	public CompanyPreferentInfo2 GetPreferentialDetail(int PreID) {
		CompanyPreferentInfo2 result = null;
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("PreID", PreID);
		// Preferential-card calls go to a separate endpoint from the product calls but keep the
		// same namespace.
		String obj = MobileNetService.getInstance().GetWebService("GetPreferentialDetail",
				"http://service.example/", "http://api.service.example/Shop/Preferential.asmx", maps);
		if (!StringUtils.isEmpty(obj) && !obj.equals("anyType{}")) {
			System.out.println("易惠卡详情=" + obj);
			// The single-card detail and the list methods below all parse into
			// CompanyPreferentInfo2.
			result = JSON.parseObject(obj, CompanyPreferentInfo2.class);
		}
		return result;
	}
	
	//GetUserPreferentialDetail
	@Override
	public CompanyPreferentInfo2 GetUserPreferentialDetail(int UserPreID) {
		CompanyPreferentInfo2 result = null;
		HashMap<String, Object> maps = new HashMap<String, Object>();
		// Sends UserPreID where GetPreferentialDetail sends PreID; otherwise the two methods
		// differ only in operation name and log text.
		maps.put("UserPreID", UserPreID);
		String obj = MobileNetService.getInstance().GetWebService("GetUserPreferentialDetail ",
				"http://service.example/", "http://api.service.example/Shop/Preferential.asmx", maps);
		if (!StringUtils.isEmpty(obj) && !obj.equals("anyType{}")) {
			System.out.println("我的易惠卡详情=" + obj);
			result = JSON.parseObject(obj, CompanyPreferentInfo2.class);
		}
		return result;
	}
	//GetPreferentialByPage
	@Override
	public CompanyPreferentInfo2 GetPreferentialByPage(int CompanyID, int PageIndex, int PageSize,
			String Keyword,int PreStatusCon) {
		CompanyPreferentInfo2 result = null;
		HashMap<String, Object> maps = new HashMap<String, Object>();
		// Paging and filter values go as separate entries, passed as given, with no check for zero
		// or negative PageIndex or PageSize.
		maps.put("CompanyID", CompanyID);
		maps.put("PageIndex", PageIndex);
		maps.put("PageSize", PageSize);
		// HashMap accepts null values, so a null Keyword is put into the map and passed on rather
		// than rejected.
		maps.put("Keyword", Keyword);
		maps.put("PreStatusCon", PreStatusCon);
		String obj = MobileNetService.getInstance().GetWebService("GetPreferentialByPage", 
				"http://service.example/", "http://api.service.example/Shop/Preferential.asmx", maps);
		if (!StringUtils.isEmpty(obj) && !obj.equals("anyType{}")) {
			System.out.println("易惠卡列表=" + obj);
			result = JSON.parseObject(obj, CompanyPreferentInfo2.class);
		}
		return result;
	}

	// GetContent
	@Override
	public ContentInfo GetContent(String ID) {
		ContentInfo result = null;
		HashMap<String, Object> maps = new HashMap<String, Object>();
		// ID is a String here, unlike the int ProId of the other product lookups.
		maps.put("ID", ID);
		String obj = MobileNetService.getInstance().GetWebService("GetContent",
				"http://service.example/", "http://api.service.example/Shop/Product.asmx", maps);
		if (!StringUtils.isEmpty(obj) && !obj.equals("anyType{}")) {
			System.out.println("获取产品介绍=" + obj);
			result = JSON.parseObject(obj, ContentInfo.class);
		}
		return result;
	}

	//获取我的易惠卡
	@Override
	public CompanyPreferentInfo2 GetMyPreferential(String userId, int Status, int PageIndex, int PageSize,
			String keyword) {
		CompanyPreferentInfo2 result = null;
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("userId", userId);
		maps.put("Status", Status);
		maps.put("PageIndex", PageIndex);
		maps.put("PageSize", PageSize);
		// The key is lower-case keyword here but Keyword in GetPreferentialByPage; both spellings
		// must stay as written.
		maps.put("keyword", keyword);
		String obj = MobileNetService.getInstance().GetWebService("GetMyPreferential", 
				"http://service.example/", "http://api.service.example/Shop/Preferential.asmx", maps);
		if (!StringUtils.isEmpty(obj) && !obj.equals("anyType{}")) {
			System.out.println("我的易惠卡=" + obj);
			result = JSON.parseObject(obj, CompanyPreferentInfo2.class);
		}
		return result;
	}


	//领取易惠卡
	@Override
	public UserResult GetNumberPreferential(String userId, int PreID,
			String GetNumber) {
		UserResult result = null;
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("userId", userId);
		maps.put("PreID", PreID);
		// GetNumber is sent as text, so leading zeros or letters in it are kept exactly as given.
		maps.put("GetNumber", GetNumber);
		String obj = MobileNetService.getInstance().GetWebService("GetNumberPreferential", 
				"http://service.example/", "http://api.service.example/Shop/Preferential.asmx", maps);
		if (!StringUtils.isEmpty(obj) && !obj.equals("anyType{}")) {
			System.out.println("领取易惠卡=" + obj);
			result = JSON.parseObject(obj, UserResult.class);
		}
		return result;
	}

	//GetCompanyFreight
	@Override
	public DispatchResult GetCompanyFreight(int UserID) {
		DispatchResult result = null;
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("UserID", UserID);
		// Freight options come from their own endpoint keyed by UserID, and the reply maps to
		// DispatchResult.
		String obj = MobileNetService.getInstance().GetWebService("GetCompanyFreight", 
				"http://service.example/", "http://api.service.example/Shop/CompanyFreight.asmx", maps);
		if (!StringUtils.isEmpty(obj) && !obj.equals("anyType{}")) {
			System.out.println("配送方式=" + obj);
			result = JSON.parseObject(obj, DispatchResult.class);
		}
		return result;
	}

	//GetCompany
	@Override
	public LogisticsResult GetCompany(int UserID) {
		LogisticsResult result = null;
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("UserID", UserID);
		// Logistics companies come from yet another endpoint, separate from the shop endpoints
		// used above.
		String obj = MobileNetService.getInstance().GetWebService("GetCompany", 
				"http://service.example/", "http://api.service.example/User/Logistics.asmx", maps);
		if (!StringUtils.isEmpty(obj) && !obj.equals("anyType{}")) {
			System.out.println("物流商家=" + obj);
			result = JSON.parseObject(obj, LogisticsResult.class);
		}
		return result;
	}

	//GetPreUsers
	@Override
	public PreUsersResult GetPreUsers(String PreID, String PageIndex, String PageSize) {
		PreUsersResult result = null;
		HashMap<String, Object> maps = new HashMap<String, Object>();
		// PreID, PageIndex and PageSize arrive as strings here, unlike the int paging values of
		// GetPreferentialByPage, and go into the map unconverted.
		maps.put("PreID", PreID);
		maps.put("PageIndex", PageIndex);
		maps.put("PageSize", PageSize);
		String obj = MobileNetService.getInstance().GetWebService("GetPreUsers", 
				"http://service.example/", "http://api.service.example/Shop/Preferential.asmx", maps);
		if (!StringUtils.isEmpty(obj) && !obj.equals("anyType{}")) {
			System.out.println("获取某张易惠卡下所有领取的用户="+ obj);
			result = JSON.parseObject(obj, PreUsersResult.class);
		}
		return result;
	}

}
