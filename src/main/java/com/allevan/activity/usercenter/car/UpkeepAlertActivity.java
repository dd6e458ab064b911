/*
 * Shows one vehicle reminder opened from an intent. Init reads the company, push id, reminder type
 * and user type extras, and fills the header, body text and title from them. Only when no company
 * name arrives but a company id does, it starts GetCompanyInfo to look the name up in the
 * background. The reminder type picks the title and whether the detail button stays. onClick
 * forwards the push id and user type to CarServerDetailActivity. The activity registers itself
 * with the application object, and the back button finishes it through that same object.
 */
package com.allevan.activity.usercenter.car;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.allevan.entity.PersonImg;
import com.allevan.enums.CarServerEnum;
import com.allevan.enums.UserTypeEnum;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.zenleren.activity.R;

/**
 * 保养提醒
 */
public class UpkeepAlertActivity extends RightMenuBaseActivity implements
		View.OnClickListener {
	ImageButton layout_btn_back, layout_btn_more;
	TextView tv_info, tv_remark_title, tv_remark,layout_tv_title;
	Button btn_detail;

	/**
	 * Init overwrites pushId and type with SafeString results, and type is later the receiver of
	 * equals calls.
	 */
	String pushId = "", type = "", info = "", companyId,remark;
	int userType;
	String companyName;
	private MyApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_upkeep_alert);
		InitView();
		Init();
	}

	private void Init() {
		// Registering here is what lets onClick close the screen through
		// application.finishActivity.
		application = (MyApplication) getApplication();
		application.addActivity(this);
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		layout_btn_more = (ImageButton) findViewById(R.id.layout_btn_more);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		tv_info = (TextView) findViewById(R.id.tv_info);
		tv_remark_title = (TextView) findViewById(R.id.tv_remark_title);
		tv_remark = (TextView) findViewById(R.id.tv_remark);
		btn_detail = (Button) findViewById(R.id.btn_detail);
		layout_btn_back.setOnClickListener(this);
		btn_detail.setOnClickListener(this);
		companyId = StringUtils.SafeString(getIntent().getStringExtra("ETcompanyidkey2014"));
		companyName = StringUtils.SafeString(getIntent().getStringExtra("etcompanynamekey2014"));
		pushId = StringUtils.SafeString(getIntent().getStringExtra("etcarserveridkey"));
		type = StringUtils.SafeString(getIntent().getStringExtra("etcarservertypekey"));
		// When the extra is absent, the value of UserTypeEnum.User is used, and that value is what
		// the detail screen receives.
		userType=getIntent().getIntExtra("etcartypekey",UserTypeEnum.User.GetTypeValue());
		// A passed-in name wins. The network lookup runs only when the name is empty and an id
		// exists; otherwise tv_info keeps its layout text.
		if(StringUtils.isNotEmpty(companyName))
		{
			tv_info.setText(companyName);
		}else if(StringUtils.isNotEmpty(companyId))
		{
			new GetCompanyInfo().execute();
		}
		String contentString=StringUtils.SafeString(getIntent().getStringExtra("content"));
		// Drops everything up to and including the first comma, checking the ASCII comma before
		// the full-width one: "A,B,C" becomes "B,C". Text with neither comma is shown whole.
		if(contentString.indexOf(",")!=-1)
		{
			contentString=contentString.substring(contentString.indexOf(",")+1);
		}else if(contentString.indexOf("，")!=-1)
		{
			contentString=contentString.substring(contentString.indexOf("，")+1);
		}
		tv_remark.setText(contentString);
		// type holds the enum value as a string, so each branch compares against GetCarValue()+"".
		// An unmatched type leaves the layout title and button as they are. The last two kinds
		// hide the detail button.
		if (type.equals(CarServerEnum.Keep.GetCarValue()+"")) {
			layout_tv_title.setText("车辆保养提醒");
			btn_detail.setText("查看保养详情");
		} else if (type.equals(CarServerEnum.Insure.GetCarValue()+"")) {
			layout_tv_title.setText("车辆保险提醒");
			btn_detail.setText("查看保险详情");
		}else if (type.equals(CarServerEnum.Check.GetCarValue()+"")) {
			layout_tv_title.setText("年检到期提醒");
			btn_detail.setVisibility(View.GONE);
		}else if (type.equals(CarServerEnum.Driver.GetCarValue()+"")) {
			layout_tv_title.setText("驾驶证到期提醒");
			btn_detail.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			application.finishActivity(this);
			break;
		case R.id.btn_detail:
			Intent intent=new Intent(this,CarServerDetailActivity.class);
			intent.putExtra("etcarserveridkey", pushId);
			intent.putExtra("etcartypekey", userType);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	private class GetCompanyInfo extends AsyncTask<String, Integer, PersonImg> {
		@Override
		protected PersonImg doInBackground(String... params) {
			// Reads the companyId field directly, because execute() is called with no arguments.
			return ETFactory.Instance().CreateUser().GetPersonImg(companyId);

		}

		@Override
		protected void onPostExecute(PersonImg result) {
			// The name is set only for ret "0". A null result, ret "-1" or a null info leaves
			// tv_info unchanged.
			if (result != null && !result.getRet().equals("-1")&&result.getInfo()!=null) {
				if (result.getRet().equals("0")) {
					tv_info.setText(result.getInfo().getName());  //工商企业
				}
				super.onPostExecute(result);
			}
		}
	}
}
