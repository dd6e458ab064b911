/*
 * Wraps each order operation of a remote service as one method. Each method puts named parameters
 * into a HashMap and passes it, with an operation name, a namespace and a service address, to the
 * shared MobileNetService singleton. It then turns the returned string into a result entity. An
 * empty reply or the literal anyType{} gives null, so callers must check for null; any other text
 * is parsed as JSON, with fastjson in most methods and Gson in SubOrderInfo and AddOrdersBank. No
 * state is kept between calls, and every method except GetOrderLogistics targets the same Order
 * service address.
 */
package com.allevan.dal;

import com.alibaba.fastjson.JSON;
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
import com.allevan.interfaces.IOrder;
import com.allevan.service.MobileNetService;
import com.allevan.utils.StringUtils;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 订单信息处理
 */
public class OrderDao implements IOrder {

	/**
	 * 生成订单
	 *
	 * @param UserName
	 *            用户名
	 * @param Password
	 *            密码
	 * @param CarIDs
	 *            购物车列表
	 * @param ProID
	 *            立即购买商品id
	 * @param Count
	 *            购买数量
	 * @param AddrId
	 *            收货地址
	 * @return CreateOrderResult
	 */
	@Override
	public CreateOrderResult CreateOrders(String UserName, String Password, String CarIDs, String ProID, String Count, String AddrId) {
		// Map keys are sent as the remote parameter names, so their spelling and case must match
		// the service exactly; values are stored as given, including null.
		HashMap<String, Object> maps = new HashMap<>();
		maps.put("UserName", UserName);
		maps.put("Password", Password);
		// CarIDs serves the cart path, and ProID with Count serves the buy-now path. All three are
		// always put, so the unused ones still travel in the request.
		maps.put("CarIDs", CarIDs);
		maps.put("ProID", ProID);
		maps.put("Count", Count);
		maps.put("AddrId", AddrId);
		// The call returns only once the reply string is available. The arguments are, in order,
		// the operation name, the namespace and the service address.
		String result = MobileNetService.getInstance().GetWebService("CreateOrders",
				"http://shop.example/", "http://interface.shop.example/User/Order.asmx", maps);
		final CreateOrderResult entity;
		// An empty reply and the literal anyType{} are treated alike and both give null. A caller
		// cannot tell them apart, nor tell them from a failed call that produced no text.
		if (StringUtils.isEmpty(result) || result.equals("anyType{}")) {
			entity = null;
		} else {
			// 如果返回值不是json，后台返回错误，请在后台排查问题
			System.out.println("生成订单=" + result);
			// fastjson binds JSON keys to CreateOrderResult fields by name and skips keys that
			// have no field. Text that is not JSON throws out of this method instead of returning
			// null.
			entity = JSON.parseObject(result, CreateOrderResult.class);
		}
		return entity;
	}

	/**
	 * 订单明细
	 *
	 * @param userID
	 *            用户id或企管家id
	 * @param userType
	 *            角色
	 * @param OrderID
	 *            订单id
	 * @return OrderResult
	 */
	@Override
	public OrderResult OrderDetail(String userID, String userType, int OrderID) {
		HashMap<String, Object> maps = new HashMap<>();
		maps.put("userID", userID);
		maps.put("userType", userType);
		// OrderID is an int and is boxed to an Integer here, unlike the string ids in
		// CreateOrders, so it reaches the service layer as a number.
		maps.put("OrderID", OrderID);

		String result = MobileNetService.getInstance().GetWebService("OrderDetail",
				"http://shop.example/", "http://interface.shop.example/User/Order.asmx", maps);
		final OrderResult entity;
		// The guard is the same as in every other method of the class; if the null rule changes,
		// all copies must be changed together.
		if (StringUtils.isEmpty(result) || result.equals("anyType{}")) {
			entity = null;
		} else {
			// 如果返回值不是json，后台返回错误，请在后台排查问题
			System.out.println("订单明细=" + result);
			entity = JSON.parseObject(result, OrderResult.class);
		}
		return entity;
	}

	/**
	 * 订餐单明细
	 *
	 * @param UserName
	 *            用户名
	 * @param Password
	 *            密码
	 * @param OrderID
	 *            订单ID
	 * @return FoodOrderResult
	 */
	@Override
	public FoodOrderResult FoodOrderDetail(String UserName, String Password, int OrderID) {
		HashMap<String, Object> maps = new HashMap<>();
		maps.put("UserName", UserName);
		maps.put("Password", Password);
		// This call identifies the user by login name and password, while OrderDetail uses userID
		// and userType.
		maps.put("OrderID", OrderID);
		String result = MobileNetService.getInstance().GetWebService("FoodOrderDetail",
				"http://shop.example/", "http://interface.shop.example/User/Order.asmx", maps);
		final FoodOrderResult entity;
		if (StringUtils.isEmpty(result) || result.equals("anyType{}")) {
			entity = null;
		} else {
			// 如果返回值不是json，后台返回错误，请在后台排查问题
			System.out.println("订餐单明细=" + result);
			entity = JSON.parseObject(result, FoodOrderResult.class);
		}
		return entity;
	}

