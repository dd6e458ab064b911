/*
 * Shows one cook's details: a task fetches the entry for the cid passed in the Intent, then fills
 * in the cook's image, name and HTML content. The header avatar shows the logged-in user's picture
 * when one is stored. Tapping the avatar either opens login or, for a saved user, closes the other
 * activities and switches the main tab by user type. A successful login returning through
 * onActivityResult does the same switch.
 */
package com.allevan.activity.company;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.allevan.activity.TabMain;
import com.allevan.controls.CircleImageView;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.SuperWebView;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.OtherPlatformNewsDetailInfo;
import com.allevan.entity.OtherPlatformNewsDetailResult;
import com.allevan.entity.user.User;
import com.allevan.enums.TabMainEnum;
import com.allevan.enums.UserTypeEnum;
import com.allevan.factory.ETFactory;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

public class CookDetailActivity extends Activity implements View.OnClickListener {

	CircleImageView headimag, cook_img;
	ImageButton layout_btn_back, layout_btn_search;
	TextView layout_tv_title, tv_name;
	SuperWebView layout_webview;
	MyProgressDialog dialog;
	MyApplication application;
	String cid;
	TabMain tabMain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cook_detail_layout);
		initViewAndBind();
	}

	private void initViewAndBind() {
		if (getIntent() != null) {
			cid = getIntent().getStringExtra("cid");
		}
		dialog = new MyProgressDialog(this, "请稍候");
		application = (MyApplication) getApplication();
		// Registers this screen with the application. The back button later closes it through
		// application.finishActivity.
		application.addActivity(this);
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		layout_btn_search = (ImageButton) findViewById(R.id.layout_btn_search);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		tv_name = (TextView) findViewById(R.id.tv_name);
		layout_webview = (SuperWebView) findViewById(R.id.layout_webview);
		headimag = (CircleImageView) this.findViewById(R.id.img);
		cook_img = (CircleImageView) this.findViewById(R.id.cook_img);
		tabMain = application.getTabMain();
		layout_tv_title.setText("名厨详情");
		layout_btn_back.setOnClickListener(this);
		layout_btn_search.setOnClickListener(this);
		headimag.setOnClickListener(this);
		cook_img.setOnClickListener(this);
		// The stored avatar is used only when a login result exists with a non-empty head image.
		// Otherwise the default image is shown, and an empty value on the login result is set to
		// null.
		if (application.getUserLoginResult() != null
				&& StringUtils.isNotEmpty(application.getUserLoginResult().getHeadimg())) {
			headimag.setImageUrl(application.getUserLoginResult().getHeadimg());
		} else {
			headimag.setImageResource(R.drawable.default_head_img);
			if (application.getUserLoginResult() != null) {
				application.getUserLoginResult().setHeadimg(null);
			}
		}
		new PageTask().execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			application.finishActivity(this);
			break;
		case R.id.layout_btn_search:
			IntentUtil.ShowWebIndexSearch(this);
			break;
		case R.id.img:
			// 判断登陆状态
			User user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);
			if (user == null) {
				IntentUtil.ShowLogin(this);
			} else {
				user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);
				if (user != null && user.getUserType() != null) {
					application.finishOtherActivity();
					// Company users go to the Company tab, and every other non-null type goes to
					// the Person tab.
					if (user.getUserType() == UserTypeEnum.Company) {
						tabMain.SetTabName(TabMainEnum.Company);
					} else {
						tabMain.SetTabName(TabMainEnum.Person);
					}
				}
			}

			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only ET_LOGIN_SUCCESS is handled, whatever the request code. It marks the application as
		// logged in before switching tabs by the saved user's type.
		if (resultCode == EtuiConfig.ET_LOGIN_SUCCESS) {
			Log.i("login", getClass().getName() + "用户登录成功");
			application.setLogin(true);
			User user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);
			application.finishOtherActivity();
			if (user.getUserType() == UserTypeEnum.Company) {
				tabMain.SetTabName(TabMainEnum.Company);
			} else {
				tabMain.SetTabName(TabMainEnum.Person);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	class PageTask extends AsyncTask<Void, Integer, OtherPlatformNewsDetailResult> {
		@Override
		protected OtherPlatformNewsDetailResult doInBackground(Void... params) {
			// cid is passed as read, so it is null when the Intent lacked it, and it goes with the
			// fixed "12".
			return ETFactory.Instance().CreateIndex().GetNewsDetail(cid, "12");
		}

		@Override
		protected void onPostExecute(OtherPlatformNewsDetailResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			if (result == null) {
				Toast.ToastMessage(CookDetailActivity.this, getResources().getString(R.string.str_error));
			} else if (result.getRet().equals("0")) {
				OtherPlatformNewsDetailInfo info = result.getList().get(0);
				cook_img.setImageUrl(info.getFaceimage());
				tv_name.setText(info.getTitle());
				layout_webview.isZoomImg = true;
				// Image paths in the content go through replaceTag before loading. The encoding
				// argument sets how the HTML text is decoded.
				layout_webview.loadDataWithBaseURL(null,
						layout_webview.replaceTag(application.getRootUrl() + "publicimg",
								"http://www.company.example/publicimg", info.getContent()), "text/html", "UTF-8",
						null);
			} else {
				Toast.ToastMessage(CookDetailActivity.this, result.getMsg());
			}
		}

		@Override
		protected void onPreExecute() {
			dialog.setBack2Close(false);
			super.onPreExecute();
		}
	}
}
