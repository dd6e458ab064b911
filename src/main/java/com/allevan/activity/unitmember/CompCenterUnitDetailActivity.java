/*
 * Shows the detail of one unit. On creation it places a detail layout inside a scroll view with
 * both pull gestures turned off and reports a visit. It then loads the unit on a background task
 * and fills the name, visit count, image and HTML body from the result. The loaded record is kept
 * in unitOrMemberInfo, and the share button depends on it: until a load succeeds, pressing share
 * only shows a message.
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
 * 单位详情
 * 
 */
public class CompCenterUnitDetailActivity extends RightMenuBaseActivity implements View.OnClickListener
{
	// 控件声明
	ImageButton layout_btn_back;
	ImageButton layout_btn_add;
	TextView layout_tv_title;
	PullToRefreshScrollView pullToRefreshScrollView;
	ScrollView scrollView;
	LayoutInflater layoutInflater;
	TextView tv_name, tv_count;
	NetImageView img_detail;
	WebView web_detail;
	/**
	 * Set only by a successful load in PageTask. It stays null after a null result or a "-1"
	 * response, and that is the case the share branch checks for.
	 */
	UnitOrMemberInfo unitOrMemberInfo;

	// 变量声明
	MyProgressDialog dialog;
	MyApplication application;
	User user;
	/**
	 * Read from the "detailID" extra. It must be a numeric string, because it is passed through
	 * Integer.parseInt for the visit update during onCreate.
	 */
	String detailID; // 单位id

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_unit_member_detail);
		InitControlsAndBind(); // 初始化控件及绑定事件
		InitView(); // 初始化视图
	}

	/** 初始化控件及绑定事件 */
	private void InitControlsAndBind()
	{
		pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.layout_scrollview);
		scrollView = pullToRefreshScrollView.getRefreshableView();
		layoutInflater = LayoutInflater.from(this);
		RelativeLayout layout = (RelativeLayout) layoutInflater.inflate(R.layout.unit_member_detail2, null);
		// The inflated layout becomes the scroll view's child. The name, count, image and web
		// views below are looked up in this layout, not in the activity content.
		scrollView.addView(layout);
		// Turning off both pull directions leaves the pull-to-refresh container acting as a plain
		// scrolling host.
		pullToRefreshScrollView.setPullLoadEnabled(false);
		pullToRefreshScrollView.setPullRefreshEnabled(false);

		// 变量
		dialog = new MyProgressDialog(this, "");
		application = (MyApplication) getApplication();
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, CompCenterUnitDetailActivity.this);
		detailID = getIntent().getStringExtra("detailID");

		// 控件
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		layout_btn_add = (ImageButton) findViewById(R.id.layout_btn_add);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		tv_name = (TextView) layout.findViewById(R.id.tv_name);
		tv_count = (TextView) layout.findViewById(R.id.tv_count);
		img_detail = (NetImageView) layout.findViewById(R.id.img_detail);
		web_detail = (WebView) layout.findViewById(R.id.web_detail);

		// 控件赋值
		layout_btn_add.setImageResource(R.drawable.icon_share_android_40);
		layout_tv_title.setText("单位详情");
		// The image is made half as tall as the screen is wide, giving a 2:1 frame; for example, a
		// width of 1080 gives a height of 540. This needs EtuiConfig.ScreenWidth to be set
		// already.
		img_detail.getLayoutParams().height = EtuiConfig.ScreenWidth / 2;

		// 更新单位点击量
		if (user != null)
		{
			// A user id that is not numeric becomes 0 through SafeInt's default, the same value
			// sent when no user is stored. The unit screen passes 9 as the first argument, where
			// the member screen passes 10.
			new UpdateVisitTask().execute(9, Integer.parseInt(detailID), StringUtils.SafeInt(user.getUserID(), 0));
		}
		else
		{
			new UpdateVisitTask().execute(9, Integer.parseInt(detailID), 0);
		}

		// 绑定事件
		layout_btn_back.setOnClickListener(this);
		layout_btn_add.setOnClickListener(this);

		// 加载数据
		new PageTask().execute();
	}

	/** 点击监听 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.layout_btn_back:
				finishActivity();
				break;
			case R.id.layout_btn_add:
				// The share title is the unit name and the image is the local path ImageUtils
				// gives for the face image. Both link arguments are the root URL followed by
				// "m/UnitDetail/" and the id; for example, id 12 gives rootUrl +
				// "m/UnitDetail/12".
				if (unitOrMemberInfo != null && application != null)
				{
					ShareTo.showOnekeyshare(CompCenterUnitDetailActivity.this, null, false, unitOrMemberInfo.getName(),
							ImageUtils.getLocalImagePath(CompCenterUnitDetailActivity.this, unitOrMemberInfo.getFaceimage()), null, application.getRootUrl() + "m/UnitDetail/"
									+ unitOrMemberInfo.getId(), application.getRootUrl() + "m/UnitDetail/" + unitOrMemberInfo.getId());
				}
				else
				{
					Toast.ToastMessage(CompCenterUnitDetailActivity.this, "数据加载未完成，暂无法分享");
				}
				break;
		}
	}

	/** 加载页面数据 */
	class PageTask extends AsyncTask<Void, Integer, UnitOrMemberInfo>
	{
		@Override
		protected UnitOrMemberInfo doInBackground(Void... params)
		{
			// Runs on a worker thread. A null return is shown as the generic error string in
			// onPostExecute.
			return ETFactory.Instance().CreateCompanyUnitAndMember().GetCUDetail(detailID);// 取单位详情
		}

		@Override
		protected void onPostExecute(UnitOrMemberInfo result)
		{
			super.onPostExecute(result);
			// The dialog opened in onPreExecute is closed before the result is checked, so it is
			// dismissed on every outcome.
			dialog.cancel();
			if (result == null)
			{
				Toast.makeText(CompCenterUnitDetailActivity.this, getResources().getString(R.string.str_error), Toast.LENGTH_SHORT).show();
			}
			else
			{
				// A ret of "-1" shows the server's message and leaves the views and
				// unitOrMemberInfo as they were.
				if (result.getRet().equals("-1"))
				{
					Toast.makeText(CompCenterUnitDetailActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
				else
				{
					// Stored before the views are filled, which turns on sharing for this record.
					unitOrMemberInfo = result;
					tv_name.setText(result.getName());
					img_detail.setImageUrl(result.getFaceimage());
					tv_count.setText(result.getAccesscount());
					// The content is wrapped as the HTML body and loaded with an explicit UTF-8
					// encoding.
					String htmlText = String.format("<html><body>%s</body></html>", result.getContent());
					// With a null base URL, relative links and images in the content resolve
					// against about:blank.
					web_detail.loadDataWithBaseURL(null, htmlText, "text/html", "UTF-8", null);
				}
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
