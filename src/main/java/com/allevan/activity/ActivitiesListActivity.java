/*
 * Shows a single-column, pull-to-refresh list of activities fetched page by page. ProductTask
 * downloads a page on a background thread and appends it to the adapter. Pulling down resets the
 * paging fields and reloads page 1, while pulling up asks for the next page only if the last page
 * came back full. The grid gets its adapter and item-click listener on the first non-empty result,
 * and tapping an item hands it and the stored user to IntentUtil.ShowActivityRock.
 */
package com.allevan.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.allevan.adapter.ActivityListAdapter;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.PullToRefreshView;
import com.allevan.entity.user.User;
import com.allevan.entity.user.activity.ActivityRockInfo;
import com.allevan.entity.user.activity.ActivityRockResult;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.AppUtil;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.Toast;
import com.allevan.utils.UIHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.zenleren.activity.R;

public class ActivitiesListActivity extends RightMenuBaseActivity implements AdapterView.OnItemClickListener,View.OnClickListener,PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnHeaderRefreshListener {

	MyApplication application;
	TabMain tabMain;
	PullToRefreshView refreshView;
	GridView gridView;
	ActivityListAdapter adapter;
	MyProgressDialog dialog;

	//数据分页参数
	int page=1;//数据当前页
	/**
	 * Size of the last page. Pulling up fetches another page only while this is at least
	 * 10.
	 */
	int preLoadSize=0;//之前加载的数量
	int nowLoadSize=0;//现加载的数量
	/**
	 * Stays true until the first non-empty result attaches the adapter to the grid; InitVariable
	 * sets it back so a refresh attaches it again.
	 */
	boolean firstAsynFlag=true;//首次异步加载标示
	User user;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout);

		application=(MyApplication)getApplication();
		tabMain=application.getTabMain();

		Log.d("ProductActivity", "onCreate");
		// Controls and listeners are bound before InitView runs, and the first page request
		// already starts inside InitControlsAndBind.
		InitControlsAndBind();
		InitView();

	}


	/**
	 * Returns paging to page 1 and empties the adapter, so the next ProductTask result fills the
	 * list from scratch; it is called before the first load and on every pull-down.
	 */
	private void InitVariable()
	{
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		firstAsynFlag = true;
		if (adapter != null) {
			adapter.ClearData();
		}
	}

	private void InitControlsAndBind() {
		// The logged-in user read here is passed along when a list item is opened.
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014",
				0, this);
		InitVariable();
		dialog = new MyProgressDialog(this, this.getResources().getString(
				R.string.str_loading));
		((TextView)findViewById(R.id.layout_tv_title)).setText("精彩活动");
		refreshView=(PullToRefreshView)findViewById(R.id.layout_pull_refresh_view);

		gridView = (GridView) findViewById(R.id.layout_gridview);
		gridView.setNumColumns(1);// 设置每列显示个数
		UIHelper.setGridViewHeight(this, gridView, 49);
		findViewById(R.id.layout_btn_back).setOnClickListener(this);
		//binding adapter
		adapter = new ActivityListAdapter(ActivitiesListActivity.this);


		//刷新监听
		refreshView.setOnHeaderRefreshListener(ActivitiesListActivity.this);
		refreshView.setOnFooterRefreshListener(ActivitiesListActivity.this);
		// Image loading keeps going while the finger scrolls but pauses during a fling.
		gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));

		//加载数据
		new ProductTask().execute();
	}



	// 功能：按钮的点击事件, 功能：跳转的页面
	public void onClick(View v) {
		switch (v.getId()) {
			//1、返回
			case R.id.layout_btn_back:
				DoBack();
				break;
		}
	}


	/**
	 * 功能：返回
	 * */
	private void DoBack() {
		super.finishActivity();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The item comes from the row view's tag rather than from the position; a row with no tag
		// does nothing.
		ActivityRockInfo item= (ActivityRockInfo)view.getTag();
		if(item != null){
			IntentUtil.ShowActivityRock(this, item, user);//进入活动详细界面
		}


	}

	@Override
	protected void onDestroy() {

		Log.d("ProductActivity", "onDestroy");
		application.finishActivity(this);
		System.gc();

		super.onDestroy();


	}


	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// 下拉刷新
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Without network the list is left as it is, but the header spinner is still
				// closed below.
				if (AppUtil.CheckNetworkState(ActivitiesListActivity.this)) {
					InitVariable();
					new ProductTask().execute();
				}
				refreshView.onHeaderRefreshComplete();
			}
		}, 500);


	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// 加载更多
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The footer spinner is closed before any check, so it never stays open when
				// nothing is loaded.
				refreshView.onFooterRefreshComplete();
				if (AppUtil.CheckNetworkState(ActivitiesListActivity.this)) {
					// A full last page suggests there is more data: after 10 items, page goes from
					// 1 to 2 and the next page is fetched; after 7 items, the end-of-list toast
					// shows instead.
					if (preLoadSize >= 10) {
						page++;
						new ProductTask().execute();
					} else {
						Toast.makeText(ActivitiesListActivity.this, "内容已全部加载完成", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}, 500);

	}

	class ProductTask extends AsyncTask<Void,Integer,ActivityRockResult>
	{

		@Override
		protected ActivityRockResult doInBackground(Void... params) {

			// The current page number is sent as a string, so page 3 is requested as "3".
			return ETFactory.Instance().CreateActivities().GetActivityList("","10",page+"","1");
		}

		@Override
		protected void onPostExecute(ActivityRockResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			if(result!=null&&result.getList()!=null&&result.getList().size()!=0){

				adapter.AddMoreData(result.getList());
				// The first results attach the adapter and the click listener; later pages only
				// notify the adapter about the appended rows.
				if (firstAsynFlag) {
					gridView.setAdapter(adapter);
					gridView.setOnItemClickListener(ActivitiesListActivity.this);
					firstAsynFlag = false;
				} else {
					adapter.notifyDataSetChanged();
				}
				System.out.println("数据加载完成!");
				preLoadSize = result.getList().size();//之前加载的数量
				nowLoadSize = nowLoadSize + preLoadSize;

			}else {
				// A non-null but empty result means there is no more data, so preLoadSize drops to
				// 0 and later pull-ups only show the end-of-list toast.
				if (result != null) {
					preLoadSize = 0;
				} else if (page > 1) {
					// A failed page is stepped back so the next pull asks for it again.
					page--;
				}
				if (adapter != null) {
					adapter.getCount();
				}
			}
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			dialog.show();
		}



	}
}
