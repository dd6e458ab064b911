/*
 * Declares review calls: adding reviews for an order passed together as one ReviewList string,
 * listing one order's reviews for a user, and paging a product's reviews by index and size.
 */
package com.allevan.interfaces;

import com.allevan.entity.user.UserResult;
import com.allevan.ireview.entity.OrderReviewListResult;
import com.allevan.ireview.entity.ProductReviewListResult;

/**
 * 评论模块
 * 
 */
public interface IReview {
	// 添加评论
    UserResult AddReview(String userId, String ReviewList, String orderId, int statusId, int tradeType, String usertype);

	OrderReviewListResult OrderReviewList(String userId, int OrderID);

	ProductReviewListResult ProductReviewList(int productId, int pageIndex, int pageSize);
}
