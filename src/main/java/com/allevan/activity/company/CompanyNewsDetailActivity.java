/*
 * Loads one company news article by id, renders its HTML body in a SuperWebView, and offers a
 * share button. After the article arrives, PageTask starts a MenuTask for the article's firm and a
 * GetPersonInfo lookup whose image, once returned, becomes the share icon. It also keeps the title
 * and time for sharing and for the scan log. The application's scan flag is cleared on every
 * outcome, including destroy, and a scan log entry is written only when that flag was set.
 * onDestroy cancels the task and blanks the web view.
 */
package com.allevan.activity.company;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.ShareTo;

import com.allevan.asynctask.MenuTask;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.SuperWebView;
import com.allevan.entity.PersonImg;
import com.allevan.entity.company.CompanyNewsDetail;
import com.allevan.entity.company.CompanyNewsInfo;
import com.allevan.entity.company.MenuInfo;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.ImageUtils;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.allevan.utils.UIHelper;
import com.allevan.zxing.qrcode.InsertScanLog;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章详情
 * 
 * 
 */
public class CompanyNewsDetailActivity extends RightMenuBaseActivity implements
		OnClickListener {
	MyApplication application;
	CompanyActivity companyActivity;
	String newsID, title, time;
	String companyID,companyLogo;

	SuperWebView webView; // 正文内容
	TextView tv_title;
	MyProgressDialog dialog; // 加载状态窗口
	ScrollView scrollView;
	PageTask pt; // 数据加载任务

	ImageButton btn_share;

	/**
	 * Level passed through from the intent (default 1) to the MenuTask started for this article's
	 * firm.
	 */
	int returnLevel = 1;
	List<MenuInfo> menuInfos = new ArrayList<MenuInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_news_detail);
		InitView();
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {
		newsID = getIntent().getStringExtra("ETproductcompany2014");
		// A missing or non-positive id, where SafeInt falls back to 0, closes the screen before
		// any view or task is set up.
		if (StringUtils.SafeInt(newsID, 0) <= 0) {
			Toast.ToastMessage(getApplicationContext(), "参数有误");
			finishActivity();
		} else {

			companyID = getIntent().getStringExtra("ETcompanyidkey2014");
			returnLevel = getIntent().getIntExtra("returnLevel", 1);
			
			scrollView = (ScrollView) findViewById(R.id.scrollview);
			webView = (SuperWebView) findViewById(R.id.layout_webview);
			// JavaScript is turned on so scripts inside the article HTML can run in the web view.
			WebSettings setting = webView.getSettings();
			setting.setJavaScriptEnabled(true);
			webView.setWebChromeClient(new WebChromeClient());

			webView.setWebViewClient(new WebViewClient());
			findViewById(R.id.layout_btn_back).setOnClickListener(this);
			application = (MyApplication) getApplication();
			application.addActivity(this);
			companyActivity = application.getCompanyActivity();

			dialog = new MyProgressDialog(CompanyNewsDetailActivity.this,
					getResources().getString(R.string.str_loading));
			tv_title = (TextView) findViewById(R.id.layout_tv_title);
			tv_title.setText("详情");

			btn_share = (ImageButton) findViewById(R.id.layout_btn_add);
			btn_share.setImageResource(R.drawable.icon_share_android_40);
			btn_share.setOnClickListener(this);

			pt = new PageTask();
			pt.execute();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			finishActivity();
			break;
		case R.id.layout_btn_add:
			// Title is null until PageTask succeeds, and companyLogo stays null until
			// GetPersonInfo returns, so an early share uses the default icon. The share link is
			// the root URL plus "m/shop/new" plus the news id.
			ShareTo.showOnekeyshare(
							CompanyNewsDetailActivity.this,
							null,
							false,
							title,
							companyLogo == null ? ImageUtils.getShareIconEtui(this)
									: ImageUtils.getLocalImagePath(this, companyLogo),
							null, application.getRootUrl() + "m/shop/new"
									+ newsID, application.getRootUrl()
									+ "m/shop/new" + newsID);
			break;
		default:
			break;
		}
	}

	/**
	 * 销毁时取消任务并清空页面
	 */
	@Override
	protected void onDestroy() {
		// Loading about:blank stops any page content still running in the web view. The
		// application also drops its scan flag and its reference to this screen.
		if (pt != null)
			pt.cancel(true);
		if (dialog != null)
			dialog.cancel();
		if (webView != null)
			webView.loadUrl("about:blank");
		if (application != null) {
			application.setScan(false);
			application.finishActivity(this);
		}
		System.gc();
		super.onDestroy();
	}

	class PageTask extends AsyncTask<Void, Integer, CompanyNewsInfo> {
		@Override
		protected CompanyNewsInfo doInBackground(Void... params) {
			return ETFactory.Instance().CreateCompany()
					.GetNewsInfo(newsID);
		}

		@Override
		protected void onPostExecute(CompanyNewsInfo result) {

			super.onPostExecute(result);
			dialog.cancel();
			// A null result means the request failed; only a toast is shown and the screen stays
			// open.
			if (result == null) {
				application.setScan(false);
				Toast.ToastMessage(CompanyNewsDetailActivity.this,
						getResources().getString(R.string.str_error));
				return;
			}

			// No article body or a ret of "-1" shows a message and then closes the screen.
			if (result.getInfo() == null || result.getRet().equals("-1")) {
				application.setScan(false);
				// 显示信息后-关闭页面
				UIHelper.ShowDialogAndFinish(CompanyNewsDetailActivity.this,
						"抱歉，不存在该新闻资讯！");
			} else {
				CompanyNewsDetail data = result.getInfo();
				// Both follow-up tasks run in parallel with rendering; the firm id comes from the
				// loaded article.
				new MenuTask(CompanyNewsDetailActivity.this, data.getFirmid(),returnLevel)
						.execute();
				new GetPersonInfo().execute(data.getFirmid());
		
				// Stored for the share dialog and for insertScanLog below.
				title = data.getTitle();
				time = data.getTime();
				System.out.println("资讯详情======" + data.getContent());
				webView.isZoomImg = true;
				// Content is passed through replaceTag with the root publicimg prefix and a fixed
				// publicimg address before loading. The null base URL means relative links are not
				// resolved.
				webView.loadDataWithBaseURL(null,
						webView.replaceTag(application.getRootUrl()
								+ "publicimg", "http://www.shop.example/publicimg",
								data.getContent()), "text/html", "UTF-8",
						null);
				insertScanLog();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}

	/**
	 * 设置“我扫描的”功能
	 */
	private InsertScanLog insertScanLog;

	/**
	 * 我扫描的
	 */
	private void insertScanLog() {
		// The flag is cleared before writing, so one scan produces at most one log entry even if
		// this runs again.
		if (application.isScan()) {
			application.setScan(false);
			insertScanLog = new InsertScanLog(this);
			insertScanLog.insertNews(StringUtils.SafeString(newsID), title,
					time);
			insertScanLog.close();
		}
	}
	
	class GetPersonInfo extends
	AsyncTask<String, Integer, PersonImg> {

		@Override
		protected PersonImg doInBackground(String... params) {
			// Looks up the image by the companyID taken from the intent.
			return ETFactory.Instance().CreateUser()
					.GetPersonImg(companyID);
		}

		@Override
		protected void onPostExecute(PersonImg result) {

			if (result == null || result.getRet().equals("-1")
					|| result.getInfo() == null) {
				return;
			}
			// Any null result, "-1" ret, or missing info leaves companyLogo unchanged, so sharing
			// keeps the default icon.
			companyLogo = result.getInfo().getImg();
			super.onPostExecute(result);
		}

	}
}
