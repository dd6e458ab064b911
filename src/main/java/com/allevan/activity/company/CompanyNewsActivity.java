/*
 * Lists a company's news items in a single-column grid, fetched 10 at a time by NewsTask for the
 * companyID taken from the intent. onCreate binds the views and starts the first fetch. It then
 * builds the top company menu from the application's CompanyActivity, or hides the tab bar when
 * companyID is "0". A pull-down reloads from page 1, and a pull-up fetches the next page only
 * after a full page. onPause and onStop pop a trailing "news" entry from the application's shared
 * list of detail names.
 */
package com.allevan.activity.company;

import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.adapter.company.CompanyNewsAdapter;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.PullToRefreshView;
import com.allevan.entity.company.CompanyInformationInfo;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.AppUtil;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

public class CompanyNewsActivity extends RightMenuBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
	TextView layout_tv_notdata;
	PullToRefreshView refreshView;
	GridView gridView;
	TextView tvTitle;
	int page = 1;
	int preLoadSize = 0;
	int nowLoadSize = 0;
	boolean firstAsynFlag = true;//第一次异步获取取标识
	CompanyNewsAdapter adapter;//适配器
	NewsTask nt;
	MyProgressDialog dialog;
	MyApplication application;
	CompanyActivity companyActivity;
	RelativeLayout empty_data_layout;
	String companyID;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_news_layout);
		
		InitControlsAndBind();
		InitView();
		//初始化上方菜单
		if(!companyID.equals("0")){
			if(companyActivity!= null){
				InitCompanyRadioGroupView(companyID, companyActivity.getMenus());
			}
			
		}else{
			findViewById(R.id.my_tabbar).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Resets paging and clears the adapter. Restoring firstAsynFlag makes the next success set the
	 * adapter on the grid again.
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
	
	private void InitControlsAndBind(){
		application = (MyApplication)getApplication();
		companyActivity = application.getCompanyActivity();
		companyID = getIntent().getStringExtra("ETproductcompany2014");
		dialog = new MyProgressDialog(this, getResources().getString(R.string.str_loading));
		layout_tv_notdata = (TextView) findViewById(R.id.layout_tv_notdata);
		layout_tv_notdata.setText(getResources().getString(R.string.str_notdata));
		
		tvTitle = (TextView) findViewById(R.id.layout_tv_title);
		tvTitle.setText("新闻资讯");
		refreshView = (PullToRefreshView) findViewById(R.id.layout_pull_refresh_view);
		gridView = (GridView) findViewById(R.id.layout_gridview);
		// A transparent selector stops pressed rows from showing a highlight.
		gridView.setSelector(new ColorDrawable(0));
		gridView.setNumColumns(1);
		
		findViewById(R.id.layout_btn_back).setOnClickListener(this);
		empty_data_layout = (RelativeLayout) findViewById(R.id.my_empty_layout);
		adapter = new CompanyNewsAdapter(this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		
		InitVariable();
		nt = new NewsTask();
		nt.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			DoBack();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 返回按钮
	 */
	private void DoBack() {
		super.finishActivity();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int position,
			long id) {
		// The news and company ids come from row tags set by the adapter. They pass through
		// SafeString before the detail screen opens with mode 2.
		IntentUtil.ShowCompanyNewDetail(this,StringUtils.SafeString(v.getTag(R.id.ET_NEWS_ID)),
				StringUtils.SafeString(v.getTag(R.id.ET_COMPANY_ID)),2);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		
		// The threshold of 10 equals the page size requested in NewsTask. Example: pages of 10, 10
		// and 3 stop paging after the third, and the next pull shows the "all loaded" toast.
		refreshView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				refreshView.onFooterRefreshComplete();
				if(AppUtil.CheckNetworkState(CompanyNewsActivity.this)){
					if(preLoadSize>=10){
						page++;
						nt = new NewsTask();
						nt.execute();
					}else{
						Toast.makeText(CompanyNewsActivity.this, "内容已全部加载完成", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}, 500);
		
	}
	
	@Override
	protected void onStop() {
		// Removes only the last entry of the shared detail-name list, and only when it is "news".
		// An empty list is left untouched.
		if(application.getDetailActivityName().size()>0&&application.getDetailActivityName().get(application.getDetailActivityName().size()-1).equals("news")){
			application.getDetailActivityName().remove(application.getDetailActivityName().size()-1);
		}
		super.onStop();
	}
	
	@Override
	public void onPause() {
		// This is the same check as in onStop. Because onPause runs before onStop, one pause and
		// stop cycle can remove up to two trailing "news" entries.
		if(application.getDetailActivityName().size()>0&&application.getDetailActivityName().get(application.getDetailActivityName().size()-1).equals("news")){
			application.getDetailActivityName().remove(application.getDetailActivityName().size()-1);
		}
		super.onPause();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// The header animation ends before the reload starts. Without a network the
				// current list stays as it is.
				refreshView.onHeaderRefreshComplete();
				if(AppUtil.CheckNetworkState(CompanyNewsActivity.this)){
					InitVariable();
					nt = new NewsTask();
					nt.execute();
				}
			}
		}, 500);
	}
	
	@Override
	protected void onDestroy() {
		// Cancels the most recently started task.
		if(nt != null){
			nt.cancel(true);
			dialog.cancel();
		}
		adapter = null;
		System.gc();
		
		super.onDestroy();
	}
	
	/**
	 * 获取当前公司所有新闻信息
	 *
	 */
	class NewsTask extends AsyncTask<Void, Integer, CompanyInformationInfo>{

		@Override
		protected CompanyInformationInfo doInBackground(Void... params) {
			// The page number is sent as a string together with a page size of "10" and the
			// company id.
			return ETFactory.Instance().CreateCompany().GetInforList(page+"","10",companyID);//每次返回10条信息
		}

		@Override
		protected void onPostExecute(CompanyInformationInfo result) {
			super.onPostExecute(result);
			dialog.cancel();
			if(result == null){
				// A failed page is stepped back so the next pull asks for it again.
				if(page>1){
					page--;
				}
				Toast.ToastMessage(CompanyNewsActivity.this, getResources().getString(R.string.str_error));
			}else if(result.getInfolist() != null && result.getInfolist().size()!=0&&!(result.getRet().equals("-1"))){
				
				empty_data_layout.setVisibility(View.GONE);
				adapter.AddMoreData(result.getInfolist());
				
				// The adapter and the item listener are attached once, on the first successful
				// page. Later pages only notify.
				if(firstAsynFlag){
					gridView.setAdapter(adapter);
					gridView.setOnItemClickListener(CompanyNewsActivity.this);
					firstAsynFlag = false;
				}else{
					adapter.notifyDataSetChanged();
				}
				System.out.println("数据加载完成!");
				preLoadSize = result.getInfolist().size();
				nowLoadSize += preLoadSize;
			}else{
				// An empty page ends paging.
				preLoadSize = 0;
				int listSize=adapter.getCount();
				if(listSize<=0)
					empty_data_layout.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
		
	}

}
