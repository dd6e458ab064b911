/*
 * Lists sales offers a page at a time and confirms the use of one offer, each through a single
 * remote call on the sale endpoint via MobileNetService. A null, empty or anyType{} reply gives
 * null; otherwise fastjson parses the reply.
 */
package com.allevan.dal;

import com.alibaba.fastjson.JSON;
import com.allevan.entity.user.PrivilegeInfoResult;
import com.allevan.entity.user.UserResult;
import com.allevan.interfaces.ISale;
import com.allevan.service.MobileNetService;
import com.allevan.utils.StringUtils;

import java.util.HashMap;

public class SaleDao implements ISale {

	@Override
	public PrivilegeInfoResult GetSaleList(int pageIndex, int pageSize, int selecField, String key) {
		PrivilegeInfoResult result = null;
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("pageIndex", pageIndex);
		maps.put("pageSize", pageSize);
		// selecField and key are sent alongside the paging values, and this method does not
		// interpret them.
		maps.put("selecField", selecField);
		maps.put("key", key);
		String obj = MobileNetService.getInstance().GetWebService("GetSaleList",
				"http://service.example/", "http://api.service.example/Shop/Sale.asmx", maps);
		if (!StringUtils.isEmpty(obj) && !obj.equals("anyType{}")) {
			System.out.println("优惠列表=" + obj);
			result = JSON.parseObject(obj, PrivilegeInfoResult.class);
		}
		return result;
	}

	@Override
	public UserResult UseSale(int preID, int uID, String password) {
		UserResult result = null;
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("preID", preID);
		maps.put("uID", uID);
		// password is sent as an ordinary map entry together with preID and uID, and nothing is
		// checked here.
		maps.put("password", password);
		String obj = MobileNetService.getInstance().GetWebService("UseSale",
				"http://service.example/", "http://api.service.example/Shop/Sale.asmx", maps);
		if (!StringUtils.isEmpty(obj) && !obj.equals("anyType{}")) {
			System.out.println("确认优惠=" + obj);
			result = JSON.parseObject(obj, UserResult.class);
		}
		return result;
	}

}
