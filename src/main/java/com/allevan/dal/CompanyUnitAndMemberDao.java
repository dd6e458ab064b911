/*
 * Wraps five remote lookups for company members and units. Each method puts its arguments into a
 * parameter map and passes the map, with the remote method name, to the MobileNetService
 * singleton. The string that comes back is turned into an entity with fastjson. The methods share
 * no state and can be called in any order. Each one returns null when the reply is empty or the
 * literal anyType{}, so callers must check for null before use.
 */
package com.allevan.dal;

import com.alibaba.fastjson.JSON;
import com.allevan.adapter.company.UnitOrMemberInfo;
import com.allevan.entity.company.UnitOrMenberInfos;
import com.allevan.entity.company.UnitOrMenberTypes;
import com.allevan.interfaces.ICompanyUnitAndMember;
import com.allevan.service.MobileNetService;
import com.allevan.utils.StringUtils;

import java.util.HashMap;

/**
 * 
 * @ClassName: CompanyUnitAndMemberDao
 * @Description: 企业成员或单位接口实现
 */
public class CompanyUnitAndMemberDao implements ICompanyUnitAndMember {
	/**
	 * 
	 * @Description: 获取企业成员详情
	 * @param clID :成员Id
	 */
	@Override
	public UnitOrMemberInfo GetCLDetail(String clID) {
		// Stays null unless a usable reply arrives, and is the value handed back on the early exit
		// below.
		UnitOrMemberInfo model = null;
		// 请求参数
		HashMap<String, Object> maps = new HashMap<String, Object>();
		// The key is passed to GetWebService exactly as written, so its spelling is what the
		// remote parameter name receives.
		maps.put("clID", clID);
		// 获取返回结果
		String result = MobileNetService.getInstance().GetWebService("GetCLDetail", "http://webapp.example/", "http://api.webapp.example/Shop/Company/CULManage.asmx", maps);
		// 返回结果判断
		if (StringUtils.isEmpty(result) || result.equals("anyType{}"))
			return model;
		System.out.println("获取企业成员详情=" + result);
		// One class, UnitOrMemberInfo, serves as the result of both member detail and unit detail
		// (see GetCUDetail). A reply that is not valid JSON is not caught here, so fastjson's
		// exception reaches the caller.
		model = JSON.parseObject(result, UnitOrMemberInfo.class);
		return model;
	}

	/**
	 * 
	 * @Description: 获取单位详情
	 * @param cuID :单位Id
	 */
	@Override
	public UnitOrMemberInfo GetCUDetail(String cuID) {
		UnitOrMemberInfo model = null;
		// 请求参数
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("cuID", cuID);
		// 获取返回结果
		String result = MobileNetService.getInstance().GetWebService("GetCUDetail", "http://webapp.example/", "http://api.webapp.example/Shop/Company/CULManage.asmx", maps);
		// 返回结果判断
		if (StringUtils.isEmpty(result) || result.equals("anyType{}"))
			return model;
		System.out.println("获取企业单位详情=" + result);
		model = JSON.parseObject(result, UnitOrMemberInfo.class);
		return model;
	}

	/**
	 * 
	 * @Description: 获取成员列表
	 * @param companyID:企业Id 0即为全部 ，非0则为企业ID,
	 * @param keywords :关键词
	 * @param culTypeID :分类Id，若为0，则为全部
	 * @param Position :查询位置，0为全部，1为职业成员，2为非职业成员
	 * @param PageIndex :开始页
	 * @param PageSize ：每页显示行数
	 */
	@Override
	public UnitOrMenberInfos GetCLList(String companyID, String keywords, String culTypeID, int Position, int PageIndex, int PageSize) {
		UnitOrMenberInfos model = null;
		// 请求参数
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("companyID", companyID);
		maps.put("keywords", keywords);
		maps.put("culTypeID", culTypeID);
		// Position and both paging values are ints, autoboxed to Integer in the Object-valued map.
		// The three String arguments go in unchanged, including null.
		maps.put("Position", Position);
		maps.put("PageIndex", PageIndex);
		maps.put("PageSize", PageSize);
		// 获取返回结果
		String result = MobileNetService.getInstance().GetWebService("GetCLList", "http://webapp.example/", "http://api.webapp.example/Shop/Company/CULManage.asmx", maps);
		// 返回结果判断
		if (StringUtils.isEmpty(result) || result.equals("anyType{}"))
			return model;
		System.out.println("获取企业成员=" + result);
		// The member list is parsed into UnitOrMenberInfos, the same type GetCUList returns, so
		// one list model covers both kinds.
		model = JSON.parseObject(result, UnitOrMenberInfos.class);
		return model;
	}

	/**
	 * 
	 * @Description: 获取单位列表
	 * @param companyID:企业Id,0即为全部，其他为企业Id
	 * @param keywords :关键词
	 * @param culTypeID :分类Id，若为0，则为全部
	 * @param Position：查询位置，0为全部，1为我的单位，2为非我的单位
	 * @param PageIndex ：开始页
	 * @param PageSize：每页显示行数
	 */
	@Override
	public UnitOrMenberInfos GetCUList(String companyID, String keywords, String culTypeID, int Position, int PageIndex, int PageSize) {
		UnitOrMenberInfos model = null;
		// 请求参数
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("companyID", companyID);
		maps.put("keywords", keywords);
		maps.put("culTypeID", culTypeID);
		maps.put("Position", Position);
		maps.put("PageIndex", PageIndex);
		// The map is filled the same way as in GetCLList; only the remote method name tells the
		// two requests apart.
		maps.put("PageSize", PageSize);
		// 获取返回结果
		String result = MobileNetService.getInstance().GetWebService("GetCUList", "http://webapp.example/", "http://api.webapp.example/Shop/Company/CULManage.asmx", maps);
		// 返回结果判断
		if (StringUtils.isEmpty(result) || result.equals("anyType{}"))
			return model;
		System.out.println("获取单位成员=" + result);
		model = JSON.parseObject(result, UnitOrMenberInfos.class);
		return model;
	}

	/**
	 * 
	 * @Description:获取成员/单位分类
	 * @param companyID :需要查看的企业ID
	 * @param type ：0为单位分类，1为成员分类
	 */
	@Override
	public UnitOrMenberTypes GetCULType(String companyID, String type) {
		UnitOrMenberTypes model = null;
		// 请求参数
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("companyID", companyID);
		// Unlike the int Position in the list calls, type travels as a String, so a caller passes
		// "0" or "1" in quotes.
		maps.put("type", type);
		// 获取返回结果
		String result = MobileNetService.getInstance().GetWebService("GetCULType", "http://webapp.example/", "http://api.webapp.example/Shop/Company/CULManage.asmx", maps);
		// 返回结果判断
		if (StringUtils.isEmpty(result) || result.equals("anyType{}"))
			return model;
		System.out.println("获取企业成员/单位分类 =" + result);
		// Unit and member categories both parse into UnitOrMenberTypes; the type argument alone
		// decides which set the reply holds.
		model = JSON.parseObject(result, UnitOrMenberTypes.class);
		return model;
	}

}
