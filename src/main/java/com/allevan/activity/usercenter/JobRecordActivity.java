/*
 * Shows the records returned by GetCandidatesList for the stored user in a grid, loaded one page
 * at a time. Setup resets the paging state, reads the user and starts NewsTask for page 1. A
 * footer pull checks the network after 500 ms and, when the last batch was full, advances page and
 * starts another NewsTask. onPostExecute appends each non-empty batch to the adapter and binds the
 * adapter on the first one. A failed load steps page back, and a header pull only ends its own
 * indicator.
 */
package com.allevan.activity.usercenter;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.allevan.adapter.usercenter.JobRecordAdapter;
import com.allevan.controls.PullToRefreshView;
import com.allevan.entity.user.CandidateResult;
import com.allevan.entity.user.User;
import com.allevan.factory.ETFactory;
import com.allevan.utils.AppUtil;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

/**
 * 投递记录类
 */
public class JobRecordActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener,PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{

	JobRecordAdapter adapter;
	GridView gridView;
	MyApplication application;
	NewsTask nt;
	User user;
	PullToRefreshView refreshView;
	/**
	 * page starts at 1 and size is the page size; preLoadSize is the count of the last batch
	 * and nowLoadSize the running total.
	 */
	int page = 1;
	int preLoadSize = 0;
	int nowLoadSize = 0;
	/**
	 * Stays true until the first non-empty batch arrives; only then is the adapter attached to the
	 * grid.
	 */
	boolean firstAsynFlag = true;
	int size = 10;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_jobrecord_layout);
		System.gc();
		InitControlsAndBind();
	}

	
	private void InitVariable() {
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		firstAsynFlag = true;
	}

	private void InitControlsAndBind() {

		TextView tvTitle = (TextView)findViewById(R.id.layout_tv_title);
		tvTitle.setText("投递记录");
		application = (MyApplication)getApplication();
		application.addActivity(this);
		refreshView = (PullToRefreshView)findViewById(R.id.layout_pull_refresh_view);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		gridView = (GridView)findViewById(R.id.layout_gridview);
		findViewById(R.id.layout_btn_back).setOnClickListener(this);
		
		adapter = new JobRecordAdapter(this);
		// Resets the paging state so the first request asks for page 1.
		InitVariable();
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);
		// Without a stored user the login screen opens, but this screen stays open with nt left
		// null.
		if(user == null)
			IntentUtil.ShowLogin(this);
		else{
			nt = new NewsTask();
			nt.execute(user);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.layout_btn_back:
		{
			application.finishActivity(this);
			break;
		}
		default:
			break;
		}
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new Runnable() {
			public void run() {
				// The footer indicator is ended before any check, so it stops even when no page is
				// loaded or the network check fails.
				refreshView.onFooterRefreshComplete();
				if (AppUtil.CheckNetworkState(JobRecordActivity.this))
					if (preLoadSize >= size) {
						page++;
						nt = new NewsTask();
						nt.execute(user);
					} else {
						Toast.makeText(JobRecordActivity.this, "内容已全部加载完成",
								Toast.LENGTH_SHORT).show();
					}
			}
		}, 500);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A header pull reloads nothing; it only closes the refresh indicator after 100 ms.
		refreshView.postDelayed(new Runnable() {
			public void run() {
				refreshView.onHeaderRefreshComplete();
			}
		}, 100);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}
	@Override
	protected void onDestroy() {
		if(nt != null)
			nt.cancel(true);
		adapter = null;	
		System.gc();
		super.onDestroy();
	}

	class NewsTask extends AsyncTask<User, Integer, CandidateResult> {

		@Override
		protected CandidateResult doInBackground(User... params) {
			// page and size are read on the worker thread when the task runs, so the page++ done
			// before execute is already applied.
			return ETFactory
					.Instance()
					.CreateUser()
					.GetCandidatesList(params[0].getUserName(),
							params[0].getUserPwd(),page,size);
		}

		@Override
		protected void onPostExecute(final CandidateResult result) {
			super.onPostExecute(result);
			if (result == null) {
				// page was advanced before the request, so a failed load steps it back and the
				// next footer pull asks for the same page again; page 1 is never decremented.
				if (page > 1)
					page--;
				Toast.ToastMessage(JobRecordActivity.this, getResources()
						.getString(R.string.str_error));
			} else if (result.getSendlist() != null && result.getSendlist().size() != 0) {
				adapter.AddMoreData(result.getSendlist());

				// Appended data shows through notifyDataSetChanged on later batches; the first
				// batch shows by attaching the adapter instead.
				if (firstAsynFlag) {
					gridView.setAdapter(adapter);
					gridView.setOnItemClickListener(JobRecordActivity.this);
					firstAsynFlag = false;
				} else {
					adapter.notifyDataSetChanged();
				}
				System.out.println("数据加载完成!");

				// preLoadSize drives the next footer pull's check; nowLoadSize keeps the running
				// total, e.g. batches of 10 and 4 give 14.
				preLoadSize = result.getSendlist().size();
				nowLoadSize += preLoadSize;
			} else {
				// An empty batch ends paging.
				preLoadSize = 0;
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

}
