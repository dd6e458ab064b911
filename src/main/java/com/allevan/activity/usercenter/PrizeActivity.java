/*
 * Shows the logged-in user's prize wins as a one-column list, loaded 10 at a time with
 * pull-to-refresh paging. onCreate binds the views and starts the first NewsTask. A header pull
 * resets the paging state and reloads page 1. A footer pull goes through DoLoad, which asks for
 * the next page only when the last page came back full. NewsTask fetches one page with GetMyWin
 * off the UI thread, then appends it to the adapter. The fields page, preLoadSize, nowLoadSize and
 * firstAsynFlag are shared between these paths and carry the paging state.
 */
package com.allevan.activity.usercenter;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.activity.company.prize.UserCenterDrawDetailActivity;
import com.allevan.adapter.usercenter.UserCenterPAdapter;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.PullToRefreshView;
import com.allevan.entity.user.User;
import com.allevan.entity.user.event.MyWinInfo;
import com.allevan.entity.user.event.MyWinResult;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.AppUtil;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.allevan.utils.UIHelper;
import com.zenleren.activity.R;

/**
 * 我的中奖
 */
public class PrizeActivity extends RightMenuBaseActivity implements View.OnClickListener,PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{
	/*个人中心>中奖查询 */
	ImageButton layout_btn_back;
	PullToRefreshView layout_pull_refresh_view;
	GridView layout_gridview;
	
	TextView layout_tv_title;
	TextView layout_tv_notdata;
	
	MyProgressDialog dialog;
    
    User user;
    UserCenterPAdapter adapter;
	/**
	 * 1-based page number sent to GetMyWin; DoLoad raises it and a failed load steps it back.
	 */
	int page =1;//页码数
	/**
	 * Item count of the last successful page; DoLoad compares it with the page size of 10 to
	 * decide whether another page may exist.
	 */
	int preLoadSize = 0;
	/**
	 * Running total of the items loaded since the last reset.
	 */
	int nowLoadSize = 0;
	//标记是否是第一次加载数据
	boolean firstAsynFlag = true;
	RelativeLayout my_empty_layout;
	Intent intent;
	/**
	 * Resets paging to page 1 and empties the adapter, so the next result starts a fresh list and
	 * is attached again because firstAsynFlag is true.
	 */
	private void InitVariable(){
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		firstAsynFlag = true;
		if (adapter!=null && adapter.getCount() >0) {
			adapter.ClearData();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_prize_layout);
		
		InitView();
		InitControlsAndBind();
	}
	
	private void InitControlsAndBind() {
		//获取登录用户
		user =ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);
		//返回上一级
		layout_btn_back =(ImageButton) findViewById(R.id.layout_btn_back);
		layout_tv_title=(TextView) findViewById(R.id.layout_tv_title);
		
		//初始化控件
		layout_pull_refresh_view = (PullToRefreshView) findViewById(R.id.layout_pull_refresh_view);
		layout_gridview =(GridView) findViewById(R.id.layout_gridview);
		// One column makes the grid behave like a vertical list.
		layout_gridview.setNumColumns(1);
		UIHelper.setGridViewHeight(this, layout_gridview, 49);
		//加载窗口
		dialog = new MyProgressDialog(this,getResources().getString(R.string.str_loading));
		
		my_empty_layout=(RelativeLayout) findViewById(R.id.my_empty_layout);
		//中奖查询
		layout_tv_title.setText("中奖查询");
		layout_tv_notdata=(TextView) findViewById(R.id.layout_tv_notdata);
		layout_tv_notdata.setText("您还没有中奖");
		
