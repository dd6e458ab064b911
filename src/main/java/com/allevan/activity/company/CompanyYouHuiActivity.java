/*
 * Shows a company's preferential cards in a one-column pull-to-refresh grid, loading them page by
 * page through ProductTask. onCreate checks the company id from the Intent and, only if it parses
 * above 0, binds the views, resets paging state and starts the first load. Each finished load
 * appends its results to the adapter. A pull at the footer asks for the next page, and a pull at
 * the header clears everything and starts again from page 1. Tapping an item opens that card's
 * detail screen, and a matching activity result closes this screen with a payment-success result.
 */
package com.allevan.activity.company;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.allevan.adapter.company.CompanyPreferentListAdapter;
import com.allevan.asynctask.MenuTask;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.PullToRefreshView;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.company.CompanyPreferentDetail2;
import com.allevan.entity.company.CompanyPreferentInfo2;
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
 * 
 * @function 易惠卡列表
 * 
 */
public class CompanyYouHuiActivity extends RightMenuBaseActivity implements AdapterView.OnItemClickListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	PullToRefreshView refreshView;
	GridView gridView;
	CompanyPreferentListAdapter adapter;
	TextView layout_tv_notdata;
	MyProgressDialog dialog;
	TextView tvTitle;
	MyApplication application;
	String companyID;
	/**
	 * page is the 1-based page to request next. preLoadSize is the item count of the last page
	 * received and decides whether another page is requested. nowLoadSize totals all items loaded.
	 */
	int page = 1;
	int preLoadSize = 0;
	int nowLoadSize = 0;
	/**
	 * Stays true until the first non-empty page arrives, when the adapter is attached to the grid.
	 * InitVariable resets it, so after a header refresh the adapter is attached again.
	 */
	boolean firstAsynFlag = true;
	CompanyActivity companyActivity;
	ProductTask pt;
	List<MenuInfo> menuInfos = new ArrayList<MenuInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_youhui_layout);
		InitControlsAndBind();
		InitView();
	}

	/**
	 * Resets paging to its starting state and empties the adapter, so the next ProductTask result
	 * is treated as the first page.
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
		// An id that is missing or not above 0 only shows a toast. No views are bound and no load
		// starts.
		if (StringUtils.SafeInt(companyID, 0) <= 0) {
			Toast.ToastMessage(getApplicationContext(), "参数有误");
		} else {
			application = (MyApplication) getApplication();
			companyActivity = application.getCompanyActivity();
			InitVariable();
			dialog = new MyProgressDialog(this, getResources().getString(R.string.str_loading));
			layout_tv_notdata = (TextView) findViewById(R.id.layout_tv_notdata);
			tvTitle = (TextView) findViewById(R.id.layout_tv_title);
			tvTitle.setText("易惠卡");
			String title = getIntent().getStringExtra("ETcompanytitle2014");
			if (StringUtils.isNotEmpty(title)) {
				tvTitle.setText(title);
			}
			refreshView = (PullToRefreshView) findViewById(R.id.layout_pull_refresh_view);
			gridView = (GridView) findViewById(R.id.layout_gridview);
			gridView.setNumColumns(1);
			UIHelper.setGridViewHeight(this, gridView, 100);
			findViewById(R.id.layout_btn_back).setOnClickListener(clickListener);
			adapter = new CompanyPreferentListAdapter(this, clickListener);
			refreshView.setOnHeaderRefreshListener(this);
			refreshView.setOnFooterRefreshListener(this);
			gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
			pt = new ProductTask();
			pt.execute();

		}
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.layout_btn_back:
				DoBack();
				break;
			case R.id.btn_get:

				Toast.ToastMessage(CompanyYouHuiActivity.this, "立即领取");

				break;
			}
		}
	};

	private void DoBack() {
		super.finishActivity();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The card id is read from a tag that the adapter stores on each item view. A missing tag
		// gives 0.
		IntentUtil.ShowPreferentDetail(this, StringUtils.SafeInt(
				view.getTag(R.id.ET_PREFERENT_ID), 0), 2);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				refreshView.onFooterRefreshComplete();
				if (AppUtil.CheckNetworkState(CompanyYouHuiActivity.this)) {
					// Only a full last page of 10 leads to another request. With pages of 10, 10
					// and 4, the third page leaves preLoadSize at 4, and the next footer pull just
					// reports that everything is loaded.
					if (preLoadSize >= 10) {
						page++;
						pt = new ProductTask();
						pt.execute();
					} else {
						Toast.makeText(CompanyYouHuiActivity.this, "内容已全部加载完成", Toast.LENGTH_SHORT).show();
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
				if (AppUtil.CheckNetworkState(CompanyYouHuiActivity.this)) {
					// Paging is reset only when the network check passes, so a pull while offline
					// keeps the current list.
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
		if (pt != null) {
			// pt is only set in the valid-id branch, which also creates dialog, so dialog exists
			// whenever this runs.
			pt.cancel(true);
			dialog.cancel();
		}
		adapter = null;
		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result for EtuiConfig.ET_REQUEST_CODE, while the application reports isTurnOrder,
		// closes this list and passes ET_PAY_SUCCESS back to the caller.
		if (requestCode == EtuiConfig.ET_REQUEST_CODE && application.isTurnOrder()) {
			setResult(EtuiConfig.ET_PAY_SUCCESS);
			finish();
		}
	}

	class ProductTask extends AsyncTask<Void, Integer, CompanyPreferentInfo2> {

		@Override
		protected CompanyPreferentInfo2 doInBackground(Void... params) {
			// Requests the current page for the company, passing 10, the same count that
			// onFooterRefresh treats as a full page.
			return ETFactory
					.Instance()
					.CreateProduct()
					.GetPreferentialByPage(StringUtils.SafeInt(companyID, -1), page,
							10, "", 2);
		}

		@Override
		protected void onPostExecute(CompanyPreferentInfo2 result) {
			super.onPostExecute(result);
			dialog.cancel();
			if (result == null) {
				// On failure the page counter is stepped back, so the next footer pull asks for
				// the same page again. Page 1 is never decremented.
				if (page > 1) {
					page--;
				}
				Toast.ToastMessage(CompanyYouHuiActivity.this, getResources().getString(R.string.str_error));
			} else {
				List<CompanyPreferentDetail2> list_cp = result.getPreferential();
				// An empty page shows the no-data text only when nothing was loaded before. An
				// empty later page therefore leaves the list as it is and ends paging.
				if (list_cp == null || list_cp.size() == 0) {
					preLoadSize = 0;
					if (adapter.getCount() <= 0) {
						layout_tv_notdata.setVisibility(View.VISIBLE);
					}
				} else {
					// A MenuTask runs for the company each time a non-empty page arrives.
					new MenuTask(CompanyYouHuiActivity.this, companyID, 1).execute();
					layout_tv_notdata.setVisibility(View.GONE);
					adapter.AddMoreData(list_cp, result.getDatenow());
					// The adapter is attached once. Later pages only notify it of the appended
					// rows.
					if (firstAsynFlag) {
						gridView.setAdapter(adapter);
						gridView.setOnItemClickListener(CompanyYouHuiActivity.this);
						firstAsynFlag = false;
					} else {
						adapter.notifyDataSetChanged();
					}
					System.out.println("数据加载完成!");
					// preLoadSize keeps this page's size for the check in the next footer pull.
					preLoadSize = list_cp.size();
					nowLoadSize += preLoadSize;

				}

			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}
}
