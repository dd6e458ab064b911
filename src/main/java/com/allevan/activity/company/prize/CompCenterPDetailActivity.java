/*
 * Loads and shows one prize draw whose ID comes from the "etdrawidkey2014" extra, defaulting to
 * "-1". It shows the title, the date or date range, the count and the status, and lists the award
 * levels through PrizeLevelAdapter. Status "2" shows the removal reason. Status "1" is shown as
 * ended, upcoming or ongoing by comparing the server's current date with the start and end dates.
 * Clicks on views with id relative_btn open CompCenterPSendActivity, passing the award values
 * taken from that view's tags.
 */
package com.allevan.activity.company.prize;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.allevan.adapter.company.PrizeLevelAdapter;
import com.allevan.controls.MyProgressDialog;
import com.allevan.entity.company.ActiveDetail;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CompCenterPDetailActivity extends RightMenuBaseActivity implements View.OnClickListener {
	PrizeLevelAdapter adapter;
	TextView layout_tv_title, tv_down, tv_date, tv_status, tv_count, tv_title;
	LinearLayout layout_whyout;
	ImageButton layout_btn_back;
	ListView layout_gridview;
	MyProgressDialog dialog;
	String drawID = "-1";

	/** 验证日期 DATE1 是否在 DATE2 后面, 是就返回true, 否则返回false **/
	public boolean compare_date(String DATE1, String DATE2) {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date dt1 = df.parse(DATE1);
			Date dt2 = df.parse(DATE2);
			if (dt1.getTime() > dt2.getTime()) {
				return true;
			} else {
				return false;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.compcenter_prize_detail_layout);
		InitView();
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {
		tv_title = (TextView) findViewById(com.zenleren.woshare.R.id.tv_title);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_status = (TextView) findViewById(R.id.tv_status);
		tv_down = (TextView) findViewById(R.id.tv_down);
		tv_count = (TextView) findViewById(R.id.tv_count);

		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_gridview = (ListView) findViewById(R.id.layout_gridview);
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		layout_btn_back.setOnClickListener(this);
		layout_whyout = (LinearLayout) findViewById(R.id.layout_whyout);
		adapter = new PrizeLevelAdapter(CompCenterPDetailActivity.this);

		dialog = new MyProgressDialog(CompCenterPDetailActivity.this, getResources().getString(R.string.str_loading));
		// Back may close the dialog while loading; this is switched off again in onPostExecute
		// before cancelling.
		dialog.setBack2Close(true);

		layout_tv_title.setText("抽奖详情");
		// Without the extra, drawID stays "-1" and is still requested.
		if (getIntent().getStringExtra("etdrawidkey2014") != null) {
			drawID = getIntent().getStringExtra("etdrawidkey2014");
		}
		new PageTake().execute();
	}

	class PageTake extends AsyncTask<Void, Integer, ActiveDetail> {
		@Override
		protected ActiveDetail doInBackground(Void... params) {
			// Integer.parseInt throws if the extra is not numeric.
			return ETFactory.Instance().createCompanyEvent().GetActiveDetail(Integer.parseInt(drawID));
		}

		@Override
		protected void onPostExecute(ActiveDetail result) { // 任务结束后 执行方法
			super.onPostExecute(result);
			dialog.setBack2Close(false);
			dialog.cancel();
			if (result == null) {
				Toast.ToastMessage(CompCenterPDetailActivity.this, getResources().getString(R.string.str_error));
			} else {
				if (result.getRet().equals("-1")) {
					Toast.ToastMessage(CompCenterPDetailActivity.this, result.getMsg());
				} else {
					if (result.getInfo() != null) {
						tv_title.setText(result.getInfo().getTitle());
						// Identical start and end show a single date; otherwise the range is
						// joined with " 至 ", and a null start prints as "null".
						if (result.getInfo().getDatefrom() != null && result.getInfo().getDatefrom().equals(result.getInfo().getDateto()))
							tv_date.setText(result.getInfo().getDatefrom());
						else
							tv_date.setText(result.getInfo().getDatefrom() + " 至 " + result.getInfo().getDateto());
						tv_count.setText(result.getInfo().getPcount());
						// Statuses other than "2" and "1" leave tv_status unchanged.
						if (result.getInfo().getStatus().equals("2")) {
							tv_status.setText("已下架");
							layout_whyout.setVisibility(View.VISIBLE);
							tv_down.setText("下架原因：" + result.getInfo().getWhyout());
						} else if (result.getInfo().getStatus().equals("1")) {
							// Order matters: ended is checked first, then upcoming. Example: with
							// start on day 10, end on day 20 and now on day 20, neither check is
							// true, so it shows 进行中. Any now within the range, including both
							// ends, counts as ongoing.
							if (compare_date(result.getInfo().getDatenow(), result.getInfo().getDateto())) {
								tv_status.setText("已结束");
							} else if (compare_date(result.getInfo().getDatefrom(), result.getInfo().getDatenow())) {
								tv_status.setText("即将开始");
							} else {
								tv_status.setText("进行中");
							}
						}
						adapter.AddMoreData(result.getInfo().getAwards());
					}
					// The adapter is attached even when info is null, giving an empty list.
					layout_gridview.setAdapter(adapter);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			// The dialog is bound to this task before it is shown.
			dialog.setAsyncTask(this, true);
			dialog.show();
			super.onPreExecute();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			finishActivity();
			break;
		case R.id.relative_btn:
			Intent intent = new Intent(CompCenterPDetailActivity.this, CompCenterPSendActivity.class);
			// Each of the three tags must be set on the clicked view, or toString throws
			// NullPointerException.
			intent.putExtra("awardID", v.getTag(R.id.ET_AWARD_DETAIL_ID).toString());
			intent.putExtra("awardname", v.getTag(R.id.ET_AWARD_DETAIL_NAME).toString());
			intent.putExtra("awardgrade", v.getTag(R.id.ET_SEND_PRIZE_level).toString());
			startActivity(intent);
			break;
		}
	}
}
