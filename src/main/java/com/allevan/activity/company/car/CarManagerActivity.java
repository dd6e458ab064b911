/*
 * Lists the user's company cars in a grid, ten per page. A pull on the header resets the paging
 * state and reloads page 1. A pull on the footer fetches the next page only if the last page came
 * back full. Tapping a tile opens CarDetailActivity for that car's id, and the add buttons open
 * CarAddActivity. CarDetailActivity can call DoFirstLoad when it closes, and result code 103 also
 * triggers a full reload.
 */
package com.allevan.activity.company.car;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.adapter.company.CarManagerAdapter;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.PullToRefreshView;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.company.CompanyCarInfo;
import com.allevan.entity.company.GetComCarResult;
import com.allevan.entity.user.User;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.AppUtil;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class CarManagerActivity extends RightMenuBaseActivity implements
		View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	CarManagerAdapter adapter;
	MyApplication application;
	ImageButton btn_search;
	String classNameString = "";
	ImageButton btn_back, btn_more;
	GridView layout_gridview;
	TextView layout_tv_title;
	User user;
	MyProgressDialog dialog;
	Button layout_btn_add, layout_btn_add2;
	PullToRefreshView refreshView;
	RelativeLayout layout_empty;
	LinearLayout linear_add;

	/**
	 * Page numbers start at 1. preLoadSize is the size of the last page received, and nowLoadSize
	 * is the running total. firstAsynFlag stays true until the first successful load attaches the
	 * adapter.
	 */
	int page = 1;
	int preLoadSize = 0;
	int nowLoadSize = 0;
	boolean firstAsynFlag = true;

	/**
	 * Replaced by each page's list, so it holds only the latest page. The adapter keeps the
	 * accumulated rows.
	 */
	List<CompanyCarInfo> list = new ArrayList<CompanyCarInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.car_manager_layout);
		InitControlsAndBind();
		InitView();

	}
	
	/**
	 * Resets paging and clears the adapter, so the next load starts over from page 1.
	 */
	private void InitVariable() {
		
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		firstAsynFlag = true;
		if (adapter!=null && adapter.getCount()>0) {
			adapter.ClearData();
		}
	}

	private void InitControlsAndBind() {
		application = (MyApplication) getApplication();
		btn_back = (ImageButton) this.findViewById(R.id.layout_btn_back);
		btn_search = (ImageButton) this.findViewById(R.id.layout_btn_search);
		btn_more = (ImageButton) this.findViewById(R.id.layout_btn_more);
		layout_tv_title = (TextView) this.findViewById(R.id.layout_tv_title);
		layout_gridview = (GridView) this.findViewById(R.id.layout_gridview);
		layout_btn_add = (Button) this.findViewById(R.id.layout_btn_add);
		layout_btn_add2 = (Button) this.findViewById(R.id.layout_btn_add2);
		dialog = new MyProgressDialog(this, getResources().getString(
				R.string.str_loading));
		layout_empty = (RelativeLayout) findViewById(R.id.layout_empty);
		linear_add = (LinearLayout) findViewById(R.id.linear_add);
		refreshView = (PullToRefreshView) this
				.findViewById(R.id.layout_pull_refresh_view);

		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);

		layout_tv_title.setText("车辆管理");
		btn_back.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		btn_more.setOnClickListener(this);
		layout_btn_add.setOnClickListener(this);
		layout_btn_add2.setOnClickListener(this);

		adapter = new CarManagerAdapter(this);
		classNameString = getIntent().getStringExtra("classname");

		// 默认加载企业车辆
		DoFirstLoad();
	}

	/**
	 * Public so CarDetailActivity can trigger a full reload when it closes.
	 */
	public void DoFirstLoad() {
		InitVariable();
		// doInBackground ignores its parameters and reads user and page directly.
		new NewsTask().execute(new User[] {});
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.layout_btn_back:
			DoBack();
			break;
		case R.id.layout_btn_search:
			Intent i = new Intent(this, CarSearchActivity.class);
			startActivity(i);
			break;

		case R.id.relation_logo:
			Intent ii = new Intent(this, CarDetailActivity.class);

			ii.putExtra("carInfos",
					StringUtils.SafeString(v.getTag(R.id.ET_CAR_ID).toString()));
			startActivityForResult(ii, EtuiConfig.ET_REQUEST_CODE);
			break;
		case R.id.layout_btn_add2:
		case R.id.layout_btn_add:
			Intent it = new Intent(this, CarAddActivity.class);
			// onActivityResult ignores the request code and reloads only on result code 103.
			startActivityForResult(it, 0);
			break;
		}
	}

	class NewsTask extends AsyncTask<User, Integer, GetComCarResult> {

		@Override
		protected GetComCarResult doInBackground(User... params) {
			return ETFactory
					.Instance()
					.CreateCompanyCar()
					.GetCompanyCarList(user.getUserID(), null, page, 10);
		}

		@Override
		protected void onPostExecute(GetComCarResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			// A failed later page rolls page back. For example, if page 2 fails, page returns to 1
			// while preLoadSize is still 10, so the next footer pull asks for page 2 again.
			if ((null == result || result.getRet().equals("-1")) && page > 1) {
				page--;
			}
			if (null == result) {
				Toast.ToastMessage(CarManagerActivity.this, getResources()
						.getString(R.string.str_error));
			} else {

				if (result.getRet().equals("-1")) {
					// The empty view appears only when nothing is loaded yet. Ret "-1" on a later
					// page keeps the existing grid.
					if(adapter.getCount()<=0){
					linear_add.setVisibility(View.GONE);
					layout_empty.setVisibility(View.VISIBLE);
					}
				} else {
					linear_add.setVisibility(View.VISIBLE);
					layout_empty.setVisibility(View.GONE);
					list = result.getList();
					adapter.AddMoreData(result.getList());

					// The adapter and the refresh listeners are attached only on the first
					// success. Until then, pulling the header or footer starts no load.
					if (firstAsynFlag) {
						layout_gridview.setAdapter(adapter);
						refreshView.setOnHeaderRefreshListener(CarManagerActivity.this);
						refreshView.setOnFooterRefreshListener(CarManagerActivity.this);
						firstAsynFlag = false;
					} else {
						adapter.notifyDataSetChanged();
					}

					System.out.println("数据加载完成!");
					// A full page of 10 allows another footer fetch. A page of 7, for example,
					// makes the next pull show the "all loaded" toast.
					preLoadSize = result.getList().size();
					nowLoadSize += preLoadSize;
				}
			}
		}

		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The footer spinner is closed after 500 ms, and only then does the next page load start.
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshView.onFooterRefreshComplete();
					DoLoad();
			}
		}, 500L);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshView.onHeaderRefreshComplete();
					// 初始化变量
					InitVariable();
					// 重新加载
					new NewsTask().execute(user);
			}
		}, 500L);
	}

	private void DoLoad() {
		// Without a network, the pull does nothing and page stays unchanged.
		if (!AppUtil.CheckNetworkState(this)) {
			return;
		}
		if (preLoadSize >= 10) {
			page++;
			new NewsTask().execute(user);
		} else {
			Toast.makeText(this, "内容已全部加载完成", Toast.LENGTH_SHORT).show();
		}

	}

	public void DoBack() {
		this.finishActivity();
	}

	@Override
	public void onBackPressed() {
		DoBack();
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any request that returns result code 103 reloads the whole list from page 1.
		if (resultCode == 103) {
			InitVariable();
			new NewsTask().execute(user);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
