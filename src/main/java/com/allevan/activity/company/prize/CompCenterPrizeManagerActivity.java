/*
 * Pages through the logged-in user's published lotteries (type 1) or activities (type 2) into a
 * grid, ten per request. The "ETAETIONKEY2014" extra sets type, which selects the title, the
 * empty-state text and the list call PageTake makes. Any other value makes PageTake return null,
 * which shows the error toast. Pulling the header resets paging with InitVariable and reloads page
 * 1. Pulling the footer calls DoLoad, which asks for the next page only when the previous page
 * came back full. Tapping an all_layout view opens the ActivityRockInfo stored in its
 * ET_DRAW_DETAIL tag.
 */
package com.allevan.activity.company.prize;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.adapter.company.CompCenterPAdapter;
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
import com.allevan.utils.Toast;
import com.allevan.utils.UIHelper;
import com.zenleren.activity.R;

/**
 * 抽奖活动管理
 *
 */
public class CompCenterPrizeManagerActivity extends RightMenuBaseActivity 
	implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener
{

	GridView layout_gridview;
	ImageButton layout_btn_back;
	RelativeLayout my_empty_layout;
	TextView layout_tv_notdata;
	TextView layout_tv_title;
	PullToRefreshView refreshView;
	MyProgressDialog dialog;
	CompCenterPAdapter adapter;
	
	/**
	 * True until a non-empty page attaches the adapter to the grid. After that, later pages only
	 * notify the adapter, and InitVariable sets it true again.
	 */
	boolean firstAsynFlag = true;
	/*标识是活动还是抽奖，1 抽奖 2 活动*/
	int type = 0;
	User user;
	/*分页条件*/
	int page = 1;
	/**
	 * preLoadSize is the row count of the latest page (0 after an empty one), and nowLoadSize is
	 * the running total of rows loaded since the last reset.
	 */
	int preLoadSize = 0,nowLoadSize = 0;
	
	/**
	 * Restores page 1 and empties the adapter so a refresh rebuilds the grid from scratch. It runs
	 * after the adapter is created in InitControlsAndBind and again on every header pull.
	 */
	private void InitVariable(){
		this.page = 1;
		this.preLoadSize = 0; this.nowLoadSize = 0;
		this.firstAsynFlag = true;
		if(adapter!=null){
			adapter.ClearData();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.compcenter_prize_manager_layout);
		InitControlsAndBind();
		InitView();
	};
	
	/**
	 * 初始化控件
	 */
	private void InitControlsAndBind(){
		type = getIntent().getIntExtra("ETAETIONKEY2014", -1);
		layout_btn_back = (ImageButton)findViewById(R.id.layout_btn_back);
		layout_tv_title = (TextView)findViewById(R.id.layout_tv_title);
		layout_gridview = (GridView)findViewById(R.id.layout_gridview);
		UIHelper.setGridViewHeight(CompCenterPrizeManagerActivity.this,layout_gridview, 49);
		dialog = new MyProgressDialog(this,getResources().getString(R.string.str_loading));
		refreshView = (PullToRefreshView)findViewById(R.id.layout_pull_refresh_view);
		layout_btn_back.setOnClickListener(this);
		my_empty_layout = (RelativeLayout)findViewById(R.id.my_empty_layout);
		layout_tv_notdata = (TextView)findViewById(R.id.layout_tv_notdata);
		adapter = new CompCenterPAdapter(this);
		
		//添加监听器
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		
		if(type==2){
			layout_tv_title.setText("活动管理");
			layout_tv_notdata.setText("您还没有发布活动");
		}else if(type==1){
			layout_tv_title.setText("抽奖管理");
			layout_tv_notdata.setText("您还没有发布抽奖");
		}
		InitVariable();
		// PageTake reads user.getUserID(), so a user must be stored under "ETlogin2014" before the
		// first fetch.
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", MODE_PRIVATE,this);
		new PageTake().execute();
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			finishActivity();
			break;
		case R.id.all_layout:
			ActivityRockInfo info = (ActivityRockInfo)v.getTag(R.id.ET_DRAW_DETAIL);	
			IntentUtil.ShowCompanyActivityRock(this,info);
			break;
		default:
			break;
		}
	}
	
	/**********************列表item单击事件********************************/
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
	public void onFooterRefresh(PullToRefreshView view) {
		// After 500 ms the footer spinner is closed and DoLoad decides whether another page
		// exists.
		refreshView.postDelayed(new Runnable() {
			public void run() {
				refreshView.onFooterRefreshComplete();
				DoLoad();
			}
		}, 500);
	}

	public void onHeaderRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new Runnable() {
			public void run() {
				refreshView.onHeaderRefreshComplete();
				InitVariable();
				new PageTake().execute();
			}
		}, 500);
	}
	
	private void DoLoad(){
		if(AppUtil.CheckNetworkState(this)){
			// Example: page 1 returns 10 rows, so a pull requests page 2. If page 2 returns 7
			// rows, preLoadSize is 7 and the next pull only toasts that everything is loaded. With
			// no network the pull does nothing.
			if(preLoadSize>=10){
				page += 1;
				new PageTake().execute();
			}else{
				Toast.makeText(this, "内容已全部加载完成", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	class PageTake extends AsyncTask<Void, Integer, ActivityRockResult>{
		@Override
		protected ActivityRockResult doInBackground(Void... params) {
			ActivityRockResult result = null;
			if(type==1){
				// "10" is the page size and matches the threshold of 10 that DoLoad checks.
				result = ETFactory.Instance().CreateActivities().GetLotteryList(
						user.getUserID(),"10",page+"",
						"2");
			}else if(type==2){
				result = ETFactory.Instance().CreateActivities().GetActivityList(
						user.getUserID(), "10",page+"",
						"2");
			}
			return result;
		}

		@Override
		protected void onPostExecute(ActivityRockResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			if(result==null){
				// A failed page is stepped back so the next pull asks for it again.
				if(page>1){
					page--;
				}
				Toast.ToastMessage(CompCenterPrizeManagerActivity.this, getResources().getString(R.string.str_error));
			}else{
				// An empty page stops further paging but keeps rows already shown. The empty
				// layout appears only when the adapter holds nothing.
				if (result.getRet().equals("-1") || result.getList().size()==0 ){
					preLoadSize = 0;
					if (adapter.getCount() <= 0) {
						my_empty_layout.setVisibility(View.VISIBLE);
					}
				}else{
					my_empty_layout.setVisibility(View.GONE);
					adapter.AddMoreData(result.getList());
					if (firstAsynFlag) {
						layout_gridview.setAdapter(adapter);
						layout_gridview
								.setOnItemClickListener(CompCenterPrizeManagerActivity.this);
						firstAsynFlag = false;
					} else {
						adapter.notifyDataSetChanged();
					}
					System.out.println("数据加载完成!");
					// Set to the page's row count here, or to 0 for an empty page; DoLoad uses it to
					// decide whether to fetch the next page.
					preLoadSize=result.getList().size();
					nowLoadSize+=preLoadSize;
				}
			}
		}
		
		@Override
		protected void onPreExecute() {
			dialog.show();
			super.onPreExecute();
		}
	}
	
}
