package com.allevan.dal;

import com.alibaba.fastjson.JSON;
import com.allevan.entity.user.UserResult;
import com.allevan.interfaces.IErrorLog;
import com.allevan.service.MobileNetService;
import com.allevan.utils.StringUtils;

import java.util.HashMap;

/**
 * 
 * @ClassName ErrorLogDao
 * @Description: 错误日志
 */

public class ErrorLogDao implements IErrorLog {
	/**
	 * 
	 * @Title: AddErrorLog
	 * @Description: 添加错误日志
	 * @param UserID 用户ID
	 * @param CreateDate 创建日期
	 * @param Content 日志内容
	 * @param Type 日志类型： [异常日志:exception] [交互错误:errordata]
	 * @param Device 设备型号
	 */
	@Override
	public UserResult AddErrorLog(String UserID, String CreateDate, String Content, String Type, String Device) {
		UserResult model = null;
		// 请求参数
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("UserID", UserID);
		maps.put("CreateDate", CreateDate);
		maps.put("Content", Content);
		maps.put("Type", Type);
		maps.put("Device", Device);
		// 获取返回结果
		String result = MobileNetService.getInstance().GetWebService("AddErrorLog","http://webapp.example/", "http://api.webapp.example/ErrorLog/ErrorLog.asmx", maps);
		// 返回结果判断
		if (StringUtils.isEmpty(result) || result.equals("anyType{}"))
			return model;
		System.out.println("发送错误=" + result);
		model = JSON.parseObject(result, UserResult.class);
		return model;
	}

}
