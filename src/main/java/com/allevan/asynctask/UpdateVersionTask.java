package com.allevan.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.allevan.entity.VersionInfo;
import com.allevan.entity.VersionInfoResult;
import com.allevan.factory.ETFactory;
import com.allevan.utils.AppUtil;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.allevan.utils.UpdateManager;

/** Checks for a newer app version (type "1") and offers it; isShowTip also reports being current. */
public class UpdateVersionTask extends AsyncTask<Void, Integer, VersionInfo> {
	private Context context;
	private boolean isShowTip;

	public UpdateVersionTask(Context context, boolean isShowTip) {
		this.context = context;
		this.isShowTip = isShowTip;
	}

	@Override
	protected VersionInfo doInBackground(Void... params) {
		VersionInfoResult result = ETFactory.Instance().CreateAppEnter()
				.GetAppVersion(1, "");
		if (result != null && result.getVersioninfolist() != null) {
			for (VersionInfo vi : result.getVersioninfolist()) {
				if ("1".equals(vi.getType())) {
					return vi;
				}
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(VersionInfo result) {
		if (result != null && StringUtils.SafeInt(result.getVersion(), 0) > AppUtil.getPackageCode(context)) {
			UpdateManager manager = new UpdateManager(context);
			manager.newVersionName = result.getVersion();
			manager.downApkUrl = result.getUrl();
			manager.versionExplain = result.getRemark();
			manager.IsMustUpdate = "1".equals(result.getCompulsory());
			manager.showNoticeDialog();
		} else if (isShowTip) {
			Toast.ToastMessage(context, "已是最新版");
		}
		super.onPostExecute(result);
	}
}
