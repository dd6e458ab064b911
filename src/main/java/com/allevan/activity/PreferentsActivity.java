/*
 * Shows a one-column, pull-to-refresh list of preferential offers loaded ten at a time. onCreate
 * builds the views, and InitControlsAndBind starts the first ProductTask. Each task fetches page
 * `page` in the background, then on the UI thread appends the items to PreferentAdapter. The
 * adapter is attached to the grid only on the first non-empty result. A header pull resets the
 * paging fields and the adapter's data and reloads page 1. A footer pull moves to the next page
 * only when the last page came back full. The paging fields are shared by the refresh callbacks
 * and the task's onPostExecute, all of which run on the UI thread.
 */
package com.allevan.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.adapter.usercenter.PreferentAdapter;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.PullToRefreshView;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.company.CompanyPreferentInfo2;
import com.allevan.enums.TabMainEnum;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.AppUtil;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.allevan.utils.UIHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.zenleren.activity.R;

/**
 * 优惠促销
 */
public class PreferentsActivity extends RightMenuBaseActivity implements
		AdapterView.OnItemClickListener, PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnHeaderRefreshListener {

	GridView gridView;
	Button btnBack;
	TextView tvTitle;
	ImageButton layout_btn_search;
	RelativeLayout  empty_data_layout;
	TextView layout_tv_notdata;
	MyApplication application;
	TabMain tabMain;
	
	PullToRefreshView refreshView;

	MyProgressDialog dialog;
	PreferentAdapter adapter;
	/**
	 * Paging state: page is the 1-based page requested next, preLoadSize the item count of the
	 * last page (0 after an empty one), and nowLoadSize the running total. For pages of 10, 10 and 4 items they
	 * end as page 3, preLoadSize 4 and nowLoadSize 24.
	 */
	int page = 1;
	int preLoadSize = 0;
	int nowLoadSize = 0;
	/**
	 * Stays true until a non-empty page arrives. That first result binds the adapter and item
	 * listener to the grid, and later results only notify the adapter. InitVariable sets it back
	 * to true, so a header refresh binds again.
	 */
	boolean firstAsynFlag = true;//第一次异步任务

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index_preferent_list);
		application = (MyApplication) getApplication();
		tabMain = application.getTabMain();
		InitView();
		InitControlsAndBind();
		Log.d("PreferentsActivity", "onCreate");
	}
	
	/**
	 * 初始化变量
	 */
	private void InitVariable(){
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		firstAsynFlag = true;	
		
		if(adapter!=null){
			adapter.ClearData();
		}
		
	}

	/**
	 * 绑定控件
	 */
	private void InitControlsAndBind() {
		InitVariable();
		dialog = new MyProgressDialog(this, getResources().getString(R.string.str_loading));
		layout_btn_search = (ImageButton)findViewById(R.id.layout_btn_search);
		layout_btn_search.setOnClickListener(clickListener);
		tvTitle = (TextView) findViewById(R.id.layout_tv_title);
		refreshView = (PullToRefreshView)findViewById(R.id.layout_pull_refresh_view);
		gridView = (GridView) findViewById(R.id.layout_gridview);
		gridView.setNumColumns(1);
		UIHelper.setGridViewHeight(this, gridView, 49);
		findViewById(R.id.layout_btn_back).setOnClickListener(clickListener);
		layout_tv_notdata = (TextView)findViewById(R.id.layout_tv_notdata);
		layout_tv_notdata.setText(getResources().getString(R.string.str_notdata));
		tvTitle.setText("优惠促销列表");
		empty_data_layout = (RelativeLayout)findViewById(R.id.my_empty_layout);	
		
		// Ids other than back and search fall to the default branch of clickListener and do
		// nothing.
		adapter = new PreferentAdapter(this, clickListener);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		// Pauses image loading while the list is flung (third argument true) but not during slow
		// touch scrolls (second argument false).
		gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
		
		// First load: page is 1 here, so the task asks for page 1 with 10 items per page.
		new ProductTask().execute();
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.layout_btn_back:
				DoBack();
				break;
			case R.id.layout_btn_search:
				Intent intent = new Intent(PreferentsActivity.this, SearchActivity.class);
				intent.putExtra("selIndex", 2);
				startActivity(intent);
				break;
			default:
				break;
			}

		}
	};

	private void DoBack() {
		super.finishActivity();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here. Other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DoBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The offer id is read from the item view's tag under ET_PREFERENT_ID, with 0 as the
		// fallback value passed to SafeInt.
		IntentUtil.ShowPreferentDetail(this, StringUtils.SafeInt(
				view.getTag(R.id.ET_PREFERENT_ID), 0));
	}


	class ProductTask extends AsyncTask<Void, Integer, CompanyPreferentInfo2> {

		@Override
		protected CompanyPreferentInfo2 doInBackground(Void... params) {

			// Runs off the UI thread and reads the current page field. The page size of 10 is the
			// same 10 that onFooterRefresh compares preLoadSize against to decide whether more
			// pages exist.
			return ETFactory.Instance().CreateProduct()
					.GetPreferentialByPage(0, page, 10, "", 1);

		}

		@Override
		protected void onPostExecute(CompanyPreferentInfo2 result) {
			super.onPostExecute(result);
			// The progress dialog opened in onPreExecute is closed before any outcome is handled,
			// including the early returns below.
			dialog.cancel();
			// onDestroy sets adapter to null, so a task finishing after the activity is destroyed
			// stops here without touching views.
			if (adapter == null) {
				return;
			}

			// A null result shows an error toast and steps page back so the same page is requested again.
			if (null == result) {
				Toast.ToastMessage(
						PreferentsActivity.this,
						PreferentsActivity.this.getResources().getString(
								R.string.str_error));
				// Example: a footer pull raised page from 2 to 3 and the request fails, so page
				// goes back to 2. preLoadSize is unchanged, so the next pull asks for 3 again.
				// Page 1 is never lowered.
				if (page > 1) {
					page -= 1;
				}
			} else {
				if (null == result.getPreferential()
						|| result.getPreferential().size() == 0) {
				    // An empty page shows the empty-data layout only when nothing is loaded yet.
				    // preLoadSize is reset here, so the next footer pull reports the end.
				    preLoadSize = 0;
				    if (adapter==null || adapter.getCount()==0) {
				    	empty_data_layout.setVisibility(View.VISIBLE);		
					}
				    return;
				} 
				empty_data_layout.setVisibility(View.GONE);				
						
				// Appends the items together with the result's date value; items from earlier
				// pages stay in the adapter.
				adapter.AddMoreData(result.getPreferential(),result.getDatenow());
					
				if (firstAsynFlag) {
					gridView.setAdapter(adapter);
					gridView.setOnItemClickListener(PreferentsActivity.this);	
					firstAsynFlag = false;
				} else {
					adapter.notifyDataSetChanged();	
				}
				System.out.println("数据加载完成!");
				// A full page of 10 keeps footer pulls fetching, and anything shorter ends paging
				// until a header refresh.
				preLoadSize = result.getPreferential().size();
				nowLoadSize = nowLoadSize + preLoadSize;
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

	}

	@Override
	protected void onDestroy() {
		Log.d("PreferentsActivity", "onDestroy");
		// Closes the dialog in case a task is still running when the activity goes away.
		dialog.cancel();
		adapter = null;
		application.finishActivity(this);
		System.gc();
		super.onDestroy();
	}

	@Override
	public void onHeaderRefresh(final PullToRefreshView view) {
		// The 500 ms delay runs on the UI thread. Without network, the list and paging stay as
		// they were and only the header indicator is closed.
		refreshView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				
				if(AppUtil.CheckNetworkState(PreferentsActivity.this)){
					InitVariable();
					new ProductTask().execute();			
				}
				refreshView.onHeaderRefreshComplete();
			

			}
		}, 500);
	}

	@Override
	public void onFooterRefresh(final PullToRefreshView view) {

		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The footer indicator is closed first. Example: preLoadSize 10 after page 2 moves
				// to page 3 and fetches it, while preLoadSize 7 only shows the all-loaded toast.
				// Without network nothing else happens.
				refreshView.onFooterRefreshComplete();
				if(AppUtil.CheckNetworkState(PreferentsActivity.this)){
					if (preLoadSize >= 10) {
						page += 1;	
						new ProductTask().execute();			
					}
					else
					{
						Toast.makeText(PreferentsActivity.this, "内容已全部加载完成", Toast.LENGTH_SHORT).show();
					}		
				}					
			}
		}, 500);

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only for ET_REQUEST_CODE, and only when the application reports isTurnOrder, does it
		// switch the main tab to Person, pass ET_PAY_SUCCESS back to its own caller and finish.
		// Other results are ignored.
		if (requestCode == EtuiConfig.ET_REQUEST_CODE && application.isTurnOrder()) {		
			tabMain.SetTabName(TabMainEnum.Person);
			setResult(EtuiConfig.ET_PAY_SUCCESS);
			finishActivity();
		}
	}
}
