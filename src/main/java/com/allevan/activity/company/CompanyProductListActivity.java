/*
 * Shows a company's products in a two-column grid with pull-to-refresh paging. The company id from
 * the intent must be a positive integer, or the screen closes at once. ProductTask fetches 10
 * products per page and appends them through CompanyProductListAdapter. The header pull resets
 * paging through InitVariable, while the footer pull advances the page only after a full page.
 * Each non-empty page also starts a MenuTask for the company. Tapping an item opens product
 * detail, and a payment-success result from a child screen is passed back to the caller, which
 * then closes this screen.
 */
package com.allevan.activity.company;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.adapter.company.CompanyProductListAdapter;
import com.allevan.asynctask.MenuTask;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.PullToRefreshView;
import com.allevan.controls.PullToRefreshView.OnFooterRefreshListener;
import com.allevan.controls.PullToRefreshView.OnHeaderRefreshListener;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.company.CompanyProductInfo2;
import com.allevan.entity.company.MenuInfo;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 商家其它产品列表
 * 
 * 
 */
public class CompanyProductListActivity extends RightMenuBaseActivity
		implements OnClickListener, OnItemClickListener,
		OnHeaderRefreshListener, OnFooterRefreshListener {

	MyApplication application;
	CompanyActivity companyActivity;
	String companyID;

	/**
	 * One-based page requested from GetCompanyProductList. A failed request steps it back so the
	 * same page is asked for again.
	 */
	int page = 1; // 当前请求的分页页码
	int preLoadSize = 0; // 每次加载的个数
	int nowLoadSize = 0; // 当前页面加载的个数
	boolean firstAsynFlag = true; // 是否第一次加载

	CompanyProductListAdapter adapter; // 数据适配器

	RelativeLayout empty_data_layout;
	ProductTask pt;
	TextView layout_tv_notdata; // 无数据的TextView

	TextView tvTitle;
	GridView gridView;
	MyProgressDialog dialog; // 加载状态窗口

	PullToRefreshView refreshView; // 刷新控件

	String preActivity;

	List<MenuInfo> menuInfos = new ArrayList<MenuInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_products_layout);
		InitControlsAndBind();
		
		InitView();
	}

	/**
	 * Returns paging to page 1 and empties the adapter. firstAsynFlag is set again, so the next
	 * result re-attaches the adapter to the grid.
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

	private void InitControlsAndBind() {
		companyID = getIntent().getStringExtra("ETproductcompany2014");
		// SafeInt gives 0 for a missing or non-numeric id, which fails this check and finishes the
		// screen without loading.
		if (StringUtils.SafeInt(companyID, 0) <= 0) {
			Toast.ToastMessage(getApplicationContext(), "参数有误");
			((MyApplication) getApplication()).finishActivity(this);
		} else {
			application = (MyApplication) getApplication();
			companyActivity = application.getCompanyActivity();
			InitVariable();
			dialog = new MyProgressDialog(CompanyProductListActivity.this,
					getResources().getString(R.string.str_loading));

			layout_tv_notdata = (TextView) findViewById(R.id.layout_tv_notdata);
			layout_tv_notdata.setText(getResources().getString(
					R.string.str_notdata));

			tvTitle = (TextView) findViewById(R.id.layout_tv_title);
			tvTitle.setText("产品列表");
			// The title from the intent replaces the default only when it is non-empty.
			String title = getIntent().getStringExtra("ETcompanytitle2014");
			if (StringUtils.isNotEmpty(title))
				tvTitle.setText(title);
			refreshView = (PullToRefreshView) findViewById(R.id.layout_pull_refresh_view);
			gridView = (GridView) findViewById(R.id.layout_gridview);
			gridView.setNumColumns(2);
			UIHelper.setGridViewHeight(CompanyProductListActivity.this,
					gridView, 100);
			findViewById(R.id.layout_btn_back).setOnClickListener(this);
			empty_data_layout = (RelativeLayout) findViewById(R.id.my_empty_layout);

			adapter = new CompanyProductListAdapter(
					CompanyProductListActivity.this);
			// Image loading keeps going during a normal scroll but pauses during a fling.
			gridView.setOnScrollListener(new PauseOnScrollListener(
					ImageLoader.getInstance(), false, true));
			refreshView.setOnHeaderRefreshListener(this);
			refreshView.setOnFooterRefreshListener(this);
			pt = new ProductTask();
			pt.execute();
		}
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
		super.finishActivity();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int position,
			long id) {
		int ProductID;
		// The id comes from the row view's tag; a missing tag gives 0 through SafeInt.
		ProductID = StringUtils.SafeInt(v.getTag(R.id.ET_PRODUCT_ID), 0);
		IntentUtil.ShowProductDetail(this, ProductID, 2, false, " ");
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshView.onFooterRefreshComplete();
				// The refresh indicator is completed before the check, so it closes even when
				// offline.
				if (AppUtil
						.CheckNetworkState(CompanyProductListActivity.this)) {
					// For example, if page 1 returned 10 items, this pull asks for page 2; if it
					// returned 6, or the last page was empty, the all-loaded toast is shown
					// instead.
					if (preLoadSize >= 10) {
						page++;
						pt = new ProductTask();
						pt.execute();
					} else {
						Toast.makeText(CompanyProductListActivity.this,
								"内容已全部加载完成", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}, 500);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Unlike the footer path, the reload is queued before the indicator is completed.
				if (AppUtil
						.CheckNetworkState(CompanyProductListActivity.this)) {
					InitVariable();
					pt = new ProductTask();
					pt.execute();
				}
				refreshView.onHeaderRefreshComplete();
			}
		}, 500);
	}

	@Override
	protected void onDestroy() {
		if (pt != null)
			pt.cancel(true);
		if (dialog != null)
			dialog.cancel();
		// The task is cancelled first, so no onPostExecute runs afterwards against the cleared
		// adapter.
		adapter = null;
		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 如果支付成功
		if (resultCode == EtuiConfig.ET_PAY_SUCCESS) {
			this.setResult(EtuiConfig.ET_PAY_SUCCESS);
			this.finish();
		}
	}

	class ProductTask extends AsyncTask<Void, Integer, CompanyProductInfo2> {
		@Override
		protected CompanyProductInfo2 doInBackground(Void... params) {
			// Requests 10 products per page; the "0" and "" arguments are passed unchanged on
			// every call.
			return ETFactory.Instance().CreateCompany()
					.GetCompanyProductList(companyID, "0","", page, 10);
		}

		@Override
		protected void onPostExecute(CompanyProductInfo2 result) {

			super.onPostExecute(result);
			dialog.cancel();
			if (result == null) {
				// A failed page is stepped back so the next pull asks for it again.
				if (page > 1) {
					page--;
				}
				Toast.ToastMessage(CompanyProductListActivity.this,
						getResources().getString(R.string.str_error));
				return;
			}
			// An empty list or a ret of "-1" ends paging by zeroing preLoadSize. The empty view
			// appears only when no products are shown yet.
			if (result.getGoodslist() == null
					|| result.getGoodslist().size() == 0
					|| result.getRet().equals("-1")) {
				preLoadSize = 0;
				if (adapter.getCount() <= 0) {
					empty_data_layout.setVisibility(View.VISIBLE);
				}
				return;
			} else {
				// The menu task starts again on every non-empty page, including refreshes and
				// footer loads.
				new MenuTask(CompanyProductListActivity.this, companyID,1).execute();
				empty_data_layout.setVisibility(View.GONE);
				adapter.AddMoreData(result.getGoodslist());

				// On the first non-empty result the grid gets its adapter and item click listener;
				// later pages only notify the adapter.
				if (firstAsynFlag) {
					gridView.setAdapter(adapter);
					gridView.setOnItemClickListener(CompanyProductListActivity.this);
					firstAsynFlag = false;
				} else {
					adapter.notifyDataSetChanged();
				}
				System.out.println("数据加载完成!");
				// The last page size feeds the footer check, and nowLoadSize keeps the running
				// total of loaded products.
				preLoadSize = result.getGoodslist().size();
				nowLoadSize += preLoadSize;
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}
}
