// Stand-in for the zq push SDK: keeps the push configuration in SharedPreferences.
package com.zq.push.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.zq.push.model.PushServiceInfo;

public class ZQPushConfig {
	private static final String PREFS = "zq_push_config";

	/** The stored configuration, or null when the push service was never set up. */
	public static PushServiceInfo getPushInfo(Context context) {
		String s = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("info", null);
		return s == null ? null : JSON.parseObject(s, PushServiceInfo.class);
	}

	public static void savePushInfo(Context context, PushServiceInfo info) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("info", JSON.toJSONString(info)).commit();
	}
}
