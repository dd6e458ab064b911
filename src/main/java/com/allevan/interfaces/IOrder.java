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
    public UserResult AddOrdersBank(String userId, String orderId);

    /**
     * 功能:获取购物车，并下单
     * @param userId
     * @param token
     * @param cartIds
     * @return
     */
    public GetShoppingInfoResult GetShoppingInfo(String userId, String token,
            String cartIds);

    /**
     * 功能:  提交购物车，并下单，并获取是否创建支付订单
     * @param userId
     * @param token
     * @param productIds
     * @param addressId
     * @param couponIds
     * @param cardIds
     * @return
     */
    public CreateOrderResult CreateOrders(String userId, String token,
            String productIds, String addressId, String couponIds,
            String cardIds);

    /**
     * 功能: 订单查询
     * @param userId
     * @param token
     * @param pageNo
     * @param pagesize
     * @return
     */
    public OrderListResult PreOrder(final String userId, final String token,
            final int pageNo,
            final int pagesize);

    /**
     * 功能:  售后订单查询
     * @param userId
     * @param token
     * @param pageNo
     * @param pagesize
     * @return
     */
    public OrderListResult AfterOrder(final String userId, final String token,
            final int pageNo,
            final int pagesize);

    /**
     * 功能:   点某一个订单进入订单详情，获取订单详情 ,或者提交订单是获取完整的订单信息
     * @param userId
     * @param orderId
     * @param sonchecked
     * @return
     */
    public OrderResult OrderDetail(final String userId, final String orderId,
            final int sonchecked);

    /**
     * 功能:   提交订单后，进入订单详情   ，,或者提交订单是获取完整的订单信息
     * @param orderId
     * @return
     */
    public CreateOrderResult SubOrderInfo(final String orderId);

    /**
     * Single-product counterpart of GetShoppingInfo. The quantity goes as a String, not an int.
     */
    public GetShoppingInfobyProResult GetShoppingInfobyPro(String userId,
            String token, String productId, String num);

    public OrderSearchTypeListResult OrderSearchTypeList();

    /**
     * userId is an int here, while the other methods in this interface take String user IDs, so
     * callers holding a String ID must convert it first.
     */
    public OrderListResult OrderSearch(int userId, int type,
            String status, String searchKey, int pageIndex, int PageSize);

    /**
     * Every argument is a String, including the order ID and the counts.
     */
    public ProcessResult Process(String userID, String orderID, String abnormalType, String sysType,
            String customerServiceType, String remark, String productIds, String nums);

    /**
     * The parameter is userIds, plural, and unlike CreateOrders no token is passed.
     */
    public PayOrderResult CreatePay(String userIds, String orderID, String paymentFormScheme);

    /**
     * Keyed by an int order ID. IUser.GetOrderLogistics instead takes a String order number and
     * returns a different LogisticsResult type.
     */
    public GetOrderLogisticsResult GetOrderLogistics(int orderid);

    /**
     * Argument order is orderID then userId, the reverse of OrderDetail(userId, orderId, ...).
     * Both are Strings, so swapping them still compiles.
     */
    public FoodOrderResult    FoodOrderDetail(final String orderID, final String userId,
            final int isSmail);

}
