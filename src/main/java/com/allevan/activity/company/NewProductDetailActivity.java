/*
 * Shows one platform product's detail screen, identified by the "proid" intent extra. onCreate
 * binds the views and avatar, then starts PageTask. PageTask shows a progress dialog, loads the
 * product off the UI thread and, on the UI thread, fills the image, name, price and HTML
 * description. Tapping the avatar, or returning from login with a success code, closes the other
 * tracked activities and switches TabMain to the company or person tab by user type.
 */
package com.allevan.activity.company;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.activity.TabMain;
import com.allevan.controls.CircleImageView;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.NetImageView;
import com.allevan.controls.SuperWebView;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.OtherPlatProDetailResult;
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

/**
 * 平台商品详情
 */
public class NewProductDetailActivity extends Activity implements View.OnClickListener {
	/**
	 * Product id read from the intent in initViewAndBind and passed to ProductInfo by PageTask; it
	 * stays null when the extra is absent.
	 */
	String proid;
	MyApplication application;
	TabMain tabMain;
	MyProgressDialog dialog;
	/**
	 * Only this dialog is driven by PageTask: shown in onPreExecute and cancelled first in
	 * onPostExecute, whatever the result.
	 */
	MyProgressDialog pagedDialog;
	
	ImageButton layout_btn_back, layout_btn_search;
	TextView layout_tv_title;
	SuperWebView layout_webview;
	CircleImageView headimag;
	TextView detail_tv_name, detail_tv_saleprice;
	NetImageView detail_netimageview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_product_detail);
		initViewAndBind();
	}

	/**
	 * 初始化界面控件，并绑定事件
	 */
	private void initViewAndBind() {
		if (getIntent() != null) {
			proid = getIntent().getStringExtra("proid");
		}
		application = (MyApplication) this.getApplication();
		// Registering with the application lets finishActivity close this screen and
		// finishOtherActivity leave it open while closing the others.
		application.addActivity(this);
		tabMain = application.getTabMain();
		dialog = new MyProgressDialog(this, "请稍候");
		pagedDialog = new MyProgressDialog(this, "请稍候");

		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		layout_btn_search = (ImageButton) findViewById(R.id.layout_btn_search);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		detail_tv_name = (TextView) findViewById(R.id.detail_tv_name);
		detail_tv_saleprice = (TextView) findViewById(R.id.detail_tv_saleprice);
		layout_webview = (SuperWebView) findViewById(R.id.layout_webview);
		headimag = (CircleImageView) findViewById(R.id.img);
		detail_netimageview = (NetImageView) findViewById(R.id.detail_netimageview);
		
		layout_tv_title.setText("商品详情");
		layout_btn_back.setOnClickListener(this);
		layout_btn_search.setOnClickListener(this);
		headimag.setOnClickListener(this);

		// A non-empty stored head image URL is loaded; otherwise the default drawable is shown and
		// any empty head image on the login result is reset to null.
		if (application.getUserLoginResult() != null
				&& StringUtils.isNotEmpty(application.getUserLoginResult().getHeadimg())) 
			headimag.setImageUrl(application.getUserLoginResult().getHeadimg());
		else {
			headimag.setImageResource(R.drawable.default_head_img);
			if (application.getUserLoginResult() != null)
				application.getUserLoginResult().setHeadimg(null);
		}
		// Started last, after every view is bound, because onPostExecute writes straight into
		// those views.
		new PageTask().execute();
	}

	/**
	 * 动态设置图片框大小
	 */
	private void SetImageRect() {
		// Makes the product image a square as wide as the screen, e.g. a 1080 px width gives 1080
		// x 1080, and FIT_XY stretches the picture to fill it.
		int rectW = EtuiConfig.ScreenWidth;
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				rectW, rectW);
		layoutParams.width = rectW;
		layoutParams.height = rectW;

		detail_netimageview.setLayoutParams(layoutParams);
		ViewGroup.LayoutParams para = detail_netimageview.getLayoutParams();
		para.height = rectW;
		para.width = rectW;
		detail_netimageview.setLayoutParams(para);
		detail_netimageview.setScaleType(ImageView.ScaleType.FIT_XY);
	}

	/**
	 * 事件具体实现方法
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			application.finishActivity(NewProductDetailActivity.this);
			break;
		case R.id.layout_btn_search:
			IntentUtil.ShowWebIndexSearch(NewProductDetailActivity.this);
			break;
		case R.id.img:
			// With no saved user the login screen opens; with a user whose type is set, other
			// activities close and TabMain switches to Company for company users and to Person for
			// every other type.
			User user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, NewProductDetailActivity.this);
			if (user == null) {
				IntentUtil.ShowLogin(NewProductDetailActivity.this);
			} else {
				user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, NewProductDetailActivity.this);
				if (user != null && user.getUserType() != null) {
					application.finishOtherActivity();
					if (user.getUserType() == UserTypeEnum.Company)
						tabMain.SetTabName(TabMainEnum.Company);
					else
						tabMain.SetTabName(TabMainEnum.Person);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 动态设置图片框大小
	 */
	private void SetImageSize() {
		int rectW = EtuiConfig.ScreenWidth;
		android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
				rectW, rectW * 3 / 4);
		layoutParams.width = rectW;
		layoutParams.height = rectW;

		findViewById(R.id.detail_images).setLayoutParams(layoutParams);
		ViewGroup.LayoutParams para = detail_netimageview.getLayoutParams();
		para.height = rectW * 3 / 4;
		para.width = rectW;
		detail_netimageview.setLayoutParams(para);
		detail_netimageview.setScaleType(ImageView.ScaleType.FIT_XY);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the login-success result code is handled; the user saved by login is read back and
		// the tab is chosen the same way as in the avatar click.
		if (resultCode == EtuiConfig.ET_LOGIN_SUCCESS) {
			Log.i(
					"login",
					(new StringBuilder(String.valueOf(getClass().getName()))
							.append("用户登录成功").toString()));
			application.setLogin(true);
			User user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, NewProductDetailActivity.this);
			application.finishOtherActivity();
			if (user.getUserType() == UserTypeEnum.Company)
				tabMain.SetTabName(TabMainEnum.Company);
			else
				tabMain.SetTabName(TabMainEnum.Person);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Fetches the product result in the background and renders it on the UI thread; onPreExecute
	 * and onPostExecute bracket the fetch with pagedDialog.
	 */
	class PageTask extends
			AsyncTask<Void, Integer, OtherPlatProDetailResult> {
		@Override
		protected OtherPlatProDetailResult doInBackground(Void... params) {
			// Runs off the UI thread, so it touches no views and only uses proid.
			return ETFactory.Instance()
			.CreateIndex().ProductInfo(proid);
		}

		@Override
		protected void onPostExecute(OtherPlatProDetailResult result) {
			super.onPostExecute(result);
			pagedDialog.cancel();
			// A missing result or missing info shows the generic error string; a result whose ret
			// is not "0" shows nothing further.
			if (result == null || result.getInfo() == null) {
				Toast.ToastMessage(NewProductDetailActivity.this, getResources()
						.getString(R.string.str_error));
			} else {
				if (result.getRet().equals("0")) {
					// The image is sized before its URL is set, so it loads into the square frame.
					SetImageRect();
					detail_netimageview.setImageUrl(result.getInfo().getFaceimage());
					detail_tv_name.setText(result.getInfo().getName());
					detail_tv_saleprice.setText(result.getInfo()
							.getPrice_new());
					// Set before the HTML is loaded, so it applies to that content.
					layout_webview.isZoomImg = true;
					// The description HTML goes through replaceTag with the app root URL plus
					// "publicimg" and a fixed publicimg address before it is loaded.
					String html = layout_webview.replaceTag(
							application.getRootUrl()
									+ "publicimg",
							"http://www.shop.example/publicimg",
							result.getInfo().getContent());
					// Raw HTML is loaded with an explicit UTF-8 encoding and no base URL.
					layout_webview.loadDataWithBaseURL(null, html,
							"text/html", "UTF-8", null);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			// Shown before the background work starts, so the user sees progress during the whole
			// fetch.
			pagedDialog.show();
			super.onPreExecute();
		}
	}
}
