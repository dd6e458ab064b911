/*
 * Shows the QQ or Sina Weibo account passed in through the intent and lets the user bind a
 * different one. A button starts the third-party login screen for a result and records in numType
 * which service was chosen. When an OK result comes back, the returned account's openid, name and
 * avatar are sent to the server by a background task. On success the new nickname is returned to
 * the caller with a result code for that service, and the screen closes.
 */
package com.allevan.activity.usercenter;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.controls.MyProgressDialog;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.user.BindResult;
import com.allevan.entity.user.ThredObjInfo;
import com.allevan.entity.user.User;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.StringUtils;
import com.allevan.utils.ThrBindTool;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

public class BindBlogActivity extends RightMenuBaseActivity implements
		View.OnClickListener {

	ImageButton btnback;
	TextView layout_tv_title;
	ThredObjInfo qqthrInfo;
	ThredObjInfo sinathrInfo;
	RelativeLayout layout_bind_QQ;
	RelativeLayout layout_bind_weibo;
	Button layout_btn_update_QQ;
	Button layout_btn_update_weibo;
	TextView tv_QQ;
	TextView tv_weibo;
	ThrBindTool thrBindTool;
	MyProgressDialog dialog;

	/**
	 * Account names passed in as the extras "etbindqq" and "etbindsian"; they decide which of the
	 * two panels is shown.
	 */
	String qq, blog;

	User user;

	/**
	 * 2 for Weibo and 3 for QQ. Set in onClick, then read by onActivityResult and by the bind
	 * task, so it must be set before the login screen returns.
	 */
	int numType;
	String number;
	String nickName;
	String headImg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.usercenter_bind_myblog);
		System.gc();
		InitView();
		InitControlsAndBind();
		thrBindTool = new ThrBindTool(BindBlogActivity.this, null,
				"BindBlogActivity");
	}

	private void InitControlsAndBind() {
		dialog = new MyProgressDialog(BindBlogActivity.this, "请稍后");
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		btnback = (ImageButton) findViewById(R.id.layout_btn_back);
		tv_weibo = (TextView) this.findViewById(R.id.tv_weibo);
		tv_QQ = (TextView) this.findViewById(R.id.tv_QQ);
		layout_btn_update_weibo = (Button) this
				.findViewById(R.id.layout_btn_update_weibo);
		layout_btn_update_QQ = (Button) this
				.findViewById(R.id.layout_btn_update_QQ);
		layout_bind_weibo = (RelativeLayout) this
				.findViewById(R.id.layout_bind_weibo);
		layout_bind_QQ = (RelativeLayout) this.findViewById(R.id.layout_bind_QQ);
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0,
				BindBlogActivity.this);

		layout_btn_update_weibo.setOnClickListener(BindBlogActivity.this);
		layout_btn_update_QQ.setOnClickListener(BindBlogActivity.this);
		btnback.setOnClickListener(BindBlogActivity.this);

		qqthrInfo = new ThredObjInfo();
		sinathrInfo = new ThredObjInfo();

		qq = getIntent().getStringExtra("etbindqq");
		blog = getIntent().getStringExtra("etbindsian");

		// The two checks run in order, so when both extras are non-empty the Weibo panel and title
		// win. When both are empty, the panels keep their layout visibility.
		if (StringUtils.isNotEmpty(qq)) {
			tv_QQ.setText(qq);
			layout_tv_title.setText("修改绑定QQ");
			layout_bind_QQ.setVisibility(View.VISIBLE);
			layout_bind_weibo.setVisibility(View.GONE);
		}

		if (StringUtils.isNotEmpty(blog)) {
			tv_weibo.setText(blog);
			layout_tv_title.setText("修改绑定新浪微博");

			layout_bind_QQ.setVisibility(View.GONE);
			layout_bind_weibo.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	public void onClick(View v) {

		Intent intent;
		switch (v.getId()) {

		case R.id.layout_btn_back:
			finishActivity();
			break;
		case R.id.layout_btn_update_weibo:
			// Flag 4 asks the login screen for Weibo and flag 3 asks it for QQ.
			numType = 2;
			intent = new Intent(BindBlogActivity.this,
					LoginWoShareActivity.class);
			intent.putExtra("ETOPENflag2014", 4);
			BindBlogActivity.this.startActivityForResult(intent,
					EtuiConfig.ET_REQUEST_CODE);
			break;
		case R.id.layout_btn_update_QQ:
			numType = 3;
			intent = new Intent(BindBlogActivity.this,
					LoginWoShareActivity.class);
			intent.putExtra("ETOPENflag2014", 3);
			BindBlogActivity.this.startActivityForResult(intent,
					EtuiConfig.ET_REQUEST_CODE);
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any numType other than 2 is treated as QQ. A result without data or with another code
		// starts no request.
		if (resultCode == EtuiConfig.REQUEST_OK_CODE && data != null) {
			if (numType == 2) {
				sinathrInfo = (ThredObjInfo) data
						.getSerializableExtra("etthrobjkey2014");
				number = sinathrInfo.getOpenid();
				nickName = sinathrInfo.getName();
				headImg = sinathrInfo.getHeadimg();
			} else {
				qqthrInfo = (ThredObjInfo) data
						.getSerializableExtra("etthrobjkey2014");
				number = qqthrInfo.getOpenid();
				nickName = qqthrInfo.getName();
				headImg = qqthrInfo.getHeadimg();
			}

			// The task reads number, nickName, headImg and numType from the fields set just above.
			new ThrBindUnBlundTask().execute();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	class ThrBindUnBlundTask extends AsyncTask<Void, Integer, BindResult> {

		@Override
		protected BindResult doInBackground(Void... params) {
			// The user id must parse as a decimal int; otherwise Integer.parseInt throws before
			// the request is sent.
			return ETFactory
					.Instance()
					.CreateUser()
					.GSThirdBindUnBlund(user.getToken(),
							Integer.parseInt(user.getUserID()), numType,
							number, nickName, headImg);
		}

		@Override
		protected void onPostExecute(BindResult result) {
			super.onPostExecute(result);
			if (dialog != null)
				dialog.dismiss();

			if (result == null) {
				Toast.makeText(BindBlogActivity.this,
						getResources().getString(R.string.str_error),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(BindBlogActivity.this, result.getMsg(),
						Toast.LENGTH_SHORT).show();

				// Any ret other than "-1" counts as success; the server message has already been
				// shown either way.
				if (!result.getRet().equals("-1")) {
					if (numType == 2) {
						Intent intent = new Intent();
						intent.putExtra("nickname",
								sinathrInfo.getName());
						BindBlogActivity.this.setResult(
								EtuiConfig.ET_BINDWEIBLOG, intent);
						finishActivity();
					} else {
						Intent intent = new Intent();
						intent.putExtra("nickname",
								qqthrInfo.getName());
						BindBlogActivity.this.setResult(EtuiConfig.ET_BINDQQ,
								intent);
						finishActivity();
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			if (dialog != null) {
				dialog.setAsyncTask(this, true);
				dialog.show();
			}
			super.onPreExecute();
		}
	}
}
