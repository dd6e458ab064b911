/*
 * Stores a login result in shared preferences and on the application object, choosing a plain user
 * or a company profile from the result's return code. It reads the saved login entry first so its
 * token, user code and igpd carry into the rewritten entry, then overwrites the login, nickname
 * and head image entries.
 */
package com.allevan.utils;

import android.app.Activity;
import android.content.Context;

import com.allevan.entity.user.Power;
import com.allevan.entity.user.User;
import com.allevan.entity.user.UserLoginResult;
import com.allevan.enums.UserTypeEnum;

public class WriteUserInfo {

	
	public static void writeUserInfo(Context context, UserLoginResult userLoginResult) {
		User user=ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, context);
		// The context must be an Activity, since the cast is how the Application is reached.
		MyApplication myApplication = (MyApplication) ((Activity) context).getApplication();
		String isAorth = "n";
		int retLogin=StringUtils.SafeInt(userLoginResult.getRet(), -1);
		if(userLoginResult.getPowers()!=null){
			myApplication.setCompanyPower(userLoginResult.getPowers());
		}
		// isAorth becomes y only for a company login (code -2) holding at least one power whose
		// type is 1.
		if(retLogin==-2 && userLoginResult.getPowers()!=null){
			for (Power p : userLoginResult.getPowers()) {
				if (p.getType().equals("1")) {
					isAorth = "y";
				}
			}
		}
		String value = null;
		if (retLogin == 0) {
			// 一般用户登录
			myApplication.setIsUserOrCompany(UserTypeEnum.User.GetTypeValue());
			value = ConfigHelper.SetUserJson(user.getToken(), user
					.getUserCode(), userLoginResult
					.getNickname(), userLoginResult
					.getTruename(), userLoginResult
					.getUsername(), "", 100,
					userLoginResult.getUserid(), "",UserTypeEnum.User, "", "", userLoginResult
							.getMobile(), "n", "n",user.getIgpd());

		} else if (retLogin == -2) {
			// 企业用户登录
			myApplication.setIsUserOrCompany(UserTypeEnum.Company.GetTypeValue());
			value = ConfigHelper
					.SetUserJson(user.getToken(), user
							.getUserCode(), userLoginResult
							.getNickname(), userLoginResult
							.getTruename(), userLoginResult
							.getUsername(), "", 100,
							userLoginResult.getUserid(), "",
							UserTypeEnum.Company, "", isAorth, userLoginResult
									.getMobile(), "n", "n",user.getIgpd());
		}
		// Only codes 0 and -2 set value; any other code reaches this store with value still null.
		ConfigHelper.SetSharePReferencesValue("ETlogin2014",
				value, 0, context);

		ConfigHelper.SetSharePReferencesValue("ETnike2014",
				userLoginResult.getNickname(), 0, context);
		String headInfo = ConfigHelper.SetUserImgJson(userLoginResult
				.getHeadimg());
		ConfigHelper.SetSharePReferencesValue("EThead2014",
				headInfo, 0, context);
	}
}
