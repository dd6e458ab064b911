package com.allevan.interfaces;

import com.allevan.entity.user.CartResult;
import com.allevan.entity.user.UserResult;

/**
 * 购物车
 * 
 */
public interface ICart {

	/**
	 * 添加到购物车
	 * 
	 * @param userid
	 * @param orderId
	 * @return
	 */
	public UserResult AddCar(String userid, int orderId, int goodType,
			int goodCount);

	/**
	 * 获取购物车
	 * 
	 * @param userid
	 * @param p
	 *            分页索引
	 * @param max
	 *            分页
	 * @return
	 */
	public CartResult GetShopCarList(String userid, int p, int max);


	/**
	 * 删除购物车
	 * 
	 * @param userid
	 * @param orderId
	 * @return
	 */
	public  UserResult DeleteShopCar(String userid, String orderId);
}
