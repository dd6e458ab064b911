/*
 * Shows a two-column grid of one company's products in one category, fetched in pages of 10 by a
 * background ProductTask. The company id, category id and title come from intent extras. Each
 * non-empty result is appended to the adapter, and the first one also attaches the adapter and the
 * item-click and pull-to-refresh listeners. Pulling the header resets the paging fields and
 * reloads page 1. Pulling the footer requests the next page only when the last page was full.
 * Those fields are shared between the task callbacks and the delayed refresh runnables.
 */
package com.allevan.activity.company;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.adapter.company.CompanyProductListAdapter;
import com.allevan.asynctask.MenuTask;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.PullToRefreshView;
import com.allevan.entity.company.CompanyProductInfo2;
import com.allevan.entity.company.MenuInfo;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.AppUtil;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类商品列表
 * 
 */
public class CompanyProductsActivity extends RightMenuBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
	MyProgressDialog dialog;
	GridView gridView;
	CompanyProductListAdapter adapter;
	PullToRefreshView refreshView;
	TextView tvTitle;
	MyApplication application;
	CompanyActivity companyActivity;
	String companyId; // 公司id
	int typeID = 1; // 分类id
	/**
	 * One-based page number sent to GetCompanyProductList, always with a page size of 10.
	 */
	int page = 1;
	/**
	 * Size of the last non-empty page, or 0 after an empty one; the footer compares it with 10 to
	 * decide whether another page may exist.
	 */
	int preLoadSize = 0;
	/**
	 * Running count of items loaded since the last reset; it is only accumulated here.
	 */
	int nowLoadSize = 0;
	/**
	 * True until a non-empty result attaches the adapter; InitVariable sets it back, so a header
	 * reload attaches the adapter again.
	 */
	boolean firstAsynFlag = true;
	List<MenuInfo> menuInfos = new ArrayList<MenuInfo>();
	RelativeLayout my_empty_layout;
	TextView layout_tv_notdata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_products_layout);
		Log.d("CompanyProductsActivity", "onCreate");
		System.gc();
		InitControlsAndBind();
		InitView();
	}

	/**
	 * Resets paging to page 1 and empties the adapter without notifying it; the grid refreshes
	 * when the next non-empty result reattaches the adapter.
	 */
	private void InitVariable() {
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		firstAsynFlag = true;

		if (adapter != null) {
			adapter.ClearData();
		}
	}

	/**
	 * 初始化相关控件和动作
	 */
	private void InitControlsAndBind() {
		companyId = getIntent().getStringExtra("ETcompanyidkey2014");
		typeID = getIntent().getIntExtra("etproducttypeid2014", 0);
		// A missing extra yields 0 and closes the screen before the dialog or task exist, so those
		// fields stay null.
		if (typeID <= 0) {
			Toast.ToastMessage(getApplicationContext(), "参数有误");
			finish();
		} else {
			application = (MyApplication) getApplication();
			companyActivity = application.getCompanyActivity();
			String typeName = StringUtils.GetNullEmptyValue(getIntent().getStringExtra("etproducttitle2014"), "分类产品列表");
			InitVariable();
			dialog = new MyProgressDialog(this, getResources().getString(R.string.str_loading));
			tvTitle = (TextView) this.findViewById(R.id.layout_tv_title);
			refreshView = (PullToRefreshView) this.findViewById(R.id.layout_pull_refresh_view);
			gridView = (GridView) this.findViewById(R.id.layout_gridview);
			gridView.setNumColumns(2);
			this.findViewById(R.id.layout_btn_back).setOnClickListener(this);
			layout_tv_notdata = (TextView) this.findViewById(R.id.layout_tv_notdata);
			layout_tv_notdata.setText(getResources().getString(R.string.str_notdata));
			my_empty_layout = (RelativeLayout) findViewById(R.id.my_empty_layout);
			if (adapter != null && adapter.getCount() > 0) {
				adapter.ClearData();
				adapter.notifyDataSetChanged();
				System.out.println("数据清空");
			}
			// Created here but not bound to the grid until the first non-empty page arrives.
			adapter = new CompanyProductListAdapter(this);
			System.out.println("typeID=" + typeID);
			tvTitle.setText(typeName);
			// With pauseOnScroll false and pauseOnFling true, image loading pauses only during a
			// fling, not during a slow drag.
			gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));// 滚动列表暂停获取图片
			// pt holds only this first task; refresh callbacks start their own tasks without
			// storing them.
			pt = new ProductTask();
			pt.execute();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_btn_back:
			DoBack();
			break;
		default:
			break;
		}
	}

	private void DoBack() {
		super.finishActivity();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Opens the product whose id is stored as a tag on the tapped cell, passing 0 to SafeInt
		// as the fallback.
		IntentUtil.ShowProductDetail(this, StringUtils.SafeInt(view.getTag(R.id.ET_PRODUCT_ID), 0), 3, false, " ");
	}

	/**
	 * 加载列表信息
	 * 
	 */
	ProductTask pt;

	class ProductTask extends AsyncTask<Void, Integer, CompanyProductInfo2> {
		@Override
		protected CompanyProductInfo2 doInBackground(Void... params) {
			// Runs off the UI thread and reads page and typeID as they are when it starts.
			return ETFactory
					.Instance()
					.CreateCompany()
					.GetCompanyProductList(companyId, StringUtils.SafeString(CompanyProductsActivity.this.typeID), "",
							page, 10);
		}

		@Override
		protected void onPostExecute(CompanyProductInfo2 result) {
			super.onPostExecute(result);
			dialog.cancel();
			// A null adapter means onDestroy has run, so the late result is dropped.
			if (adapter == null) {
				return;
			}
			if (result == null) {
				// Rolls the page back so the next footer pull asks for the same page again: a
				// failed page 3 leaves page at 2, and with preLoadSize still 10 the next pull
				// requests 3 again.
				if (page > 1) {
					page--;
				}
				Toast.ToastMessage(CompanyProductsActivity.this, getResources().getString(R.string.str_error));
			} else if (result.getGoodslist() != null && result.getGoodslist().size() != 0) {
				// ---------菜单----------
				new MenuTask(CompanyProductsActivity.this, companyId, 1).execute();
				my_empty_layout.setVisibility(View.GONE);
				System.out.println("分类商品个数=" + result.getGoodslist().size());
				adapter.AddMoreData(result.getGoodslist());
				// Attaching the adapter makes the grid render, so notifyDataSetChanged is only
				// needed on later pages.
				if (firstAsynFlag) {
					gridView.setAdapter(adapter);
					gridView.setOnItemClickListener(CompanyProductsActivity.this);
					refreshView.setOnHeaderRefreshListener(CompanyProductsActivity.this);
					refreshView.setOnFooterRefreshListener(CompanyProductsActivity.this);
					firstAsynFlag = false;
				} else {
					adapter.notifyDataSetChanged();
				}
				System.out.println("数据加载完成!");
				preLoadSize = result.getGoodslist().size();
				nowLoadSize += preLoadSize;
			} else {
				// An empty page ends paging.
				preLoadSize = 0;
				// The empty view appears only when nothing has been loaded; an empty later page
				// leaves the grid as it is.
				if (adapter == null || adapter.getCount() == 0) {
					my_empty_layout.setVisibility(View.VISIBLE);
				}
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
		if (pt != null) {
			pt.cancel(true);
		}
		if (dialog != null) {
			dialog.cancel();
		}
		Log.d("CompanyProductsActivity", "onDestroy");
		// Clearing the adapter makes any task still running return early in onPostExecute.
		adapter = null;
		System.gc();
		super.onDestroy();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// After 500 ms, reloads from page 1 only if a network is available, and ends the header
		// animation either way.
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (AppUtil.CheckNetworkState(CompanyProductsActivity.this)) {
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
				// The footer animation ends first; without a network nothing else happens.
				refreshView.onFooterRefreshComplete();
				if (AppUtil.CheckNetworkState(CompanyProductsActivity.this)) {
					// The 10 must match the page size in doInBackground: a 10-item page leads to
					// page+1, while a 7-item page shows the all-loaded toast.
					if (preLoadSize >= 10) {
						page++;
						new ProductTask().execute();
					} else {
						Toast.makeText(CompanyProductsActivity.this, "内容已全部加载完成", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}, 500);
	}
}
