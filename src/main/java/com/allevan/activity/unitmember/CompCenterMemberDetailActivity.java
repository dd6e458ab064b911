/*
 * Shows one member's detail: onCreate binds the views, logs a visit and starts PageTask, which
 * fetches the record by the "detailID" intent extra. On success onPostExecute fills the name,
 * image, access count and an HTML body, and stores the record in unitOrMemberInfo, which the share
 * button reads. Until then, sharing only shows a notice. The progress dialog is shown in
 * onPreExecute and cancelled in onPostExecute on every outcome.
 */
package com.allevan.activity.unitmember;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.ShareTo;

import com.allevan.adapter.company.UnitOrMemberInfo;
import com.allevan.asynctask.UpdateVisitTask;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.NetImageView;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.user.User;
import com.allevan.factory.ETFactory;
import com.allevan.pro.pullrefresh.PullToRefreshScrollView;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.ImageUtils;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

/**
 * 合作，公司中心成员详情
 */
public class CompCenterMemberDetailActivity extends RightMenuBaseActivity
		implements View.OnClickListener {
	RelativeLayout relation_detail;
	TextView tv_name;
	TextView tv_count;
	NetImageView img_detail;
	WebView web_detail;

	String detailID;
	ImageButton layout_btn_back;
	TextView layout_tv_title;
	PullToRefreshScrollView pullToRefreshScrollView;
	ScrollView scrollView;
	LayoutInflater layoutInflater;

	MyProgressDialog dialog;
	ImageButton layout_btn_add;
	UnitOrMemberInfo unitOrMemberInfo;
	MyApplication application;

	User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_unit_member_detail);
		InitControlsAndBind();
		InitView();
	}

	private void InitControlsAndBind() {
		pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.layout_scrollview);
		scrollView = pullToRefreshScrollView.getRefreshableView();
		layoutInflater = LayoutInflater.from(this);
		// The detail body is inflated from a separate layout and added to the scroll view, so the
		// body widgets below are looked up on this inflated layout rather than through the
		// activity.
		RelativeLayout layout = (RelativeLayout) layoutInflater.inflate(
				R.layout.unit_member_detail2, null);
		scrollView.addView(layout);

		// 禁止从底部上拉,同时禁止头部下拉
		pullToRefreshScrollView.setPullLoadEnabled(false);
		// With both pull directions off, the wrapper only scrolls; nothing on this screen reloads
		// the page.
		pullToRefreshScrollView.setPullRefreshEnabled(false);

		dialog = new MyProgressDialog(this, "");

		application = (MyApplication) getApplication();

		// When this yields null, the visit log below sends 0 as the user ID.
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);

		// detailID is the fetch key and is also parsed with Integer.parseInt for the visit log, so
		// it must be a numeric string; a missing or non-numeric extra makes parseInt throw
		// NumberFormatException during onCreate.
		detailID = getIntent().getStringExtra("detailID");

		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		layout_btn_add = (ImageButton) findViewById(R.id.layout_btn_add);

		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		tv_name = (TextView) layout.findViewById(R.id.tv_name);
		tv_count = (TextView) layout.findViewById(R.id.tv_count);
		img_detail = (NetImageView) layout.findViewById(R.id.img_detail);
		web_detail = (WebView) layout.findViewById(R.id.web_detail);

		layout_btn_add.setImageResource(R.drawable.icon_share_android_40);

		// The image is half as tall as the screen is wide, e.g. 360 px on a 720 px wide screen.
		img_detail.getLayoutParams().height = EtuiConfig.ScreenWidth / 2;

		layout_tv_title.setText("成员详情");

		// 统计访问了公司单位成员详情
		if (user != null) {
			// The arguments are the fixed value 10, the numeric detail ID and the user ID, with 0
			// as SafeInt's fallback when the user ID is not a valid int.
			new UpdateVisitTask().execute(new Integer[] { 10,
					Integer.parseInt(detailID),
					StringUtils.SafeInt(user.getUserID(), 0) });
		} else {
			new UpdateVisitTask().execute(new Integer[] { 10,
					Integer.parseInt(detailID), 0 });
		}

		layout_btn_back.setOnClickListener(this);
		layout_btn_add.setOnClickListener(this);
		// The fetch starts only after every view and listener is bound, because onPostExecute
		// writes into tv_name, img_detail, tv_count and web_detail.
		new PageTask().execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			super.finishActivity();
			break;
		case R.id.layout_btn_add:// 分享
			// unitOrMemberInfo is set only after a successful load, so this guard blocks sharing
			// while loading or after an error.
			if (unitOrMemberInfo != null && application != null) {
				// Both link arguments get the same address: the root URL plus "m/LeaguerDetail/"
				// plus the record id, e.g. id 42 gives rootUrl + "m/LeaguerDetail/42". The image
				// is passed through ImageUtils.getLocalImagePath.
				ShareTo.showOnekeyshare(this, null, false,
						unitOrMemberInfo.getName(),
						ImageUtils.getLocalImagePath(this,
								unitOrMemberInfo.getFaceimage()), null,
						application.getRootUrl() + "m/LeaguerDetail/"
								+ unitOrMemberInfo.getId(), application
								.getRootUrl() + "m/LeaguerDetail/" + unitOrMemberInfo.getId());
			} else {
				Toast.ToastMessage(this, "数据加载未完成，暂无法分享");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Runs the single detail request off the UI thread; it is started once, from
	 * InitControlsAndBind.
	 */
	class PageTask extends AsyncTask<Void, Integer, UnitOrMemberInfo> {
		@Override
		protected UnitOrMemberInfo doInBackground(Void... params) {
			return ETFactory.Instance().CreateCompanyUnitAndMember()
					.GetCLDetail(detailID);
		}

		@Override
		protected void onPostExecute(UnitOrMemberInfo result) {
			super.onPostExecute(result);

			// The dialog is cancelled before any branch, so it closes on errors as well as on
			// success.
			dialog.cancel();
			if (result == null) {
				Toast.makeText(CompCenterMemberDetailActivity.this,
						getResources().getString(R.string.str_error),
						Toast.LENGTH_SHORT).show();
			} else {
				// A ret of "-1" marks a server-side failure whose message is shown as is; any
				// other ret value is treated as success.
				if (result.getRet().equals("-1")) {
					Toast.makeText(CompCenterMemberDetailActivity.this,
							result.getMsg(), Toast.LENGTH_SHORT).show();
				} else {
					unitOrMemberInfo = result;
					tv_name.setText(result.getName());
					img_detail.setImageUrl(result.getFaceimage());
					tv_count.setText(result.getAccesscount());
					// Raw HTML is loaded with an explicit UTF-8 encoding and no base URL.
					String content = String.format(
							"<html><body>%s</body></html>",
							result.getContent());
					web_detail.loadDataWithBaseURL(null, content, "text/html", "UTF-8",
							null);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dialog.show();
		}
	}
}