	/**
	 * 生成消费记录
	 *
	 * @param userId
	 *            会员id
	 * @param OrderIds
	 *            订单ids
	 * @param PayType
	 *            支付方式
	 * @return PayOrderResult
	 */
	@Override
	public PayOrderResult CreatePay(String userId, String OrderIds, String PayType) {
		HashMap<String, Object> maps = new HashMap<>();
		maps.put("userId", userId);
		// OrderIds is a single string, so several orders must already be joined in the form the
		// service expects before this call.
		maps.put("OrderIds", OrderIds);
		maps.put("PayType", PayType);

		String result = MobileNetService.getInstance().GetWebService("CreatePay",
				"http://shop.example/", "http://interface.shop.example/User/Order.asmx", maps);
		final PayOrderResult entity;
		if (StringUtils.isEmpty(result) || result.equals("anyType{}")) {
			entity = null;
		} else {
			// 如果返回值不是json，后台返回错误，请在后台排查问题
			System.out.println("生成消费记录=" + result);
			entity = JSON.parseObject(result, PayOrderResult.class);
		}
		return entity;
	}

	/**
	 * 已付款订单列表
	 *
	 * @param UserName
	 *            登录名
	 * @param Password
	 *            密码
	 * @param PageIndex
	 *            分页页码
	 * @param PageSize
	 *            分页每页条数
	 * @return OrderListResult
	 */
	@Override
	public OrderListResult AfterOrder(String UserName, String Password, int PageIndex, int PageSize) {
		HashMap<String, Object> maps = new HashMap<>();
		maps.put("UserName", UserName);
		maps.put("Password", Password);
		// PageIndex and PageSize are passed unchecked. Whether the first page is 0 or 1, and how a
		// size of zero is handled, is decided by the service.
		maps.put("PageIndex", PageIndex);
		maps.put("PageSize", PageSize);
		String result = MobileNetService.getInstance().GetWebService("AfterOrder",
				"http://shop.example/", "http://interface.shop.example/User/Order.asmx", maps);
		final OrderListResult entity;
		if (StringUtils.isEmpty(result) || result.equals("anyType{}")) {
			entity = null;
		} else {
			// 如果返回值不是json，后台返回错误，请在后台排查问题
			System.out.println("已付款订单=" + result);
			entity = JSON.parseObject(result, OrderListResult.class);
		}
		return entity;
	}
	/**
	 * 查询指定状态的订单
	 * @param SearchType 查询类型
	 * @param UserID 会员id或管家id
	 * @param userType 角色
	 * @param key 查询内容
	 * @param PageIndex 分页页码
	 * @param PageSize 分页每页条数
	 * @return OrderListResult
	 */
	@Override
	public OrderListResult OrderSearch(int SearchType, int UserID,String userType, String key, int PageIndex, int PageSize) {
		HashMap<String, Object> maps = new HashMap<>();
		maps.put("SearchType", SearchType);
		// Unlike AfterOrder and PreOrder, this search identifies the user by the numeric UserID
		// and userType rather than by login name and password.
		maps.put("UserID", UserID);
		maps.put("userType", userType);
		maps.put("key", key);
		maps.put("PageIndex", PageIndex);
		maps.put("PageSize", PageSize);
		String result = MobileNetService.getInstance().GetWebService("OrderSearch","http://shop.example/", "http://interface.shop.example/User/Order.asmx", maps);
		final OrderListResult entity;
		if (StringUtils.isEmpty(result) || result.equals("anyType{}")) {
			entity = null;
		} else {
			// 如果返回值不是json，后台返回错误，请在后台排查问题
			System.out.println("所有订单=" + result);
			// This parses into the same OrderListResult type as AfterOrder and PreOrder.
			entity = JSON.parseObject(result, OrderListResult.class);
		}
		return entity;
	}
	/**
	 * 未付款订单列表
	 *
	 * @param UserName
	 *            登录名
	 * @param Password
	 *            密码
	 * @param PageIndex
	 *            分页页码
	 * @param PageSize
	 *            分页每页条数
	 * @return OrderListResult
	 */
	@Override
	public OrderListResult PreOrder(String UserName, String Password, int PageIndex, int PageSize) {
		HashMap<String, Object> maps = new HashMap<>();
		maps.put("UserName", UserName);
		maps.put("Password", Password);
		maps.put("PageIndex", PageIndex);
		maps.put("PageSize", PageSize);
		String result = MobileNetService.getInstance().GetWebService("PreOrder",
				"http://shop.example/", "http://interface.shop.example/User/Order.asmx", maps);
		final OrderListResult entity;
		if (StringUtils.isEmpty(result) || result.equals("anyType{}")) {
			entity = null;
		} else {
			// 如果返回值不是json，后台返回错误，请在后台排查问题
			System.out.println("未付款订单=" + result);
			// A page past the end still yields a parsed entity if the service returns JSON; null
			// comes only from an empty or anyType{} reply.
			entity = JSON.parseObject(result, OrderListResult.class);
		}
		return entity;
	}

