/*
 * Shows the outcome after a news item has been added, then returns to the news manager. On entry
 * it closes the image-add screen and reads two intent extras, the push state and a success flag,
 * which choose the heading and prompt text. Leaving through the add button or the back key closes
 * this screen and both add screens. It then asks a still-open NewsManagerActivity to refresh its
 * fragment.
 */
package com.allevan.activity.company.news;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.allevan.controls.SuperWebView;
import com.allevan.entity.company.GetComNewsInfoDetail;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.MyApplication;
import com.zenleren.activity.R;

public class NewsCompAddSuccessActivity extends RightMenuBaseActivity {
	private MyApplication application;
	private ListView layout_listview;
	private SuperWebView webview_content;
	private ImageView layout_img;// successimg
	private ImageButton layout_btn_back;// 返回
	private Button layout_btn_add;// 添加资讯按钮

	private TextView news_text_prompt;
	private TextView layout_tv_title, news_text_success;

	private GetComNewsInfoDetail data;
	private String ispush;
	private String success;
	private LinearLayout layout_tv_frezze_reason;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_comp_add_success);
		InitView();
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {
		application = (MyApplication) getApplication();
		// The image-add screen is closed here on entry and again in DoBack.
		application.finishActivity(NewsImageAddActivity.class);
		// Defaults of "-1" mean a missing extra. The texts change only when success is "1" and
		// ispush is "0" or "1"; for example ispush "1" with success "1" gives "发布成功！", and any
		// other pair keeps the layout's own text.
		ispush = "-1";
		success = "-1";
		if (getIntent().getStringExtra("ETcompanyidkey2014") != null) {
			ispush = getIntent().getStringExtra("ETcompanyidkey2014");// 获取发布状态
		}
		if (getIntent().getStringExtra("ETcompanySUCCESS2014") != null) {
			success = getIntent().getStringExtra("ETcompanySUCCESS2014");// 获取添加结果
		}
		layout_img = (ImageView) findViewById(R.id.layout_img);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		news_text_prompt = (TextView) findViewById(R.id.news_text_prompt);
		news_text_success = (TextView) findViewById(R.id.news_text_success);
		layout_btn_add = (Button) findViewById(R.id.layout_btn_add);

		// With the back button hidden, the add button and the hardware back key are the ways out,
		// and both run DoBack.
		findViewById(R.id.layout_btn_back).setVisibility(View.INVISIBLE);// 隐藏返回
		findViewById(R.id.layout_btn_add).setOnClickListener(clickListener);
		layout_tv_title.setText("添加资讯");
		if (ispush.equals("0") && success.equals("1")) {
			news_text_success.setText("添加成功！");
			news_text_prompt.setText("您的资讯已经成功添加，但并未发布，请到资讯管理页面查看。");

		} else if (ispush.equals("1") && success.equals("1")) {
			news_text_success.setText("发布成功！");
			news_text_prompt.setText("您的资讯已经成功添加并且发布，请到资讯管理页面查看。");
		}
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.layout_btn_back:
			case R.id.layout_btn_add:
				DoBack();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Closes this screen and both add screens, then refreshes the manager's fragment so the new
	 * item appears.
	 */
	public void DoBack() {
		this.finishActivity();
		application.finishActivity(NewsImageAddActivity.class);
		application.finishActivity(NewsTextAddActivity.class);
		// 当添加成功后刷新Fragment
		NewsManagerActivity managerActivity = (NewsManagerActivity) application
				.getActivity(NewsManagerActivity.class);
		// getActivity returns null when no NewsManagerActivity is registered, and then no refresh
		// is requested.
		if (managerActivity != null) {
			managerActivity.DoReFreshFragment();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// DoBack runs first, then the key still goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DoBack();
		}
		return super.onKeyDown(keyCode, event);
	}

}
