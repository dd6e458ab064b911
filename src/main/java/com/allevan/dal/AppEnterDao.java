/*
 * Calls remote web-service operations with a user ID and text, with type and version values, or
 * with no arguments, and maps each JSON reply to a result class. Every method builds a HashMap of
 * its arguments and sends it through the MobileNetService singleton with an operation name, a
 * namespace and an endpoint. A blank or anyType{} reply returns null. Most replies are parsed with
 * fastjson's JSON.parseObject, while GetUseAgree and CheckAgreement use Gson. The methods keep no
 * state, so they can be called in any order.
 */
package com.allevan.dal;

import com.alibaba.fastjson.JSON;
import com.allevan.entity.AgreeInfoResult;
import com.allevan.entity.AppImgResult;
import com.allevan.entity.ThirdInfoResult;
import com.allevan.entity.VersionInfoResult;
import com.allevan.entity.user.UserAgreeResult;
import com.allevan.entity.user.UserResult;
import com.allevan.interfaces.IAppEnter;
import com.allevan.service.MobileNetService;
import com.allevan.utils.StringUtils;
import com.google.gson.Gson;

import java.util.HashMap;

public class AppEnterDao implements IAppEnter
{

	@Override
	public UserResult AddFeedback(int UserID, String content)
	{
		UserResult model = null;
		HashMap<String, Object> maps = new HashMap<String, Object>();
		// UserID is autoboxed to Integer in the Object-valued map, while content is put in as the
		// string given.
		maps.put("UserID", UserID);
		maps.put("content", content);
		String soapdata = MobileNetService.getInstance().GetWebService("AddFeedback", "http://service.example/","http://api.service.example/AppEnterImg.asmx",maps);
		if (StringUtils.isEmpty(soapdata) || soapdata.equals("anyType{}"))
		{
			return model;
		}
		System.out.println("意见反馈=" + soapdata);
		model = JSON.parseObject(soapdata, UserResult.class);
		return model;
	}

	@Override
	public AppImgResult GetAppEnterImg()
	{
		AppImgResult model = null;
		HashMap<String, Object> maps = new HashMap<String, Object>();
		// No arguments are needed, so an empty map is still passed.
		String soapdata = MobileNetService.getInstance().GetWebService("GetAppEnterImg", "http://service.example/","http://api.service.example/AppEnterImg.asmx",maps);
		if (StringUtils.isEmpty(soapdata) || soapdata.equals("anyType{}"))
		{
			return model;
		}
		System.out.println("app启动广告图片=" + soapdata);
		model = JSON.parseObject(soapdata, AppImgResult.class);
		return model;
	}
	
	
	@Override
	public VersionInfoResult GetAppVersion(int type, String version)
	{
		VersionInfoResult model = null;
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("type", type);
		maps.put("version", version);
		// This version check posts to a versioned endpoint path. GetAppVersion2 sends the same
		// operation and arguments to the unversioned path, and both parse into VersionInfoResult.
		String soapdata = MobileNetService.getInstance().GetWebService("GetAppVersion", "http://service.example/","http://api.service.example/v1.23/AppEnterImg.asmx",maps);
		if (StringUtils.isEmpty(soapdata) || soapdata.equals("anyType{}"))
		{
			return model;
		}
		System.out.println("app版本更新=" + soapdata);
		model = JSON.parseObject(soapdata, VersionInfoResult.class);
		return model;
	}
	
	@Override
	public VersionInfoResult GetAppVersion2(int type, String version)
	{
		VersionInfoResult model = null;
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("type", type);
		maps.put("version", version);
		String soapdata = MobileNetService.getInstance().GetWebService("GetAppVersion", "http://service.example/","http://api.service.example/AppEnterImg.asmx",maps);
		if (StringUtils.isEmpty(soapdata) || soapdata.equals("anyType{}"))
		{
			return model;
		}
		System.out.println("app版本更新=" + soapdata);
		model = JSON.parseObject(soapdata, VersionInfoResult.class);
		return model;
	}
	
	

	@Override
	public AgreeInfoResult GetUseAgree(int type)
	{
		AgreeInfoResult model = null;
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("type", type);
		String soapdata = MobileNetService.getInstance().GetWebService("GetUseAgree", "http://service.example/","http://api.service.example/AppEnterImg.asmx",maps);
		if (StringUtils.isEmpty(soapdata) || soapdata.equals("anyType{}"))
		{
			return model;
		}
		System.out.println("使用协议=" + soapdata);
		// Gson is used here instead of fastjson. Gson ignores reply fields that AgreeInfoResult
		// lacks and leaves absent fields at their defaults, rather than failing.
		Gson gson = new Gson();
		model = gson.fromJson(soapdata, AgreeInfoResult.class);
		return model;
	}

	@Override
	public ThirdInfoResult GetThirdList()
	{
		ThirdInfoResult model = null;
		HashMap<String, Object> maps = new HashMap<String, Object>();
		String soapdata = MobileNetService.getInstance().GetWebService("GetThirdList", "http://service.example/","http://api.service.example/User/ThirdConfig.asmx",maps);
		if (StringUtils.isEmpty(soapdata) || soapdata.equals("anyType{}"))
		{
			return model;
		}
		System.out.println("第三方API配置=" + soapdata);
		model = JSON.parseObject(soapdata, ThirdInfoResult.class);
		return model;
	}

	@Override
	public UserAgreeResult CheckAgreement(String version)
	{
		UserAgreeResult model = null;
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("version", version);
		// Unlike the other calls, this one targets a separate namespace and endpoint, and its
		// reply is rewritten below before parsing.
		String soapdata = MobileNetService.getInstance().GetWebService("CheckAgreement", "http://partner.example/","http://www.partner.example/interface/ZQGS_AgreementManager.asmx",maps);
		if (StringUtils.isEmpty(soapdata) || soapdata.equals("anyType{}"))
		{
			return model;
		}
		System.out.println("共生接口使用协议=" + soapdata);
		Gson gson = new Gson();
		// an empty string "result" is turned into an empty object so it parses
		soapdata = soapdata.replace("\"result\":\"\"", "\"result\":{}");
		model = gson.fromJson(soapdata, UserAgreeResult.class);
		return model;
	}

	@Override
	public UserResult GetDown(int type)
	{
		UserResult model = null;
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("type", type);
		// The type value is sent to the shop index endpoint, and the reply is read as a
		// UserResult, the same class that AddFeedback returns.
		String soapdata = MobileNetService.getInstance().GetWebService("GetDown", "http://service.example/","http://api.service.example/Shop/Index.asmx",maps);
		if (StringUtils.isEmpty(soapdata) || soapdata.equals("anyType{}"))
		{
			return model;
		}
		System.out.println("app下载=" + soapdata);
		model = JSON.parseObject(soapdata, UserResult.class);
		return model;
	}
}
