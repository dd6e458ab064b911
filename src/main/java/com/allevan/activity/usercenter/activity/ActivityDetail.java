/*
 * Loads and shows the details of one activity identified by the "aid" intent extra.
 * InitControlAndBind checks the id, reads returnLevel, wires the back and search buttons and
 * starts LoadTask. Without an id the screen shows a toast and finishes before any task runs.
 * LoadTask fetches the record in the background and fills the text views. On success it starts
 * MenuTask with the record's company id and returnLevel. The search button reuses the loaded
 * activitiesInfo to open a web page, so it does nothing until a load has succeeded.
 */
package com.allevan.activity.usercenter.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.allevan.asynctask.MenuTask;
import com.allevan.entity.user.User;
import com.allevan.entity.user.activity.ActivitiesInfo;
import com.allevan.entity.user.activity.ActivityResult;
import com.allevan.enums.TabMainEnum;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

/**
 * @ClassName: ActivityDetail
 * @Description: 活动详情
 * 
 */
public class ActivityDetail extends RightMenuBaseActivity implements View.OnClickListener {
	/**
	 * Passed on to MenuTask; stays 1 when the intent carries no "returnLevel" extra.
	 */
	int returnLevel = 1;
	/**
	 * Stays null until LoadTask succeeds; onClick checks it before use.
	 */
	ActivitiesInfo activitiesInfo;
	String acitivityID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_layout);		
		InitView();
		InitControlAndBind();
		InitAllevanIndexRadioGroupView(this,TabMainEnum.Other,2);
	}

	private void InitControlAndBind() {
		((TextView) findViewById(R.id.layout_tv_title)).setText("详情");
		acitivityID = getIntent().getStringExtra("aid");
		// Both a null and an empty id are rejected here, and the early return keeps the task from
		// starting.
		if (!StringUtils.isNotEmpty(acitivityID)) {
			Toast.ToastMessage(this, "参数有误");
			super.finishActivity();
			return;
		}
		returnLevel = getIntent().getIntExtra("returnLevel",1);
		findViewById(R.id.layout_btn_search).setOnClickListener(this);
		findViewById(R.id.layout_btn_back).setOnClickListener(this);
		new LoadTask().execute();
	}

	private void DoBack() {
		super.finishActivity();
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.layout_btn_back:
			DoBack();
			break;
		case R.id.layout_btn_search:
			// 详情尚未加载成功时不响应
			if (activitiesInfo == null) {
				break;
			}
			// The current user comes from shared preferences at click time and is passed with the
			// activity's URL, title, company id and image.
			User user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);
			IntentUtil.ShowWebViewAndParams(this, activitiesInfo.getMurl(),
					activitiesInfo.getTitle(), activitiesInfo
							.getCompanyid(), user, activitiesInfo.getFaceimg());
			break;
		default:
			break;
		}
	}

	class LoadTask extends AsyncTask<Void, Integer, ActivityResult> {
		@Override
		protected ActivityResult doInBackground(Void... params) {
			return ETFactory.Instance().CreateActivities().GetActivities(acitivityID);
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
		}
		@Override
		protected void onPostExecute(ActivityResult result) {
			super.onPostExecute(result);
			// Failure means a null result or any ret other than "0". The empty layout is shown and
			// activitiesInfo stays null, so the search button stays inactive.
			if (result == null || !result.getRet().equals("0")) {
				findViewById(R.id.layout_empty).setVisibility(View.VISIBLE);
				findViewById(R.id.progressBar).setVisibility(View.GONE);
				return;
			}
			activitiesInfo = result.getInfo();
			findViewById(R.id.progressBar).setVisibility(View.GONE);
			((TextView) findViewById(R.id.layout_tv_name)).setText(activitiesInfo.getTitle());
			
			((TextView) findViewById(R.id.layout_tv_time)).setText(String.format("%s 至 %s", activitiesInfo.getStartdate(),
							activitiesInfo.getEnddate()));
			((TextView) findViewById(R.id.layout_tv_person)).setText(activitiesInfo.getInterestcount());
			((TextView) findViewById(R.id.layout_tv_count)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.layout_tv_opentime)).setText(activitiesInfo.getPublishdate());
			// Only status "2" reveals the tooltip block with the state name and down reason; any
			// other status leaves it hidden.
			if (activitiesInfo.getStatus().equals("2")) {
				findViewById(R.id.layout_toolip).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.layout_tv_state)).setText(activitiesInfo.GetStateName());
				((TextView) findViewById(R.id.layout_tv_state_desc)).setText(activitiesInfo.getDownreason());

			}
			// MenuTask starts only after a successful load, because it needs the record's company
			// id.
			new MenuTask(ActivityDetail.this,activitiesInfo.getCompanyid(),returnLevel).execute();
		}
	}
}
