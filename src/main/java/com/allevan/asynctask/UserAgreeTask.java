package com.allevan.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.allevan.entity.user.UserAgreeInfo;
import com.allevan.entity.user.UserAgreeResult;
import com.allevan.factory.ETFactory;
import com.allevan.utils.ConfigHelper;

/** Fetches the user agreement when a newer version than the stored one exists, and stores it. */
public class UserAgreeTask extends AsyncTask<Void, Integer, UserAgreeResult> {
	private static final String KEY = "useragree2014";
	private Context context;

	public UserAgreeTask(Context context) {
		this.context = context;
	}

	@Override
	protected UserAgreeResult doInBackground(Void... params) {
		UserAgreeInfo stored = ConfigHelper.GetUserAgreeByPreference(KEY, context);
		return ETFactory.Instance().CreateAppEnter().CheckAgreement(stored == null || stored.getVersion() == null ? "" : stored.getVersion());
	}

	@Override
	protected void onPostExecute(UserAgreeResult result) {
		if (result != null && "0".equals(result.getRet()) && result.getResult() != null
				&& result.getResult().getContent() != null) {
			ConfigHelper.SetSharePReferencesValue(KEY, JSON.toJSONString(result.getResult()), Context.MODE_PRIVATE, context);
		}
		super.onPostExecute(result);
	}
}
