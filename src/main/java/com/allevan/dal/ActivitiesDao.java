/*
 * Fetches activity and lottery data from a remote Activities web service and turns each JSON reply
 * into a result object. Each method fills a HashMap with its arguments under fixed key names, then
 * calls the shared MobileNetService instance with an operation name, a namespace and an endpoint.
 * It parses the reply with Gson. A blank reply or the literal anyType{} yields null, so callers
 * must check for null before reading the result. No state is kept between calls.
 */
package com.allevan.dal;

import com.allevan.entity.user.activity.ActivityResult;
import com.allevan.entity.user.activity.ActivityRockResult;
import com.allevan.interfaces.IActivities;
import com.allevan.service.MobileNetService;
import com.allevan.utils.StringUtils;
import com.google.gson.Gson;

import java.util.HashMap;

public class ActivitiesDao implements IActivities
{

	@Override
	public ActivityResult GetActivities(String aID)
	{
		// Null is returned only for a blank or anyType{} reply. Any other reply is parsed as one
		// ActivityResult, so a malformed reply raises a Gson exception rather than giving null.
		ActivityResult model = null;
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("aID", aID);
		String soapdata = MobileNetService.getInstance().GetWebService("GetActivities", "http://service.example/","http://api.service.example/Activities/Activities.asmx",maps);
		if (StringUtils.isEmpty(soapdata) || soapdata.equals("anyType{}"))
		{
			return model;
		}
		System.out.println("活动详情=" + soapdata);
		Gson gson = new Gson();
		model = gson.fromJson(soapdata, ActivityResult.class);
		return model;
	}

	@Override
	public ActivityRockResult GetActivitiesList(String companyID,
			String pageSize, String pageIndex, String status)
	{
		ActivityRockResult model = null;
		// The three list methods send the same four keys and parse into ActivityRockResult. They
		// differ only in the operation name they send. The paging and status values travel as the
		// strings given, with no number checks here.
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("companyID", companyID);
		maps.put("pageSize", pageSize);
		maps.put("pageIndex", pageIndex);
		maps.put("status",status);
		String soapdata = MobileNetService.getInstance().GetWebService("GetActivitiesList", "http://service.example/","http://api.service.example/Activities/Activities.asmx",maps);
		if (StringUtils.isEmpty(soapdata) || soapdata.equals("anyType{}"))
		{
			return model;
		}
		System.out.println("活动和抽奖列表=" + soapdata);
		Gson gson = new Gson();
		model = gson.fromJson(soapdata, ActivityRockResult.class);
		return model;
	}

	@Override
	public ActivityRockResult GetActivityList(String companyID, String pageSize,
			String pageIndex, String status)
	{
		ActivityRockResult model = null;
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("companyID", companyID);
		maps.put("pageSize", pageSize);
		maps.put("pageIndex", pageIndex);
		maps.put("status",status);
		// The operation name sent here is GetActivityList, singular, which is a different remote
		// call from GetActivitiesList.
		String soapdata = MobileNetService.getInstance().GetWebService("GetActivityList", "http://service.example/","http://api.service.example/Activities/Activities.asmx",maps);
		if (StringUtils.isEmpty(soapdata) || soapdata.equals("anyType{}"))
		{
			return model;
		}
		System.out.println("活动列表=" + soapdata);
		Gson gson = new Gson();
		model = gson.fromJson(soapdata, ActivityRockResult.class);
		return model;
	}
	
	
	
	
	@Override
	public ActivityRockResult GetLotteryList(String companyID, String pageSize,
			String pageIndex, String status)
	{
		ActivityRockResult model = null;
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("companyID", companyID);
		maps.put("pageSize", pageSize);
		maps.put("pageIndex", pageIndex);
		maps.put("status",status);
		// The request has the same shape as the other list calls, but it goes to the
		// GetLotteryList operation.
		String soapdata = MobileNetService.getInstance().GetWebService("GetLotteryList", "http://service.example/","http://api.service.example/Activities/Activities.asmx",maps);
		if (StringUtils.isEmpty(soapdata) || soapdata.equals("anyType{}"))
		{
			return model;
		}
		System.out.println("抽奖列表=" + soapdata);
		Gson gson = new Gson();
		model = gson.fromJson(soapdata, ActivityRockResult.class);
		return model;
	}
	
	
	

}
