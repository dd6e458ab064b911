/*
 * Wraps each remote car-service operation in one method that fills a HashMap of named arguments
 * and hands it to the shared MobileNetService instance, together with an operation name, a
 * namespace and an endpoint. Each method that calls the service treats an empty reply or the
 * literal anyType{} as no data and returns null, so callers must check for null. Otherwise it
 * prints the reply to standard output and parses it with fastjson into the matching entity class,
 * except for the two lookups that return raw strings. The class holds no fields, so calls are
 * independent of each other and can come in any order.
 */
package com.allevan.dal;

import com.alibaba.fastjson.JSON;
import com.allevan.entity.CarVersionResult;
import com.allevan.entity.Current;
import com.allevan.entity.RecordDetailResult;
import com.allevan.entity.company.ReviewVisitInfo;
import com.allevan.entity.user.CommonResult;
import com.allevan.entity.user.UserResult;
import com.allevan.entity.user.car.AreaShortResult;
import com.allevan.entity.user.car.CarInfoResult;
import com.allevan.entity.user.car.CarServerRecordResult;
import com.allevan.entity.user.car.CarServiceProcessResult;
import com.allevan.entity.user.car.ReviewTopResult;
import com.allevan.enums.CarConfigEnum;
import com.allevan.interfaces.ICarControl;
import com.allevan.service.MobileNetService;
import com.allevan.utils.StringUtils;

import java.util.HashMap;

public class CarControlDao implements ICarControl
{
	@Override
	public String GetServices()
	{
		HashMap<String, Object> maps = new HashMap<String, Object>();
		// No arguments are sent, so the map stays empty. The reply is returned as raw text without
		// parsing, which leaves reading its format to the caller.
		String result = MobileNetService.getInstance().GetWebService("GetServices", "http://vendor.example/", "http://api.vendor.example/Cars/SystemParam.asmx", maps);
		// The literal anyType{} is handled the same as an empty reply, so null is the single
		// signal the caller gets for no data.
		if (StringUtils.isEmpty(result) || result.equals("anyType{}"))
		{
			result = null;
		}
		else
		{
			System.out.println("获取服务项目=" + result);
		}
		return result;
	}

	@Override
	public CarVersionResult GetVersion(CarConfigEnum type)
	{
		HashMap<String, Object> maps = new HashMap<String, Object>();
		// The enum is converted through GetCarValue, so the service receives that value rather
		// than the enum constant's name.
		maps.put("type", type.GetCarValue());
		String result = MobileNetService.getInstance().GetWebService("GetVersion", "http://vendor.example/", "http://api.vendor.example/Cars/SystemParam.asmx", maps);
		CarVersionResult versionResult;
		if (StringUtils.isEmpty(result) || result.equals("anyType{}"))
		{
			versionResult = null;
		}
		else
		{
			System.out.println("获取车辆信息版本=" + result);
			// A reply that is not valid JSON for CarVersionResult makes fastjson throw, and that
			// exception leaves this method instead of producing null.
			versionResult = JSON.parseObject(result, CarVersionResult.class);
		}
		return versionResult;
	}

	/**
	 * 取得我的爱车
	 */
	@Override
	public CarInfoResult GetCarInfoList(String userID)
	{
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("userID", userID);
		// The remote operation here is GetMyCarList on the attention endpoint, not the Java
		// method's own name, so renaming one does not rename the other.
		String result = MobileNetService.getInstance().GetWebService("GetMyCarList", "http://vendor.example/", "http://api.vendor.example/Cars/CarAttention.asmx", maps);
		CarInfoResult carInfoResult;
		if (StringUtils.isEmpty(result) || result.equals("anyType{}"))
		{
			carInfoResult = null;
		}
		else
		{
			System.out.println("我的爱车=" + result);
			carInfoResult = JSON.parseObject(result, CarInfoResult.class);
		}
		return carInfoResult;
	}


	@Override
	public void GetMyCarList(String userID)
	{
	}

