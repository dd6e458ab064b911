/*
 * Shows a four-column, pull-to-refresh grid of entries for the line id given in the launching
 * intent, with the same title bar and bottom tab bar as the activity list. onCreate sets up the
 * grid and buttons, then DoFirstLoad resets the paging fields and starts a LoadTask. Scrolling to
 * the end starts another task for the next page. Each task fetches page `page` through GetNewsList
 * in the background, then on the UI thread appends the rows to the adapter and stores the row
 * count in preLoadSize, which gates the next page. Tapping a cell opens CookDetailActivity for
 * that entry.
 */
package com.allevan.activity.more;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.allevan.activity.NewMoreMenuActivity;
import com.allevan.activity.TabMain;
import com.allevan.activity.company.CookDetailActivity;
import com.allevan.adapter.TowCookAdapter;
import com.allevan.controls.CircleImageView;
import com.allevan.controls.MyProgressDialog;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.OtherPlatformNewsDetailInfo;
import com.allevan.entity.OtherPlatformNewsDetailResult;
import com.allevan.entity.user.User;
import com.allevan.enums.TabMainEnum;
import com.allevan.enums.UserTypeEnum;
import com.allevan.factory.ETFactory;
import com.allevan.pro.pullrefresh.PullToRefreshBase;
import com.allevan.pro.pullrefresh.PullToRefreshGridView;
import com.allevan.utils.AppUtil;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.DisplayUtil;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.zenleren.activity.R;

