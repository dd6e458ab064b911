/*
 * Shows a single web page, taken from the intent's "result" extra, inside a pull-to-refresh
 * WebView, with an error image layer for offline use, invalid addresses and error pages. The
 * WebView and its settings are published through static FinalUtils fields, so init must run before
 * webViewSetting, and webViewSetting before onCreate sets the cache mode. The WebViewClient keeps
 * links with the two known prefixes in this view and sends every other link to
 * FinalUtils.WEBVIEW_MAIN. It shows the progress dialog on page start unless a pull refresh is
 * running, and on finish hides the dialog and ends both refresh indicators.
 */
package com.allevan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.allevan.controls.MyProgressDialog;
import com.allevan.pulltorefresh.PullToRefreshImage;
import com.allevan.pulltorefresh.PullToRefreshWebView;
import com.allevan.utils.FinalUtils;
import com.allevan.utils.NetworkStateUtils;
import com.allevan.utils.Toast;
import com.zq.alipay.R;

@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled", "HandlerLeak",
		"ResourceAsColor" })
public class SubjoinActivity extends Activity {
	private String address;
	private PullToRefreshWebView mPullRefreshWebView;
	MyProgressDialog dialog;
	private WebView webViewYouhui;
	private WebView webViewSousuo;
	private RelativeLayout layoutError;
	private ImageButton imageError;
	private PullToRefreshImage mPullToRefreshImage;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		address = getIntent().getStringExtra("result");

		init();
		webViewSetting();

		// Online, the cache is bypassed and only http or https addresses load, while anything else
		// shows the error layer. Offline, cache-first mode is set but nothing is loaded here, and
		// only the offline image shows.
		if (NetworkStateUtils.isConnected(this)) {
			FinalUtils.WEB_SETTINGS
					.setCacheMode(WebSettings.LOAD_NO_CACHE);
			if (URLUtil.isNetworkUrl(address)) {
				FinalUtils.WEBVIEW_SUBJOIN.loadUrl(address);
			} else {
				layoutError.setVisibility(View.VISIBLE);
			}
		} else {
			FinalUtils.WEB_SETTINGS
					.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			imageError.setBackgroundResource(com.zenleren.activity.R.drawable.bg_offline);
			layoutError.setVisibility(View.VISIBLE);
		}

	}

	private void init() {
		mPullRefreshWebView = (PullToRefreshWebView) findViewById(com.zenleren.activity.R.id.webView);
		// Publishes the inner WebView to a static field that webViewSetting, the client callbacks
		// and onKeyDown all use.
		FinalUtils.WEBVIEW_SUBJOIN = mPullRefreshWebView.getRefreshableView();
		mPullToRefreshImage = (PullToRefreshImage) findViewById(com.zenleren.activity.R.id.pull_refresh_image);
		imageError = mPullToRefreshImage.getRefreshableView();
		imageError.setBackgroundResource(com.zenleren.activity.R.drawable.bg_offline);
		dialog = new MyProgressDialog(this, getResources().getString(
				com.zenleren.activity.R.string.str_loading));
		layoutError = (RelativeLayout) findViewById(com.zenleren.activity.R.id.layout_error);
	}

	@Override
	protected void onResume() {

		System.out.println("------------SubjoinActivity onResume-----------");

		super.onResume();

	}

	private void webViewSetting() {
		FinalUtils.WEBVIEW_SUBJOIN.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		FinalUtils.WEBVIEW_SUBJOIN.setHorizontalScrollBarEnabled(false);
		FinalUtils.WEBVIEW_SUBJOIN.setHorizontalScrollbarOverlay(false);
		FinalUtils.WEBVIEW_SUBJOIN.setVerticalScrollBarEnabled(false);
		FinalUtils.WEBVIEW_SUBJOIN.setVerticalScrollbarOverlay(false);
		FinalUtils.WEBVIEW_SUBJOIN.setScrollbarFadingEnabled(false);

		// WEB_SETTINGS is read back in onCreate to set the cache mode, so this assignment must
		// happen first.
		FinalUtils.WEB_SETTINGS = FinalUtils.WEBVIEW_SUBJOIN.getSettings();
		// 设置WebView支持JavaScript
		FinalUtils.WEB_SETTINGS.setJavaScriptEnabled(true);
		// 支持通过JS打开新窗口
		FinalUtils.WEB_SETTINGS.setJavaScriptCanOpenWindowsAutomatically(true);
		// 设置WebView装载的内容可以获取焦点
		FinalUtils.WEB_SETTINGS.setNeedInitialFocus(true);
		FinalUtils.WEBVIEW_SUBJOIN.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				System.out.println("--------shouldOverrideUrlLoading---------");
				if (NetworkStateUtils.isConnected(SubjoinActivity.this)) {
					// Returns true in every case, so the WebView never navigates on its own.
					// Matching links reload here, other links go to the main WebView after it is
					// cleared, and offline only a toast appears.
					if (url.startsWith(FinalUtils.ADDRESS_YOUHUI)
							|| url.startsWith(FinalUtils.ADDRESS_SOUSUO)) {
						view.loadUrl(url);
					} else {
						FinalUtils.WEBVIEW_MAIN.clearView();
						FinalUtils.WEBVIEW_MAIN.loadUrl(url);
					}
				} else {
					Toast.makeText(SubjoinActivity.this, "网络尚未连接，请检查网络配置", 1000)
							.show();

				}
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				System.out.println("--------onPageStarted---------");
				// ISREFRESH set means a pull refresh started the load, so the dialog stays hidden
				// and the error image gets the plain background color instead.
				if (!FinalUtils.ISREFRESH) {
					FinalUtils.ISREFRESH = false;
					dialog.show();
				} else {
					imageError
							.setBackgroundResource(com.zenleren.activity.R.color.background);
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				System.out.println("--------onPageFinished---------");

				if (view.getTitle() != null) {
					// These titles are treated as error pages: the error layer shows and the web
					// content is cleared.
					if (view.getTitle().equals("730")
							|| view.getTitle().equals("找不到网页")
							|| view.getTitle().equals("无法找到该页")) {
						System.out.println("title:" + view.getTitle());
						imageError
								.setBackgroundResource(com.zenleren.activity.R.drawable.bg_offline);
						layoutError.setVisibility(View.VISIBLE);
						FinalUtils.WEBVIEW_SUBJOIN.clearView();
					} else {
						layoutError.setVisibility(View.GONE);
					} 
				} 
				// Runs for every finished page, so the dialog and both refresh indicators end even
				// after an error page.
				dialog.cancel();
				mPullToRefreshImage.onRefreshComplete();
				mPullRefreshWebView.onRefreshComplete();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Back first stops a running refresh along with its load, then steps back in history.
			// With no history, the key goes to the default handling.
			if (mPullRefreshWebView.isRefreshing()) {
				mPullRefreshWebView.onRefreshComplete();
				FinalUtils.WEBVIEW_SUBJOIN.stopLoading();
			} else if (mPullToRefreshImage.isRefreshing()) {
				mPullToRefreshImage.onRefreshComplete();
				FinalUtils.WEBVIEW_SUBJOIN.stopLoading();
			} else {
				if (FinalUtils.WEBVIEW_SUBJOIN.canGoBack()) {
					FinalUtils.WEBVIEW_SUBJOIN.goBack();
				} else {
					return super.onKeyDown(keyCode, event);
				}
			}
			return true;

		} 
		// Keys other than back report not handled and never reach the superclass.
		return false;
	}
}
