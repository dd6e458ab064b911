/*
 * Loads a unit's detail for the "detailID" extra through GetCUDetail and forwards to a web page or
 * to the unit detail screen, gated the same way as the member screen. PageTask fetches off the
 * main thread and stores the result in unitOrMemberInfo, and runnable fires one second after
 * onCreate. Each calls DoForward, and only the call made after both have happened gets past the
 * gate; the one that arrives first simply returns.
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

public class ProgressDialogUnit extends QRProgressDialogBase implements View.OnClickListener {
	private String detailID;
	/**
	 * Stays 0 until runnable runs, then becomes 1; together with isFinishUpdateTask it forms the
	 * gate.
	 */
	private int time;
	public Handler mHandler = new Handler();
	private boolean isFinishUpdateTask;
	private UnitOrMemberInfo unitOrMemberInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		detailID = getIntent().getStringExtra("detailID");
		new PageTask().execute();
		// The delay keeps the progress display up for at least one second, even when the lookup
		// returns quickly.
		mHandler.postDelayed(runnable, 1 * 1000);
	}

	public void DoForward(String type, UnitOrMemberInfo info) {
		// The checks below use the field, not the parameter. PageTask assigns the field before it calls
		// here.
		if (!isFinishUpdateTask || time < 1) {
			System.err.println(type + "----------------时机未到");
			return;
		} else {
			System.err.println(type + "----------------成功关闭");
		}
		if (dialog != null) {
			dialog.dismiss();
		}
		// A null result or a ret of "-1" leaves the activity open on the tip layout, and only the
		// base class's choose button finishes it.
		if (unitOrMemberInfo == null || unitOrMemberInfo.getRet().equals("-1")) {
			message.setText("查询不到相关数据！");
			layout.setVisibility(View.VISIBLE);
			progressDialog.setVisibility(View.GONE);
		} else {
			layout.setVisibility(View.GONE);
			progressDialog.setVisibility(View.GONE);
			if (StringUtils.isNotEmpty(unitOrMemberInfo.getUrl())) {
				Intent completeIntent = new Intent(this, WebViewActivity.class);
				// The web view gets "accessType" "9" and "what" "unit", where the member screen
				// sends "10" and "member". The other extras are copied from the result.
				completeIntent.putExtra("http://192.168.1.187:1234/", unitOrMemberInfo.getUrl());
				completeIntent.putExtra("ettitlekey2014", "单位详情");
				completeIntent.putExtra("companyid", unitOrMemberInfo.getCompanyid());
				completeIntent.putExtra("detailID", unitOrMemberInfo.getId());
				completeIntent.putExtra("accessType", "9");
				completeIntent.putExtra("what", "unit");
				completeIntent.putExtra("shareLogo", unitOrMemberInfo.getFaceimage());
				completeIntent.putExtra("umname", unitOrMemberInfo.getName());
				startActivity(completeIntent);
			} else {
				OpenIntent.openUnitDetailActivity(this, false, StringUtils.SafeString(unitOrMemberInfo.getId()));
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
					.GetCUDetail(detailID);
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
