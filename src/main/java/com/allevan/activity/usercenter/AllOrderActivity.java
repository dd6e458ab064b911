/*
 * Shows the signed-in user's orders as a scrolling list, loaded ten at a time by a background
 * PageTask. Pulling down clears the list and reloads page 1. Pulling up asks for the next page
 * only when the previous load returned a full page. Each row's action button carries its order's
 * id, code, price, company, trade type and status id as view tags. onClick copies these into
 * fields, and MyAtion packs them into an OrderProcessInfo for UIHelper. The fields page,
 * preLoadSize and nowLoadSize are shared by the refresh handlers and PageTask, and InitVariable
 * resets them.
 */
package com.allevan.activity.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.NetImageView;
import com.allevan.controls.PullToRefreshView;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.user.GoodsInfo;
import com.allevan.entity.user.OrderListItem;
import com.allevan.entity.user.OrderListResult;
import com.allevan.entity.user.OrderProcessInfo;
import com.allevan.entity.user.Orderstatusinfo;
import com.allevan.entity.user.User;
import com.allevan.enums.ActivityEnum;
import com.allevan.factory.ETFactory;
import com.allevan.utils.AppUtil;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.allevan.utils.UIHelper;
import com.zenleren.activity.R;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 【全部订单】主界面
 * <p>
 * 
 */
