package com.allevan.asynctask;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.allevan.entity.ParamInfo;
import com.allevan.entity.ParamResult;
import com.allevan.factory.ETFactory;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;

/** Loads the app's parameters (chat address, root url, verify code life) into the application. */
public class ParamTask extends AsyncTask<Void, Integer, ParamResult> {
	private Context context;
	private MyApplication application;

	public ParamTask(Activity activity) {
		this.context = activity;
		this.application = (MyApplication) activity.getApplication();
	}

	@Override
	protected ParamResult doInBackground(Void... params) {
		return ETFactory.Instance().CreateCompany().GetParam();
	}

	@Override
	protected void onPostExecute(ParamResult result) {
		if (result == null || result.getList() == null || !"0".equals(result.getRet())) {
			return;
		}
		application.setParams(true);
		for (ParamInfo info : result.getList()) {
			if (info.getType().equals("SocketURL")) {
				ConfigHelper.SetSharePReferencesValue(info.getType(),
						StringUtils.isNotEmpty(info.getValue()) ? info.getValue() : "192.168.1.7:6969", 0, context);
			} else if (info.getType().equals("VerifyCodeUseful")) {
				application.setVerifyCodeUseful(StringUtils.SafeInt(info.getValue(), 60));
			} else if (info.getType().equals("GetRootUrl")) {
				application.setRootUrl(StringUtils.isNotEmpty(info.getValue()) ? info.getValue() + "/" : "http://www.app.example/");
			}
		}
		super.onPostExecute(result);
	}
}
