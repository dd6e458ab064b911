/*
 * Lists a company's units in a grid, ten per request, with pull-down to reload and pull-up to
 * append. The caller's className picks the mode: CompanyCenterIndexActivity and
 * PushForTypeActivity use the stored user's ID as the company and ask for list kind 2, while
 * CompanyMenuActivity and CompanyIndexActivity use the passed companyID and kind 1. The paging
 * fields are shared by the refresh handlers and PageTask, and InitVariable resets them and empties
 * the adapter before any fresh load. Picking a type in TypeListActivity returns result code 100
 * and reloads page one filtered by that type. Tapping an item opens a web view for an external
 * link or a detail activity.
 */
package com.allevan.activity.unitmember;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allevan.activity.WebViewActivity;
import com.allevan.adapter.company.UnitAdapter;
import com.allevan.asynctask.MenuTask;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.PullToRefreshView;
import com.allevan.controls.PullToRefreshView.OnFooterRefreshListener;
import com.allevan.controls.PullToRefreshView.OnHeaderRefreshListener;
import com.allevan.entity.company.UnitOrMenberInfos;
import com.allevan.entity.user.User;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.AppUtil;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.StringUtils;
import com.allevan.utils.UIHelper;
import com.zenleren.activity.R;

/**
 * @Description 单位列表页面，单位中心等引用处
 */
public class UnitListActivity extends RightMenuBaseActivity implements OnClickListener, OnFooterRefreshListener, OnHeaderRefreshListener{
	MyProgressDialog dialog;
	ImageButton layout_btn_back;
	TextView layout_tv_title;
	GridView layout_gridview;
	UnitAdapter adapter;
	/**
	 * Only the four class names checked below are recognised; for any other value the title and
	 * grid height are left as they are, and PageTask returns null, which shows the error toast.
	 */
	String className;
	String companyID,url;
	User user;
	PullToRefreshView layout_pull_refresh_view;
	/** 没有数据布局 */
	RelativeLayout layout_empty;
	RelativeLayout layout_type;
	TextView tv_typename;
	// 默认全部
	String typeID = "";
	//是否公司中心跳转 y or n 
	String isCenter = "n";
	String title;
	RelativeLayout layout_group;
	
	// 分页参数
	/** 当前页数 */
	int page = 1;
	/**
	 * 预加载数据数量，如果预加载的数据条数小于PageSize
	 * 则没有数据了，为取消上拉刷新做准备
	 */
	int preLoadSize = 0;
	/**
	 * 当前加载数据数量
	 */
	int nowLoadSize = 0;
	/**
	 * Stays true until the first successful page attaches the adapter to the grid; later pages
	 * only call notifyDataSetChanged.
	 */
	boolean firstAsynFlag = true;
	
	/**
	 * 变量初始化
	 */
	private void InitVariable(){
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		firstAsynFlag = true;
		if(adapter != null){
			adapter.ClearData();
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unit_member_layout);
		InitView();
		InitControlsAndBind();
	}
	
	private void InitControlsAndBind(){
		className = getIntent().getStringExtra("className");
		dialog = new MyProgressDialog(this, "");
		companyID = getIntent().getStringExtra("companyID");
		title = getIntent().getStringExtra("title");
		layout_btn_back = (ImageButton)findViewById(R.id.layout_btn_back);
		layout_tv_title = (TextView)findViewById(R.id.layout_tv_title);
		tv_typename = (TextView)findViewById(R.id.tv_typename);
		layout_empty = (RelativeLayout) findViewById(R.id.layout_empty);
		layout_type = (RelativeLayout) findViewById(R.id.layout_type);
		layout_pull_refresh_view = (PullToRefreshView)findViewById(R.id.layout_pull_refresh_view);
		layout_gridview = (GridView)findViewById(R.id.layout_gridview);
		layout_group = (RelativeLayout) findViewById(R.id.layout_group);
		
		if("CompanyCenterIndexActivity".equals(className) || "PushForTypeActivity".equals(className)){
			layout_tv_title.setText("单位管理");
			UIHelper.setGridViewHeight(UnitListActivity.this, layout_gridview, 91);
			user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, UnitListActivity.this);
			// Center mode replaces any companyID passed in with the stored user's ID, so a stored
			// user is required on this path.
			companyID = user.getUserID();
			layout_group.setVisibility(View.GONE);
			// "y" is passed on to the adapter and to TypeListActivity to mark center mode.
			isCenter = "y";
		}else if("CompanyMenuActivity".equals(className) || "CompanyIndexActivity".equals(className)){
			// 非公司中心
			if(StringUtils.isNotEmpty(title)){
				layout_tv_title.setText(title);
			}else{
				layout_tv_title.setText("单位");
			}
			UIHelper.setGridViewHeight(UnitListActivity.this, layout_gridview, 142);
		}
		
