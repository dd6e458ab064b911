/*
 * Loads a member's detail for the "detailID" extra and then opens the member's page or shows a
 * no-data message. onCreate starts PageTask and posts runnable, and each of them calls DoForward.
 * DoForward returns early until isFinishUpdateTask is true and time is at least 1, so only the
 * second of the two callers goes on. Both callbacks run on the main thread, so the two flags need
 * no locking.
 */
package com.allevan.zxing.qrcode;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.allevan.activity.WebViewActivity;
import com.allevan.adapter.company.UnitOrMemberInfo;
import com.allevan.factory.ETFactory;
import com.allevan.utils.OpenIntent;
import com.allevan.utils.StringUtils;

public class ProgressDialogMember extends QRProgressDialogBase implements View.OnClickListener {
	private String detailID;
	private UnitOrMemberInfo unitOrMemberInfo;
	/**
	 * Set to 1 only by runnable, once the one-second minimum display time has passed.
	 */
	private int time;
	public Handler mHandler = new Handler();
	private boolean isFinishUpdateTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		detailID = getIntent().getStringExtra("detailID");
		new PageTask().execute();
		mHandler.postDelayed(runnable, 1 * 1000);
	}

	/**
	 * Example: if the task finishes at 300 ms, its call stops at the gate, and at 1000 ms runnable
	 * sets time and passes the stored result through. If the task takes 2 s, the runnable's call
	 * stops and the task's call proceeds.
	 */
	public void DoForward(String type, UnitOrMemberInfo unitOrMemberInfo) {
		if (!isFinishUpdateTask || time < 1) {
			System.err.println(type + "----------------时机未到");
			return;
		}
		if (dialog != null) {
			dialog.dismiss();
		}
		// With no data the activity stays open with the tip layout shown, and only the base
		// class's choose button closes it.
		if (unitOrMemberInfo == null || unitOrMemberInfo.getRet().equals("-1")) {
			message.setText("查询不到相关数据！");
			layout.setVisibility(View.VISIBLE);
			progressDialog.setVisibility(View.GONE);
		} else {
			layout.setVisibility(View.GONE);
			progressDialog.setVisibility(View.GONE);
			// A non-empty URL opens the web view with the member extras; otherwise the native
			// member detail screen opens with the result's id.
			if (StringUtils.isNotEmpty(unitOrMemberInfo.getUrl())) {
				Intent completeIntent = new Intent(this, WebViewActivity.class);
				completeIntent.putExtra("http://192.168.1.187:1234/", unitOrMemberInfo.getUrl());
				completeIntent.putExtra("ettitlekey2014", "成员详情");
				completeIntent.putExtra("companyid", unitOrMemberInfo.getCompanyid());
				completeIntent.putExtra("detailID", unitOrMemberInfo.getId());
				completeIntent.putExtra("accessType", "10");
				completeIntent.putExtra("what", "member");
				completeIntent.putExtra("shareLogo", unitOrMemberInfo.getFaceimage());
				completeIntent.putExtra("umname", unitOrMemberInfo.getName());
				startActivity(completeIntent);
			} else {
				OpenIntent.openMemberDetailActivity(this, false, StringUtils.SafeString(unitOrMemberInfo.getId()));
			}
			finish();
		}
	}

	Runnable runnable = new Runnable() {// 执行
		@Override
		public void run() {
			time = 1;
			DoForward("runnable", unitOrMemberInfo);
		}
	};

	class PageTask extends AsyncTask<Void, Integer, UnitOrMemberInfo> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
		}

		@Override
		protected UnitOrMemberInfo doInBackground(Void... params) {
			return ETFactory.Instance().CreateCompanyUnitAndMember()
					.GetCLDetail(detailID);
		}

		@Override
		protected void onPostExecute(UnitOrMemberInfo result) {
			super.onPostExecute(result);
			unitOrMemberInfo = result;
			isFinishUpdateTask = true;
			DoForward("task", result);
		}
	}
}
