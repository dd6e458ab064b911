/*
 * Resolves a scanned second-level-domain URL to an id and routes to the matching screen, using the
 * same gate as the other progress activities. GetCompanyId matches the URL with UrlMatch.SLDMatch
 * and keeps that UrlInfo, then asks the company service for the domain. runnable enforces a
 * one-second wait, and DoForward acts only after both have run, reusing the stored urlInfo.
 */
package com.allevan.zxing.qrcode;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.allevan.entity.Current;
import com.allevan.entity.UrlInfo;
import com.allevan.factory.ETFactory;
import com.allevan.utils.MyApplication;
import com.allevan.utils.OpenIntent;
import com.allevan.utils.UrlMatch;

public class ProgressDialogSecondDomainName extends QRProgressDialogBase implements View.OnClickListener {

	private MyApplication application;
	private String url;

	UrlInfo urlInfo;
	private int type;
	private int time;
	public Handler mHandler = new Handler();
	private boolean isFinishUpdateTask;
	Current current;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (MyApplication) this.getApplication();
		url = getIntent().getStringExtra("url");
		GetCompanyId page = new GetCompanyId();
		page.execute(url);
		mHandler.postDelayed(runnable, 1 * 1000);
	}

	public void DoForward(String tag, Current result) {
		// The gate waits for both the task and the runnable; a null lookup falls through to the no-data branch.
		if (!isFinishUpdateTask || time < 1) {
			System.err.println(tag + "----------------时机未到");
			return;
		} else {
			System.err.println(tag + "----------------成功关闭");
		}
		if (dialog != null) {
			dialog.dismiss();
		}
		// A null result hides the spinner, clears the application's scan flag and shows the
		// message. A ret of "-1" falls back to opening the raw URL in a web view, and anything
		// else routes by id.
		if (result == null) {
			application.setScan(false);
			message.setText("查询不到相关数据！");
			layout.setVisibility(View.VISIBLE);
			progressDialog.setVisibility(View.GONE);
		} else if (result.getRet().equals("-1")) {
			OpenIntent.openWebViewActivity(this, false, url);
			finish();
		} else {
			// msg must hold an integer id here, or Integer.parseInt throws NumberFormatException.
			// The id goes into urlInfo, which is passed with the URL to UrlMatch.returnIntent; its
			// int result is kept in type.
			urlInfo.setId(Integer.parseInt(result.getMsg()));
			type = UrlMatch.returnIntent(this, urlInfo, url);
			layout.setVisibility(View.GONE);
			progressDialog.setVisibility(View.GONE);
			finish();
		}
	}

	Runnable runnable = new Runnable() {// 执行
		@Override
		public void run() {
			time = 1;
			DoForward("runnable", current);
		}
	};

	class GetCompanyId extends AsyncTask<String, Integer, Current> {

		@Override
		protected Current doInBackground(String... params) {
			url = params[0];
			urlInfo = UrlMatch.SLDMatch(params[0]);
			return ETFactory.Instance().CreateCompany().GetDomainName(urlInfo.getUrl());
		}

		@Override
		protected void onPostExecute(Current result) {
			// current is stored before the gate, so a later runnable call still has the result.
			current = result;
			isFinishUpdateTask = true;
			DoForward("task", result);
			super.onPostExecute(result);
		}
	}
}