		layout_pull_refresh_view.setOnHeaderRefreshListener(this);
		layout_pull_refresh_view.setOnFooterRefreshListener(this);
		layout_btn_back.setOnClickListener(this);
		layout_type.setOnClickListener(this);
		// The adapter is created only after isCenter is settled, because the mode is fixed at
		// construction.
		adapter = new UnitAdapter(UnitListActivity.this,isCenter);
		InitVariable();
		new PageTask().execute();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			finishActivity();
			break;
		case R.id.item_img:
			// Item views carry the link, ID and image URL as tags; a non-empty link sends the tap
			// to the web view branch.
			url =  v.getTag(R.id.ET_UNIT_MEMBER_URL).toString();
			Intent intent = null;
			if(StringUtils.isNotEmpty(url)){
				// 外链
				intent = new Intent(this,WebViewActivity.class);
				intent.putExtra("http://192.168.1.187:1234/",url);										// 外部链接的路径                 
				intent.putExtra("ettitlekey2014", "单位详情");
				intent.putExtra("companyid", companyID);
				intent.putExtra("detailID", StringUtils.SafeString(v.getTag(R.id.ET_UNIT_MEMBER_ID).toString()));
				intent.putExtra("accessType", "9");  // 9:单位
				intent.putExtra("what", "unit");
				intent.putExtra("shareLogo", StringUtils.SafeString(v.getTag(R.id.ET_UNIT_MEMBER_IMG_URL).toString()));
			}else{
				// 公司中心记录数据
				if("CompanyCenterIndexActivity".equals(className) || "PushForTypeActivity".equals(className)){
					intent = new Intent(UnitListActivity.this,CompCenterUnitDetailActivity.class); 
				}else if("CompanyMenuActivity".equals(className) || "CompanyIndexActivity".equals(className)){
					intent = new Intent(UnitListActivity.this,UnitDetailActivity.class);
					intent.putExtra("companyID", companyID);
				}
				intent.putExtra("detailID", StringUtils.SafeString(v.getTag(R.id.ET_UNIT_MEMBER_ID).toString()));
			}
			startActivity(intent);
			break;
		case  R.id.layout_type:
			Intent intent2 = new Intent(UnitListActivity.this,TypeListActivity.class);
			intent2.putExtra("classname", "UnitListActivity");
			intent2.putExtra("companyid", companyID);
			intent2.putExtra("isCenter", isCenter);
			// The answer comes back in onActivityResult, which acts only on result code 100.
			startActivityForResult(intent2,0);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// After a 500 ms delay the list is reset and reloaded only if the network is up, but the
		// header spinner is closed in either case.
		layout_pull_refresh_view.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(AppUtil.CheckNetworkState(UnitListActivity.this)){
					InitVariable();
					new PageTask().execute();
				}
				layout_pull_refresh_view.onHeaderRefreshComplete();
			}
		}, 500);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		layout_pull_refresh_view.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The footer spinner closes first; another page is fetched only if the last page
				// came back full, so a page of 10 asks for the next page, while a page of 7 shows
				// the all-loaded toast.
				layout_pull_refresh_view.onFooterRefreshComplete();
				if(AppUtil.CheckNetworkState(UnitListActivity.this)){
					// 如果一页数据没加载完成就不再加载更多
					if(preLoadSize >= 10){
						page = page +1;
						new PageTask().execute();
					}else{
						Toast.makeText(UnitListActivity.this, "内容已全部加载完成", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}, 500);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result code leaves the type filter and the list untouched.
		if(resultCode == 100){
			tv_typename.setText(data.getStringExtra("title"));
			typeID = (data.getStringExtra("type"));
			// Paging is reset and the adapter emptied so the new type starts again from page one
			// instead of appending to the old list.
			InitVariable();
			new PageTask().execute();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	class PageTask extends AsyncTask<Void, Integer, UnitOrMenberInfos>{
		@Override
		protected UnitOrMenberInfos doInBackground(Void... params) {
			UnitOrMenberInfos data = null;
			if("CompanyCenterIndexActivity".equals(className) || "PushForTypeActivity".equals(className)){
				// The page size of 10 here must match the threshold of 10 in onFooterRefresh, or
				// pull-up paging stops too early or never stops.
				data = ETFactory.Instance().CreateCompanyUnitAndMember().GetCUList(companyID, "", typeID, 2, page, 10);
			}else if("CompanyMenuActivity".equals(className) || "CompanyIndexActivity".equals(className)){
				data = ETFactory.Instance().CreateCompanyUnitAndMember().GetCUList(companyID, "", typeID, 1, page, 10);
			}
			return data;
		}

		@Override
		protected void onPostExecute(UnitOrMenberInfos result) {
			super.onPostExecute(result);
			dialog.cancel();
			if(result == null){
				// The page number is rolled back so the next pull-up asks for the failed page
				// again; for example, a failed page 3 sets page to 2, and the next pull-up
				// requests 3 again.
				if(page > 1){
					page--;
				}
				Toast.makeText(UnitListActivity.this, getResources().getString(R.string.str_error), Toast.LENGTH_SHORT).show();
			}else{
				new MenuTask(UnitListActivity.this, companyID,1).execute();
				if(result.getRet().equals("-1")){
					// An answer of "-1" shows the empty layout only if nothing has been loaded
					// yet; items from earlier pages stay on screen.
					if(adapter.getCount() <= 0){
						layout_empty.setVisibility(View.VISIBLE);
					}
				}else{
					layout_empty.setVisibility(View.GONE);
					adapter.AddMoreData(result.getList());
					if(firstAsynFlag){
						// The adapter is attached on the first successful page only; after that,
						// new items are added to the same adapter.
						layout_gridview.setAdapter(adapter);
						firstAsynFlag = false;
					}else{
							adapter.notifyDataSetChanged();
					}
					System.out.println("数据加载完成!");
					// 如果数据小于10条预示着没有更多数据了
					preLoadSize = result.getList().size();
					nowLoadSize = nowLoadSize + preLoadSize;
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog opens for every request, including pull-to-refresh, type reloads and page
			// appends.
			dialog.show();
		}
		
	}
	
}
