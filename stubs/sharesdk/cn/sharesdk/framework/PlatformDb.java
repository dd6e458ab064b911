// Stand-in for the ShareSDK sharing library: a platform's signed-in account (user id, nickname, icon, token) kept in
// SharedPreferences under the SDK's key names.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

import org.json.JSONObject;

public class PlatformDb {
	private final SharedPreferences sp;

	PlatformDb(Context context, String name) {
		sp = context.getSharedPreferences("cn_sharesdk_weibodb_" + name, Context.MODE_PRIVATE);
	}

	void put(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	HashMap<String, Object> toMap() {
		return new HashMap<String, Object>(sp.getAll());
	}

	public String getToken() {
		return sp.getString("token", null);
	}

	public String getUserId() {
		return sp.getString("weibo", null);
	}

	public String getUserName() {
		return sp.getString("nickname", null);
	}

	public String getUserIcon() {
		return sp.getString("icon", null);
	}

	public boolean isValid() {
		return getToken() != null;
	}

	public void removeAccount() {
		sp.edit().clear().commit();
	}

	/** The account as JSON: weibo (user id), nickname, icon, token. */
	public String exportData() {
		return new JSONObject(sp.getAll()).toString();
	}
}