	/**
	 * @param carsid 车辆id
	 */
	@Override
	public CarServerRecordResult GetCarServiceByUser(String carsid, String type, int pageindex, int pagesize)
	{
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("carsid", carsid);
		maps.put("type", type);
		// The int page arguments are boxed into Integer values in the map. For example, pageindex
		// 2 with pagesize 10 sends those two numbers unchanged. No range check is made here, so
		// zero or negative values are passed on as given.
		maps.put("pageindex", pageindex);
		maps.put("pagesize", pagesize);
		String result = MobileNetService.getInstance().GetWebService("GetCarServiceByUser", "http://vendor.example/", "http://api.vendor.example/Cars/CarService.asmx", maps);
		CarServerRecordResult recordResult;
		if (StringUtils.isEmpty(result) || result.equals("anyType{}"))
		{
			recordResult = null;
		}
		else
		{
			System.out.println("服务列表=" + result);
			recordResult = JSON.parseObject(result, CarServerRecordResult.class);
		}
		return recordResult;
	}

	@Override
	public RecordDetailResult GetServiceModel(String servID)
	{
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("servID", servID);
		// Details of one service are fetched by servID from the service endpoint, and the reply is
		// parsed into RecordDetailResult.
		String result = MobileNetService.getInstance().GetWebService("GetServiceModel", "http://vendor.example/", "http://api.vendor.example/Cars/CarService.asmx", maps);
		RecordDetailResult detail;
		if (StringUtils.isEmpty(result) || result.equals("anyType{}"))
		{
			detail = null;
		}
		else
		{
			System.out.println("获取评论头部=" + result);
			detail = JSON.parseObject(result, RecordDetailResult.class);
		}
		return detail;
	}

	@Override
	public ReviewTopResult GetReviewTopCon(String messID)
	{
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("messID", messID);
		String result = MobileNetService.getInstance().GetWebService("GetReviewTopCon", "http://vendor.example/", "http://api.vendor.example/Cars/CarReview.asmx", maps);
		ReviewTopResult topResult;
		if (StringUtils.isEmpty(result) || result.equals("anyType{}"))
		{
			topResult = null;
		}
		else
		{
			System.out.println("获取评论头部=" + result);
			topResult = JSON.parseObject(result, ReviewTopResult.class);
		}
		return topResult;
	}

	@Override
	public UserResult AddReview(String CarServiceID, String Level, String Content, String UserID)
	{
		HashMap<String, Object> maps = new HashMap<String, Object>();
		// All four arguments are sent as strings. AddReviewNew differs here, since it sends the
		// ids and the level as ints.
		maps.put("CarServiceID", CarServiceID);
		maps.put("Level", Level);
		maps.put("Content", Content);
		maps.put("UserID", UserID);
		String result = MobileNetService.getInstance().GetWebService("AddReview", "http://vendor.example/", "http://api.vendor.example/Cars/CarReview.asmx", maps);
		UserResult userResult;
		if (StringUtils.isEmpty(result) || result.equals("anyType{}"))
		{
			userResult = null;
		}
		else
		{
			System.out.println("提交评论=" + result);
			userResult = JSON.parseObject(result, UserResult.class);
		}
		return userResult;
	}

	/**
	 * 用户是否由关注历史
	 */
	@Override
	public Current HasAttentionOrNot(String userID)
	{
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("userID", userID);
		// Only the user id is sent, and the reply is parsed into Current, the same type that
		// Attention and CancelAttention return.
		String result = MobileNetService.getInstance().GetWebService("HasAttentionOrNot", "http://vendor.example/", "http://api.vendor.example/Cars/CarAttention.asmx", maps);
		Current current;
		if (StringUtils.isEmpty(result) || result.equals("anyType{}"))
		{
			current = null;
		}
		else
		{
			System.out.println("用户是否由关注历史=" + result);
			current = JSON.parseObject(result, Current.class);
		}
		return current;
	}