	/**
	 * 查询物流订单
	 *
	 * @param oId
	 *            订单id
	 * @return GetOrderLogisticsResult
	 */

	@Override
	public GetOrderLogisticsResult GetOrderLogistics(int oId) {
		HashMap<String, Object> maps = new HashMap<>();
		maps.put("oId", oId);
		// This is the only call in the class that goes to the Logistics service address instead of
		// the Order one.
		String result = MobileNetService.getInstance().GetWebService("GetOrderLogistics",
				"http://shop.example/", "http://interface.shop.example/User/Logistics.asmx", maps);
		final GetOrderLogisticsResult entity;
		if (StringUtils.isEmpty(result) || result.equals("anyType{}")) {
			entity = null;
		} else {
			// 如果返回值不是json，后台返回错误，请在后台排查问题
			System.out.println("查询物流订单=" + result);
			entity = JSON.parseObject(result, GetOrderLogisticsResult.class);
		}
		return entity;
	}

	/**
	 * 查询订单分类列表
	 *
	 * @return OrderSearchTypeListResult
	 */
	@Override
	public OrderSearchTypeListResult OrderSearchTypeList() {
		// The operation takes no parameters, but an empty map is still passed rather than null.
		HashMap<String, Object> maps = new HashMap<>();
		String result = MobileNetService.getInstance().GetWebService("OrderSearchTypeList",
				"http://shop.example/", "http://interface.shop.example/User/Order.asmx", maps);
		final OrderSearchTypeListResult entity;
		if (StringUtils.isEmpty(result) || result.equals("anyType{}")) {
			entity = null;
		} else {
			// 如果返回值不是json，后台返回错误，请在后台排查问题
			System.out.println("查询订单分类列表=" + result);
			entity = JSON.parseObject(result, OrderSearchTypeListResult.class);
		}
		return entity;
	}
	/**
	 * 订单操作处理
	 *
	 * @param sourceType
	 *            来源类型
	 * @param userID
	 *            用户id或企管家id
	 * @param orderID
	 *            订单id
	 * @param evenStatusID
	 *            退货类型
	 * @param evenTargetStatusID
	 *            退货数量
	 * @param operateCode
	 *            操作代码
	 * @param userType
	 *            用户类型
	 * @param payid
	 *            付款记录id
	 * @return ProcessResult
	 */
	@Override
	public ProcessResult Process(String sourceType, String userID, String orderID, String evenStatusID,String evenTargetStatusID, String operateCode, String userType, String payid) {
		// All eight values are strings, including the ids, and none is checked here; the service
		// receives whatever the caller supplies.
		HashMap<String, Object> maps = new HashMap<>();
		maps.put("sourceType", sourceType);
		maps.put("userID", userID);
		maps.put("orderID", orderID);
		maps.put("evenStatusID", evenStatusID);
		maps.put("evenTargetStatusID", evenTargetStatusID);
		maps.put("operateCode", operateCode);
		maps.put("userType", userType);
		maps.put("payid", payid);
		String result = MobileNetService.getInstance().GetWebService("Process",
				"http://shop.example/", "http://interface.shop.example/User/Order.asmx", maps);
		final ProcessResult entity;
		if (StringUtils.isEmpty(result) || result.equals("anyType{}")) {
			entity = null;
		} else {
			// 如果返回值不是json，后台返回错误，请在后台排查问题
			System.out.println("订单操作处理=" + result);
			entity = JSON.parseObject(result, ProcessResult.class);
		}
		return entity;
	}
	/**
	 * 购物信息(不含商品)
	 *
	 * @param userid
	 *            登录用户id
	 * @param companyid
	 *            保管员公司id或管理员商家公司id
	 * @param proid
	 *            商品ID
	 * @return GetShoppingInfoResult
	 */
	@Override
	public GetShoppingInfoResult GetShoppingInfo(String userid, String companyid, String proid) {
		HashMap<String, Object> maps = new HashMap<>();
		// The keys here are lower-case userid, companyid and proid, while other operations use
		// forms such as UserID; each key must keep the case its own operation expects.
		maps.put("userid", userid);
		maps.put("companyid", companyid);
		maps.put("proid", proid);

		String result = MobileNetService.getInstance().GetWebService("GetShoppingInfo",
				"http://shop.example/", "http://interface.shop.example/User/Order.asmx", maps);
		final GetShoppingInfoResult entity;
		if (StringUtils.isEmpty(result) || result.equals("anyType{}")) {
			entity = null;
		} else {
			// 如果返回值不是json，后台返回错误，请在后台排查问题
			System.out.println("购物信息(不含商品)=" + result);
			entity = JSON.parseObject(result, GetShoppingInfoResult.class);
		}
		return entity;
	}
	/**
	 * 购物信息(单个商品)
	 *
	 * @param userid
	 *            登录用户id
	 * @param proid
	 *            商品id
	 * @param companyid
	 *            保管员公司id或管理员商家公司id
	 * @param count
	 *            购买数量
	 * @return GetShoppingInfobyProResult
	 */
	@Override
	public GetShoppingInfobyProResult GetShoppingInfobyPro(String userid, String proid, String companyid, String count) {
		// The parameter order in the signature differs from GetShoppingInfo, with proid before
		// companyid. Callers must pass arguments in this order even though the keys are the same.
		HashMap<String, Object> maps = new HashMap<>();
		maps.put("userid", userid);
		maps.put("proid", proid);
		maps.put("companyid", companyid);
		// count is sent as a string, as in CreateOrders, so any number format is checked by the
		// service rather than here.
		maps.put("count", count);
		String result = MobileNetService.getInstance().GetWebService("GetShoppingInfobyPro",
				"http://shop.example/", "http://interface.shop.example/User/Order.asmx", maps);
		final GetShoppingInfobyProResult entity;
		if (StringUtils.isEmpty(result) || result.equals("anyType{}")) {
			entity = null;
		} else {
			// 如果返回值不是json，后台返回错误，请在后台排查问题
			System.out.println("购物信息(单个商品)=" + result);
			entity = JSON.parseObject(result, GetShoppingInfobyProResult.class);
		}
		return entity;
	}

