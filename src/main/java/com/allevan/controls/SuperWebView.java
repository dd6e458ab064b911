/*
 * Sets up a WebView with JavaScript, DOM storage and databases enabled, a user-agent suffix, a
 * JavaScript bridge named jzst, and a client that keeps link navigation inside this view. When
 * isZoomImg is true, each finished page schedules a script one second later through a Runnable and
 * a Handler message. That script calls DrawImage on every img element to fit it to the window
 * width minus 20 pixels. DrawImage comes from the jsZoomImg scripts, which replaceTag embeds into
 * the HTML it builds.
 */
package com.allevan.controls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.allevan.utils.WebviewUtils;

public class SuperWebView extends WebView {
	/**
	 * Created on the constructing thread, normally the UI thread; bridge calls are posted here to
	 * leave the WebView's background thread.
	 */
	Handler mHandler = new Handler();
	public boolean isReplace;
	
	private WebViewClient webViewClient = new WebViewClient() {
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			System.err
					.println("------------------------onPageFinished---执行了"
							+ getContentHeight() + ";" + getHeight());
			// isZoomImg is read at each page finish, so changing it affects only pages that finish
			// later.
			if (isZoomImg) {
				handler.postDelayed(runnable, 1000);
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL in this view and returning true keeps clicked links from opening
			// another app.
			loadUrl(url);
			return true;
		}
	};

	// 使图片大小与webview屏幕宽度相一致。
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// The runnable sends message 1, and it is the only message this handler acts on.
			case 1:
				loadUrl("javascript:(function(){" + "var objs = document.getElementsByTagName(\"img\"); "
						+ "for(var i=0;i<objs.length;i++) " + "{DrawImage(objs[i],window.innerWidth-20,window.innerHeight);}"
						+ "})()");
			}
		}
	};

	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			handler.sendEmptyMessage(1);
		}
	};

	public SuperWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		setWebViewClient(webViewClient);
		WebViewSetting();
		setJSInterface();
	}

	public SuperWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setWebViewClient(webViewClient);
		WebViewSetting();
		setJSInterface();
	}

	public SuperWebView(Context context) {
		super(context);
		this.context = context;
		setWebViewClient(webViewClient);
		WebViewSetting();
		setJSInterface();
	}

	// 图片限缩的js
	public String jsZoomImg = "<script type='text/javascript'>"
			+ "function DrawImage(ImgD,iwidth,iheight){"
			+ "var image=new Image();image.src=ImgD.src;"
			+ "if(image.width>0 && image.height>0){"
			+ "if(image.width/image.height>= iwidth/iheight){"
			+ "if(image.width>iwidth){ ImgD.style.width=iwidth+'px';"
			+ "ImgD.style.height=(image.height*iwidth)/image.width + 'px';}"
			+ "else{ImgD.style.width=image.width+ 'px';"
			+ "ImgD.style.height=image.height+ 'px';}}" + "else{"
			+ "if(image.height>iheight){ImgD.style.height=iheight+ 'px';"
			+ "ImgD.style.width=(image.width*iheight)/image.height+ 'px';}"
			+ "else{ImgD.style.width=image.width+ 'px';"
			+ "ImgD.style.height=image.height+ 'px';}}}}</script>";

	/**
	 * Unlike jsZoomImg, this version only shrinks images wider than iwidth and ignores the height
	 * limit. For example, an 800x600 image with iwidth 380 becomes 380 wide and 600*380/800 = 285
	 * high, while narrower images are left alone.
	 */
	public String jsZoomImg2 = "<script type='text/javascript'>"
			+ "function DrawImage(ImgD,iwidth,iheight){"
			+ "var image=new Image();image.src=ImgD.src;"
			+ "if(image.width>iwidth){ImgD.style.width=iwidth+'px';"
			+ "ImgD.style.height=(image.height*iwidth)/image.width + 'px';}"
			+ "}</script>";

	private Context context;
	public boolean isZoomImg = true;// 是否缩放图片

	private void setJSInterface(){
		// The bridge is added only on API 17 and later, where page scripts can call only methods
		// annotated with @JavascriptInterface.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			return;
		}
		addJavascriptInterface(new Object() {  
		    @JavascriptInterface
		    public void clickOnAndroid(final String sum) {  
		        mHandler.post(new Runnable() {  
		            public void run() {  
		            System.out.println("---sum = " + sum);  
		            }  
		        });  
		    }  
		}, "jzst");  
	}
	
	@SuppressLint("NewApi")
	private void WebViewSetting() {
		WebSettings webSetting = getSettings();
		// 启用Js
		webSetting.setJavaScriptEnabled(true);
		// Appending to the existing string keeps the default user agent and adds a jzst marker
		// that pages and servers can see.
		webSetting.setUserAgentString(webSetting.getUserAgentString() + " jzst");
		webSetting.setDomStorageEnabled(true);
		webSetting.setDatabaseEnabled(true);
	}

	// 替换图片路径，并包装成带图片缩放脚本的html
	public String replaceTag(String tmpPath, String tmpPath2, String data) {
		// The net effect is that tmpPath2 and any literal "/publicimg" become tmpPath, and "&#34;"
		// becomes a double quote.
		if (tmpPath2 == null || tmpPath2.trim().equals("")) {
			data = data.replace(tmpPath, "/publicimg")
					.replace("/publicimg", tmpPath).replace("&#34;", "\"");
		} else {
			data = data.replace(tmpPath, "/publicimg")
					.replace(tmpPath2, "/publicimg")
					.replace("/publicimg", tmpPath).replace("&#34;", "\"");
		}
		// The script comes before the body, so DrawImage is already defined when the delayed zoom
		// script runs after the page finishes.
		return "<html>" + jsZoomImg2 + "<body>" + data + "</body></html>";
	}
	
	public String replaceTag(String filePath, String data) {
		// Null or empty data returns an empty string without calling WebviewUtils.
		return TextUtils.isEmpty(data) ? "" : WebviewUtils.ReplaceHtml(filePath, data);
	}
}
