/*
 * Shows the details of one prize the user won in a draw. An id from the launching Intent is sent
 * to the user service by PageTake, and the result fills the title, level, name, dates, status and
 * delivery state. InitControlsAndBind looks up every view before it starts the task, because
 * onPostExecute writes straight into those views. The result also sets the fields that onClick
 * later reads: the courier data and the draw and company ids.
 */
package com.allevan.activity.company.prize;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.activity.usercenter.PackageDetailInfoActivity;
import com.allevan.controls.MyProgressDialog;
import com.allevan.entity.user.event.EventDetailResult;
import com.allevan.entity.user.event.MyWinDetailResult;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 抽奖详情
 */
public class UserCenterDrawDetailActivity extends RightMenuBaseActivity
		implements View.OnClickListener {

	ImageButton layout_btn_back;
	TextView layout_tv_title;

	TextView tv_title, tv_date, tv_status, tv_down, tv_leve, tv_name_count,
			tv_send;
	RelativeLayout relation_wuliu, relation_detail;
	LinearLayout layout_whyout;
	MyProgressDialog dialog;
	EventDetailResult eventDetail;
	/**
	 * Stays "-1" when the Intent has no draw id extra; doInBackground passes it through
	 * Integer.parseInt, so it must hold numeric text.
	 */
	String drawID = "-1";

	/**
	 * Set by onPostExecute to "2" when all three courier fields are present and to "1" otherwise;
	 * onClick opens the tracking screen only for "2".
	 */
	String send;
	/**
	 * Copied from the result so the click handlers can forward them; they stay null until the task
	 * succeeds.
	 */
	String logistics, logisticscode, enlogistics, companyID, aid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_draw_detail);
		InitView();
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {
		if (getIntent().getStringExtra("etdrawidkey2014") != null)
			drawID = getIntent().getStringExtra("etdrawidkey2014");
		tv_title = (TextView) findViewById(com.zenleren.woshare.R.id.tv_title);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_status = (TextView) findViewById(R.id.tv_status);
		tv_down = (TextView) findViewById(R.id.tv_down);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		tv_leve = (TextView) findViewById(R.id.tv_leve);
		tv_name_count = (TextView) findViewById(R.id.tv_name_count);
		tv_send = (TextView) findViewById(R.id.tv_send);
		layout_whyout = (LinearLayout) findViewById(R.id.layout_whyout);
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		relation_wuliu = (RelativeLayout) findViewById(R.id.relation_wuliu);
		relation_detail = (RelativeLayout) findViewById(R.id.relation_detail);
		layout_tv_title.setText("抽奖详情");

		dialog = new MyProgressDialog(this, getResources().getString(
				R.string.str_loading));
		dialog.setBack2Close(true);
		relation_wuliu.setOnClickListener(this);
		relation_detail.setOnClickListener(this);
		layout_btn_back.setOnClickListener(this);
		new PageTake().execute();
	}

	class PageTake extends AsyncTask<Void, Integer, MyWinDetailResult> {
		@Override
		protected MyWinDetailResult doInBackground(Void... params) {
			return ETFactory
					.Instance()
					.CreateUser()
					.GetMyWinDetail(Integer.parseInt(drawID));
		}

		@Override
		protected void onPostExecute(MyWinDetailResult result) {
			super.onPostExecute(result);
			dialog.setBack2Close(false);
			dialog.cancel();
			if (result == null) {
				Toast.ToastMessage(UserCenterDrawDetailActivity.this,
						getResources().getString(R.string.str_error));
			} else {
				if (result.getRet().equals("-1")) {
					Toast.ToastMessage(UserCenterDrawDetailActivity.this,
							result.getMsg());
				} else {
					tv_title.setText(result.getTitle());
					tv_leve.setText(result.getLevel());
					tv_name_count.setText(result.getName());
					companyID = result.getComid();
					aid = result.getId();
					// When start and end are equal, e.g. both "2015-03-01", one date is shown;
					// otherwise the text is the start, the separator, then the end.
					if (result.getStarttime() != null
							&& result.getStarttime().equals(result.getEndtime())) {
						tv_date.setText(result.getStarttime());
					} else {
						tv_date.setText(result.getStarttime() + " 至 "
								+ result.getEndtime());
					}

					// Only statuses "2" and "1" are handled; any other value leaves tv_status as
					// the layout set it.
					if (result.getStatus().equals("2")) {
						// 2 下架 1正常
						tv_status.setText("已下架");
						layout_whyout.setVisibility(View.VISIBLE);
						tv_down.setText("下架原因：" + result.getReason());
					} else if (result.getStatus().equals("1")) {
						// Keeps the date part of the server time and swaps slashes for dashes,
						// e.g. "2015/03/10 12:00:00" becomes "2015-03-10", to fit compare_date's
						// pattern; a past end date wins, a future start shows the upcoming text,
						// and any day in between, both boundary days included, counts as running.
						String[] nowString = result.getSysdate().split(" ");
						if (compare_date(nowString[0].replaceAll("/", "-"),
								result.getEndtime()))
							tv_status.setText("已结束");
						else if (compare_date(result.getStarttime(),
								nowString[0].replaceAll("/", "-")))
							tv_status.setText("即将开始");
						else
							tv_status.setText("进行中");
					}

					// All three courier values must be non-empty to show the tracking row; one
					// missing value hides it and marks the prize as not sent.
					if (StringUtils.isNotEmpty(result.getLogistics())
							&& StringUtils.isNotEmpty(result.getLogisticscode())
							&& StringUtils.isNotEmpty(result.getEnlogistics())) {
						relation_wuliu.setVisibility(View.VISIBLE);
						tv_send.setText("已派发");
						tv_send.setTextColor(getResources().getColor(R.color.cor6));
						logistics = result.getLogistics();
						logisticscode = result.getLogisticscode();
						enlogistics = result.getEnlogistics();
						send = "2";
					} else {
						relation_wuliu.setVisibility(View.GONE);
						tv_send.setText("未派发");
						send = "1";
					}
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

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.layout_btn_back:
			finishActivity();
			break;
		case R.id.relation_wuliu:
			if (send.equals("2")) {
				intent = new Intent(UserCenterDrawDetailActivity.this,
						PackageDetailInfoActivity.class);
				// enlogistics goes out under the company-id key, logistics under the company-name
				// key and logisticscode under the logistics-id key.
				intent.putExtra("ETcompanyidkey2014", enlogistics);
				intent.putExtra("etcompanynamekey2014", logistics);
				intent.putExtra("etlogisticsidkey2014", logisticscode);
				this.startActivity(intent);
			}
			break;
		case R.id.relation_detail:
			intent = new Intent(UserCenterDrawDetailActivity.this,
					DrawDetailActivity.class);
			// aid and companyID are copied from the loaded result, so they are null in this Intent
			// if the task has not yet succeeded.
			intent.putExtra("etdrawidkey2014", aid);
			intent.putExtra("ETproductcompany2014", companyID);
			intent.putExtra("returnLevel", 2);
			this.startActivity(intent);
			break;
		}
	}

	/**
	 * Returns true only when startDATE is a strictly later day than endDATE, both parsed as
	 * yyyy-MM-dd; e.g. ("2015-03-02", "2015-03-01") gives true, equal days give false, and text
	 * that fails to parse is logged and also gives false.
	 */
	public boolean compare_date(String startDATE, String endDATE) {
		boolean isLater = false;
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date dt1 = df.parse(startDATE);
			Date dt2 = df.parse(endDATE);
			if (dt1.getTime() > dt2.getTime()) {
				isLater = true;
			} else if (dt1.getTime() < dt2.getTime()) {
				isLater = false;
			} else {
				isLater = false;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return isLater;
	}
}
