/*
 * Shows a company's job postings in a grid, loaded ten rows per page by a background task. JobTask
 * requests the current page for companyID. Its onPostExecute appends the rows to the adapter and
 * binds the adapter on the first non-empty result. It also records the row count in preLoadSize,
 * which decides whether a pull-up asks for the next page. A pull-down calls InitVariable to reset
 * the paging fields and clear the adapter, then loads page 1 again. onPause and onStop pop a
 * trailing "job" entry from the application's detail-name list.
 */
package com.allevan.activity.company;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.adapter.company.CompanyJobListAdapter;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.PullToRefreshView;
import com.allevan.entity.company.CompanyJobInfo2;
import com.allevan.entity.company.MenuInfo;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.AppUtil;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.allevan.utils.UIHelper;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 招聘列表
 */
public class CompanyJobActivity extends RightMenuBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	MyApplication application;
	CompanyActivity companyActivity;
	MyProgressDialog dialog;
	GridView gridView;
	JobTask jt;
	/**
	 * One-based page number sent with each request: a footer pull adds one, a failed request steps
	 * it back but not below 1, and InitVariable resets it to 1.
	 */
	int page = 1;
	/**
	 * Row count of the last loaded page. onFooterRefresh asks for the next page only while this
	 * equals the page size of 10.
	 */
	int preLoadSize = 0;
	/**
	 * Running total of rows added since the last reset; for example, pages of 10 and 4 rows leave
	 * it at 14.
	 */
	int nowLoadSize = 0;
	/**
	 * True until a non-empty page arrives; that page binds the adapter and item listener, and
	 * later pages only notify. InitVariable sets it again, so after a pull-down the same adapter
	 * is set once more.
	 */
	boolean firstAsynFlag = true;
	CompanyJobListAdapter adapter;
	String companyID;
	PullToRefreshView refreshView;
	ImageButton btnBack;

	TextView tvTitle;

	TextView layout_tv_notdata;
	RelativeLayout empty_data_layout;
	List<MenuInfo> menuInfos = new ArrayList<MenuInfo>();
	RelativeLayout my_tabbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_job_layout);
		InitControlsAndBind();
		InitView();
		
            // An id of "0" hides the tab bar and passes 49 instead of 100 to the grid height
            // helper.
            if (!companyID.equals("0")) {
            UIHelper.setGridViewHeight(this, gridView, 100);
		} else {
			my_tabbar.setVisibility(View.GONE);
			UIHelper.setGridViewHeight(this, gridView, 49);
		}
		
	}

	/**
	 * Returns paging to its starting state and empties the adapter so the next task fills from
	 * page 1; called before the first load and on each pull-down that has network.
	 */
	private void InitVariable() {
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		firstAsynFlag = true;

		if (adapter != null)
			adapter.ClearData();
	}

	private void InitControlsAndBind() {
		companyID = this.getIntent().getStringExtra(
				"ETproductcompany2014");
		application = (MyApplication) this.getApplication();
		companyActivity = application.getCompanyActivity();

		dialog = new MyProgressDialog(this, getResources().getString(
				R.string.str_loading));

		layout_tv_notdata = (TextView) findViewById(R.id.layout_tv_notdata);
		layout_tv_notdata.setText(getResources().getString(R.string.str_notdata));

		tvTitle = (TextView) findViewById(R.id.layout_tv_title);
		tvTitle.setText("招聘列表");
		String title = getIntent().getStringExtra(
				"ETcompanytitle2014");
		if (StringUtils.isNotEmpty(title)) {
			tvTitle.setText(title);
		}

		refreshView = (PullToRefreshView) findViewById(R.id.layout_pull_refresh_view);

		gridView = (GridView) findViewById(R.id.layout_gridview);
		btnBack = (ImageButton) findViewById(R.id.layout_btn_back);
		empty_data_layout = (RelativeLayout) findViewById(R.id.my_empty_layout);

		adapter = new CompanyJobListAdapter(this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		my_tabbar = (RelativeLayout) findViewById(R.id.my_tabbar);

		btnBack.setOnClickListener(this);

		// The load starts only after the adapter, grid and empty layout exist, because
		// onPostExecute uses all three.
		InitVariable();
		jt = new JobTask();
		jt.execute();
	}
	
	
	@Override
	protected void onStop() {
		// Same check as onPause; since onPause runs first, an entry is removed here only if the
		// list still ends with "job" after that.
		if (application.getDetailActivityName().size() > 0
				&& application.getDetailActivityName()
						.get(application.getDetailActivityName().size() - 1)
						.equals("job")) {
			application.getDetailActivityName().remove(
					application.getDetailActivityName().size() - 1);
		}
		super.onStop();
	}

	@Override
	public void onPause() {
		// Removes the last name only when it equals "job"; an empty list is left alone.
		if (application.getDetailActivityName().size() > 0
				&& application.getDetailActivityName()
						.get(application.getDetailActivityName().size() - 1)
						.equals("job")) {
			application.getDetailActivityName().remove(
					application.getDetailActivityName().size() - 1);
		}
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			DoBack();
			break;
		}
	}

	private void DoBack() {
		super.finishActivity();
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The job's URL, title, job id and company id are read from tags on the clicked row view,
		// each passed through SafeString.
		IntentUtil.ShowCompanyJobDetail(this, StringUtils.SafeString(view
				.getTag(R.id.ET_JOB_URL)), StringUtils.SafeString(view
				.getTag(R.id.ET_JOB_TITLE)), StringUtils.SafeString(view
				.getTag(R.id.ET_JOB_ID)), StringUtils.SafeString(view
				.getTag(R.id.ET_COMPANY_ID)), 2);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Runs after 500 ms: the footer spinner is stopped first, and without network nothing more
		// happens. If the last page had 10 rows, page 2 becomes page 3 and is requested; if it had
		// 7, only the toast is shown.
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshView.onFooterRefreshComplete();
				if (AppUtil.CheckNetworkState(CompanyJobActivity.this)) {
					// a full page means there may be more to load
					if (preLoadSize >= 10) {
						page = page + 1;
						jt = new JobTask();
						jt.execute();
					} else {
						com.allevan.utils.Toast.makeText(
								CompanyJobActivity.this, "内容已全部加载完成",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		}, 500);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Runs after 100 ms; with network it resets and reloads page 1, and the header spinner is
		// completed either way.
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (AppUtil.CheckNetworkState(CompanyJobActivity.this)) {
					InitVariable();
					jt = new JobTask();
					jt.execute();
				}
				refreshView.onHeaderRefreshComplete();
			}
		}, 100);
	}

	@Override
	protected void onDestroy() {
		// Cancels the task started in InitControlsAndBind or by the latest pull if it is still
		// running.
		if (jt != null) {
			jt.cancel(true);
			dialog.cancel();
		}
		// cancel(true) above keeps a running task's onPostExecute from running, since AsyncTask
		// calls onCancelled instead, so that code never meets this nulled adapter.
		adapter = null;
		System.gc();
		super.onDestroy();
	}

	class JobTask extends AsyncTask<Void, Integer, CompanyJobInfo2> {
		@Override
		protected CompanyJobInfo2 doInBackground(Void... params) {
			// page is read when the background work runs, so it must be set before execute;
			// companyID is parsed as an int and the page size is 10.
			return ETFactory
					.Instance()
					.CreateCompany()
					.GetJobList(Integer.parseInt(companyID), page,
							10);
		}

		@Override
		protected void onPostExecute(CompanyJobInfo2 result) {
			super.onPostExecute(result);
			dialog.cancel();

			// A null result means the request failed; loaded rows are kept, an error toast is
			// shown and page is stepped back so the next pull asks for it again.
			if (result == null) {
				if (page > 1) {
					page--;
				}
				com.allevan.utils.Toast.ToastMessage(CompanyJobActivity.this,
						getResources().getString(R.string.str_error));
			} else if (result.getRecruitlist() == null
					|| result.getRecruitlist().size() == 0) {
				preLoadSize = 0;
				if (adapter.getCount() <= 0) {
					empty_data_layout.setVisibility(View.VISIBLE);
				}
			} else {
				empty_data_layout.setVisibility(View.GONE);
				adapter.AddMoreData(result.getRecruitlist());
				if (firstAsynFlag) {
					gridView.setAdapter(adapter);
					gridView.setOnItemClickListener(CompanyJobActivity.this);
					firstAsynFlag = false;
				} else {
					adapter.notifyDataSetChanged();
				}
				System.out.println("数据加载完成!");

				// This count drives the next footer pull: 10 rows allows a request for page + 1,
				// fewer ends paging with the "all loaded" toast.
				preLoadSize = result.getRecruitlist().size();
				nowLoadSize += preLoadSize;
				if (adapter.getCount() <= 0) {
					empty_data_layout.setVisibility(View.VISIBLE);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown on the UI thread before the request; every branch of onPostExecute cancels it.
			dialog.show();
		}
	}

}
