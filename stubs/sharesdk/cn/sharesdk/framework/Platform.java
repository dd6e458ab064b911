// Stand-in for the ShareSDK sharing library: a social platform. No network: authorize and showUser sign in this device's
// account of the platform (a stable id kept on the device, a fresh token) into the db, share succeeds at once; each
// reports through the listener's onComplete on the calling thread, as the SDK reports its results.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Random;
import java.util.UUID;

public class Platform {
	public static final int ACTION_AUTHORIZING = 1, ACTION_USER_INFOR = 8, SHARE = 9;
	private final Context context;
	private final String name;
	private final PlatformDb db;
	private PlatformActionListener listener;

	Platform(Context context, String name) {
		this.context = context;
		this.name = name;
		db = new PlatformDb(context, name);
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public boolean isValid() {
		return db.isValid();
	}

	public void removeAccount() {
		db.removeAccount();
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void authorize() {
		signIn();
		complete(ACTION_AUTHORIZING, new HashMap<String, Object>());
	}

	public void showUser(String account) {
		if (!isValid())
			signIn();
		complete(ACTION_USER_INFOR, db.toMap());
	}

	public void share(ShareParams params) {
		complete(SHARE, new HashMap<String, Object>());
	}

	private void signIn() {
		SharedPreferences acc = context.getSharedPreferences("cn_sharesdk_account", Context.MODE_PRIVATE);
		String id = acc.getString(name, null);
		if (id == null)
			acc.edit().putString(name, id = String.valueOf(100000000 + new Random().nextInt(900000000))).commit();
		db.put("weibo", id);
		db.put("nickname", name + "_" + id);
		db.put("icon", "http://img.shareapp.example/" + name + "/" + id + "/50");
		db.put("token", UUID.randomUUID().toString());
	}

	private void complete(int action, HashMap<String, Object> res) {
		if (listener != null)
			listener.onComplete(this, action, res);
	}

	public static class ShareParams {
		private final HashMap<String, Object> params;

		public ShareParams(HashMap<String, Object> params) {
			this.params = params;
		}

		public String getText() {
			return (String) params.get("text");
		}

		public void setText(String text) {
			params.put("text", text);
		}

		public String getUrl() {
			return (String) params.get("url");
		}

		public void setTitle(String title) {
			params.put("title", title);
		}

		public void setImageUrl(String imageUrl) {
			params.put("imageUrl", imageUrl);
		}
	}
}
