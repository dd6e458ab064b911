/*
 * Shows one car's service records of a single type as a list, one page of 10 at a time, with more
 * pages loaded by pulling up at the list footer. The service type, member-or-company user type and
 * car id come from the launching Intent. Each load runs a DoTask that asks either the per-user or
 * the company service for the current page, then appends the rows to the shared adapter and
 * rebinds the list. Tapping a row opens its detail screen for a result, and a positive result code
 * is then shown as a star rating on the row that was tapped.
 */
package com.allevan.activity.usercenter.car;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.adapter.usercenter.car.CarRecordAdapter;
import com.allevan.controls.LinearLayoutForListView;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.PullToRefreshView;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.user.User;
import com.allevan.entity.user.car.CarServerRecord;
import com.allevan.entity.user.car.CarServerRecordResult;
import com.allevan.enums.CarServerEnum;
import com.allevan.enums.UserTypeEnum;
import com.allevan.factory.ETFactory;
import com.allevan.utils.AppUtil;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

/**
 * 服务记录主activity
 */
public class CarServerRecordActivity extends Activity implements
		PullToRefreshView.OnFooterRefreshListener {

	// 保养、维修、保险类型选择 默认为保养
	int type = 0;
	// 用户还是企业用户 默认为会员
	int userType = 1;
	// 加载第几页数据
	int page = 1;
	// 上次加载返回条数
	int preLoadSize = 0;
	// 截止目前加载总条数
	int nowLoadSize = 0;
	boolean firstAsynFlag = true;
	/**
	 * Holds the most recent load task so onDestroy can cancel it; each page load replaces it with
	 * a new task.
	 */
	DoTask dt;
	User user;
	/**
	 * Passed unchanged to both service queries; it is null when the launching Intent carries no
	 * such extra.
	 */
	String carID;

	// 下拉刷新控件
	PullToRefreshView refreshView;
	// 列表布局
	LinearLayoutForListView linearLayout;
	// 等待框
	MyProgressDialog dialog;
	// 适配器
	CarRecordAdapter adapter;
	View footerView;
	// 当前点击的列表项
	View item;
	// 数据为空时候显示的
	RelativeLayout layout_empty;
	/**
	 * Made visible once the first load finishes, whether or not any rows came back.
	 */
	RelativeLayout layout_line_left;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("CarServerRecordActivity onCreate");
		setContentView(R.layout.usercenter_carserver_layout);
		InitControlAndBind();

	}

	/**
	 * All fields that doInBackground reads (type, userType, carID, user, page) are set before the
	 * first task starts, because the task reads them from a background thread.
	 */
	private void InitControlAndBind() {
		// 取用户信息
		user = ConfigHelper.GetUserBySharePreference(
				"ETlogin2014", 0, this);

		// 取控件
		refreshView = (PullToRefreshView) findViewById(R.id.layout_pull_refresh_view);

		// 取服务选择类型 默认为保养
		type = getIntent().getIntExtra("etcarservertypekey",
				CarServerEnum.Keep.GetCarValue());

		linearLayout = (LinearLayoutForListView) findViewById(R.id.list);

		// 取用户类型 会员或者企业 默认为会员
		userType = getIntent().getIntExtra("etcartypekey",
				UserTypeEnum.User.GetTypeValue());

		// 取车辆ID
		carID = getIntent().getStringExtra("etcaridkey2014");

		// 取控件
		dialog = new MyProgressDialog(this, getResources().getString(
				R.string.str_loading));
		layout_empty = (RelativeLayout) findViewById(R.id.layout_empty);
		layout_line_left = (RelativeLayout) findViewById(R.id.layout_line_left);

		// Pull-down refresh is turned off, so the only way to get more data is the footer pull-up.
		refreshView.setEnablePullTorefresh(false);
		// 注册上拉刷新事件
		refreshView.setOnFooterRefreshListener(this);
		System.out.println("type=" + type);
		// 初始化适配器
		adapter = new CarRecordAdapter(this, null);

		// 初始化变量
		InitVariable();

		// 执行异步
		dt = new DoTask();
		// First request, for page 1.
		dt.execute();
	}

	/**
	 * 初始化变量或重置变量
	 */
	private void InitVariable() {
		this.page = 1;
		this.preLoadSize = 0;
		this.nowLoadSize = 0;
		this.firstAsynFlag = true;
		// The adapter is already created here, so a reset drops any rows left from earlier loads.
		if (adapter != null && adapter.getCount() > 0) {
			adapter.ClearData();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// RESULT_OK (-1) and RESULT_CANCELED (0) both fail the check resultCode > 0, so only a
		// positive code counts as a rating; for example, a code of 4 hides the status text and
		// shows four stars on the row that was last tapped.
		if (requestCode == EtuiConfig.ET_REQUEST_CODE && resultCode > 0 && item != null) {
			((TextView) item.findViewById(R.id.tv_status)).setVisibility(View.GONE);
			((RatingBar) item.findViewById(R.id.item_ratingBar)).setVisibility(View.VISIBLE);

			((RatingBar) item.findViewById(R.id.item_ratingBar))
					.setRating(resultCode);
			
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 加载下一页
	private void DoLoad() {
		// Without a network connection the pull does nothing and shows no message.
		if (AppUtil.CheckNetworkState(CarServerRecordActivity.this)) {
			// 分页加载判断
			if (this.preLoadSize >= 10) {
				// 有数据则去加载下一页
				this.page += 1;
				// A previous page of 10 rows (the fixed page size) may mean more rows exist; a
				// page of, say, 7 instead leads to the "all loaded" toast.
				dt = new DoTask();
				dt.execute();
			} else {
				// 无更多数据 提示已加载完成
				Toast.makeText(CarServerRecordActivity.this,
						"内容已全部加载完成", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The footer animation ends after 500 ms, and DoLoad then runs on the UI thread because
		// the Runnable is posted to the view.
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshView.onFooterRefreshComplete();
				// 加载数据
				DoLoad();
			}
		}, 500);

	}

	// 异步加载 服务记录列表信息
	class DoTask extends AsyncTask<Void, Integer, CarServerRecordResult> {

		@Override
		protected CarServerRecordResult doInBackground(Void... params) {

			CarServerRecordResult result = null;
			// Any user type other than the member value takes the company path, which needs a
			// logged-in user for user.getUserID().
			if (userType == UserTypeEnum.User.GetTypeValue()) {
				result = ETFactory.Instance().CreateCarControl()
						.GetCarServiceByUser(carID,
								StringUtils.SafeString(type), page, 10);
			} else {
				result = ETFactory
						.Instance()
						.CreateCompanyCar()
						.GetCarServiceByCompany(user.getUserID(),carID,
								StringUtils.SafeString(type), page, 10);
			}

			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is shown for every page, not only the first.
			dialog.show();
		}

		@Override
		protected void onPostExecute(final CarServerRecordResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			layout_line_left.setVisibility(View.VISIBLE);

			// This branch runs when the new page has rows or earlier pages are already in the
			// adapter, so a failed or empty later page keeps the existing list on screen; only an
			// empty first load shows the empty layout.
			if ((result != null && result.getList() != null && result.getList()
					.size() != 0) || adapter.getCount() != 0) {// 有数据
				boolean hasList = result != null && result.getList() != null;
				// 设置空布局为不显示
				layout_empty.setVisibility(View.GONE);
				// Clears the rows already added before the adapter, which now holds every page
				// loaded so far, is set again.
				linearLayout.removeAllViews();
				if (hasList) {
					adapter.AddMoreData(result.getList());
				}
				linearLayout.setAdapter(adapter);

				// 设置变量为false
				firstAsynFlag = false;

				// A non-null page whose list is null or empty sets preLoadSize to 0, so the next
				// pull only shows the all-loaded toast.
				if (result == null && page > 1) {
					// A failed page keeps preLoadSize and is stepped back, so the next pull asks
					// for it again.
					page -= 1;
				} else {
					// 设置上次加载条数
					preLoadSize = hasList ? result.getList().size() : 0;
					// 累加总共加载条数
					nowLoadSize += preLoadSize;
				}
				
				// The click listener is attached again after every bind.
				linearLayout.setOnItemClickListener(itemClickListener);
				
			} else {// 没有数据
				layout_empty.setVisibility(View.VISIBLE);
			}
		}

	}

	private android.widget.AdapterView.OnItemClickListener itemClickListener =new android.widget.AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent ,
				View view, int pos, long id) {
			Log.i("carserver", "pos = " + pos +"; id = "+id);
			
			// Rows without a record in the ET_OBJ tag ignore the tap.
			CarServerRecord obj = (CarServerRecord) view.getTag(R.id.ET_OBJ);
			if (obj != null) {
				// Remembered so that onActivityResult can update this row's rating.
				item = view;
				Intent intent =new Intent(CarServerRecordActivity.this,CarServerDetailActivity.class);
				intent.putExtra("etcarserveridkey", obj.getCarserviceid());
				intent.putExtra("etcartypekey", userType);
				// The request code is the one onActivityResult checks for.
				startActivityForResult(intent, EtuiConfig.ET_REQUEST_CODE);
			}
		}
	};

	@Override
	protected void onDestroy() {
		if (dt != null) {
			// Cancels only the latest task, with interruption, and closes the dialog so no window
			// outlives the activity.
			dt.cancel(true);
		}
		if (dialog != null) {
			dialog.cancel();
		}
		super.onDestroy();
	}
}