public class CookMoreActivity extends Activity implements View.OnClickListener,
				AdapterView.OnItemClickListener{

	MyApplication application;

	public GridView gridView;

	TowCookAdapter adapter;
	
	private PullToRefreshGridView pullToRefreshGridView;
	  
	/**
	 * 1-based page number sent with each request; InitParams sets it to 1 and each next-page load
	 * adds 1 first.
	 */
	int page=1;
	/**
	 * A value of 20 (a full page) is what allows a next page to be requested.
	 */
	int preLoadSize=0; //预加载数据大小
	int nowLoadSize=0; //当前加载了的数据大小
	/**
	 * True until the first non-empty response, which attaches the adapter to the grid; later
	 * responses only notify it.
	 */
	boolean firstAsynFlag=true;
	MyProgressDialog dialog;
	CircleImageView headimag;


	TabMain tabMain;

	ImageButton layout_btn_back;
	ImageButton layout_btn_search;
	TextView layout_tv_title;
	
	RadioButton TabHome;
	RadioButton TabShop;
	Button TabFound;
	
	String lineid;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cook_more_layout);
		application=(MyApplication) getApplication();
		application.addActivity(this);
		tabMain=application.getTabMain();
	
		pullToRefreshGridView=(PullToRefreshGridView) findViewById(R.id.pull_gridview);
		pullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				
				// The network is checked here because DoFirstLoad does nothing offline and would
				// leave the pull-down spinner running.
				if(AppUtil.CheckNetworkState(CookMoreActivity.this)){
					DoFirstLoad(false);
				}else{
					pullToRefreshGridView.onPullDownRefreshComplete();
				}
				
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				// Offline, the pull-up spinner is ended and no request is made.
				if(!AppUtil.CheckNetworkState(CookMoreActivity.this)){
					pullToRefreshGridView.onPullUpRefreshComplete();
				}
				
				if(AppUtil.CheckNetworkState(CookMoreActivity.this)){
					
					// A full page of 20 suggests more rows; e.g. 13 rows returned marks the grid
					// finished instead of loading page+1.
					if(preLoadSize>=20){
						page+=1;
						new LoadTask(false).execute();
					}
					else{
						pullToRefreshGridView.setHasMoreData(false);
					}
					
				}
				
			}

			
		});
		
		gridView = pullToRefreshGridView.getRefreshableView();
		// Four equal columns with 5dp gaps and 10dp padding, converted to pixels for the current
		// screen density.
		gridView.setNumColumns(4);
		gridView.setHorizontalSpacing(DisplayUtil.dip2px(this, 5));
		gridView.setVerticalSpacing(DisplayUtil.dip2px(this, 5));
		gridView.setPadding(DisplayUtil.dip2px(this, 10), DisplayUtil.dip2px(this, 10), DisplayUtil.dip2px(this, 10), DisplayUtil.dip2px(this, 10));
		gridView.setVerticalScrollBarEnabled(false);
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridView.setSelector(R.color.transparent);
		gridView.setOnItemClickListener(this);
		pullToRefreshGridView.setPullLoadEnabled(false);
		// Further pages load on scrolling to the end rather than on a pull gesture.
		pullToRefreshGridView.setScrollLoadEnabled(true);
		
		dialog=new MyProgressDialog(this, "");
		
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		layout_btn_search=(ImageButton) findViewById(R.id.layout_btn_search);
		layout_tv_title=(TextView) findViewById(R.id.layout_tv_title);
		headimag=(CircleImageView) findViewById(R.id.img);
		
		layout_tv_title.setText("名厨");
		
		layout_btn_back.setOnClickListener(this);
		layout_btn_search.setOnClickListener(this);
		headimag.setOnClickListener(this);		
		
		adapter=new TowCookAdapter(this,this,"");
		
		// Read before the first load below, since every request sends lineid.
		lineid=getIntent().getStringExtra("lineid");

		TabHome=(RadioButton) findViewById(R.id.TabHome);
		TabShop=(RadioButton) findViewById(R.id.TabShop);
		TabFound=(Button) findViewById(R.id.TabFound);
		TabHome.setOnClickListener(this);
		TabShop.setOnClickListener(this);
		TabFound.setOnClickListener(this);
		
		// Uses the logged-in user's avatar URL when set; otherwise shows the default image and
		// stores null in place of an empty URL.
		if(application.getUserLoginResult()!=null && StringUtils.isNotEmpty(application.getUserLoginResult().getHeadimg())){
			headimag.setImageUrl(application.getUserLoginResult().getHeadimg());
		}else{
			headimag.setImageResource(R.drawable.default_head_img);
			if(application.getUserLoginResult()!=null){
				application.getUserLoginResult().setHeadimg(null);
			}
		}
		
		DoFirstLoad(true);
	}
	
	/**
	 * Empties the adapter and resets paging so a reload starts at page 1 and the next result
	 * attaches the adapter again.
	 */
	private void InitParams(){
		page=1;
		preLoadSize=0;
		nowLoadSize=0;
		firstAsynFlag=true;
		if(adapter!=null && adapter.getCount()>0){
			adapter.ClearData();
		}
	}

	/**
	 * Clears and reloads from page 1 only when online; offline it changes nothing, so callers end
	 * any spinner themselves. isShow decides whether the progress dialog appears.
	 */
	private void DoFirstLoad(boolean isShow){
		
		if(AppUtil.CheckNetworkState(this)){
			
			InitParams();
			new LoadTask(isShow).execute();
		}
		
	}



	/**
	 * Loads one page on a background thread; its pre- and post-execute callbacks run on the UI
	 * thread and update the activity's paging fields.
	 */
	class LoadTask extends AsyncTask<Void, Integer, OtherPlatformNewsDetailResult>{
		boolean isShow=true;
		
		public LoadTask(boolean isShow) {
			
			this.isShow=isShow;
		}
		

		@Override
		protected OtherPlatformNewsDetailResult doInBackground(Void... params) {
			
			// The last argument, "20", equals the full-page threshold in onPullUpToRefresh, so the
			// two must change together.
			return ETFactory.Instance().CreateIndex().GetNewsList(lineid, "12", String.valueOf(page), "20");
		
		}
		
		@Override
		protected void onPostExecute(OtherPlatformNewsDetailResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			
			// Both refresh indicators are ended whichever gesture started the load, and more data
			// is assumed until a null or empty response turns it off below.
			pullToRefreshGridView.onPullUpRefreshComplete();
			pullToRefreshGridView.onPullDownRefreshComplete();
			pullToRefreshGridView.setHasMoreData(true);
			if(result!=null && result.getList()!=null && result.getList().size()!=0){
				adapter.AddMoreData(result.getList());
				
				if(firstAsynFlag){
					firstAsynFlag=false;
					gridView.setAdapter(adapter);
				}
				else{
					adapter.notifyDataSetChanged();
				}
				System.out.println("数据加载完成!");
				
				// Updated only for non-empty pages, so an empty response leaves preLoadSize at its
				// previous value.
				preLoadSize=result.getList().size();
				nowLoadSize+=preLoadSize;
			}
			else{
				pullToRefreshGridView.setHasMoreData(false);
			}
			
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(isShow){
				dialog.show();
			}
		}
		
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.TabHome:
			application.finishOtherActivity();
			break;
		case R.id.layout_btn_back://返回
			application.finishActivity(this);
			break;
		case R.id.layout_btn_search://搜索
				IntentUtil.ShowWebIndexSearch(this);
			break;
		case R.id.img://用户中心
			// A stored user counts as logged in: other activities close and the main tab switches
			// to the company or person page by user type; otherwise the login screen opens.
			User user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);
			if (user == null) {
				IntentUtil.ShowLogin(this);
			} else {
				user=ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);
				if(user!=null && user.getUserType() !=null){
					application.finishOtherActivity();
					if(user.getUserType()==UserTypeEnum.Company){
						tabMain.SetTabName(TabMainEnum.Company);
					}else{
						tabMain.SetTabName(TabMainEnum.Person);
					}
				}
				
			}
			break;
			case R.id.TabFound:
				Intent fIntent = new Intent(CookMoreActivity.this,NewMoreMenuActivity.class);
				// returnLevel 3 is passed to the menu screen it opens.
				fIntent.putExtra("returnLevel", 3);
				startActivity(fIntent);
				overridePendingTransition(R.anim.danru, R.anim.danchu);
			break;
		case R.id.TabShop:
			application.finishOtherActivity();

			tabMain.showBottomView(true,"index");
			break;
		default:
			break;
		}
		
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A successful login result routes to the same company or person tab as an avatar click
		// does.
		if (resultCode == EtuiConfig.ET_LOGIN_SUCCESS) {

			Log.i("login", getClass().getName() + "用户登录成功");
			application.setLogin(true);
			User user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);
			application.finishOtherActivity();
			if(user.getUserType()==UserTypeEnum.Company){
				tabMain.SetTabName(TabMainEnum.Company);
			}else{
				tabMain.SetTabName(TabMainEnum.Person);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cell's item is read from the view's ET_OBJ tag, and its id is passed as "cid" to the
		// detail screen.
		OtherPlatformNewsDetailInfo data=(OtherPlatformNewsDetailInfo) view.getTag(R.id.ET_OBJ);
		

		Intent mIntent=new Intent(this,CookDetailActivity.class);
		mIntent.putExtra("cid", data.getId());
		startActivity(mIntent);
	}
}
