/*
 * Shows products for the intent's line id in a three-column grid, 12 per page, with a title that
 * an optional intent extra can replace. The paging follows the same scheme as the preferential
 * list: a pull-down resets the state through InitVariable and reloads page 1, and a pull-up
 * fetches the next page only after a full page of 12. Each load creates a new ProductTask kept in
 * pt, which onDestroy cancels. The activity handles its own header and tab clicks, and opens one
 * of two detail screens for a tapped item depending on its system value.
 */
package com.allevan.activity.more;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.activity.NewMoreMenuActivity;
import com.allevan.activity.TabMain;
import com.allevan.activity.company.NewProductDetailActivity;
import com.allevan.adapter.TowHomeProAdpter;
import com.allevan.controls.CircleImageView;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.PullToRefreshView;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.OtherPlatProInfo;
import com.allevan.entity.OtherPlatProResult;
import com.allevan.entity.user.User;
import com.allevan.enums.TabMainEnum;
import com.allevan.enums.UserTypeEnum;
import com.allevan.factory.ETFactory;
import com.allevan.utils.AppUtil;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.allevan.utils.UIHelper;
import com.zenleren.activity.R;

public class ProductMoreActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	CircleImageView head_img;
	GridView gridView;
	ImageButton layout_btn_back, my_btn_search;
	TowHomeProAdpter adapter;
	RelativeLayout empty_data_layout; // 无数据显示
	TextView layout_tv_notdata; // 无数据提示
	PullToRefreshView refreshView;
	String lineid;
	MyProgressDialog dialog;
	TabMain tabMain;
	MyApplication application;
	ProductTask pt;
	RadioButton TabShop, TabHome;
	Button TabFound;
	TextView layout_tv_title;

	/**
	 * One-based page number; a pull-up raises it, and a null, empty or "-1" result steps it back.
	 */
	int page = 1;
	/**
	 * Size of the last non-empty page; 12 or more lets a pull-up load another page.
	 */
	int preLoadSize = 0;
	int nowLoadSize = 0;
	/**
	 * True until the first non-empty page attaches the adapter and item click listener to the
	 * grid.
	 */
	boolean firstAsynFlag = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_company_products_layout);
		InitControlsAndBind();
	}

	/**
	 * The adapter is still null on the first call from InitControlsAndBind, so only a pull-down
	 * clears old rows here.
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
		if (this.getIntent() != null) {
			lineid = this.getIntent().getStringExtra("lineid");
		}
		application = (MyApplication) this.getApplication();
		application.addActivity(this);
		tabMain = application.getTabMain();
		InitVariable();
		dialog = new MyProgressDialog(this, getResources().getString(
				R.string.str_loading));
		layout_tv_notdata = (TextView) findViewById(R.id.layout_tv_notdata);
		layout_tv_notdata
				.setText(getResources().getString(R.string.str_notdata));
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_tv_title.setText("商品");
		// The default title is kept unless the ETcompanytitle2014 extra is non-empty.
		String title = getIntent().getStringExtra("ETcompanytitle2014");
		if (StringUtils.isNotEmpty(title)) {
			layout_tv_title.setText(title);
		}
		refreshView = (PullToRefreshView) findViewById(R.id.layout_pull_refresh_view);
		gridView = (GridView) findViewById(R.id.layout_gridview);
		gridView.setNumColumns(3);
		UIHelper.setGridViewHeight(this, gridView, 100);
		findViewById(R.id.layout_btn_back).setOnClickListener(this);
		empty_data_layout = (RelativeLayout) findViewById(R.id.my_empty_layout);
		adapter = new TowHomeProAdpter(this, null, "");
		my_btn_search = (ImageButton) findViewById(R.id.layout_btn_search);
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		head_img = (CircleImageView) findViewById(R.id.img);
		TabHome = (RadioButton) findViewById(R.id.TabHome);
		TabShop = (RadioButton) findViewById(R.id.TabShop);
		TabFound = (Button) findViewById(R.id.TabFound);
		TabHome.setOnClickListener(this);
		TabShop.setOnClickListener(this);
		TabFound.setOnClickListener(this);
		my_btn_search.setOnClickListener(this);
		layout_btn_back.setOnClickListener(this);
		head_img.setOnClickListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		// A missing or empty head image URL shows the default drawable and sets an empty stored
		// value to null.
		if (application.getUserLoginResult() != null
				&& StringUtils.isNotEmpty(application.getUserLoginResult()
						.getHeadimg())) {
			head_img.setImageUrl(application.getUserLoginResult().getHeadimg());
		} else {
			head_img.setImageResource(R.drawable.default_head_img);
			if (application.getUserLoginResult() != null) {
				application.getUserLoginResult().setHeadimg(null);
			}
		}
		// Page 1 load, kept in pt so onDestroy can cancel it.
		pt = new ProductTask();
		pt.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.TabHome:
			application.finishOtherActivity();
			break;
		case R.id.layout_btn_back:
			DoBack();
			break;
		case R.id.layout_btn_search:
			IntentUtil.ShowWebIndexSearch(this);
			break;
		// With no saved user, the login screen opens and nothing else happens.
		case R.id.img:
			User authUser = ConfigHelper.GetUserBySharePreference(
					"ETlogin2014", 0, this);
			if (authUser == null) {
				IntentUtil.ShowLogin(this);
				return;
			}
			User u = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0,
					this);
			// Users with a type close the other activities, then go to the company or the person
			// tab.
			if (u != null && u.getUserType() != null) {
				application.finishOtherActivity();
				if (u.getUserType() == UserTypeEnum.Company) {
					tabMain.SetTabName(TabMainEnum.Company);
				} else {
					// 进入个人中心
					tabMain.SetTabName(TabMainEnum.Person);
				}
			}
			break;
		case R.id.TabFound:
			Intent fIntent = new Intent(this, NewMoreMenuActivity.class);
			fIntent.putExtra("returnLevel", 3);
			startActivity(fIntent);
			overridePendingTransition(R.anim.danru, R.anim.danchu);
			break;
		case R.id.TabShop:
			application.finishOtherActivity();
			tabMain.showBottomView(true, "index");
			break;
		}
	}

	private void DoBack() {
		application.finishActivity(this);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshView.onFooterRefreshComplete();
				if (AppUtil.CheckNetworkState(ProductMoreActivity.this)) {
					// Example: a last page of 12 items moves page 1 to 2 and starts a task; a page
					// of 5 shows the all-loaded toast.
					if (preLoadSize >= 12) {
						page++;
						pt = new ProductTask();
						pt.execute();
					} else {
						Toast.makeText(ProductMoreActivity.this, "内容已全部加载完成",
								Toast.LENGTH_SHORT).show();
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
				// Unlike the pull-up, the header indicator closes after the reload starts; without
				// a network connection only the indicator closes.
				if (AppUtil.CheckNetworkState(ProductMoreActivity.this)) {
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
		// pt holds the most recently started task, whether from creation or from a pull-down or
		// pull-up refresh.
		if (pt != null) {
			// A cancelled AsyncTask does not run onPostExecute, so the dialog that onPreExecute
			// opened is closed here.
			pt.cancel(true);
			dialog.cancel();
		}
		// Dropping the adapter reference before destruction completes.
		adapter = null;
		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A payment success reported by a started screen is passed back to this screen's caller,
		// and this screen closes.
		if (resultCode == EtuiConfig.ET_PAY_SUCCESS) {
			this.setResult(EtuiConfig.ET_PAY_SUCCESS);
			this.finish();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each item view carries its OtherPlatProInfo under the ET_OBJ tag. A system value of "1"
		// opens ShowProductDetail2App with the id parsed to int; any other value opens
		// NewProductDetailActivity with the id string.
		OtherPlatProInfo data = (OtherPlatProInfo) view.getTag(R.id.ET_OBJ);
		if (data.getSystem().equals("1")) {
			IntentUtil.ShowProductDetail2App(this,
					Integer.parseInt(data.getId()), 1, "TowHomeActivity");
		} else {
			Intent proIntent = new Intent(this, NewProductDetailActivity.class);
			proIntent.putExtra("proid", data.getId());
			startActivity(proIntent);
		}

	}

	class ProductTask extends AsyncTask<Void, Integer, OtherPlatProResult> {

		@Override
		protected OtherPlatProResult doInBackground(Void... params) {
			// Arguments go in the order line id, page size "12", page; the size matches the
			// pull-up threshold.
			return ETFactory
					.Instance().CreateIndex()
					.ProductList(lineid, "12", page + "");

		}

		/**
		 * Runs on the UI thread once the request ends, unless the task was cancelled.
		 */
		protected void onPostExecute(OtherPlatProResult result) {
			super.onPostExecute(result);
			dialog.cancel();

			// On a failed request, later pages are stepped back so the next pull-up repeats the
			// same page.
			if (result == null) {
				if (page > 1) {
					page--;
				}
				Toast.ToastMessage(
						ProductMoreActivity.this,
						ProductMoreActivity.this.getResources().getString(
								R.string.str_error));
			} else {
				// A ret of "-1" or an empty list adds nothing, and the empty view appears only if
				// the grid has no items yet.
				if (result.getList() != null && result.getList().size() != 0
						&& !result.getRet().equals("-1")) {
					empty_data_layout.setVisibility(View.GONE);
					adapter.AddMoreData(result.getList());
					if (firstAsynFlag) {
						gridView.setAdapter(adapter);
						gridView.setOnItemClickListener(ProductMoreActivity.this);
						firstAsynFlag = false;
					} else {
						adapter.notifyDataSetChanged();
					}
					System.out.println("数据加载完成!");
					preLoadSize = result.getList().size();
					nowLoadSize += preLoadSize;
				} else {
					// An empty or "-1" page also steps the page back. Example: a request for page
					// 3 that comes back empty returns page to 2 and sets preLoadSize to 0, so the
					// next pull-up shows the all-loaded toast.
					if (page > 1) {
						page--;
					}
					// After a "-1" result, preLoadSize keeps the previous page's size, so a later
					// pull-up still tries the next page.
					if (!"-1".equals(result.getRet())) {
						preLoadSize = 0;
					}
					if (adapter.getCount() <= 0)
						empty_data_layout.setVisibility(View.VISIBLE);
				}
			}
		}

		protected void onPreExecute() {// 当在主线程执行一些任务时调用。

			super.onPreExecute();
			dialog.show();
		}
	}

}
