package com.allevan.interfaces;

import com.allevan.entity.company.GetShoppingInfoResult;
import com.allevan.entity.user.CreateOrderResult;
import com.allevan.entity.user.FoodOrderResult;
import com.allevan.entity.user.GetOrderLogisticsResult;
import com.allevan.entity.user.GetShoppingInfobyProResult;
import com.allevan.entity.user.OrderListResult;
import com.allevan.entity.user.OrderResult;
import com.allevan.entity.user.OrderSearchTypeListResult;
import com.allevan.entity.user.PayOrderResult;
import com.allevan.entity.user.ProcessResult;
import com.allevan.entity.user.UserResult;

/**
 * 订单服务
 * 
 */
public interface IOrder {

    //修改订单
    public UserResult AddOrdersBank(String OrderID, String UserID);

    /**
     * 功能:获取购物车，并下单
     * @param userId
     * @param companyid
     * @param proid
     * @return
     */
    public GetShoppingInfoResult GetShoppingInfo(String userId, String companyid,
            String proid);

    /**
     * 功能:  提交购物车，并下单，并获取是否创建支付订单
     * @param UserName
     * @param Password
     * @param CarIDs
     * @param ProID
     * @param Count
     * @param AddrId
     * @return
     */
    public CreateOrderResult CreateOrders(String UserName, String Password,
            String CarIDs, String ProID, String Count,
            String AddrId);

    /**
     * 功能: 订单查询
     * @param UserName
     * @param Password
     * @param PageIndex
     * @param pagesize
     * @return
     */
    public OrderListResult PreOrder(final String UserName, final String Password,
            final int PageIndex,
            final int pagesize);

    /**
     * 功能:  售后订单查询
     * @param UserName
     * @param Password
     * @param PageIndex
     * @param pagesize
     * @return
     */
    public OrderListResult AfterOrder(final String UserName, final String Password,
            final int PageIndex,
            final int pagesize);

    /**
     * 功能:   点某一个订单进入订单详情，获取订单详情 ,或者提交订单是获取完整的订单信息
     * @param userId
     * @param userType
     * @param OrderID
     * @return
     */
    public OrderResult OrderDetail(final String userId, final String userType,
            final int OrderID);

    /**
     * 功能:   提交订单后，进入订单详情   ，,或者提交订单是获取完整的订单信息
     * @param OrderData
     * @return
     */
    public CreateOrderResult SubOrderInfo(final String OrderData);

    /**
     * Single-product counterpart of GetShoppingInfo. The quantity goes as a String, not an int.
     */
    public GetShoppingInfobyProResult GetShoppingInfobyPro(String userId,
            String proid, String companyid, String count);

    public OrderSearchTypeListResult OrderSearchTypeList();

    /**
     * userId is an int here, while the other methods in this interface take String user IDs, so
     * callers holding a String ID must convert it first.
     */
    public OrderListResult OrderSearch(int SearchType, int UserID,
            String userType, String key, int pageIndex, int PageSize);

    /**
     * Every argument is a String, including the order ID and the counts.
     */
    public ProcessResult Process(String sourceType, String userID, String orderID, String evenStatusID,
            String evenTargetStatusID, String operateCode, String userType, String payid);

    /**
     * The parameter is userIds, plural, and unlike CreateOrders no token is passed.
     */
    public PayOrderResult CreatePay(String userId, String OrderIds, String PayType);

    /**
     * Keyed by an int order ID. IUser.GetOrderLogistics instead takes a String order number and
     * returns a different LogisticsResult type.
     */
    public GetOrderLogisticsResult GetOrderLogistics(int oId);

    /**
     * Argument order is orderID then userId, the reverse of OrderDetail(userId, orderId, ...).
     * Both are Strings, so swapping them still compiles.
     */
    public FoodOrderResult    FoodOrderDetail(final String UserName, final String Password,
            final int OrderID);

}
