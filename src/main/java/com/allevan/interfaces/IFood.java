package com.allevan.interfaces;

import com.allevan.entity.company.CookingListResult;
import com.allevan.entity.company.GoodsListResult;
import com.allevan.entity.company.ProductClassResult;
import com.allevan.entity.company.ProductListResult;
import com.allevan.entity.company.SeatListResult;
import com.allevan.entity.user.CreateOrderResult;
import com.allevan.entity.user.UserResult;

/**
 * AddFoodOrder takes time as an int, but GetBookingList takes it as a string. UpdateFoodOrder
 * repeats AddFoodOrder's arguments and adds tid to name the booking being changed.
 */
public interface IFood {


	/**
	 * 获取商品类型
	 * 
	 * @param cid
	 * @return
	 */
	public ProductClassResult GetProClass(String cid);
	
	/**
	 * 获取商品列表
	 * 
	 * @param cid
	 * @param tag
	 * @param w
	 * @param pn
	 * @return
	 */
	public GoodsListResult GetProList(String cid,
			String tag,String w,String pn);

	/**
	 * 提交菜单
	 * 
	 * @param tid
	 * @return
	 */
	public UserResult SubmitMenu(String tid);
	
	/**
	 * 获取当前已点商品列表
	 * 
	 * @param tid
	 * @param uid
	 * @param cid
	 * @return
	 */
	public ProductListResult GetCookBookList(String tid,String uid,String cid);
	
	/**
	 * 添加预约
	 * 
	 * @param cid
	 * @param date
	 * @param time
	 * @param tableCount
	 * @param uid
	 * @return
	 */
	public  CreateOrderResult AddFoodOrder(String cid,String date,int time,String tableCount,int uid,String mark,String article);
	
	/**
	 * 获取预约列表
	 * 
	 * @param cid
	 * @param uid
	 * @return
	 */
	public CookingListResult GetBookingList(String cid, String date,String time,String uid);
	
	/**
	 * 修改预约
	 * 
	 * @param cid
	 * @param date
	 * @param time
	 * @param tableCount
	 * @param uid
	 * @param mark
	 * @param article
	 * @param tid
	 * @return
	 */
	public UserResult UpdateFoodOrder(String cid,String date,int time,String tableCount,int uid,String mark,String article,int tid);
	
	/**
	 * 取消预约
	 * 
	 * @param tid
	 * @param uid
	 * @param mark
	 * @return
	 */
	public UserResult CancelOrder(String tid, String uid,String mark);
	
	/**
	 * 获取座位列表
	 * 
	 * @param companyId
	 * @return
	 */
	public SeatListResult SeatStatusList(int companyId, String date);
}
