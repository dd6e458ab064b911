/*
 * Shows the logged-in user's system messages as a list that grows one page at a time. The user
 * comes from the "ETlogin2014" preference; if none is stored, the login screen opens and nothing
 * is fetched. NewsTask fetches the current page, appends it to the adapter and records how many
 * rows arrived. Pulling down and pulling up both go through DoLoad after 500 ms, and DoLoad asks
 * for the next page only when the last page was full.
 */
package com.allevan.activity.usercenter;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.allevan.adapter.usercenter.SysMsgListAdapter;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.PullToRefreshView;
import com.allevan.entity.user.SysMsgResult;
import com.allevan.entity.user.User;
import com.allevan.factory.ETFactory;
import com.allevan.utils.AppUtil;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

public class MsgActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	MyProgressDialog dialog;
	PullToRefreshView refreshView;
	User user;
	ListView listView;
	/**
	 * Starts at 1 and counts up; DoLoad increments it before a request, and a failed request steps
	 * it back.
	 */
	int page = 1;
	/**
	 * preLoadSize is the count of the last page received and nowLoadSize is the running total.
	 */
	int preLoadSize = 0;
	int nowLoadSize = 0;
	/**
	 * The adapter is attached to the list only on the first page that has rows; later pages just
	 * notify it.
	 */
	boolean firstAsynFlag = true;
	/**
	 * Used both as the requested page size and as the test for whether more pages exist.
	 */
	int size = 10;
	SysMsgListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_msg_layout);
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
		((TextView) findViewById(R.id.layout_tv_title)).setText("系统消息");
		dialog = new MyProgressDialog(this, getResources().getString(
				R.string.str_loading));
		refreshView = (PullToRefreshView) findViewById(R.id.layout_pull_refresh_view);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		listView = (ListView) findViewById(R.id.layout_listview);
		findViewById(R.id.layout_btn_back).setOnClickListener(this);
		adapter = new SysMsgListAdapter(this);
		InitVariable();
		user = ConfigHelper.GetUserBySharePreference(
				"ETlogin2014", Context.MODE_PRIVATE, this);
		if(user==null)
			IntentUtil.ShowLogin(this);
		else
			new NewsTask().execute(user);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	class NewsTask extends AsyncTask<User, Integer, SysMsgResult> {
		/**
		 * 后台运行的方法，可以运行非UI线程，可以执行耗时的方法
		 * 
		 * @param params
		 * @return
		 */
		@Override
		protected SysMsgResult doInBackground(User... params) {
			// Reads the page at run time in the background, so the request uses whatever page
			// DoLoad last set.
			return ETFactory.Instance().CreateUser()
					.GetSystemMsg(params[0].getUserName(), params[0].getUserPwd(), page, size);
		}

		@Override
		protected void onPostExecute(SysMsgResult result) {
			super.onPostExecute(result);
			// After onDestroy the adapter is null, so a result that arrives late skips every UI
			// update.
			if (adapter == null)
				return;
			dialog.cancel();
			if (result == null) {
				// A failed page is stepped back so the next pull asks for it again.
				if (page > 1)
					page--;
				Toast.ToastMessage(MsgActivity.this, getResources().getString(
						R.string.str_error));
			} else {
				// 判断是否有消息
				if (result.getSysmsglist() == null
						|| result.getSysmsglist().size() == 0) {
					// An empty page sets preLoadSize to 0, so the next pull only shows the
					// all-loaded toast.
					preLoadSize = 0;
					return;
				}

				adapter.AddMoreData(result.getSysmsglist());
				if (firstAsynFlag) {
					listView.setAdapter(adapter);
					listView.setOnItemClickListener(MsgActivity.this);
					firstAsynFlag = false;
				} else {
					adapter.notifyDataSetChanged();
				}
				System.out.println("数据加载完成!");
				// For example, a full page of 10 rows gives preLoadSize 10, which allows another
				// page, while 7 rows stop further paging.
				preLoadSize = result.getSysmsglist().size();
				nowLoadSize += preLoadSize;
			}
		}

		/**
		 * 该方法运行在UI线程中,于doInBackground执行之前执行，一般用来在执行后台任务前对UI做一些标记用的
		 */
		@Override
		protected void onPreExecute() {
			dialog.show();
			super.onPreExecute();
		}
	}

	/**
	 * 对ListView 项处理逻辑
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	private void DoLoad() {
		if (AppUtil.CheckNetworkState(MsgActivity.this)) {
			// With no network nothing happens and no message is shown.
			if (preLoadSize >= size) {
				page++;
				new NewsTask().execute(user);

			} else
				Toast.makeText(MsgActivity.this, "内容已全部加载完成",
						Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The spinner is closed before loading starts; NewsTask shows its own dialog instead.
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshView.onFooterRefreshComplete();
				DoLoad();
			}
		}, 500);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A pull-down also goes through DoLoad, so it appends the next page instead of reloading
		// page 1.
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshView.onHeaderRefreshComplete();
				DoLoad();
			}
		}, 500);
	}

	@Override
	protected void onDestroy() {
		// Clearing the adapter is what makes a NewsTask that is still running return early.
		adapter = null;
		System.gc();
		super.onDestroy();
	}
}
