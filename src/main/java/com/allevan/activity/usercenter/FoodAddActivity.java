/*
 * Shows one company's dishes by category, lets the user tick rows and pick one option per row,
 * gathers the ticked rows into a cart, and sends the collected menu on to MyFoodActivity. At
 * creation two background tasks start: SearchTypeTask fills the category drop-down and SearchTask
 * loads the first page of dishes. Choosing a category, searching and pulling the list all start a
 * new SearchTask. Each dish row keeps its product id, chosen option, price and count in view tags.
 * SetCartCheck turns those tags into a FoodObject in mapCarts, and the Add button copies mapCarts
 * into mapMenu, which the Buy button sends.
 */
package com.allevan.activity.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.allevan.adapter.usercenter.FoodTypeAdapter;
import com.allevan.controls.NetImageView;
import com.allevan.controls.PullToRefreshView;
import com.allevan.controls.PullToRefreshView.OnFooterRefreshListener;
import com.allevan.controls.PullToRefreshView.OnHeaderRefreshListener;
import com.allevan.core.EtuiConfig;
import com.allevan.dialog.UpdateNumberDialog;
import com.allevan.entity.PropertyDetail;
import com.allevan.entity.PropertyInfo;
import com.allevan.entity.PropertyValue;
import com.allevan.entity.company.FoodObject;
import com.allevan.entity.company.GoodsDetail;
import com.allevan.entity.company.GoodsListResult;
import com.allevan.entity.company.ProductClassInfo;
import com.allevan.entity.company.ProductClassResult;
import com.allevan.entity.user.User;
import com.allevan.enums.ActivityEnum;
import com.allevan.factory.ETFactory;
import com.allevan.utils.AppUtil;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加餐饮订单
 */
