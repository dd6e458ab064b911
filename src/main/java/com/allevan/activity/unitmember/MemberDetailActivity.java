/*
 * Shows the detail of one member, much like the unit screen, but with member visit and share
 * values and a different image size. Any non-null response also starts a navigation-menu task for
 * the member's company; the company id comes from the intent or, failing that, from the result.
 * When the application's scan flag is set, a successful load records the member in a scan log. The
 * flag is cleared on a null result, on a "-1" response, and just before the log entry is written.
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
import com.allevan.asynctask.MenuTask;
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
import com.allevan.utils.ScreenUtils;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.allevan.zxing.qrcode.InsertScanLog;
import com.zenleren.activity.R;

/**
 * 成员详情
 * 
 */
public class MemberDetailActivity extends RightMenuBaseActivity implements View.OnClickListener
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
	UnitOrMemberInfo unitOrMemberInfo;
	/**
	 * Created and closed inside insertScanLog on each call; it is not reused between calls.
	 */
	private InsertScanLog insertScanLog;
	// 变量声明
	MyProgressDialog dialog;
	MyApplication application;
	User user;
	String detailID; // 成员id
	/**
	 * Read from the "companyID" extra. If empty, it is filled from the loaded result before the
	 * menu task uses it.
	 */
	String companyID; // 企业id

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unit_member_detail);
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
		scrollView.addView(layout);
		pullToRefreshScrollView.setPullLoadEnabled(false);
		pullToRefreshScrollView.setPullRefreshEnabled(false);

		// 变量
		dialog = new MyProgressDialog(this, "");
		application = (MyApplication) getApplication();
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, MemberDetailActivity.this);
		companyID = getIntent().getStringExtra("companyID");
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
		// The image height is the screen width minus 24 dp in pixels. For example, if 24 dp
		// converts to 72 px on a 1080 px screen, the height is 1008.
		img_detail.getLayoutParams().height = EtuiConfig.ScreenWidth - ScreenUtils.dip2px(MemberDetailActivity.this, 24.0F);
		layout_tv_title.setText("成员详情");

		// 更新成员点击量
		if (user != null)
		{
			// Member visits pass 10 where the unit screen passes 9. A missing or non-numeric user
			// id still sends 0.
			new UpdateVisitTask().execute(10, Integer.parseInt(detailID), StringUtils.SafeInt(user.getUserID(), 0));
		}
		else
		{
			new UpdateVisitTask().execute(10, Integer.parseInt(detailID), 0);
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
				if (unitOrMemberInfo != null && application != null)
				{
					// Both link arguments are the root URL followed by "m/LeaguerDetail/" and the
					// member id.
					ShareTo.showOnekeyshare(MemberDetailActivity.this, null, false, unitOrMemberInfo.getName(),
							ImageUtils.getLocalImagePath(MemberDetailActivity.this, unitOrMemberInfo.getFaceimage()), null, application.getRootUrl() + "m/LeaguerDetail/"
									+ unitOrMemberInfo.getId(), application.getRootUrl() + "m/LeaguerDetail/" + unitOrMemberInfo.getId());
				}
				else
				{
					Toast.ToastMessage(MemberDetailActivity.this, "数据加载未完成，暂无法分享");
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
			return ETFactory.Instance().CreateCompanyUnitAndMember().GetCLDetail(detailID);// 取成员详情
		}

		@Override
		protected void onPostExecute(UnitOrMemberInfo result)
		{
			super.onPostExecute(result);
			dialog.cancel();
			if (result == null)
			{
				// 去掉扫码预加载数据限制
				application.setScan(false);
				Toast.makeText(MemberDetailActivity.this, getResources().getString(R.string.str_error), Toast.LENGTH_SHORT).show();
			}
			else
			{
				// This runs before the ret check, so an empty company id is filled in even when
				// the server answers "-1".
				if (StringUtils.isEmpty(companyID))
				{
					companyID = result.getCompanyid();
				}
				// 设置导航菜单
				new MenuTask(MemberDetailActivity.this, companyID, 1).execute();
				if (result.getRet().equals("-1"))
				{
					// 去掉扫码预加载数据限制
					application.setScan(false);
					Toast.makeText(MemberDetailActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
				else
				{
					tv_name.setText(result.getName());
					// The image is requested at screen width by half screen width, which differs
					// from the view height set in InitControlsAndBind.
					img_detail.setImageUrl(result.getFaceimage(), EtuiConfig.ScreenWidth, EtuiConfig.ScreenWidth / 2);
					tv_count.setText(result.getAccesscount());
					String htmlText = String.format("<html><body>%s</body></html>", result.getContent());
					web_detail.loadDataWithBaseURL(null, htmlText, "text/html", "UTF-8", null);
					// Stored before insertScanLog, which reads the name and face image from this
					// field.
					unitOrMemberInfo = result;
					// 添加扫码浏览数据库
					insertScanLog();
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
	
	/**
	 * 添加数据到扫码浏览数据库
	 */
	private void insertScanLog() {
		// 是否扫码跳转
		if (application.isScan()) {
			// The flag is cleared before the insert, so one scan produces one log entry. The
			// helper is closed right after writing.
			application.setScan(false);
			insertScanLog = new InsertScanLog(MemberDetailActivity.this);
			insertScanLog.insertMemberDetail(StringUtils.SafeString(detailID), unitOrMemberInfo.getName(), unitOrMemberInfo.getFaceimage());
			insertScanLog.close();
		}
	}
}
