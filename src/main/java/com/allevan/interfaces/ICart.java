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
	 * @param ProDetailID
	 * @return
	 */
	public UserResult AddCar(String userid, int ProDetailID, int TradeType,
			int Count);

	/**
	 * 获取购物车
	 * 
	 * @param userid
	 * @param PageIndex
	 *            分页索引
	 * @param PageSize
	 *            分页
	 * @return
	 */
	public CartResult GetShopCarList(String userid, int PageIndex, int PageSize);


	/**
	 * 删除购物车
	 * 
	 * @param userid
	 * @param ShopCarIDs
	 * @return
	 */
	public  UserResult DeleteShopCar(String userid, String ShopCarIDs);
}
