package com.allevan.interfaces;

import com.allevan.entity.company.CookingListResult;
import com.allevan.entity.company.GoodsListResult;
import com.allevan.entity.company.ProductClassResult;
import com.allevan.entity.company.ProductListResult;
import com.allevan.entity.company.SeatListResult;
import com.allevan.entity.user.CreateOrderResult;
import com.allevan.entity.user.UserResult;

/**
 * UpdateFoodOrder repeats AddFoodOrder's arguments and adds OrderID to name the booking being
 * changed.
 */
public interface IFood {


	/**
	 * 获取商品类型
	 * 
	 * @param CompanyID
	 * @return
	 */
	public ProductClassResult GetProClass(String CompanyID);
	
	/**
	 * 获取商品列表
	 * 
	 * @param PageIndex
	 * @param PageSize
	 * @param CompanyID
	 * @param TypeID
	 * @return
	 */
	public GoodsListResult GetProList(String PageIndex,
			String PageSize,String CompanyID,String TypeID);

	/**
	 * 提交菜单
	 * 
	 * @param foodproinfo
	 * @return
	 */
	public UserResult SubmitMenu(String foodproinfo);
	
	/**
	 * 获取当前已点商品列表
	 * 
	 * @param UserName
	 * @param Password
	 * @param OrderID
	 * @return
	 */
	public ProductListResult GetCookBookList(String UserName,String Password,String OrderID);
	
	/**
	 * 添加预约
	 * 
	 * @param UserName
	 * @param Password
	 * @param SeatStatusID
	 * @param Person
	 * @param PeopleCount
	 * @return
	 */
	public  CreateOrderResult AddFoodOrder(String UserName,String Password,int SeatStatusID,String Person,int PeopleCount,String Mobile,String Remark);
	
	/**
	 * 获取预约列表
	 * 
	 * @param UserName
	 * @param OrderID
	 * @return
	 */
	public CookingListResult GetBookingList(String UserName, String Password,String CompanyID,String OrderID);
	
	/**
	 * 修改预约
	 * 
	 * @param UserName
	 * @param Password
	 * @param SeatStatusID
	 * @param Person
	 * @param PeopleCount
	 * @param Mobile
	 * @param Remark
	 * @param OrderID
	 * @return
	 */
	public UserResult UpdateFoodOrder(String UserName,String Password,int SeatStatusID,String Person,int PeopleCount,String Mobile,String Remark,int OrderID);
	
	/**
	 * 取消预约
	 * 
	 * @param UserName
	 * @param Password
	 * @param OrderID
	 * @return
	 */
	public UserResult CancelOrder(String UserName, String Password,String OrderID);
	
	/**
	 * 获取座位列表
	 * 
	 * @param companyId
	 * @return
	 */
	public SeatListResult SeatStatusList(int companyId, String date);
}