		//创建适配器
		adapter = new UserCenterPAdapter(this);
		// The adapter is still empty here, so this call only sets the paging defaults before the
		// first load.
		InitVariable();
		//关闭窗口
		layout_btn_back.setOnClickListener(this);
		//异步加载中奖查询信息
		new NewsTask().execute();
		//下拉刷新事件
		layout_pull_refresh_view.setOnHeaderRefreshListener(this);
		//上拉加在更多的事件
		layout_pull_refresh_view.setOnFooterRefreshListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_btn_back:
			finishActivity();//关闭窗口
			break;
		// This case relies on the view's ET_DRAW_ID tag holding a whole MyWinInfo, whose three
		// logistics values are passed on. The my_linear case reads the same tag key as a plain id
		// string.
		case R.id.layout_btn_wuliu:
			intent = new Intent(PrizeActivity.this,PackageDetailInfoActivity.class);
			MyWinInfo data =(MyWinInfo) view.getTag(R.id.ET_DRAW_ID);
			intent.putExtra("ETcompanyidkey2014", data.getEnlogistics());
			intent.putExtra("etcompanynamekey2014", data.getLogistics());
			intent.putExtra("etlogisticsidkey2014", data.getLogisticscode());
			startActivity(intent);
			break;
		//跳到中奖详情页
		case R.id.my_linear:
			intent = new Intent(PrizeActivity.this,UserCenterDrawDetailActivity.class);
			// The tag is turned into a string through SafeString before it is passed as the draw
			// id.
			String drawid=StringUtils.SafeString(view.getTag(R.id.ET_DRAW_ID));
			intent.putExtra("etdrawidkey2014",drawid);
			String send=StringUtils.SafeString(view.getTag(R.id.ET_SEND_PRIZE));
			intent.putExtra("send",send);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	/**
	 * 提示更多
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Waits 500 ms, closes the footer animation, then lets DoLoad decide whether to fetch.
		layout_pull_refresh_view.postDelayed(new Runnable() {
			@Override
			public void run() {
				layout_pull_refresh_view.onFooterRefreshComplete();
				DoLoad();//加载数据
			}
		}, 500);
		
	}
	/**
	 * 重新加载数据 
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		layout_pull_refresh_view.postDelayed(new Runnable() {
			@Override
			public void run() {
				layout_pull_refresh_view.onHeaderRefreshComplete();
				// State is reset before the task starts, so the reloaded page 1 replaces the list
				// instead of being appended.
				InitVariable();
				new NewsTask().execute();
			}
		}, 500);
		
	}
	
	/**
	 * 加载数据
	 */
	private void DoLoad()
	{
		// Without a network connection nothing is loaded and no message is shown.
		if (AppUtil.CheckNetworkState(this)) 
		{
			// A full page (10 items, the size passed to GetMyWin) means more may follow. For
			// example, page 2 returning 10 items leads to a request for page 3, while 7 items
			// leads to the "all loaded" toast.
			if (preLoadSize>= 10) 
			{
				page+=1;
				new NewsTask().execute();
			}else
			{

				Toast.makeText(this,"内容已全部加载完成", Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * 加载中奖信息
	 *
	 */
	class NewsTask extends AsyncTask<Void, Integer, MyWinResult>
	{
		@Override
		protected MyWinResult doInBackground(Void... params) {
			// Runs on a worker thread and reads the shared page and user fields; user comes from
			// shared preferences in InitControlsAndBind.
			return ETFactory.Instance().CreateUser().GetMyWin(user.getUserID(), page,10);
			
		}
		
		@Override
		protected void onPostExecute(MyWinResult resultObj) {
			super.onPostExecute(resultObj);
			//关闭窗口
			dialog.cancel();
			//判断Result为空
			if(resultObj == null){
				// A failed page is stepped back so the next pull asks for it again.
				if(page > 1){
					page--;
				}
				Toast.ToastMessage(PrizeActivity.this, getResources().getString(R.string.str_error));
			}else{
				// The count is checked before AddMoreData, so the empty view appears only when the
				// server returns "-1" and nothing has been loaded yet. A later "-1" page leaves
				// the existing list visible.
				if(resultObj.getRet().equals("-1") && adapter.getCount()<=0){
					my_empty_layout.setVisibility(View.VISIBLE);
				}else{
					my_empty_layout.setVisibility(View.GONE);
				}
				//添加数据
				adapter.AddMoreData(resultObj.getList());
				// The first result after a reset attaches the adapter; later results only notify
				// it of the appended rows.
				if(firstAsynFlag){
					layout_gridview.setAdapter(adapter);
					firstAsynFlag = false;
				}
				else{
					adapter.notifyDataSetChanged();
				}
				System.out.println("数据加载完成!");
				
				// Stored for DoLoad's next full-page check.
				preLoadSize = resultObj.getList().size();
				nowLoadSize += preLoadSize;
			}
		}
		
		@Override
		protected void onPreExecute() {
			//打开窗口
			dialog.show();
			// The dialog is shown before the worker starts, and onPostExecute cancels it on both
			// the success and error paths.
			super.onPreExecute();
		}
	}
}
