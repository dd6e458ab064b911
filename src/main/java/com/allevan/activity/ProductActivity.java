/*
 * Shows a two-column, pull-to-refresh grid of products for one category, ten per page.
 * InitControlsAndBind reads the category id and title from the launching intent, resets paging and
 * starts the first ProductTask. That task fetches page `page` of the category off the UI thread
 * and appends the result to CategoryInfoAdapter. A header pull clears everything and reloads page
 * 1, and a footer pull asks for the next page only after a full page. A child activity that
 * reports ET_PAY_SUCCESS makes this one pass the same result back and finish.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.adapter.CategoryInfoAdapter;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.PullToRefreshView;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.CategoryInfo;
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

public class ProductActivity extends RightMenuBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnHeaderRefreshListener {

	GridView gridView;
	Button btnBack;
	TextView tvTitle;
	RelativeLayout  empty_data_layout;
	TextView layout_tv_notdata;
	MyApplication application;
	TabMain tabMain;
	
	PullToRefreshView refreshView;

	MyProgressDialog dialog;
	CategoryInfoAdapter adapter;
	/**
	 * The category id sent with every request. InitControlsAndBind replaces it with the intent
	 * extra, which is 0 when the extra is absent.
	 */
	int typeID = 1;
	/**
	 * Paging state: page is the next page to request and preLoadSize the size of the last
	 * page received. Two full pages of 10 followed by 3 items leave page 3, preLoadSize 3 and
	 * nowLoadSize 23.
	 */
	int page = 1;
	int preLoadSize = 0;
	int nowLoadSize = 0;
	boolean firstAsynFlag = true;//第一次异步任务

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index_products_layout);
		application = (MyApplication) getApplication();
		tabMain = application.getTabMain();
		Log.d("ProductActivity", "onCreate");
		InitControlsAndBind();
		InitAllevanIndexRadioGroupView(this, TabMainEnum.Other);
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
		typeID = this.getIntent().getIntExtra("etproducttitle2014", 0);
		// The second argument is the fallback title passed to GetNullEmptyValue for a missing
		// title extra.
		String typeTitle = StringUtils.GetNullEmptyValue(this.getIntent().getStringExtra("ettitlekey2014"), "分类产品列表");
		
		InitVariable();
		dialog = new MyProgressDialog(this, getResources().getString(
				R.string.str_loading));
		tvTitle = (TextView) findViewById(R.id.layout_tv_title);
		refreshView = (PullToRefreshView)findViewById(R.id.layout_pull_refresh_view);
		gridView = (GridView) findViewById(R.id.layout_gridview);
		gridView.setNumColumns(2);
		UIHelper.setGridViewHeight(this, gridView, 100);
		findViewById(R.id.layout_btn_back).setOnClickListener(this);
		layout_tv_notdata = (TextView)findViewById(R.id.layout_tv_notdata);
		layout_tv_notdata.setText(getResources().getString(R.string.str_notdata));
		empty_data_layout = (RelativeLayout)findViewById(R.id.my_empty_layout);	
		tvTitle.setText(typeTitle);
		
		// When called from onCreate the adapter field is still null, so this block runs only on an
		// activity that already holds items. The old adapter is then emptied and notified before
		// being replaced.
		if(adapter != null && adapter.getCount() > 0){
			adapter.ClearData();
			adapter.notifyDataSetChanged();
			System.out.println("数据清空");
		}
		
		// The new adapter reaches the grid only when the first non-empty page arrives, because
		// InitVariable left firstAsynFlag true.
		adapter = new CategoryInfoAdapter(this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
		
		new ProductTask().execute();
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

	private void DoBack() {
		finishActivity();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DoBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The product id comes from the item view's tag under ET_PRODUCT_ID, with 0 as the SafeInt
		// fallback. The true and single-space arguments are passed to ShowProductDetail as they
		// are.
		IntentUtil.ShowProductDetail(this, StringUtils.SafeInt(
				view.getTag(R.id.ET_PRODUCT_ID), 0), true, " ");
	}

	class ProductTask extends
			AsyncTask<Void, Integer, CategoryInfo> {

		@Override
		protected CategoryInfo doInBackground(Void... params) {

			// Reads typeID and page from the activity fields. The page size of 10 matches the
			// preLoadSize >= 10 check in onFooterRefresh.
			return ETFactory.Instance().CreateIndex()
					.GetCategoryList(typeID,page,10);

		}

		@Override
		protected void onPostExecute(CategoryInfo result) {
			super.onPostExecute(result);
			// Closed before any branch, so the dialog does not stay open after an empty or failed
			// page.
			dialog.cancel();

			// A failed request shows an error toast, keeps the current list and steps the page back
			// so that the same page is requested again.
			if (null == result) {
				Toast.ToastMessage(
						ProductActivity.this,
						ProductActivity.this.getResources().getString(
								R.string.str_error));
				// Example: a failure while loading page 4 returns page to 3. Since preLoadSize is
				// still 10, the next footer pull asks for page 4 again. Page 1 is never stepped
				// below.
				if (page > 1) {
					page = page - 1;
				}
			} else {
				if (null == result.getCategorysublist()
						|| result.getCategorysublist().size() == 0) {
				    // The empty layout appears only when no items are loaded. An empty later page
				    // leaves the list as it was and sets preLoadSize to 0, so the next pull reports all loaded.
				    if (adapter==null || adapter.getCount()==0) {
				    	empty_data_layout.setVisibility(View.VISIBLE);		
					}
				    preLoadSize = 0;
				    return;
				} 
				empty_data_layout.setVisibility(View.GONE);	
				System.out.println("分类商品个数="+result.getCategorysublist().size());
				adapter.AddMoreData(result.getCategorysublist());
					
				// The first non-empty result after InitVariable binds the adapter and the item
				// click listener. Later pages only notify, since the grid already holds this
				// adapter.
				if (firstAsynFlag) {
					gridView.setAdapter(adapter);
					gridView.setOnItemClickListener(ProductActivity.this);	
					firstAsynFlag = false;
				} else {
					adapter.notifyDataSetChanged();
				}
					
				System.out.println("数据加载完成!");
				// A page of 10 keeps paging open; a shorter page stops footer pulls from fetching.
				preLoadSize = result.getCategorysublist().size();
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
		Log.d("ProductActivity", "onDestroy");
		application.finishActivity(this);
		System.gc();
		super.onDestroy();
	}

	@Override
	public void onHeaderRefresh(final PullToRefreshView view) {
		refreshView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				
				// The header indicator closes before the reload. Without network, the list and
				// paging stay unchanged.
				refreshView.onHeaderRefreshComplete();
				if(AppUtil.CheckNetworkState(ProductActivity.this)){
					InitVariable();			
					new ProductTask().execute();	
				}						
			}
		}, 500);
	}

	@Override
	public void onFooterRefresh(final PullToRefreshView view) {
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Example: page 2 returned 10 items, so this pull requests page 3. Had it returned
				// 6, only the all-loaded toast would appear. Without network nothing happens
				// beyond closing the footer.
				refreshView.onFooterRefreshComplete();
				
                if(AppUtil.CheckNetworkState(ProductActivity.this)){
				    if (preLoadSize >= 10) {
					    page = page + 1;
						new ProductTask().execute();
					}
					else
					{
						Toast.makeText(ProductActivity.this, "内容已全部加载完成", Toast.LENGTH_SHORT).show();
					}								
				}			
			}
		}, 500);

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any child result of ET_PAY_SUCCESS, whatever the request code, is passed on to this
		// activity's caller, and this activity then finishes.
		if (resultCode == EtuiConfig.ET_PAY_SUCCESS) {		
			setResult(EtuiConfig.ET_PAY_SUCCESS);
			finishActivity();
		}
	}
}