	/**
	 * 检查车牌号是否存在
	 */
	@Override
	public UserResult CheckCarCode(String CarAreaID, String CarCode)
	{
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("CarAreaID", CarAreaID);
		maps.put("CarCode", CarCode);
		// Nothing here checks the two arguments for null. HashMap accepts null values, so a
		// missing area id or plate code is passed along as it is.
		String result = MobileNetService.getInstance().GetWebService("CheckCarCode", "http://vendor.example/", "http://api.vendor.example/Cars/Cars.asmx", maps);
		UserResult userResult;
		if (StringUtils.isEmpty(result) || result.equals("anyType{}"))
		{
			userResult = null;
		}
		else
		{
			System.out.println("检查车牌号是否存在=" + result);
			userResult = JSON.parseObject(result, UserResult.class);
		}
		return userResult;
	}

	/**
	 * 添加关注车辆
	 */
	@Override
	public Current Attention(String userID, String code)
	{
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("userID", userID);
		// The car is added by code, while CancelAttention removes it by carID, so the two calls do
		// not take the same identifier.
		maps.put("code", code);
		String result = MobileNetService.getInstance().GetWebService("Attention", "http://vendor.example/", "http://api.vendor.example/Cars/CarAttention.asmx", maps);
		Current currentCar;
		if (StringUtils.isEmpty(result) || result.equals("anyType{}"))
		{
			currentCar = null;
		}
		else
		{
			System.out.println("添加关注结果=" + result);
			currentCar = JSON.parseObject(result, Current.class);
		}
		return currentCar;
	}

	/**
	 * 回复授权请求
	 * @param messID 消息id
	 * @param authorize 是否授权
	 */
	@Override
	public UserResult AnswerForAuthor(String messID, String authorize)
	{
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("messID", messID);
		// The authorize flag is sent as text, so its exact form is whatever the caller supplies.
		maps.put("authorize", authorize);
		String result = MobileNetService.getInstance().GetWebService("AnswerForAuthor", "http://vendor.example/", "http://api.vendor.example/Cars/Cars.asmx", maps);
		UserResult userResult;
		if (StringUtils.isEmpty(result) || result.equals("anyType{}"))
		{
			userResult = null;
		}
		else
		{
			System.out.println("授权结果=" + result);
			userResult = JSON.parseObject(result, UserResult.class);
		}
		return userResult;
	}

	/**
	 * 系统区域配置
	 */
	@Override
	public String GetCarArea()
	{
		HashMap<String, Object> maps = new HashMap<String, Object>();
		// Like GetServices, this sends an empty map and returns the reply unparsed, or null when
		// the reply is empty.
		String result = MobileNetService.getInstance().GetWebService("GetCarArea", "http://vendor.example/", "http://api.vendor.example/Cars/SystemParam.asmx", maps);
		if (StringUtils.isEmpty(result) || result.equals("anyType{}"))
		{
			result = null;
		}
		else
		{
			System.out.println("获取地区配置=" + result);
		}
		return result;
	}

	/**
	 * 取消关注车辆
	 */
	@Override
	public Current CancelAttention(String userID, String carID)
	{
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("userID", userID);
		maps.put("carID", carID);
		String result = MobileNetService.getInstance().GetWebService("CancelAttention", "http://vendor.example/", "http://api.vendor.example/Cars/CarAttention.asmx", maps);
		Current current;
		if (StringUtils.isEmpty(result) || result.equals("anyType{}"))
		{
			current = null;
		}
		else
		{
			System.out.println("取消关注结果=" + result);
			current = JSON.parseObject(result, Current.class);
		}
		return current;
	}

	/**
	 * 系统区域配置(区域简称)
	 */
	@Override
	public AreaShortResult GetCarArea_Last()
	{
		HashMap<String, Object> maps = new HashMap<String, Object>();
		// The operation name carries the _Last suffix exactly as the Java method does, and the
		// reply is parsed into AreaShortResult.
		String result = MobileNetService.getInstance().GetWebService("GetCarArea_Last", "http://vendor.example/", "http://api.vendor.example/Cars/SystemParam.asmx", maps);
		AreaShortResult shortResult;
		if (StringUtils.isEmpty(result) || result.equals("anyType{}"))
		{
			shortResult = null;
		}
		else
		{
			System.out.println("获取最新版尾字配置=" + result);
			shortResult = JSON.parseObject(result, AreaShortResult.class);
		}
		return shortResult;
	}

