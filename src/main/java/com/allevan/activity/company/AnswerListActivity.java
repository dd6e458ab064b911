/*
 * Shows a paged list of question-and-answer items for the line id passed in the intent, loaded ten
 * at a time from the index service and shown through an AnswerAdapter inside a pull-to-refresh
 * list. onCreate binds the views and starts the first load. Pulling down calls DoFirstLoad, which
 * resets paging through InitParams before starting a LoadTask; pulling up raises page and starts a
 * LoadTask only when the last page came back full. The refresh listener, InitParams and LoadTask
 * all read or reset the shared paging fields. The header image, the bottom tab buttons and a
 * successful login send the user back into the app's tab host.
 */
package com.allevan.activity.company;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.allevan.activity.NewMoreMenuActivity;
import com.allevan.activity.TabMain;
import com.allevan.adapter.company.AnswerAdapter;
import com.allevan.controls.CircleImageView;
import com.allevan.controls.MyProgressDialog;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.OtherPlatformNewsDetailResult;
import com.allevan.entity.user.User;
import com.allevan.enums.TabMainEnum;
import com.allevan.enums.UserTypeEnum;
import com.allevan.factory.ETFactory;
import com.allevan.pro.pullrefresh.PullToRefreshBase;
import com.allevan.pro.pullrefresh.PullToRefreshListView;
import com.allevan.utils.AppUtil;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.DisplayUtil;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.zenleren.activity.R;

/**
 * 问答列表
 */
