/*
 * Shows a company's activities as a one-column list that loads page by page and supports pull to
 * refresh. onCreate reads the company id and user, starts the first load, then shows the company
 * tab bar or hides it depending on whether the id is "0". Pulling the header resets paging and
 * reloads page 1. Pulling the footer asks for the next page only when the last page was full.
 * ProductTask reads the shared page and companyID fields in the background, then appends rows and
 * updates the paging counters, or rolls page back.
 */
package com.allevan.activity.company;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.allevan.adapter.ActivityListAdapter;
import com.allevan.asynctask.MenuTask;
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
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.allevan.utils.UIHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.zenleren.activity.R;

public class CompanyActivityListActivity extends RightMenuBaseActivity  implements AdapterView.OnItemClickListener, View.OnClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener{

	MyProgressDialog dialog = null;
	ActivityListAdapter adapter;
	GridView gridView;
	
	String companyID;
	/**
	 * One-based page number sent to the server; raised by a footer pull and lowered again when
	 * that page fails to load.
	 */
	int page = 1;
	/**
	 * Size of the last non-empty page, or 0 after an empty page. A footer pull requests more only
	 * when this is at least 10.
	 */
	int preLoadSize = 0;
	/**
	 * Running total of rows loaded since the last reset.
	 */
	int nowLoadSize = 0;
	
	User user;

	/**
	 * True until the first non-empty result binds the adapter and click listener. InitVariable
	 * sets it back, so each refresh rebinds them.
	 */
	boolean firstAsynFlag = true;

	PullToRefreshView refreshView;
	MyApplication application;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.company_activity_layout);
		application = (MyApplication)getApplication();
		InitControlsAndBind();
		// 参数无效时页面已关闭
		if(!StringUtils.isNotEmpty(companyID)){
			return;
		}
		InitView();
		if(!companyID.equals("0")){
			//调用 菜单设置
			InitCompanyRadioGroupView(companyID,null);
			UIHelper.setGridViewHeight(this, gridView, 100);
		}else{
			findViewById(R.id.my_tabbar).setVisibility(View.GONE);
			UIHelper.setGridViewHeight(this, gridView, 49);
		}
		
	}
	/**
	 * On its first call from InitControlsAndBind the adapter is still null, so only the counters
	 * are reset.
	 */
	private void InitVariable() {
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		firstAsynFlag = true;
		
		//清除数据
		if(adapter!=null){
			adapter.ClearData();
		}
	}
	
	
	private void InitControlsAndBind() {

		// The stored login user is handed on when a row is tapped.
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);
		companyID = getIntent().getStringExtra("ETcompanyidkey2014");
		if(!StringUtils.isNotEmpty(companyID)){
			Toast.ToastMessage(this, "参数有误");
			// The activity finishes here, but onCreate still runs on, so it checks companyID again
			// and returns early.
			super.finishActivity();
		}else{
			
			//启用菜单
			new MenuTask(this,companyID,1).execute();
			
			InitVariable();
			dialog = new MyProgressDialog(this, getResources().getString(R.string.str_loading));

			String title = getIntent().getStringExtra("ettitlekey2014");
			if(StringUtils.isEmpty(title)){
				((TextView)findViewById(R.id.layout_tv_title)).setText("精彩活动");
				
			}else{
				((TextView)findViewById(R.id.layout_tv_title)).setText(title);
			}
			
			refreshView = (PullToRefreshView)findViewById(R.id.layout_pull_refresh_view);
			gridView = (GridView)findViewById(R.id.layout_gridview);
			gridView.setNumColumns(1);

			//控件事件注册
			findViewById(R.id.layout_btn_back).setOnClickListener(this);
			adapter = new ActivityListAdapter(this);
			refreshView .setOnHeaderRefreshListener(this);
			refreshView.setOnFooterRefreshListener(this);
			// Image loading pauses only while the grid is flinging, not during a plain scroll.
			gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
			// The dialog must exist before this, because onPreExecute shows it.
			new ProductTask().execute();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.layout_btn_back:
			DoBack();
			break;
		}
	}
	private void DoBack(){
		super.finishActivity();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Rows whose tag is null are ignored.
		ActivityRockInfo activityInfo = (ActivityRockInfo) view.getTag();
		if(activityInfo!=null){
			IntentUtil.ShowActivityRock(this,activityInfo,user);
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
		// After 500 ms the header spinner is stopped whether or not the network is up. The reload
		// finishes later, on its own.
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(AppUtil.CheckNetworkState(CompanyActivityListActivity.this)){
					InitVariable();
					new ProductTask().execute();
				}
				refreshView.onHeaderRefreshComplete();
			}
		}, 500);
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshView.onFooterRefreshComplete();
				if(AppUtil.CheckNetworkState(CompanyActivityListActivity.this)){
					// For example, if page 2 returned 10 rows, this pull asks for page 3; if page
					// 3 then returned 4 rows, the next pull only shows the toast.
					if(preLoadSize>=10){
						
						page++;
						new ProductTask().execute();
					}else{
						Toast.makeText(CompanyActivityListActivity.this, "内容已全部加载完成", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}, 500);
		
		
	}
	
	class ProductTask extends AsyncTask<Void, Integer, ActivityRockResult> {

		@Override
		protected void onPostExecute(ActivityRockResult result) {
			super.onPostExecute(result);
			// The loading dialog is closed before the result is checked, on success and on failure
			// alike.
			dialog.cancel();
			// A null or empty result leaves the list and nowLoadSize as they were; an empty page ends
			// paging and a failed page is requested again on the next pull.
			if(result!=null&&result.getList()!=null&&result.getList().size()!=0){
				
				adapter.AddMoreData(result.getList());
				if (firstAsynFlag) {
					gridView.setAdapter(adapter);
					gridView.setOnItemClickListener(CompanyActivityListActivity.this);
					firstAsynFlag = false;
				} else {
					adapter.notifyDataSetChanged();
				}
				System.out.println("数据加载完成!");
				preLoadSize = result.getList().size();
				nowLoadSize += preLoadSize;
				
			}else if(adapter!=null&&adapter.getCount()!=0){
				if(result!=null&&result.getList()!=null){
					preLoadSize = 0;
				}else if(page>1){
					// For example, if page 3 fails, page goes back to 2 and preLoadSize stays at
					// 10, so the next footer pull asks for page 3 again.
					page--;
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected ActivityRockResult doInBackground(Void... params) {
			
			// page and companyID are read when the task runs, so their values at that moment
			// decide the request; the page size "10" and the page number go as strings.
			return ETFactory.Instance().CreateActivities()
					.GetActivityList(companyID, "10",
							String.valueOf(page), "1");
		}

	}
}