public class AllOrderActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	// 定义控件变量
	PullToRefreshView refreshView;
	ScrollView scrollView;
	LinearLayout layoutContent;
	MyApplication application;
	MyProgressDialog dialog;
	/**
	 * The most recently started load task. Each load replaces it, and onDestroy cancels only this
	 * one.
	 */
	PageTask pt;
	User user;
	/**
	 * Passed as the first argument to OrderSearch. It is read from the launching intent's string
	 * extra, with 0 given to SafeInt as the default.
	 */
	public int OrderType = 0;// 订单类型
	/**
	 * Maps a status id to its Orderstatusinfo for children with stylecode "0". onPostExecute fills
	 * it, and onClick reads it.
	 */
	Map<String, Orderstatusinfo> map = new HashMap<String, Orderstatusinfo>();

	TextView layout_tv_notdata;
	RelativeLayout my_empty_layout;

	/**
	 * These fields are copied from the clicked button's tags in onClick and then read by MyAtion.
	 */
	String oid;
	String orderCode;
	String tranceType;
	String payID = "0";
	/**
	 * Starts as "" so that the replace call in MyAtion has a string before any click.
	 */
	String orderprice = "";

	/**
	 * A 1-based page number sent to OrderSearch. The page size is always 10.
	 */
	int page = 1;// 加载页码数
	int preLoadSize = 0;// 上次加载条数
	int nowLoadSize = 0;// 当前已加载大小

	int companyID = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_allorder_layout);

		// 回收内存
		System.gc();

		// 初始化控件并进行绑定
		InitControlsAndBind();
	}

	// 初始化变量
	private void InitVariable() {
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;

		if (layoutContent.getChildCount() > 0) {
			layoutContent.removeAllViews();
		}
	}

	/**
	 * 初始化控件
	 */
	public void InitControlsAndBind() {
		application = (MyApplication) getApplication();
		dialog = new MyProgressDialog(this, getResources().getString(
				R.string.str_loading));
		this.user = ConfigHelper.GetUserBySharePreference(
				"ETlogin2014", 0, this);
		this.OrderType = StringUtils.SafeInt(
				getIntent().getStringExtra("etorertypekey2014"), 0);
		scrollView = (ScrollView) findViewById(R.id.layout_scrollview);
		layoutContent = (LinearLayout) findViewById(R.id.layout_content);
		refreshView = (PullToRefreshView) findViewById(R.id.layout_pull_refresh_view);
		layout_tv_notdata = (TextView) findViewById(R.id.layout_tv_notdata);
		layout_tv_notdata.setText("暂时没有您的订单信息！");
		my_empty_layout = (RelativeLayout) findViewById(R.id.my_empty_layout);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);

		// This must run after layoutContent is found, because InitVariable reads its child count.
		InitVariable();

		// An AsyncTask instance can run only once, so every load creates a new PageTask.
		pt = new PageTask();
		pt.execute();

	}

	// 重新加载页面
	public void reloadView() {
		layoutContent.removeAllViews();
		// 初始化变量
		InitVariable();
		pt = new PageTask();
		pt.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:

			application.finishOtherActivity();
			break;

		case R.id.layout_content:// 订单子项
			// onPostExecute sets this tag on each row's layout_content. A tap opens that order's
			// detail screen with the "ALLORDER" marker.
			this.oid = StringUtils.SafeString(v
					.getTag(R.id.ET_ORDER_ID));

			IntentUtil.ShowOrderDetail(AllOrderActivity.this, oid, "ALLORDER");
			break;

		case R.id.btn_controls:

			oid = StringUtils.SafeString(v.getTag(R.id.ET_ORDER_ID));
			tranceType = StringUtils.SafeString(v
					.getTag(R.id.ET_ORDER_TRANCE_TYPE));
			// The untagged default tag holds the order's allprice string, which MyAtion parses.
			orderprice = StringUtils.SafeString(v.getTag());
			companyID = StringUtils.SafeInt(v.getTag(R.id.ET_COMPANY_ID), 0);
			orderCode =  StringUtils.SafeString(v.getTag(R.id.ET_ORDER_DETAIL_ID));

			// The key is the status id of the last stylecode "0" child, so the action follows that
			// child.
			Orderstatusinfo obj = map.get(StringUtils.SafeString(v
					.getTag(R.id.ET_ORDER_STATUS_ID)));
			MyAtion(obj);
			break;
		default:
			break;
		}

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// requestCode is not checked, so any child screen that returns ET_PAY_SUCCESS reloads the
		// list from page 1.
		if (resultCode == EtuiConfig.ET_PAY_SUCCESS) {
			reloadView();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 动作处理的实现
	 * **/
	public void MyAtion(Orderstatusinfo obj) {

		// Thousands separators are stripped before parsing, so "1,280.50" becomes 1280.5. Text
		// that does not parse gets 0 as the given default.
		double price = StringUtils.SafeDouble(orderprice.replace(",", ""), 0);

		OrderProcessInfo orderProcess = new OrderProcessInfo();
		orderProcess.setOrderID(oid);
		orderProcess.setOrderCode(orderCode);
		orderProcess.setOrderPrice(price);
		orderProcess.setUserID(user.getUserID());
		orderProcess.setCompanyID(companyID);
		orderProcess.setTranceType(tranceType);
		orderProcess.setActivityID(ActivityEnum.AllOrder.GetActivityValue());
		// The pay type is fixed for every action started from this screen.
		orderProcess.setPayType("AlipayService");
		// 订单状态操作
		UIHelper.MyAtion(obj, AllOrderActivity.this, orderProcess);
	}

	/**
	 * 刷新
	 */
	private void DoRefresh() {
		if (AppUtil.CheckNetworkState(this)) {
			// For example, a last load of 10 rows requests page 2, while a last load of 7 only
			// shows the toast and leaves page as it is. With no network, nothing happens.
			if (preLoadSize >= 10) {// 上次加载满一页才继续请求下一页
				page++;
				pt = new PageTask();
				pt.execute();
			} else {
				Toast.makeText(AllOrderActivity.this, "内容已全部加载完成",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 底部刷新
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// After 500 ms the footer animation is completed first, and then DoRefresh decides whether
		// to load more.
		refreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				refreshView.onFooterRefreshComplete();
				DoRefresh();
			}
		}, 500);
	}

	/**
	 * 头部刷新
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				refreshView.onHeaderRefreshComplete();

				// Without a network the header pull only ends its animation, and the rows already
				// shown stay.
				if (AppUtil.CheckNetworkState(AllOrderActivity.this)) {
					reloadView();
				}
			}
		}, 500);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	/**
	 * <p>
	 * 分页获取订单列表
	 * <p>
	 * 
	 */
	class PageTask extends AsyncTask<Void, Integer, OrderListResult> {

		@Override
		protected OrderListResult doInBackground(Void... params) {

			// Runs off the UI thread. It requests page number page with 10 orders per page for
			// OrderType and the user's id, which is parsed as an int.
			return ETFactory
					.Instance()
					.CreateOrder()
					.OrderSearch(
							OrderType,
							Integer.parseInt(user.getUserID()),
							"u",
							null,
							page,
							10
							);

		}

		@Override
		protected void onPostExecute(OrderListResult result) {
			super.onPostExecute(result);
			// The dialog shown in onPreExecute is closed whatever the result.
			dialog.cancel();

			if (result != null && result.getOrders() != null
					&& result.getOrders().size() != 0) {

				my_empty_layout.setVisibility(View.GONE);
				refreshView.setVisibility(View.VISIBLE);

				LayoutInflater inflater = LayoutInflater
						.from(AllOrderActivity.this);
				// Cleared when the first page loads, so it holds the stylecode "0" statuses of all
				// loaded pages. onClick looks them up by the button's ET_ORDER_STATUS_ID tag.
				if (nowLoadSize == 0) {
					map.clear();
				}
				for (OrderListItem obj : result.getOrders()) {

					// Each order gets its own inflated row. The null parent leaves it detached
					// until it is added to layoutContent.
					LinearLayout order_item = (LinearLayout) inflater
							.inflate(R.layout.usercenter_order_item_layout,
									null, false);

					LinearLayout layout_content = (LinearLayout) order_item
							.findViewById(R.id.layout_content);
					TextView tv_name = (TextView) order_item
							.findViewById(R.id.tv_name);
					TextView tv_type = (TextView) order_item
							.findViewById(R.id.tv_type);
					LinearLayout layout_items = (LinearLayout) order_item
							.findViewById(R.id.layout_items);
					TextView order_count = (TextView) order_item
							.findViewById(R.id.order_count);
					TextView order_price = (TextView) order_item
							.findViewById(R.id.order_price);
					NetImageView view = (NetImageView) order_item
							.findViewById(R.id.img_2dcode);
					Button btn_controls = (Button) order_item
							.findViewById(R.id.btn_controls);

					tv_name.setText(obj.getFirm().getCompanyname());

					btn_controls.setTag(R.id.ET_ORDER_ID, obj.getOrderid());
					btn_controls.setTag(R.id.ET_ORDER_DETAIL_ID, obj.getOrdercode());
					btn_controls.setTag(obj.getAllprice());
					btn_controls.setTag(R.id.ET_COMPANY_ID, obj.getFirm()
							.getCompanyid());
					btn_controls.setTag(R.id.ET_ORDER_TRANCE_TYPE,
							obj.getTradetype());
					btn_controls.setOnClickListener(AllOrderActivity.this);
					layout_content.setTag(R.id.ET_ORDER_ID, obj.getOrderid());
					layout_content.setOnClickListener(AllOrderActivity.this);
					// The button is hidden by default and shown only when the status has a
					// stylecode "0" child. If there are several such children, the last one sets
					// the text and status id.
					btn_controls.setVisibility(View.GONE);

					if (obj.getOrderstatusinfo() != null) {
						btn_controls.setTag(R.id.ET_ORDER_TYPE, obj
								.getOrderstatusinfo().getId());
						layout_content.setTag(R.id.ET_ORDER_TYPE, obj
								.getOrderstatusinfo().getId());
						tv_type.setText(obj.getOrderstatusinfo().getName());

						for (Orderstatusinfo o : obj.getOrderstatusinfo()
								.getChild()) {

							// 样式码为0时显示操作按钮
							if (o.getStylecode().equals("0")) {
								btn_controls.setVisibility(View.VISIBLE);
								btn_controls.setText(o.getName());
								btn_controls.setTag(R.id.ET_ORDER_STATUS_ID,
										o.getId());
								btn_controls.setTag(R.id.ET_ORDER_ID,
										obj.getOrderid());

								map.put(o.getId(), o);
							}
						}
					}

					// Sums the goods counts. For example, counts "2" and "3" display as "共5件商品".
					int count = 0;
					if (obj.getGoodslist() != null) {
						for (GoodsInfo goods : obj.getGoodslist()) {

							count += Integer.parseInt(goods.getCount());

							RelativeLayout order_child_item = (RelativeLayout) inflater
									.inflate(
											R.layout.usercenter_order_child_item,
											null, false);

							NetImageView netImageView = (NetImageView) order_child_item
									.findViewById(R.id.item_img);
							TextView child_item_name = (TextView) order_child_item
									.findViewById(R.id.item_tv_name);
							TextView child_item_price = (TextView) order_child_item
									.findViewById(R.id.item_tv_price);

							child_item_price.setText(goods.getAttrvalue());

							// Goods with an empty image URL get the default drawable instead of a
							// network load.
							if (StringUtils.isEmpty(goods.getImg())) {
								netImageView.setImageResource(R.drawable.notpic);// 缺省图片
							} else {
								netImageView.setImageUrl(goods.getImg());
							}
							child_item_name.setText(goods.getName());
							layout_items.addView(order_child_item);
						}
					}

					order_count.setText(String.format("共%d件商品", count));
					order_price.setText(String.format("总价:¥%s", obj.getAllprice()));

					layoutContent.addView(order_item);
				}
				System.out.println("数据加载完成!");
				// A non-empty result updates these counters, and DoRefresh reads preLoadSize
				// to decide whether to request the next page.
				preLoadSize = result.getOrders().size();
				nowLoadSize += preLoadSize;
			} else {
				// A null result on a later page undoes DoRefresh's page++, so the next pull asks
				// for the same page again. An empty non-null result sets preLoadSize to 0, so
				// further footer pulls only show the toast.
				if (result == null && page > 1) {
					page--;
				} else if (result != null) {
					preLoadSize = 0;
				}

				// The empty layout appears only when nothing has been loaded at all. An empty
				// later page keeps the existing rows.
				if (nowLoadSize == 0) {
					my_empty_layout.setVisibility(View.VISIBLE);
				}
			}
		}

		@Override
		protected void onPreExecute() {

			// onPreExecute runs on the UI thread before doInBackground starts.
			dialog.show();

			super.onPreExecute();
		}

	}

	@Override
	protected void onDestroy() {
		// cancel(true) interrupts the background request, and AsyncTask then calls onCancelled
		// instead of onPostExecute, so no rows are added to a destroyed screen.
		if (pt != null) {
			pt.cancel(true);
			dialog.cancel();
		}
		if (scrollView != null) {
			// Detaches the list content before the activity is torn down.
			scrollView.removeAllViews();
		}
		System.gc();
		super.onDestroy();
	}

}