public class AnswerListActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	public ListView listView;
	AnswerAdapter adapter;
	MyProgressDialog dialog;
	ImageButton layout_btn_back,layout_btn_search;
	TextView layout_tv_title;
	RadioButton TabHome,TabShop;
	Button TabFound;
	CircleImageView headimag;
	MyApplication application;
	TabMain tabMain;
	/**
	 * Line id from the launching intent, sent unchanged with every page request.
	 */
	String lineid;
	
    /**
     * 页码
     */
    int page = 1;
    
    /**
     * 上一次加载的记录数
     */
    int preLoadSize = 0;
    
    /**
     * 一共加载的数量
     */
    int nowLoadSize = 0;
    
    /**
     * 标识如果是第一次加载
     */
    boolean firstAsynFlag =true;
	
	/** 下拉 刷新布局 */
	private PullToRefreshListView pullToRefreshListView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index_health_item_layout);
		application = (MyApplication) getApplication();
		application.addActivity(this);
		tabMain = application.getTabMain();
		
		// 页面初始化
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_listview);
		// 添加刷新监听器
		pullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 下拉加载第一页
						DoFirstLoad(false);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						if (AppUtil.CheckNetworkState(AnswerListActivity.this)) {
							// Ten is the page size LoadTask requests, so only a full last page can
							// have more behind it. For example, after a page of 7, preLoadSize is
							// 7 and the list is marked as finished without another request. A page
							// of exactly 10 followed by an empty page costs one extra request, and
							// that empty result is what clears hasMoreData in onPostExecute.
							if (preLoadSize >= 10) {
								// 上拉加载更多获取下一页
								page++;
								new LoadTask(false).execute();
							} else {
								pullToRefreshListView.setHasMoreData(false);
							}
						} else {
							// Offline, only the pull-up indicator is reset and page is not
							// incremented, so a later pull asks for the same next page.
							pullToRefreshListView.onPullUpRefreshComplete();
						}

					}
				});

		listView = pullToRefreshListView.getRefreshableView();
		listView.setSelector(R.color.transparent);
		listView.setOnItemClickListener(this);
		pullToRefreshListView.setPullLoadEnabled(false);
		pullToRefreshListView.setScrollLoadEnabled(true);
		dialog=new MyProgressDialog(this, "");
		
		layout_btn_back=(ImageButton) findViewById(R.id.layout_btn_back);
		layout_btn_search=(ImageButton) findViewById(R.id.layout_btn_search);
		layout_tv_title=(TextView) findViewById(R.id.layout_tv_title);
		headimag=(CircleImageView) findViewById(R.id.img);
		layout_tv_title.setText("万问万答");
		
		layout_btn_back.setOnClickListener(this);
		layout_btn_search.setOnClickListener(this);
		headimag.setOnClickListener(this);
		// The adapter is created here but attached to the list only when the first successful page
		// arrives, through firstAsynFlag in LoadTask.
		adapter = new AnswerAdapter(this, "");
		adapter.setPaddingLeftRight(DisplayUtil.dip2px(this, 18));
		lineid = getIntent().getStringExtra("lineid");
		
		TabHome= (RadioButton) findViewById(R.id.TabHome);
		TabShop= (RadioButton) findViewById(R.id.TabShop);
		TabFound=(Button) findViewById(R.id.TabFound);
		TabHome.setOnClickListener(this);
		TabShop.setOnClickListener(this);
		TabFound.setOnClickListener(this);
		
		// The logged-in user's head image URL is used when present. Otherwise the default drawable
		// is shown, and the login result's head image is set to null so later checks see null.
		if (application.getUserLoginResult() != null
				&& StringUtils.isNotEmpty(application.getUserLoginResult()
						.getHeadimg())) {	
			headimag.setImageUrl(application.getUserLoginResult().getHeadimg());
		} else {
			headimag.setImageResource(R.drawable.default_head_img);
			if (application.getUserLoginResult() != null) {
				application.getUserLoginResult().setHeadimg(null);
			}
		}
		// The first load shows the blocking progress dialog; pull-down reloads pass false and rely
		// on the list's own indicator.
		DoFirstLoad(true);
	}
	
	/**
	 * Resets paging to page 1 and clears the adapter rows, so the next result replaces the list
	 * instead of appending to it. firstAsynFlag set back to true makes that result reattach the
	 * adapter.
	 */
	private void InitParams() {
    	page = 1;
    	preLoadSize = 0;
    	nowLoadSize = 0;
    	firstAsynFlag = true;
    	if (adapter != null && adapter.getCount() > 0) {
    		adapter.ClearData();
    	}
    }
	
	/**
	 * Reloads from page 1 only when the network is available; offline it just ends the pull-down
	 * indicator and keeps the rows already shown.
	 */
	private void DoFirstLoad(boolean isShow){
        if(AppUtil.CheckNetworkState(AnswerListActivity.this)) {
    		InitParams();
        	new LoadTask(isShow).execute();
        } else {
        	pullToRefreshListView.onPullDownRefreshComplete();
        }
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			application.finishActivity(this);
			break;
			
		case R.id.layout_btn_search:
			IntentUtil.ShowWebIndexSearch(this);
			break;
			
		case R.id.img:
			// With no user stored under the preference key the image opens login. Otherwise it
			// closes the other activities and selects the company or personal tab from the stored
			// user type.
			User user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0,this); 
			if(user==null){
				IntentUtil.ShowLogin(this);
			}else{
				user = ConfigHelper
						.GetUserBySharePreference("ETlogin2014", 0,
								this);
				if (user != null && user.getUserType() != null) {
					// 关闭之前的页面
					application.finishOtherActivity();
					if (user.getUserType() == UserTypeEnum.Company)
						tabMain.SetTabName(TabMainEnum.Company);
					else
						tabMain.SetTabName(TabMainEnum.Person);
				}
			}
			break;
			
		// Home and shop both close the other activities; shop also asks TabMain to show its bottom
		// view for the index tab.
		case R.id.TabHome:
			application.finishOtherActivity();
			break;
		case R.id.TabShop:
			application.finishOtherActivity();
			tabMain.showBottomView(true, "index");
			break;
			
		case R.id.TabFound:
			Intent fIntent = new Intent(this, NewMoreMenuActivity.class);
			fIntent.putExtra("returnLevel", 3);
			startActivity(fIntent);
			overridePendingTransition(R.anim.danru, R.anim.danchu);
			break;

		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	/**
	 * Fetches one page of 10 items for lineid; isShow decides whether the progress dialog appears
	 * while it runs.
	 */
	class LoadTask extends AsyncTask<Void, Integer, OtherPlatformNewsDetailResult> {
		boolean isShow = true;

		public LoadTask(boolean isShow) {
			this.isShow = isShow;
		}

		@Override
		protected OtherPlatformNewsDetailResult doInBackground(
				Void... params) {
			// page is read when the background work runs, so callers set it before execute; the
			// pull-up listener increments it first.
			return ETFactory.Instance().CreateIndex().GetNewsList(lineid, "5",page+"","10");
		}

		@Override
		protected void onPostExecute(OtherPlatformNewsDetailResult result) {
			super.onPostExecute(result);
			// Both pull indicators are ended and hasMoreData is reset to true on every result, so
			// only a null or empty page turns further loading off.
			dialog.cancel();
			pullToRefreshListView.onPullUpRefreshComplete();
			pullToRefreshListView.onPullDownRefreshComplete();
			pullToRefreshListView.setHasMoreData(true);
			// A null result, a null list or an empty list returns before the adapter or the
			// counters change.
			if (result == null || result.getList() == null || result.getList().size() == 0) {
				pullToRefreshListView.setHasMoreData(false);
				return;
			}
			adapter.AddMoreData(result.getList());
			// After each reset the first page attaches the adapter; later pages only notify it of
			// the appended rows.
			if (firstAsynFlag) {
				firstAsynFlag = false; //第一次加载完成
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			System.out.println("数据加载完成!");
			// Example: pages of 10 then 4 give preLoadSize 4 and nowLoadSize 14, and the 4 stops
			// further pull-up requests.
			preLoadSize = result.getList().size();
			nowLoadSize+=preLoadSize;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(isShow)
			dialog.show();
		}
	}
	

	
	/**
	 * On a successful login this marks the app as logged in, closes the other activities and opens
	 * the tab for the stored user type. Any other result code only reaches the default handling.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		if (resultCode == EtuiConfig.ET_LOGIN_SUCCESS) {
			Log.i("login", getClass().getName() +"用户登录成功");
			application.setLogin(true);

			// 获取登录的用户信息
			User user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0,
					this);

			// 关闭之前的页面
			application.finishOtherActivity();
			if (user.getUserType() == UserTypeEnum.Company)
				tabMain.SetTabName(TabMainEnum.Company);
			else
				tabMain.SetTabName(TabMainEnum.Person);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
