/*
 * Shows the release notes for the installed app version inside a WebView. onCreate inflates the
 * layout, runs the inherited InitView, then InitControlsAndBind, which builds the progress dialog,
 * configures the WebView and starts LoadTask. LoadTask fetches the version info on a background
 * thread, wraps the first entry's remark in a minimal HTML page and loads it. The WebViewClient
 * shows the dialog while a page loads and cancels it when loading finishes. The dialog field is
 * shared by the task, the client and onDestroy, so it must exist before the task starts.
 */
package com.allevan.activity.usercenter;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.allevan.controls.MyProgressDialog;
import com.allevan.entity.VersionInfo;
import com.allevan.entity.VersionInfoResult;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.AppUtil;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

/**
 * @ClassName: VersionExplainActivity
 * @Description: 新版本说明
 *
 */
public class VersionExplainActivity extends RightMenuBaseActivity implements View.OnClickListener
{
	/**
	 * Holds the remark page; assigned in InitControlsAndBind and filled by LoadTask.onPostExecute.
	 */
	WebView webView;
	/**
	 * One progress dialog shared by the load task, the page-load callbacks and onDestroy;
	 * onDestroy relies on it having been created.
	 */
	MyProgressDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.version_explain_layout);
		System.gc();
		InitView();
		InitControlsAndBind();
	}
	@Override
	protected void onDestroy()
	{
		dialog.dismiss();
		System.gc();
		super.onDestroy();
	}
	private void InitControlsAndBind()
	{
		dialog = new MyProgressDialog(this, getResources().getString(R.string.str_loading));
		((TextView) findViewById(R.id.layout_tv_title)).setText("版本说明");
		ImageButton btnBack = (ImageButton) findViewById(R.id.layout_btn_back);
		webView = (WebView) findViewById(R.id.webView);
		WebSettings webSettings = webView.getSettings();
		// Single-column layout reflows the remark text to the screen width.
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setSupportZoom(true);
		webView.setWebViewClient(new WebViewClient()
		{
			@Override
			public void onPageFinished(WebView view, String url)
			{
				dialog.cancel();
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon)
			{
				dialog.show();
			}
		});
		btnBack.setOnClickListener(this);
		// The task starts only after dialog and webView are assigned, because its callbacks use
		// both.
		new LoadTask().execute();
	}
	private void DoBack()
	{
		finishActivity();
	}
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			// 返回
			case R.id.layout_btn_back:
				DoBack();
				break;
			default:
				break;
		}
	}

	class LoadTask extends AsyncTask<Void, Integer, VersionInfoResult>
	{
		@Override
		protected VersionInfoResult doInBackground(Void... params)
		{
			// Requests version info with type 1 and the installed package code converted to a
			// string; this runs off the UI thread.
			return ETFactory.Instance().CreateAppEnter()
					.GetAppVersion(1, String.valueOf(AppUtil.getPackageCode(VersionExplainActivity.this)));
		}
		@Override
		protected void onPostExecute(VersionInfoResult result)
		{
			super.onPostExecute(result);
			dialog.cancel();
			// A null result, a null list or an empty list all fall through to the failure toast.
			if (result != null && result.getVersioninfolist() != null && result.getVersioninfolist().size() != 0)
			{
				// Only the first entry of the list is shown.
				VersionInfo info = result.getVersioninfolist().get(0);
				String content = String.format("<html><body>%s</body></html>", info.getRemark());
				// Raw HTML is loaded with an explicit UTF-8 encoding and no base URL.
				webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);

			}
			else
			{
				Toast.makeText(VersionExplainActivity.this, "获取版本失败", Toast.LENGTH_SHORT).show();
			}
		}
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			dialog.show();
		}
	}
}
