package com.allevan.dal;

import com.alibaba.fastjson.JSON;
import com.allevan.entity.company.ActiveDetail;
import com.allevan.entity.company.LogisticsConfig;
import com.allevan.entity.company.LotteryList;
import com.allevan.entity.company.PrizeObj;
import com.allevan.entity.company.WinnerObj;
import com.allevan.entity.company.WinnersByItem;
import com.allevan.entity.user.UserResult;
import com.allevan.interfaces.ICompanyEvent;
import com.allevan.service.MobileNetService;
import com.allevan.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Lotteries and their prizes: drawing and winning on the exhibit service, the winner's own
 * steps on the user service, the company's prize handling on the admin service. Each method
 * makes one SOAP call of its own name; an empty or anyType{} reply gives null.
 */
public class CompanyEventDao implements ICompanyEvent {
	private static final String EXHIBIT_URL = "http://api.vendor.example/Lottery/Company/Exhibit.asmx";
	private static final String USER_URL = "http://api.vendor.example/Lottery/User/User.asmx";
	private static final String ADMIN_URL = "http://api.vendor.example/Lottery/Admin/FillOut.asmx";

	/** Name, phone and postal address (with zip code) the winner gives for sending the prize. */
	@Override
	public UserResult Perfect(int awardID, String name, String phone, String address, String zipcode) {
		return call("Perfect", USER_URL, UserResult.class, "awardID", awardID, "name", name, "phone", phone,
				"address", address, "zipcode", zipcode);
	}

	@Override
	public LotteryList GetLotteryList(int eID, int userID, int type, int status) {
		return call("GetLotteryList", ADMIN_URL, LotteryList.class, "eID", eID, "userID", userID, "type", type,
				"status", status);
	}

	/** One shake of the lottery aID by this device, for a user or, with "", a guest. */
	@Override
	public PrizeObj Prize(String aID, String devToken, String userID) {
		return call("Prize", EXHIBIT_URL, PrizeObj.class, "aID", aID, "devToken", devToken, "userID", userID);
	}

	@Override
	public UserResult AcceptingAward(String awardID) {
		return call("AcceptingAward", ADMIN_URL, UserResult.class, "awardID", awardID);
	}

	/** Whether this device or user (0 for a guest) has won in the lottery aID. */
	@Override
	public WinnerObj IsWinner(String devToken, int userID, int aID) {
		return call("IsWinner", EXHIBIT_URL, WinnerObj.class, "devToken", devToken, "userID", userID, "aID", aID);
	}

	/** Sends the prize awardID by the logistics company (name and code) under tracking number logisticsNum. */
	@Override
	public UserResult Dispatch(int awardID, String logisticsName, String logisticsCode, String logisticsNum) {
		return call("Dispatch", ADMIN_URL, UserResult.class, "awardID", awardID, "logisticsName", logisticsName,
				"logisticsCode", logisticsCode, "logisticsNum", logisticsNum);
	}

	/** Ties the prize awardID to the account userID. */
	@Override
	public UserResult RelatedAward(int awardID, int userID) {
		return call("RelatedAward", USER_URL, UserResult.class, "awardID", awardID, "userID", userID);
	}

	@Override
	public WinnersByItem GetWinnersByItem(int cID) {
		return call("GetWinnersByItem", ADMIN_URL, WinnersByItem.class, "cID", cID);
	}

	@Override
	public LogisticsConfig GetLogisticsConfig(int companyID) {
		return call("GetLogisticsConfig", ADMIN_URL, LogisticsConfig.class, "companyID", companyID);
	}

	@Override
	public ActiveDetail GetActiveDetail(int aID) {
		return call("GetActiveDetail", ADMIN_URL, ActiveDetail.class, "aID", aID);
	}

	private static <T> T call(String method, String url, Class<T> clazz, Object... params) {
		Map<String, Object> maps = new HashMap<String, Object>();
		for (int i = 0; i + 1 < params.length; i += 2) {
			maps.put((String) params[i], params[i + 1]);
		}
		String result = MobileNetService.getInstance().GetWebService(method, "http://vendor.example/", url, maps);
		if (StringUtils.isEmpty(result) || result.equals("anyType{}")) {
			return null;
		}
		System.out.println(method + "=" + result);
		return JSON.parseObject(result, clazz);
	}
}