public class FoodAddActivity extends Activity implements
		OnCheckedChangeListener, OnClickListener, OnItemClickListener,
		OnFooterRefreshListener, OnHeaderRefreshListener {
	MyApplication application;
	User user;
	/**
	 * Read from the launching intent, sent with both server requests and passed on to
	 * MyFoodActivity.
	 */
	String companyID;
	/**
	 * Not used in requests here, only passed on to MyFoodActivity when buying.
	 */
	String orderID;

	/** element */
	ScrollView scrollView;
	LinearLayout layoutContent;
	CheckBox chkAll;
	ProgressBar progressBar;
	PullToRefreshView refreshView;
	Button btnMenu;
	ListView listView;
	LinearLayout layout_choice;
	EditText layout_et_search;
	TextView layout_tv_title;
	/** element */

	/** asyn */
	SearchTypeTask stt;
	SearchTask st;
	/** asyn */

	/** param */
	int TypeID = 0;
	int beforeTypeID = 0;
	int loadIndex = 0;
	int TaskCount = 2;
	/**
	 * One-based page number for the next product request. It goes up in DoLoad and back down when
	 * a later page fails.
	 */
	int page = 1;
	/**
	 * Number of products in the most recent non-null page. A value of 10 lets DoLoad ask for
	 * another page.
	 */
	int preLoadSize = 0;
	/**
	 * Running total of products loaded since the last reset.
	 */
	int nowLoadSize = 0;
	/** param */

	/** flag */
	boolean firstAsynFlag = true;
	/**
	 * Set by the Enter key and cleared only when the search box is clicked, so one Enter starts at
	 * most one search until then.
	 */
	boolean searchFlag = false;

	/** flag */

	/** adapter */
	FoodTypeAdapter typeAdapter;

	/** adapter */

	Map<String, FoodObject> mapCarts = new HashMap<String, FoodObject>();
	/**
	 * Items kept by Add. putAll overwrites entries with the same product id, so the menu count
	 * counts products, not ticks.
	 */
	Map<String, FoodObject> mapMenu = new HashMap<String, FoodObject>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.food_add_layout);
		InitControlsAndBind();
	}

	/**
	 * Resets paging before a fresh listing. Callers clear layoutContent alongside it so rows and
	 * page numbers restart together.
	 */
	private void InitVariable() {
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		firstAsynFlag = true;
	}

	/**
	 * Reads the user, company id and order id, binds the views and listeners, then starts both
	 * background tasks. The back button later calls application.finishActivity on the activity
	 * registered here.
	 */
	private void InitControlsAndBind() {
		application = (MyApplication) this.getApplication();
		application.addActivity(this);
		user = ConfigHelper.GetUserBySharePreference(
				"ETlogin2014", Context.MODE_PRIVATE, this);
		companyID = getIntent().getStringExtra(
				"ETproductcompany2014");
		orderID = getIntent().getStringExtra("ETorderidkey2014");

		scrollView = (ScrollView) findViewById(R.id.layout_scrollview);
		layoutContent = (LinearLayout) findViewById(R.id.layout_content);
		chkAll = (CheckBox) findViewById(R.id.layout_chk);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		refreshView = (PullToRefreshView) findViewById(R.id.layout_pull_refresh_view);
		Button btnBack = (Button) findViewById(R.id.layout_btn_back);
		Button btnAdd = (Button) findViewById(R.id.layout_btn_add);
		Button btnBuy = (Button) findViewById(R.id.layout_btn_buy);
		btnMenu = (Button) findViewById(R.id.layout_btn_menu);

		listView = (ListView) findViewById(R.id.layout_listview);
		layout_choice = (LinearLayout) findViewById(R.id.layout_choice);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);

		layout_et_search = (EditText) findViewById(R.id.layout_et_search);
		layout_et_search.setFocusable(true);
		layout_et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		// 显示软键盘
		InputMethodManager inputManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.toggleSoftInput(0, InputMethodManager.RESULT_SHOWN);
		layout_et_search.setOnClickListener(this);
		// Any key in the search box closes the category drop-down.
		layout_et_search.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (listView.getVisibility() == View.VISIBLE)
					listView.setVisibility(View.GONE);
				// The listener returns false, so the key still reaches the EditText. The flag
				// stops a second search while Enter stays unhandled, for example on the key-up
				// that follows key-down.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					if (searchFlag)
						return false;
					searchFlag = true;
					SearchContent();
				}
				return false;
			}
		});

		btnBack.setOnClickListener(this);
		layout_choice.setOnClickListener(this);
		Button layout_btn_search = (Button) findViewById(R.id.layout_btn_search);
		layout_btn_search.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
		btnBuy.setOnClickListener(this);
		btnMenu.setOnClickListener(this);
		chkAll.setOnCheckedChangeListener(this);
		typeAdapter = new FoodTypeAdapter(this);
		// The red number is the size of mapMenu. It starts at 0 and is updated only by Add.
		btnMenu.setText(Html.fromHtml(String.format("菜单(<font color='red'>%d</font>)", 0)), BufferType.SPANNABLE);
		// Both tasks are kept in fields so onDestroy can cancel them. The first SearchTask uses
		// TypeID 0.
		stt = new SearchTypeTask();
		stt.execute();
		st = new SearchTask();
		st.execute();
	}

	/**
	 * 搜索内容
	 */
	private void SearchContent() {
		// 隐藏软键盘
		((InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		listView.setVisibility(View.GONE);
		String content = layout_et_search.getText().toString();
		// An empty query keeps focus in the box and shows a toast without touching the current
		// list.
		if (StringUtils.isEmpty(content)) {
			layout_et_search.requestFocus();
			Toast.makeText(this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
		} else {
			if (AppUtil.CheckNetworkState(this)) {
				// Paging is reset so the new search starts from page 1 in an emptied list.
				InitVariable();
				layoutContent.removeAllViews();
				(st = new SearchTask()).execute();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// The type task and the most recently started SearchTask are held and cancelled here.
		if (stt != null)
			stt.cancel(true);
		if (st != null)
			st.cancel(true);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			application.finishActivity(this);
			break;
		case R.id.layout_btn_search:
			SearchContent();
			break;
		case R.id.layout_btn_add:
			// Add needs at least one ticked row. The ticked rows stay in mapCarts after being
			// copied.
			if (mapCarts.size() == 0)
			{
				Toast.makeText(this, "请选中菜式", Toast.LENGTH_SHORT).show();
			}
			else
			{
				mapMenu.putAll(mapCarts);
				btnMenu.setText(Html.fromHtml(String.format("菜单(<font color='red'>%d</font>)", mapMenu.size())), BufferType.SPANNABLE);
			}
			break;
		case R.id.layout_et_search:
			searchFlag = false;
			if (listView.getVisibility() == View.VISIBLE)
				listView.setVisibility(View.GONE);
			break;
		case R.id.layout_choice:
			if (listView.getVisibility() == View.VISIBLE)
				listView.setVisibility(View.GONE);
			else
				listView.setVisibility(View.VISIBLE);
			break;
		case R.id.layout_btn_menu:
			if (mapCarts.size() == 0)
			{
				Toast.makeText(this, "请选中菜式", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.layout_btn_buy:
			if (mapMenu.size() == 0)
			{
				Toast.makeText(this, "请选中菜式", Toast.LENGTH_SHORT).show();
			}
			else
			{
				// Buy is gated on and sends mapMenu, which holds the items moved by Add.
				// HashMap is Serializable, so the cast holds.
				Intent iFood = new Intent(this, MyFoodActivity.class);
				iFood.putExtra("ETproductcompany2014", companyID);
				iFood.putExtra("ETorderidkey2014", orderID);
				iFood.putExtra("etfoodobjkey2014", (Serializable)mapMenu);
				startActivityForResult(iFood,
						EtuiConfig.ET_REQUEST_CODE);
			}
			break;
		//--------------------------------
		case R.id.item_tv_number:
			// The row tag is the row's index in layoutContent, the same index UpdateNumber looks
			// up. The count comes from the label's current text.
			int itemRow = Integer.parseInt(v.getTag(
					R.id.ET_ROW_ID).toString());
			int num = Integer.parseInt(((TextView)v).getText().toString());
			// Commas are stripped before parsing, so a tag of "1,280.00" gives 1280.0.
			double itemPrice = Double.parseDouble(v.getTag(
					R.id.ET_CART_PRICE).toString().replace(",", ""));
			new UpdateNumberDialog(this, R.style.psDialog,
					itemPrice, num, 0, ActivityEnum.Food.GetActivityValue(),
					itemRow)
					.show();
			break;
		case R.id.button_item_btn :
			Button btn = (Button)v;
			int row = Integer.parseInt(v.getTag(R.id.ET_ROW_ID).toString());
			int canCheck = Integer.parseInt(v.getTag(R.id.ET_SKU_CAN_CHECK_FLAG).toString());
			int check = Integer.parseInt(v.getTag(R.id.ET_SKU_CHECKED).toString());
			// 如果已卖光
			if (canCheck == 0)
			{
				// Returning here leaves the row's selection, price and cart entry unchanged.
				Toast.makeText(this, "该属性已经卖光!", Toast.LENGTH_SHORT).show();
				return;
			}
			RelativeLayout layout = (RelativeLayout) btn.getParent();
			ImageView button_item_img = (ImageView) layout.findViewById(R.id.button_item_img);
			// 如果未选中
			if (check != 1)
			{
				// All options of one row share this parent and at most one is selected, so the
				// loop clears the first selected sibling and stops.
				LinearLayout parentLayout = (LinearLayout) layout.getParent();
				// 先把已选中的取消
				for (int i = 0; i < parentLayout.getChildCount(); i++)
				{
					RelativeLayout siblingLayout = (RelativeLayout) parentLayout.getChildAt(i);
					Button item_btn = (Button)siblingLayout.findViewById(R.id.button_item_btn);
					int ischeck = Integer.parseInt(item_btn.getTag(R.id.ET_SKU_CHECKED).toString());
					// 如果已选中，请设置为未选中
					if (ischeck == 1)
					{
						item_btn.setBackgroundResource(R.drawable.button_notcheck);
						ImageView item_img = (ImageView)siblingLayout.findViewById(R.id.button_item_img);
						item_img.setBackgroundDrawable(null);
						item_btn.setTag(R.id.ET_SKU_CHECKED, 0);
						break;
					}
				}
				button_item_img.setBackgroundResource(R.drawable.btncheck);
				btn.setBackgroundResource(R.drawable.button_check);
				btn.setTag(R.id.ET_SKU_CHECKED, 1);
				// 修改价格
				String itemid = btn.getTag(R.id.ET_ITEM_ID).toString();
				String price = btn.getTag(R.id.ET_CART_PRICE).toString();
				String childName = btn.getTag(R.id.ET_PRODUCT_CHILD_NAME).toString();
				// row is the index this row had in layoutContent when it was built. The index
				// stays valid because rows are only appended or cleared all at once.
				LinearLayout itemLayout = (LinearLayout) layoutContent
				.getChildAt(row);
				CheckBox chk = (CheckBox)itemLayout.findViewById(R.id.item_chk2);
				if (chk != null)
				{
					TextView tvPrice = (TextView)itemLayout.findViewById(R.id.item_tv_price);
					tvPrice.setText(price);
					chk.setTag(R.id.ET_ITEM_ID, itemid);
					chk.setTag(R.id.ET_CART_PRICE, price);
					chk.setTag(R.id.ET_PRODUCT_CHILD_NAME, childName);
					// Only a ticked row's cart entry is rebuilt. An unticked row picks up the new
					// option when it is ticked.
					if (chk.isChecked())
						SetCartCheck(chk, chk.isChecked());
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 修改数量
	 * @param itemRow
	 * @param number
	 */
	public void UpdateNumber(int itemRow, int number)
	{
		// getChildAt returns null for an index past the last row, and then nothing changes.
		LinearLayout itemLayout = (LinearLayout) layoutContent
				.getChildAt(itemRow);
		if (itemLayout != null) {
			CheckBox chk = (CheckBox) itemLayout
					.findViewById(R.id.item_chk2);
			TextView tv = (TextView) itemLayout
					.findViewById(R.id.item_tv_number);
			// The tag and the label change, and a checked row's cart entry is rebuilt with the
			// new count.
			chk.setTag(R.id.ET_CART_ITEM_NUM, number);
			tv.setText(number + "");
			if (chk.isChecked())
				SetCartCheck(chk, true);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each drop-down row carries its category id as a tag. Choosing a category resets paging,
		// clears the dish rows and loads page 1 of that category.
		int typeid = Integer.parseInt(view.getTag(R.id.ET_TYPE_ID).toString());
		String name = ((TextView) view.findViewById(R.id.item_tv_title))
				.getText().toString();
		layout_tv_title.setText(name);
		layout_choice.setTag(typeid);
		TypeID = typeid;
		listView.setVisibility(View.GONE);
		InitVariable();
		layoutContent.removeAllViews();
		// The rows are already removed here, so unticking the select-all box has no rows to loop
		// over.
		chkAll.setChecked(false);
		(st = new SearchTask()).execute();
	}

	/**
	 * Does nothing without a network. A full page of 10 means more may follow: after a 10-item
	 * page it asks for page 2, and after a 7-item page it only shows the all-loaded toast.
	 */
	private void DoLoad() {
		if (!AppUtil.CheckNetworkState(this))
			return;
		if (preLoadSize >= 10) {
			page++;
			(st = new SearchTask()).execute();
		} else {
			Toast.makeText(this, "内容已全部加载完成", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// 下拉刷新
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Pulling down also calls DoLoad, so both pull directions append the next page
				// instead of reloading.
				refreshView.onHeaderRefreshComplete();
				DoLoad();
			}
		}, 500);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// 上拉刷新
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshView.onFooterRefreshComplete();
				DoLoad();
			}
		}, 500);
	}

	private void SetCartCheck(View chk, boolean isCheck)
	{
		// The cart key is the product id, while the stored item id, price, count and option name
		// come from tags that option clicks and UpdateNumber keep current.
		String id = chk.getTag(R.id.ET_PRODUCT_ID).toString();
		if (isCheck)
		{
			FoodObject obj = new FoodObject();
			String itemid = chk.getTag(R.id.ET_ITEM_ID).toString();
			String number = chk.getTag(R.id.ET_CART_ITEM_NUM).toString();
			String price = chk.getTag(R.id.ET_CART_PRICE).toString();
			String productName = chk.getTag(R.id.ET_PRODUCT_NAME).toString();
			String parentName = chk.getTag(R.id.ET_PRODUCT_PARENT_NAME).toString();
			String childName = chk.getTag(R.id.ET_PRODUCT_CHILD_NAME).toString();
			// For example, a count tag of 3 and a price tag of "1,280.00" give a FoodObject with
			// count 3 and price 1280.0.
			obj.setCount(Integer.parseInt(number));
			obj.setItemID(itemid);
			obj.setPrice(Double.parseDouble(price.replace(",", "")));
			obj.setProductID(id);
			obj.setProductName(productName);
			obj.setAttrParentName(parentName);
			obj.setAttrChildName(childName);
			obj.setCheck(true);
			mapCarts.put(id, obj);
		}
		else
		{
			mapCarts.remove(id);
		}
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// 如果全选
		if (buttonView.getId() == R.id.layout_chk) {
			// Setting a row checkbox fires onCheckedChanged for that row whenever its state
			// changes, and the explicit SetCartCheck also records rows that were already ticked.
			for (int i = 0; i < layoutContent.getChildCount(); i++) {
				LinearLayout itemLayout = (LinearLayout) layoutContent
						.getChildAt(i);
				CheckBox chk = (CheckBox) itemLayout
						.findViewById(R.id.item_chk2);
				chk.setChecked(isChecked);
				// When unticking, the whole cart is cleared on each pass, so it is empty after the
				// loop whatever it held before.
				if (isChecked)
					SetCartCheck(chk, isChecked);
				else
					mapCarts.clear();
			}
		} else {
			SetCartCheck(buttonView, isChecked);
		}
	}

	/**
	 * Fetches one page of dishes for the current category and appends a row view for each to
	 * layoutContent, tagging the views so clicks and the cart can find the row's data later.
	 */
	class SearchTask extends AsyncTask<Void, Integer, GoodsListResult> {

		@Override
		protected GoodsListResult doInBackground(Void... params) {
			System.out.println("companyid=" + companyID);
			// Sends the page number, a page size of 10, the company id and the category id, all as
			// strings. Page 2 of category 5 goes out as "2", "10", companyID, "5".
			return ETFactory.Instance().CreateFood()
					.GetProList(page + "", 10 + "", companyID, TypeID + "");
		}

		@Override
		protected void onPostExecute(GoodsListResult result) {
			super.onPostExecute(result);
			progressBar.setVisibility(View.GONE);
			// An empty page sets preLoadSize to 0 and returns here, before the refresh listeners
			// are attached. A failed page is stepped back so the next pull asks for it again.
			if (result != null) {
				// An empty page sets preLoadSize to 0 and returns early.
				if (result.getProductlists() == null
						|| result.getProductlists().size() == 0) {
					preLoadSize = 0;
					return;
				}
				LayoutInflater inflater = LayoutInflater
						.from(FoodAddActivity.this);
				for (int i = 0; i < result.getProductlists().size(); i++) {
					GoodsDetail gd = result.getProductlists().get(i);
					LinearLayout convertView = (LinearLayout) inflater.inflate(
							R.layout.food_item_layout, null, false);
					CheckBox item_chk = (CheckBox) convertView
							.findViewById(R.id.item_chk2);
					NetImageView netImageView = (NetImageView) convertView
							.findViewById(R.id.item_img);
					TextView item_name = (TextView) convertView
							.findViewById(R.id.item_tv_name);
					TextView item_number = (TextView) convertView
							.findViewById(R.id.item_tv_number);
					TextView item_price = (TextView) convertView
							.findViewById(R.id.item_tv_price);
					// 属性
					LinearLayout layout_attr = (LinearLayout) convertView.findViewById(R.id.layout_attr);
					TextView item_tv_attrname = (TextView)convertView.findViewById(R.id.item_tv_attrname);
					// 初始化
					double price = Double.parseDouble(gd.getPrice().replace(",", ""));
					// A zero or negative price hides the label. A price of "1,280.5" shows as
					// ¥1280.50.
					if (price > 0)
						item_price.setText(String.format("¥%.2f", price));
					else
						item_price.setVisibility(View.GONE);
					if (StringUtils.isEmpty(gd.getImg()))
						netImageView
								.setImageResource(R.drawable.notpic);
					else
						netImageView.setImageUrl(gd.getImg());
					item_name.setText(gd.getTitle());
					item_number.setText("1");
					// 处理属性
					List<PropertyInfo> pis = gd.getPropertylist();
					// Only the first property group gets option buttons. The option whose avid
					// equals this default id starts selected.
					String defaultID = gd.getDefaultid();
					PropertyInfo pi = pis.get(0);
					List<PropertyValue> pvs = pi.getValuelist();
					List<PropertyDetail> pds = gd.getProdetaillist();
					item_tv_attrname.setText(String.format("%s:", pi.getName()));
					int tvWidth = getResources().getDimensionPixelSize(R.dimen.normal_width_85);
					int ten = getResources().getDimensionPixelSize(R.dimen.normal_ten);
					int total = getResources().getDimensionPixelSize(R.dimen.normal_width_90);
					// The width left after the margins and labels is split evenly among the
					// options with integer division. For example, with a screen of 720, margins of
					// 10, a total of 90 and a label of 85, three options get (720-30-90-85)/3 =
					// 171 each.
					int buttonWidth = (EtuiConfig.ScreenWidth - ten*3 - total - tvWidth) / pvs.size();
					System.out.println("--------------------------------------------"+tvWidth);
					System.out.println(pi.getName());
					String childName = "";
					for (PropertyValue value : pvs)
					{
						System.out.println(value.getValue());
						RelativeLayout sku_item_child = (RelativeLayout) inflater.inflate(R.layout.sku_item_child, null, false);
						RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
						layoutParams.width = buttonWidth;
						sku_item_child.setLayoutParams(layoutParams);
						Button button_item_btn = (Button)sku_item_child.findViewById(R.id.button_item_btn);
						ImageView button_item_img = (ImageView)sku_item_child.findViewById(R.id.button_item_img);
						button_item_btn.setText(value.getValue());
						button_item_btn.setTag(R.id.ET_ITEM_ID, value.getAvid());
						// ET_ROW_ID is the row's child index in layoutContent.
						button_item_btn.setTag(R.id.ET_ROW_ID, layoutContent.getChildCount());
						button_item_btn.setTag(R.id.ET_SKU_CAN_CHECK_FLAG, 1);
						button_item_btn.setTag(R.id.ET_SKU_CHECKED, 0);
						button_item_btn.setTag(R.id.ET_PRODUCT_CHILD_NAME, value.getValue());
						//防止默认属性没有详情
						PropertyDetail obj = null;
						// The option is matched to its detail by avid. When none matches, the
						// button carries the product's price and no ET_CART_COUNT tag.
						for (PropertyDetail pd : pds)
						{
							if (pd.getAvids().equals(value.getAvid()))
							{
								obj = pd;
								break;
							}
						}
						if (obj != null)
						{
							button_item_btn.setTag(R.id.ET_CART_PRICE, obj.getPrice());
							button_item_btn.setTag(R.id.ET_CART_COUNT, obj.getCount());
						}
						else
							button_item_btn.setTag(R.id.ET_CART_PRICE, gd.getPrice());
						button_item_btn.setOnClickListener(FoodAddActivity.this);
						// The option whose avid equals the product's default id starts selected,
						// and its text becomes the row's child name. When no option matches,
						// childName stays empty.
						if (value.getAvid().equals(defaultID))
						{
							childName = value.getValue();
							button_item_img.setBackgroundResource(R.drawable.btncheck);
							button_item_btn.setBackgroundResource(R.drawable.button_check);
							button_item_btn.setTag(R.id.ET_SKU_CHECKED, 1);
						}
						layout_attr.addView(sku_item_child);
					}
					// The checkbox starts with the product-level item id and price. An option
					// click later replaces them with the chosen option's values.
					item_chk.setTag(R.id.ET_PRODUCT_ID, gd.getId());
					item_chk.setTag(R.id.ET_ITEM_ID, gd.getProdetailid());
					item_chk.setTag(R.id.ET_ROW_ID, i);
					// Every row starts at a count of 1, matching the label set above.
					item_chk.setTag(R.id.ET_CART_ITEM_NUM, 1);
					item_chk.setTag(R.id.ET_CART_PRICE, gd.getPrice());
					item_chk.setTag(R.id.ET_PRODUCT_NAME, gd.getTitle());
					item_chk.setTag(R.id.ET_PRODUCT_PARENT_NAME, pi.getName());
					item_chk.setTag(R.id.ET_PRODUCT_CHILD_NAME, childName);
					item_number.setTag(R.id.ET_PRODUCT_ID, gd.getId());
					// Read before addView, so this equals the index the row will have in
					// layoutContent.
					item_number.setTag(R.id.ET_ROW_ID, layoutContent.getChildCount());
					item_number.setTag(R.id.ET_CART_PRICE, gd.getPrice());
					item_number.setOnClickListener(FoodAddActivity.this);
					item_chk.setOnCheckedChangeListener(FoodAddActivity.this);
					convertView.setTag(R.id.ET_ITEM_ID, gd.getId());
					layoutContent.addView(convertView);
				}

				// The refresh listeners are attached only once a non-empty page has arrived, so
				// pulling does nothing before that.
				refreshView.setOnHeaderRefreshListener(FoodAddActivity.this);
				refreshView.setOnFooterRefreshListener(FoodAddActivity.this);
				System.out.println("数据加载完成!");
				// preLoadSize is the size of the last page. DoLoad treats a full page of
				// 10 as a sign that more may follow.
				preLoadSize = result.getProductlists().size();
				nowLoadSize += preLoadSize;
			} else if (page > 1) {
				page--;
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Fetches the company's dish categories into the drop-down and makes the all-dishes entry the
	 * current category.
	 */
	class SearchTypeTask extends
			AsyncTask<Void, Integer, ProductClassResult> {

		@Override
		protected ProductClassResult doInBackground(Void... params) {
			return ETFactory.Instance().CreateFood()
					.GetProClass(companyID);
		}

		@Override
		protected void onPostExecute(ProductClassResult result) {
			super.onPostExecute(result);
			// A null result or an empty category list shows the same error toast and leaves the
			// drop-down without an adapter.
			if (result != null) {
				if (result.getProductclass() == null
						|| result.getProductclass().size() == 0) {
					Toast.makeText(FoodAddActivity.this, "数据出错",
							Toast.LENGTH_SHORT).show();
					return;
				}
				List<ProductClassInfo> list = result.getProductclass();
				ProductClassInfo allEntry = new ProductClassInfo();
				allEntry.setId("0");
				allEntry.setName("所有菜式");
				// The entry is inserted into the result's own list, so get(0) on the next line
				// returns it and TypeID becomes 0.
				list.add(0, allEntry);
				ProductClassInfo pci = result.getProductclass().get(0);
				layout_tv_title.setText(pci.getName());
				layout_choice.setTag(pci.getId());
				TypeID = Integer.parseInt(pci.getId());
				// The adapter receives the whole list, including the all-dishes entry, and its
				// rows are what onItemClick reads the type id from.
				typeAdapter.AddMoreData(list);
				listView.setAdapter(typeAdapter);
				listView.setOnItemClickListener(FoodAddActivity.this);
				// A touch scroll of the open drop-down closes it.
				listView.setOnScrollListener(new OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						if (scrollState == SCROLL_STATE_TOUCH_SCROLL
								&& listView.getVisibility() == View.VISIBLE) {
							listView.setVisibility(View.GONE);
						}
					}

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
					}
				});
			} else {
				Toast.makeText(FoodAddActivity.this, "数据出错", Toast.LENGTH_SHORT)
						.show();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}
}
