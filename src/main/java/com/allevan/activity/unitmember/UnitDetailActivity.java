/*
 * Shows the detail page of one unit. It reads companyID and detailID from the launching intent,
 * inflates a detail body into a scroll view that cannot be pulled, reports a visit, then loads the
 * record on a background task. When the record arrives, onPostExecute fills in the name, image,
 * visit count and HTML body, keeps the record in unitOrMemberInfo, and writes a scan entry if the
 * application flag says the page was reached by scanning. The share button reads unitOrMemberInfo,
 * so sharing works only after a successful load; until then it shows a toast.
 */
package com.allevan.activity.unitmember;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

public class UnitDetailActivity extends RightMenuBaseActivity implements OnClickListener{
	ImageButton layout_btn_back,layout_btn_add;
	TextView layout_tv_title;
	/** 数据对象  */
	UnitOrMemberInfo unitOrMemberInfo;
	/** 公司id */
	String companyID;
	/**详情id*/
	String detailID;
	TextView tv_name,tv_count;
	NetImageView img_detail;
	WebView web_detail;
	PullToRefreshScrollView pullToRefreshScrollView;
	ScrollView scrollView;
	LayoutInflater layoutInflater;
	MyApplication application;
	User user;
	/**
	 * Shown in PageTask.onPreExecute and cancelled first thing in onPostExecute, so it closes on
	 * success, on a null result and on a ret of "-1" alike.
	 */
	MyProgressDialog dialog;
	/** 扫码存入表 */
	private InsertScanLog insertScanLog;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unit_member_detail);
		// Controls are bound and the first load is started here, before the inherited InitView
		// runs.
		InitControlsAndBind();
		InitView();
	}

	private void InitControlsAndBind(){
		pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.layout_scrollview);
		scrollView = pullToRefreshScrollView.getRefreshableView();
		layoutInflater = LayoutInflater.from(this);
		// The detail body is inflated into the ScrollView inside the pull-to-refresh wrapper, so
		// its views must be looked up through detailLayout, not the activity.
		RelativeLayout detailLayout = (RelativeLayout) layoutInflater.inflate(R.layout.unit_member_detail2, null);
		scrollView.addView(detailLayout);
		// With both pull directions turned off, the pull-to-refresh wrapper acts only as a plain
		// scroll container on this page.
		pullToRefreshScrollView.setPullLoadEnabled(false);
		pullToRefreshScrollView.setPullRefreshEnabled(false);
		dialog = new MyProgressDialog(this, "");
		
		application = (MyApplication)getApplication();
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, UnitDetailActivity.this);
		companyID = getIntent().getStringExtra("companyID");
		detailID = getIntent().getStringExtra("detailID");
		layout_btn_back = (ImageButton)findViewById(R.id.layout_btn_back);
		layout_btn_add = (ImageButton)findViewById(R.id.layout_btn_add);
		layout_tv_title = (TextView)findViewById(R.id.layout_tv_title);
		tv_name = (TextView)detailLayout.findViewById(R.id.tv_name);
		tv_count = (TextView)detailLayout.findViewById(R.id.tv_count);
		img_detail = (NetImageView)detailLayout.findViewById(R.id.img_detail);
		web_detail = (WebView)detailLayout.findViewById(R.id.web_detail);
		layout_btn_add.setImageResource(R.drawable.icon_share_android_40);
		// The image gets a fixed height equal to the screen width less 24 dp in pixels, written
		// straight into its existing layout params before the first layout pass.
		img_detail.getLayoutParams().height = EtuiConfig.ScreenWidth - ScreenUtils.dip2px(this, 24);
		layout_tv_title.setText("单位详情");
		
		// 登陆成功后，加载访问次数
		if(user !=null){
			// The visit is reported with access type 9 and the numeric detailID, so detailID must
			// be integer text because Integer.parseInt throws otherwise; a user ID that SafeInt
			// cannot read falls back to 0, the same value the anonymous branch sends.
			new UpdateVisitTask().execute(9,Integer.parseInt(detailID),
					StringUtils.SafeInt(user.getUserID(), 0));
		}else{
			// 未登陆，加载访问次数
			new UpdateVisitTask().execute(9,Integer.parseInt(detailID),0);
		}

		layout_btn_back.setOnClickListener(this);
		layout_btn_add.setOnClickListener(this);
		new PageTask().execute();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			finishActivity();
			break;
		case R.id.layout_btn_add:
			if(unitOrMemberInfo != null)
			{
				// The shared page URL is built from the root URL and the unit id and passed twice;
				// the image is the local path of the face image.
				ShareTo.showOnekeyshare(UnitDetailActivity.this, null, false,
						unitOrMemberInfo.getName(),
						ImageUtils.getLocalImagePath(this, unitOrMemberInfo.getFaceimage()),
						null,
						application.getRootUrl()+"m/UnitDetail/"+unitOrMemberInfo.getId(),
						application.getRootUrl()+"m/UnitDetail/"+unitOrMemberInfo.getId());
			}
			else
			{
				Toast.ToastMessage(this, "数据加载未完成，暂无法分享");
			}
			break;

		default:
			break;
		}
	}

	class PageTask extends AsyncTask<Void,Integer,UnitOrMemberInfo>{
		@Override
		protected UnitOrMemberInfo doInBackground(Void... params) {
			// A null return is the failure signal that onPostExecute checks first.
			return ETFactory.Instance().CreateCompanyUnitAndMember().GetCUDetail(detailID);
		}

		@Override
		protected void onPostExecute(UnitOrMemberInfo result) {
			super.onPostExecute(result);
			dialog.cancel();
			if(result == null)
			{
				// Clearing the scan flag here means a failed load never writes a scan record
				// later.
				application.setScan(false);
				Toast.makeText(UnitDetailActivity.this, getResources().getString(R.string.str_error), Toast.LENGTH_SHORT).show();
				return;
			}else{
				// 可能其他入口，无companyID
				if(StringUtils.isEmpty(companyID)){
					// When the caller sent no company, the one on the record fills it in, so
					// MenuTask always gets a company ID once a record exists.
					companyID =  result.getCompanyid();
				}
				// MenuTask starts before the ret check, so the menu loads even when the server
				// answers "-1".
				new MenuTask(UnitDetailActivity.this, companyID,2).execute();
			}
			// On "-1" the server message is shown and unitOrMemberInfo stays null, which keeps
			// sharing disabled and skips the scan log.
			if(result.getRet().equals("-1"))
			{
				application.setScan(false);
				Toast.makeText(UnitDetailActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				return;
			}
			tv_name.setText(result.getName());
			// The image is requested at the screen width by half the screen width, for example
			// 1080 by 540 pixels.
			img_detail.setImageUrl(result.getFaceimage(), EtuiConfig.ScreenWidth,EtuiConfig.ScreenWidth/2);
			tv_count.setText(result.getAccesscount());
			// Raw HTML is loaded with an explicit UTF-8 encoding and no base URL.
			String unitContent = String.format("<html><body>%s</body></html>", result.getContent());
			web_detail.loadDataWithBaseURL(null, unitContent,"text/html", "UTF-8", null);
			// insertScanLog reads unitOrMemberInfo, so this assignment must stay before that call.
			unitOrMemberInfo = result;
			insertScanLog();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}

	/**
	 * 扫码过来的保存扫码记录
	 */
	private void insertScanLog() {
		// 是否为二维码扫图过来的，如果是就插入到扫码表
		if (application.isScan())
		{
			// The flag is cleared before the insert, so a second load of this page does not log
			// the same scan twice.
			application.setScan(false);
			insertScanLog = new InsertScanLog(UnitDetailActivity.this);
			insertScanLog.insertUnitDetail(StringUtils.SafeString(detailID),
					unitOrMemberInfo.getName(),
					unitOrMemberInfo.getFaceimage());
			// The helper is opened for this single insert and closed right after it.
			insertScanLog.close();
		}
	}
	
}
