/*
 * Each setter writes one string under its key in the chosen mode, and a null value removes the
 * key. The getters read that string back and, for objects, parse it as JSON into User,
 * UserAgreeInfo, CarConfigInfo or a headimg object. A missing, empty or unparseable value gives
 * null in every case. The Set...Json methods only build the JSON text, which a caller then stores
 * with SetSharePReferencesValue.
 */
package com.allevan.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allevan.entity.user.User;
import com.allevan.entity.user.UserAgreeInfo;
import com.allevan.entity.user.car.CarConfigInfo;
import com.allevan.enums.UserTypeEnum;

/**
 * Values the app keeps between runs, each under its own key in the "etui_config" preferences.
 * Objects are kept as JSON.
 */
public class ConfigHelper {
	private static final String FILE_NAME = "etui_config";
	private static final String IMAGE_ADD_KEY = "etimageaddkey2014";

	/**
	 * A null value removes the key, so later reads return null; commit writes before returning.
	 */
	public static void SetSharePReferencesValue(String key, String value, int mode, Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, mode).edit();
		if (value == null) {
			editor.remove(key);
		} else {
			editor.putString(key, value);
		}
		editor.commit();
	}

	/** The stored text, or null when nothing is stored. */
	public static String GetValueBySharePreference(String key, int mode, Context context) {
		return context.getSharedPreferences(FILE_NAME, mode).getString(key, null);
	}

	public static User GetUserBySharePreference(String key, int mode, Context context) {
		return parse(GetValueBySharePreference(key, mode, context), User.class);
	}

	/**
	 * Returns the stored text as it is, with no JSON parsing.
	 */
	public static String GetNikeNameBySharePreference(String key, int mode, Context context) {
		return GetValueBySharePreference(key, mode, context);
	}

	/**
	 * Reads the object written by SetUserImgJson and returns its headimg field.
	 */
	public static String GetUserHeadBySharePreference(String key, int mode, Context context) {
		JSONObject obj = parse(GetValueBySharePreference(key, mode, context), JSONObject.class);
		return obj == null ? null : obj.getString("headimg");
	}

	/**
	 * Always reads in private mode.
	 */
	public static UserAgreeInfo GetUserAgreeByPreference(String key, Context context) {
		return parse(GetValueBySharePreference(key, Context.MODE_PRIVATE, context), UserAgreeInfo.class);
	}

	public static CarConfigInfo GetCarServices(String key, int mode, Context context) {
		return parse(GetValueBySharePreference(key, mode, context), CarConfigInfo.class);
	}

	/**
	 * Builds the version and json pair that GetCarServices reads back.
	 */
	public static String SetServiceJson(String version, String json) {
		CarConfigInfo info = new CarConfigInfo();
		info.setVersion(version);
		info.setJson(json);
		return JSON.toJSONString(info);
	}

	public static String SetUserImgJson(String headimg) {
		JSONObject obj = new JSONObject();
		obj.put("headimg", headimg);
		return obj.toJSONString();
	}

	/**
	 * Builds the User JSON that GetUserBySharePreference reads back; every argument is copied to
	 * the matching field.
	 */
	public static String SetUserJson(String token, String userCode, String userNickName, String userTrueName,
			String userName, String userPwd, int isremember, String userID, String flag, UserTypeEnum userType,
			String carID, String porwer, String phone, String goInfo, String chckCar, String igpd) {
		User user = new User();
		user.setToken(token);
		user.setUserCode(userCode);
		user.setUserNickName(userNickName);
		user.setUserTrueName(userTrueName);
		user.setUserName(userName);
		user.setUserPwd(userPwd);
		user.setIsremember(isremember);
		user.setUserID(userID);
		user.setFlag(flag);
		user.setUserType(userType);
		user.setCarID(carID);
		user.setPorwer(porwer);
		user.setPhone(phone);
		user.setGoInfo(goInfo);
		user.setChckCar(chckCar);
		user.setIgpd(igpd);
		return JSON.toJSONString(user);
	}

	/** The address of the advert image last cached, "" when there is none. */
	public static String GetImageAdd(Context context) {
		return StringUtils.SafeString(GetValueBySharePreference(IMAGE_ADD_KEY, Context.MODE_PRIVATE, context));
	}

	public static void SetImageAdd(String imageUrl, Context context) {
		SetSharePReferencesValue(IMAGE_ADD_KEY, imageUrl, Context.MODE_PRIVATE, context);
	}

	/**
	 * Null or empty text gives null, and any parse error gives null too, so callers see a bad
	 * value the same as a missing one.
	 */
	private static <T> T parse(String json, Class<T> clazz) {
		if (StringUtils.isEmpty(json)) {
			return null;
		}
		try {
			return JSON.parseObject(json, clazz);
		} catch (Exception e) {
			return null;
		}
	}
}