	/**
	 * 提交订单
	 *
	 * @param OrderData
	 *            json对象
	 * @return CreateOrderResult
	 */
	@Override
	public CreateOrderResult SubOrderInfo(String OrderData) {
		HashMap<String, Object> maps = new HashMap<>();
		// OrderData is JSON text built by the caller and sent as a single parameter, so its
		// structure is defined outside this class.
		maps.put("OrderData", OrderData);
		String result = MobileNetService.getInstance().GetWebService("SubOrderInfo",
				"http://shop.example/", "http://interface.shop.example/User/Order.asmx", maps);
		final CreateOrderResult entity;
		if (StringUtils.isEmpty(result) || result.equals("anyType{}")) {
			entity = null;
		} else {
			System.out.println("提交订单结果=" + result);
			// Gson is used here instead of fastjson, with a new instance for each call.
			// CreateOrderResult must therefore parse under both libraries, since CreateOrders
			// reads the same type with fastjson.
			Gson gson = new Gson();
			// Gson also fills fields by name and ignores unknown keys. Malformed text makes
			// fromJson throw, and the exception is not caught here.
			entity = gson.fromJson(result, CreateOrderResult.class);
		}
		return entity;
	}

	/**
	 * 通知商家已汇款
	 * @param OrderID 订单Id
	 * @param UserID 操作的用户的Id
	 * @return UserResult
	 */
	@Override
	public UserResult AddOrdersBank(String OrderID, String UserID) {
		HashMap<String, Object> maps = new HashMap<>();
		maps.put("OrderID", OrderID);
		maps.put("UserID", UserID);

		String result = MobileNetService.getInstance().GetWebService("AddOrdersBank",
				"http://shop.example/", "http://interface.shop.example/User/Order.asmx", maps);
		final UserResult entity;
		if (StringUtils.isEmpty(result) || result.equals("anyType{}")) {
			entity = null;
		} else {
			System.out.println("通知商家已汇款=" + result);
			Gson gson = new Gson();
			// UserResult serves as the outcome type for this notice, parsed with Gson as in
			// SubOrderInfo.
			entity = gson.fromJson(result, UserResult.class);
		}
		return entity;
	}
}