	/**
	 * 获取车辆服务处理日志
	 */
	@Override
	public CarServiceProcessResult GetCarServiceProcessLog(int cslID)
	{
		HashMap<String, Object> maps = new HashMap<String, Object>();
		// cslID is boxed into an Integer. The same key and type are also used by
		// GetServiceLogIsService.
		maps.put("cslID", cslID);
		String result = MobileNetService.getInstance().GetWebService("GetCarServiceProcessLog", "http://vendor.example/", "http://api.vendor.example/Cars/CarService.asmx", maps);
		CarServiceProcessResult processResult;
		if (StringUtils.isEmpty(result) || result.equals("anyType{}"))
		{
			processResult = null;
		}
		else
		{
			System.out.println("获取车辆服务处理日志=" + result);
			processResult = JSON.parseObject(result, CarServiceProcessResult.class);
		}
		return processResult;
	}

	/**
	 * 添加评论最新版
	 */
	@Override
	public UserResult AddReviewNew(int CarServiceLogID, int Level, String Content, int UserID)
	{
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("CarServiceLogID", CarServiceLogID);
		maps.put("Level", Level);
		maps.put("Content", Content);
		maps.put("UserID", UserID);
		// This sends the same AddReview operation name as the older method, but to a different
		// endpoint path and with int ids and an int level. The two review methods therefore cannot
		// be swapped for each other.
		String result = MobileNetService.getInstance().GetWebService("AddReview", "http://vendor.example/",
				"http://api.vendor.example/v1.21/CarReview.asmx", maps);
		UserResult userResult;
		if (StringUtils.isEmpty(result) || result.equals("anyType{}"))
		{
			userResult = null;
		}
		else
		{
			System.out.println("提交评论=" + result);
			userResult = JSON.parseObject(result, UserResult.class);
		}
		return userResult;
	}

	/**
	 * 获取车辆服务状态
	 */
	@Override
	public CommonResult GetServiceLogIsService(int cslID)
	{
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("cslID", cslID);
		// The remote operation is GetServiceLogStatus rather than the Java method's name, and it
		// is called on the service-log endpoint.
		String result = MobileNetService.getInstance().GetWebService("GetServiceLogStatus", "http://vendor.example/",
				"http://api.vendor.example/v1.21/CarServiceLog.asmx", maps);
		CommonResult commonResult;
		if (StringUtils.isEmpty(result) || result.equals("anyType{}"))
		{
			commonResult = null;
		}
		else
		{
			System.out.println("获取车辆服务状态=" + result);
			commonResult = JSON.parseObject(result, CommonResult.class);
		}
		return commonResult;
	}

	@Override
	public UserResult AddReviewVisit(int crid, String content)
	{
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("crid", crid);
		maps.put("content", content);
		// The review visit is posted by the int crid together with free text, and the outcome is
		// read back as a UserResult.
		String result = MobileNetService.getInstance().GetWebService("AddReviewVisit", "http://vendor.example/",
				"http://api.vendor.example/Cars/CarReview.asmx", maps);
		UserResult userResult;
		if (StringUtils.isEmpty(result) || result.equals("anyType{}"))
		{
			userResult = null;
		}
		else
		{
			System.out.println("评价回访=" + result);
			userResult = JSON.parseObject(result, UserResult.class);
		}
		return userResult;
	}

	/**
	 * 取得评价回访实体
	 */
	@Override
	public ReviewVisitInfo GetReviewVisit(int crid)
	{
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("crid", crid);
		// This reads back by the same crid that AddReviewVisit posts to, and the reply is parsed
		// into ReviewVisitInfo.
		String result = MobileNetService.getInstance().GetWebService("GetReviewVisit", "http://vendor.example/",
				"http://api.vendor.example/Cars/CarReview.asmx", maps);
		ReviewVisitInfo reviewInfo;
		if (StringUtils.isEmpty(result) || result.equals("anyType{}"))
		{
			reviewInfo = null;
		}
		else
		{
			System.out.println("评价回访实体=" + result);
			reviewInfo = JSON.parseObject(result, ReviewVisitInfo.class);
		}
		return reviewInfo;
	}

}
