/*
 * Sends review data and reads review lists through the MobileNetService singleton, all on one
 * review endpoint. Each method packs its arguments into a map, makes the remote call and parses a
 * non-empty, non-anyType{} reply with fastjson; otherwise it returns null. The methods keep no
 * shared state.
 */
package com.allevan.dal;

import com.alibaba.fastjson.JSON;
import com.allevan.entity.user.UserResult;
import com.allevan.interfaces.IReview;
import com.allevan.ireview.entity.OrderReviewListResult;
import com.allevan.ireview.entity.ProductReviewListResult;
import com.allevan.service.MobileNetService;
import com.allevan.utils.StringUtils;

import java.util.HashMap;

public class ReviewDao implements IReview {

	// AddReview
	@Override
	public UserResult AddReview(String userId, String ReviewList, String orderId,int statusId,int tradeType,String usertype) {
		UserResult result = null;
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("userId", userId);
		// All reviews for the order travel as one string in ReviewList; this method neither builds
		// nor checks its content.
		maps.put("ReviewList", ReviewList);
		maps.put("orderId", orderId);
		// statusId, tradeType and usertype are passed through unchecked, usertype as text and the
		// other two as ints.
		maps.put("statusId", statusId);
		maps.put("tradeType", tradeType);
		maps.put("usertype", usertype);
		String obj = MobileNetService.getInstance().GetWebService(
				"AddReview", "http://service.example/",
				"http://api.service.example//Shop/Food/UserReview.asmx", maps);
		if (!StringUtils.isEmpty(obj) && !obj.equals("anyType{}")) {
			System.out.println("添加评价=" + obj);
			result = JSON.parseObject(obj,
					UserResult.class);
		}
		return result;
	}
	
	// OrderReviewList
	@Override
	public OrderReviewListResult OrderReviewList(String userId, int OrderID) {
		OrderReviewListResult result = null;
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("userId", userId);
		// The mixed key casing (userId, OrderID) is sent exactly as written, so keep it when
		// editing.
		maps.put("OrderID", OrderID);
		String obj = MobileNetService.getInstance().GetWebService(
				"OrderReviewList", "http://service.example/",
				"http://api.service.example//Shop/Food/UserReview.asmx", maps);
		if (!StringUtils.isEmpty(obj) && !obj.equals("anyType{}")) {
			System.out.println("订单评价列表=" + obj);
			result = JSON.parseObject(obj,
					OrderReviewListResult.class);
		}
		return result;
	}
	
	// ProductReviewList
	@Override
	public ProductReviewListResult ProductReviewList(int ProductID, int PageIndex, int PageSize) {
		ProductReviewListResult result = null;
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("ProductID", ProductID);
		// Paging values are passed as given; nothing guards against a zero or negative page size.
		maps.put("PageIndex", PageIndex);
		maps.put("PageSize", PageSize);
		String obj = MobileNetService.getInstance().GetWebService(
				"ProductReviewList", "http://service.example/",
				"http://api.service.example//Shop/Food/UserReview.asmx", maps);
		if (!StringUtils.isEmpty(obj) && !obj.equals("anyType{}")) {
			System.out.println("商品评价列表=" + obj);
			result = JSON.parseObject(obj,
					ProductReviewListResult.class);
		}
		return result;
	}

}
