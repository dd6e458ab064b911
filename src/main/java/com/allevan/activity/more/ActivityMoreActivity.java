/*
 * Shows a paged, pull-to-refresh list of activities for the line id given in the launching intent,
 * under a title bar and above a bottom tab bar. onCreate wires the list and buttons, then
 * DoFirstLoad resets the paging fields and starts a LoadTask. Scrolling to the end starts another
 * LoadTask for the next page. Each task fetches page `page` in the background, then on the UI
 * thread appends the rows to the shared adapter and records the row count in preLoadSize, which
 * decides whether another page may be requested. Title-bar and tab clicks close activities through
 * the application object, switch the main tab or open other screens.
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
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.allevan.activity.NewMoreMenuActivity;
import com.allevan.activity.TabMain;
import com.allevan.adapter.TowHomeActivityAdapter;
import com.allevan.controls.CircleImageView;
import com.allevan.controls.MyProgressDialog;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.AllActivityInfo;
import com.allevan.entity.AllActivityResult;
import com.allevan.entity.user.User;
import com.allevan.enums.TabMainEnum;
import com.allevan.enums.UserTypeEnum;
import com.allevan.factory.ETFactory;
import com.allevan.pro.pullrefresh.PullToRefreshBase;
import com.allevan.pro.pullrefresh.PullToRefreshListView;
import com.allevan.utils.AppUtil;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.zenleren.activity.R;

public class ActivityMoreActivity extends Activity implements View.OnClickListener,
				AdapterView.OnItemClickListener{
	
	MyApplication application;
	
	String title;
	String lineid;
	public ListView listView;
	

	TowHomeActivityAdapter adapter;
	
	private PullToRefreshListView pullToRefreshListVpiew;
	  
	/**
	 * 1-based page number sent with each request; InitParams sets it back to 1 and a next-page
	 * load adds 1 before starting.
	 */
	int page=1;
	/**
	 * Only a full page here (10 rows) lets a next page be requested.
	 */
	int preLoadSize=0; //预加载数据大小
	int nowLoadSize=0; //当前加载了的数据大小
	/**
	 * True until the first non-empty response; that response attaches the adapter to the list, and
	 * later ones only notify it.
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
	
	String otherType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index_health_item_layout);
		application=(MyApplication) getApplication();
		application.addActivity(this);
		tabMain=application.getTabMain();
		// Missing extras leave lineid null, and it is passed on as null to the list request.
		if(getIntent()!=null){
			title=getIntent().getStringExtra("title");
			lineid=getIntent().getStringExtra("lineid");
			otherType=getIntent().getStringExtra("othertype");
		}
		pullToRefreshListVpiew=(PullToRefreshListView) findViewById(R.id.pull_listview);
		pullToRefreshListVpiew.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				
				DoFirstLoad(false);
				
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				
				// Offline, the pull-up spinner is stopped at once and no request is made.
				if(!AppUtil.CheckNetworkState(ActivityMoreActivity.this)){
					pullToRefreshListVpiew.onPullUpRefreshComplete();
				}
				if(AppUtil.CheckNetworkState(ActivityMoreActivity.this)){
					
					// A full page suggests more rows may exist; e.g. a last page of 7 rows marks
					// the list finished instead of asking for page+1.
					if(preLoadSize>=10){
						page+=1;
						new LoadTask(false).execute();
					}
					else{
						pullToRefreshListVpiew.setHasMoreData(false);
					}
					
				}
				
			}

			
		});
		
		listView = pullToRefreshListVpiew.getRefreshableView();
		listView.setVerticalScrollBarEnabled(false);
		listView.setSelector(R.color.transparent);
		listView.setDividerHeight(0);
		listView.setOnItemClickListener(this);
		// More rows load when the list is scrolled to its end, not through a pull gesture.
		pullToRefreshListVpiew.setPullLoadEnabled(false);
		pullToRefreshListVpiew.setScrollLoadEnabled(true);
		
		dialog=new MyProgressDialog(this, "");
		
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		layout_btn_search=(ImageButton) findViewById(R.id.layout_btn_search);
		layout_tv_title=(TextView) findViewById(R.id.layout_tv_title);
		headimag=(CircleImageView) findViewById(R.id.img);
		
		
		layout_tv_title.setText("活动");
		
		layout_btn_back.setOnClickListener(this);
		layout_btn_search.setOnClickListener(this);
		headimag.setOnClickListener(this);
		

		TabHome=(RadioButton) findViewById(R.id.TabHome);
		TabShop=(RadioButton) findViewById(R.id.TabShop);
		TabFound=(Button) findViewById(R.id.TabFound);
		TabHome.setOnClickListener(this);
		TabShop.setOnClickListener(this);
		TabFound.setOnClickListener(this);

		adapter=new TowHomeActivityAdapter(this,"");
		

		// Uses the logged-in user's avatar URL when one is set; otherwise shows the default image
		// and stores null in place of an empty URL.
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
	 * Empties the adapter and resets paging so a reload starts again at page 1; firstAsynFlag set
	 * to true makes the next result attach the adapter again.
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
	 * Offline, this only ends the pull-down spinner and keeps the current rows; online it clears
	 * everything and reloads page 1. isShow decides whether the progress dialog appears.
	 */
	private void DoFirstLoad(boolean isShow){
		
		if(!AppUtil.CheckNetworkState(this)){
			pullToRefreshListVpiew.onPullDownRefreshComplete();
		}
		if(AppUtil.CheckNetworkState(this)){
			
			InitParams();
			new LoadTask(isShow).execute();
		}
		
	}



	/**
	 * Loads one page on a background thread; its pre- and post-execute callbacks run on the UI
	 * thread and read and write the activity's paging fields.
	 */
	class LoadTask extends AsyncTask<Void, Integer, AllActivityResult>{
		boolean isShow=true;
		
		public LoadTask(boolean isShow) {
			
			this.isShow=isShow;
		}
		

		@Override
		protected AllActivityResult doInBackground(Void... params) {
			
			// The "10" argument equals the full-page threshold in onPullUpToRefresh, so the two
			// must change together.
			return ETFactory.Instance().CreateIndex().ActivityList(lineid, "10", String.valueOf(page));
		
		}
		
		@Override
		protected void onPostExecute(AllActivityResult result) {
			super.onPostExecute(result);
			// Both refresh indicators are ended, whichever gesture started this load.
			dialog.cancel();
			
			pullToRefreshListVpiew.onPullUpRefreshComplete();
			pullToRefreshListVpiew.onPullDownRefreshComplete();
			// More data is assumed until a null or empty response turns it off below.
			pullToRefreshListVpiew.setHasMoreData(true);
			if(result!=null && result.getList()!=null && result.getList().size()!=0){
				adapter.InsertData(result.getList());
				
				if(firstAsynFlag){
					firstAsynFlag=false;
					listView.setAdapter(adapter);
				}
				else{
					adapter.notifyDataSetChanged();
				}
				System.out.println("数据加载完成!");
				
				// Only a non-empty page updates the counts, so an empty response leaves
				// preLoadSize at its last value.
				preLoadSize=result.getList().size();
				nowLoadSize+=preLoadSize;
			}
			else{
				pullToRefreshListVpiew.setHasMoreData(false);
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
			// to the company or person page by user type; with no stored user the login screen
			// opens.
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
				Intent fIntent = new Intent(ActivityMoreActivity.this,NewMoreMenuActivity.class);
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
		// Each row view carries its item under the ET_OBJ tag; items whose system is "1" open
		// their murl in a web view, and all others open the merchant detail by id and othertype.
		AllActivityInfo data=(AllActivityInfo) view.getTag(R.id.ET_OBJ);

		if(data.getSystem().equals("1"))
			IntentUtil.ShowWebView(this, data.getMurl());
		else //活动商家
			IntentUtil.ShowNewCompanyNewDetail(this,data.getId(),data.getOthertype());
		
	}
}
