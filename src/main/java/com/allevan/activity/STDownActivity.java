/*
 * Shows a web page in a WebView, with a title bar and a share button. A url extra is loaded
 * directly and hides the share button. Otherwise a type of "2", "3" or "4" sets the title and
 * starts GetMUrlTask, which fetches a server list of URLs, stores them by id and loads the one
 * matching type. The share button shares that same stored URL. onResume sets flag according to
 * whether the package tied to the type is installed.
 */
package com.allevan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.ShareTo;

import com.allevan.controls.MyProgressDialog;
import com.allevan.entity.GetMUrlResult;
import com.allevan.entity.MUrlInfo;
import com.allevan.factory.ETFactory;
import com.allevan.utils.AppUtil;
import com.allevan.utils.ImageUtils;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

/**
 * 精致汕头、健康汕头、食潮
 */
@SuppressLint("SetJavaScriptEnabled")
public class STDownActivity extends Activity implements View.OnClickListener {
	private ImageButton layout_btn_back, btn_share;
	private WebView down_web;
	private TextView layout_tv_title;
	/**
	 * The dialog is shown in GetMUrlTask.onPreExecute and cancelled in its onPostExecute.
	 */
	MyProgressDialog dialog;
	/**
	 * 2精致汕头，3健康汕头，4食潮
	 */
	String type = "2";
	/**
	 * Set to "1" when the type's package is installed and "0" otherwise; it stays null for other
	 * types.
	 */
	String flag;
	String jzurl;
	String jkurl;
	String gturl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.st_loadown);
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {
		// Overwrites the "2" default. A missing extra leaves type null, so no type branch matches
		// and nothing loads unless a url is given.
		type = getIntent().getStringExtra("type");
		String url = getIntent().getStringExtra("url");
		dialog = new MyProgressDialog(this, "请稍候");
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		btn_share = (ImageButton) findViewById(R.id.btn_share);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		down_web = (WebView) findViewById(R.id.down_web);
		btn_share.setOnClickListener(this);
		WebSettings webSettings = down_web.getSettings();
		webSettings.setNeedInitialFocus(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// Appends " allevan" to the default user agent, so served pages can tell they are inside
		// this app.
		webSettings.setUserAgentString(webSettings.getUserAgentString() + " allevan");
		layout_btn_back.setOnClickListener(this);
		if (StringUtils.isNotEmpty(url)) {
			btn_share.setVisibility(View.INVISIBLE);
			layout_tv_title.setText("详情");
			down_web.loadUrl(url);
		} else if ("2".equals(type)) {
			layout_tv_title.setText("精致汕头");
			new GetMUrlTask().execute();
		} else if ("3".equals(type)) {
			layout_tv_title.setText("健康汕头");
			new GetMUrlTask().execute();
		} else if ("4".equals(type)) {
			layout_tv_title.setText("食潮");
			new GetMUrlTask().execute();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			finish();
			break;
		case R.id.btn_share:
			if ("2".equals(type)) {
				// Shares whatever URL is stored for the type, which is still null until
				// GetMUrlTask has finished.
				ShareTo.showOnekeyshare(this, null, false, "精致汕头", ImageUtils.getShareIconST(this), null, jzurl, jzurl);
			} else if ("3".equals(type)) {
				ShareTo.showOnekeyshare(this, null, false, "健康汕头", ImageUtils.getShareIconST(this), null, jkurl, jkurl);
			} else if ("4".equals(type)) {
				ShareTo.showOnekeyshare(this, null, false, "食潮", ImageUtils.getShareIconST(this), null, gturl, gturl);
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		if ("2".equals(type)) {
			if (AppUtil.checkAPP(getApplicationContext(), "com.zq.goodshantou")) {
				flag = "1";
			} else {
				flag = "0";
			}
		} else if ("3".equals(type)) {
			if (AppUtil.checkAPP(getApplicationContext(), "com.zq.swatowhealth")) {
				flag = "1";
			} else {
				flag = "0";
			}
		} else if ("4".equals(type)) {
			if (AppUtil.checkAPP(getApplicationContext(), "com.zq.gtowoshare")) {
				flag = "1";
			} else {
				flag = "0";
			}
		}
		super.onResume();
	}

	class GetMUrlTask extends AsyncTask<Void, Integer, GetMUrlResult> {
		@Override
		protected GetMUrlResult doInBackground(Void... params) {
			return ETFactory.Instance().CreateIndex().GetMUrl();
		}

		@Override
		protected void onPostExecute(GetMUrlResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			if (result != null) {
				if (!result.getRet().equals("-1")) {
					for (MUrlInfo m : result.getInfo()) {
						// Server ids map to types as follows: id 1 to type 2, id 2 to type 3 and
						// id 3 to type 4.
						if (m.getId().equals("1")) {
							jzurl = m.getUrl();
						}
						if (m.getId().equals("2")) {
							jkurl = m.getUrl();
						}
						if (m.getId().equals("3")) {
							gturl = m.getUrl();
						}
					}
					if ("2".equals(type)) {
						down_web.loadUrl(jzurl);
					} else if ("3".equals(type)) {
						down_web.loadUrl(jkurl);
					} else if ("4".equals(type)) {
						down_web.loadUrl(gturl);
					}
				} else {
					// On ret "-1" the server message is shown as a toast and the WebView stays
					// empty.
					Toast.ToastMessage(STDownActivity.this, result.getMsg());

				}
			}

		}

		@Override
		protected void onPreExecute() {
			dialog.setAsyncTask(this, true);
			dialog.show();
			super.onPreExecute();
		}

	}

}
