/*
 * Searches the push notifications stored on the device by keyword, shows each match as a tappable
 * row, and pages through matches with pull-to-refresh. Pressing Enter in the search box or pulling
 * the header reloads from offset 0; pulling the footer advances the offset by one page, but only
 * while the last page came back full. Each row keeps its record's fields as view tags, and jumpTo
 * reads them back to mark the push read and open a screen chosen by its push type. A few types
 * first fetch data over the network through MessageTask or PushTask, and both tasks share one
 * progress dialog.
 */
package com.allevan.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allevan.activity.NotificationDetailsActivity;
import com.allevan.activity.company.CompanyWaitConfirm;
import com.allevan.activity.company.PreferentDetailActivity;
import com.allevan.activity.company.ProductDetailActivity;
import com.allevan.activity.company.car.CarDetailActivity;
import com.allevan.activity.company.prize.CompCenterPrizeManagerActivity;
import com.allevan.activity.unitmember.MemberListActivity;
import com.allevan.activity.unitmember.UnitListActivity;
import com.allevan.activity.usercenter.CollectActivity;
import com.allevan.activity.usercenter.OrderTakeActivity;
import com.allevan.activity.usercenter.PreferentialActivity;
import com.allevan.activity.usercenter.UserInfoActivity;
import com.allevan.activity.usercenter.car.AuthorizeServiceActivity;
import com.allevan.activity.usercenter.car.CarServerDetailActivity;
import com.allevan.activity.usercenter.car.CarServerRecordTab;
import com.allevan.activity.usercenter.car.EvaluateServiceActivity;
import com.allevan.activity.usercenter.car.MyCarsActivity;
import com.allevan.activity.usercenter.car.UpkeepAlertActivity;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.PullToRefreshView;
import com.allevan.entity.MessageResult;
import com.allevan.entity.UrlInfo;
import com.allevan.entity.user.CommonResult;
import com.allevan.entity.user.User;
import com.allevan.enums.CarServerEnum;
import com.allevan.enums.LayoutEnum;
import com.allevan.enums.UserTypeEnum;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.OpenIntent;
import com.allevan.utils.StringUtils;
import com.allevan.utils.UIHelper;
import com.allevan.utils.UrlMatch;
import com.allevan.zxing.qrcode.ProgressDialogSecondDomainName;
import com.melvirex.allevan.action.PushSqlite;
import com.zenleren.activity.R;

/**
 * The activity is the click listener for the back button, the search box and every row, and it is
 * also the header and footer refresh listener, so all of these run on the UI thread and share the
 * paging fields below.
 */
public class SearchActivity extends RightMenuBaseActivity implements View.OnClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
	private LayoutInflater inflater;

	/**
	 * Lets Enter start only one search per edit: the key listener sets it to true and only a tap
	 * on the search box clears it. A key listener sees both the down and the up event of one Enter
	 * press, so without this flag one press would start two queries.
	 */
	boolean searchFlag = false;

	ImageButton layout_btn_back;
	EditText layout_et_search;
	LinearLayout layout_items;
	TextView layout_tv_title;

	private PullToRefreshView refreshView;
	private MyApplication application;
	private MyProgressDialog dialog;
	private MessageTask mt;

	private User user;

	/**
	 * Page size, passed to the query as the row limit and added to begin on each footer pull.
	 */
	private int pageNumber = 15;
	/**
	 * Row count of the last loaded page. It starts equal to pageNumber, so a footer pull is
	 * allowed before any page has loaded.
	 */
	private int loadNumber = 15;
	/**
	 * Offset of the first row of the next query, stepping 0, 15, 30 and so on as footer pulls
	 * succeed.
	 */
	private int begin = 0;
	/**
	 * Tells onPostExecute whether to clear the list before adding rows (true) or to append to it
	 * (false).
	 */
	private boolean isRefresh = false;
	// 搜索的关键字
	String keyword = "";
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_search_layou);
		InitView();
	}

	@Override
	public void InitView() {
		super.InitView();
		application = (MyApplication) getApplication();
		dialog = new MyProgressDialog(this, getResources().getString(R.string.str_loading));
		// The stored user's id limits the query to that user's pushes, and its type picks the
		// target screen in several jumpTo cases.
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);
		inflater = LayoutInflater.from(this);
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		layout_et_search = (EditText) findViewById(R.id.layout_et_search);
		layout_items = (LinearLayout) findViewById(R.id.layout_items);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_tv_title.setText("搜索消息");
		refreshView = (PullToRefreshView) findViewById(R.id.layout_pull_refresh_view);
		refreshView.onHeaderRefreshComplete();
		refreshView.onFooterRefreshComplete();
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);

		layout_btn_back.setOnClickListener(this);
		layout_et_search.setFocusable(true);
		layout_et_search.setOnClickListener(this);
		// This only sets the keyboard's action key; the search itself starts from the key listener
		// below when it sees KEYCODE_ENTER.
		layout_et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		layout_et_search.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Every key, Enter included, ends in return false, so the EditText still handles
				// each key as usual.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					if (searchFlag == false) {
						searchFlag = true;
						HideKeyBoard();
						keyword = layout_et_search.getText().toString();
						// getText().toString() never yields null, so the empty check is what
						// rejects a blank search; searchFlag stays true, and further Enter presses
						// do nothing until the box is tapped again.
						if (keyword == null || keyword.equals("")) {
							Toast.makeText(SearchActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
						} else {
							// A keyword search replaces the list instead of appending to it. begin
							// restarts from the first row.
							begin = 0;
							isRefresh = true;
							new LoadPushLog().execute();
						}
					}
				}
				return false;
			}
		});
	}

	/**
	 * Builds one row from the cursor's current position, so the caller must have the cursor on a
	 * valid row. The unread badge shows only when isRead is "0". onClick sends a row to jumpTo
	 * only when the clicked view's id is R.id.layout_item, so the root of the row layout must
	 * carry that id.
	 */
	private void setItem(Cursor result) {
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.user_pushlog_type_item, null);
		RelativeLayout layout_isRead = (RelativeLayout) layout.findViewById(R.id.layout_num);
		TextView tv_content = (TextView) layout.findViewById(R.id.tv_content);
		TextView tv_time = (TextView) layout.findViewById(R.id.tv_time);
		tv_content.setText(result.getString(result.getColumnIndex("content")));
		tv_time.setText(result.getString(result.getColumnIndex("time")));
		UIHelper.SetLayoutParams(layout_isRead, LayoutEnum.WidthAndHeight, 640);
		if (result.getString(result.getColumnIndex("isRead")).equals("0")) {
			layout_isRead.setVisibility(View.VISIBLE);
		} else {
			layout_isRead.setVisibility(View.GONE);
		}
		// These tags are the only link from a row back to its record; jumpTo reads each one back
		// by the same resource id.
		layout.setTag(R.id.PUSH_RECEIVE_ID, result.getString(result.getColumnIndex("receiveid")));
		layout.setTag(R.id.PUSH_CID, result.getString(result.getColumnIndex("companyid")));
		layout.setTag(R.id.PUSH_PUSHID, result.getString(result.getColumnIndex("pushid")));
		layout.setTag(R.id.PUSH_TYPE, result.getString(result.getColumnIndex("ptype")));
		layout.setTag(R.id.PUSH_CONTENT, result.getString(result.getColumnIndex("content")));
		layout.setTag(R.id.PUSH_WEBPUSHID, result.getString(result.getColumnIndex("webPushId")));
		layout.setTag(R.id.PUSH_TITLE, result.getString(result.getColumnIndex("title")));
		layout.setOnClickListener(this);
		layout_items.addView(layout);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			application.finishActivity(this);
			break;
		case R.id.layout_et_search:
			// Tapping the search box re-arms the Enter key for the next search.
			searchFlag = false;
			break;
		case R.id.layout_item:
			jumpTo(v);
			break;
		default:
			break;
		}
	}

	/**
	 * Marks the push read in the database by its webPushId and hides the row's badge at once,
	 * before any navigation, so the row counts as read even if no screen opens. PUSH_TYPE must
	 * hold an integer string for Integer.parseInt. A type with no case goes to default and opens
	 * nothing.
	 */
	private void jumpTo(View v) {
		Intent intent;
		PushSqlite.updateIsReadById(v.getTag(R.id.PUSH_WEBPUSHID).toString(), "1");
		v.findViewById(R.id.layout_num).setVisibility(View.GONE);
		switch (Integer.parseInt(StringUtils.SafeString(v.getTag(R.id.PUSH_TYPE)))) {
		case -1:
			intent = new Intent(this, CarServerRecordTab.class);
			intent.putExtra("etcartypekey", UserTypeEnum.User.GetTypeValue());
			intent.putExtra("etcaridkey2014", v.getTag(R.id.PUSH_PUSHID).toString());
			startActivity(intent);
			break;
		case 1:// 商品
			application.finishActivity(ProductDetailActivity.class);
			// The same parsed id is both stored on the application and passed to the opener.
			application.setProductID(Integer.parseInt(StringUtils.SafeString(v.getTag(R.id.PUSH_PUSHID))));
			OpenIntent.openProductDetailActivity(this, false, Integer.parseInt(StringUtils.SafeString(v.getTag(R.id.PUSH_PUSHID))));
			break;
		case 2:// 优惠
			application.finishActivity(PreferentDetailActivity.class);
			application.setPreferentID(Integer.parseInt(StringUtils.SafeString(v.getTag(R.id.PUSH_PUSHID))));
			OpenIntent.openPreferentDetailActivity(this, true, Integer.parseInt(StringUtils.SafeString(v.getTag(R.id.PUSH_PUSHID))));
			break;
		case 4:// 公告
		case 6:
			application.finishActivity(NotificationDetailsActivity.class);
			intent = new Intent(this, NotificationDetailsActivity.class);
			// This passes the push's own title tag.
			intent.putExtra("NOTIFICATION_TITLE", StringUtils.SafeString(v.getTag(R.id.PUSH_TITLE)));
			intent.putExtra("NOTIFICATION_MESSAGE", StringUtils.SafeString(v.getTag(R.id.PUSH_CONTENT)));
			startActivity(intent);
			break;
		case 5:// 用户订单被确认
			application.finishActivity(OrderTakeActivity.class);
			intent = new Intent(this, OrderTakeActivity.class);
			intent.putExtra("type", 1);
			intent.putExtra("ETwaitconfirmpid2014", StringUtils.SafeString(v.getTag(R.id.PUSH_WEBPUSHID)));
			intent.putExtra("ETwaitconfirmid2014", StringUtils.SafeString(v.getTag(R.id.PUSH_PUSHID)));
			intent.putExtra("ETwaitconfirmorderinfo2014", StringUtils.SafeString(v.getTag(R.id.PUSH_CONTENT)));
			intent.putExtra("ETcompanyidkey2014", StringUtils.SafeString(v.getTag(R.id.PUSH_CID)));
			startActivity(intent);
			break;

		// Unlike case 5, this passes type 0 and no company id, and it reads the content tag with
		// toString() rather than SafeString.
		case 7:// 商家新订单
			application.finishActivity(OrderTakeActivity.class);
			String orderInfo = v.getTag(R.id.PUSH_CONTENT).toString();
			intent = new Intent(this, OrderTakeActivity.class);
			intent.putExtra("type", 0);
			intent.putExtra("ETwaitconfirmpid2014", StringUtils.SafeString(v.getTag(R.id.PUSH_WEBPUSHID)));
			intent.putExtra("ETwaitconfirmid2014", StringUtils.SafeString(v.getTag(R.id.PUSH_PUSHID)));
			intent.putExtra("ETwaitconfirmorderinfo2014", orderInfo);
			startActivity(intent);
			break;
		case 8:// 广播商家报价
			application.finishActivity(AuthorizeServiceActivity.class);
			intent = new Intent(this, AuthorizeServiceActivity.class);
			intent.putExtra("webPushId", v.getTag(R.id.PUSH_WEBPUSHID).toString());
			intent.putExtra("pushContent", v.getTag(R.id.PUSH_CONTENT).toString());
			intent.putExtra("pushUserID", v.getTag(R.id.PUSH_CID).toString());
			intent.putExtra("rID", v.getTag(R.id.PUSH_PUSHID).toString());
			startActivity(intent);
			break;
		// This type needs car data from the network first. Any running MessageTask is cancelled so
		// that only the latest tap opens a detail screen.
		case 9:
			application.finishActivity(CarDetailActivity.class);
			if (mt != null) {
				mt.cancel(true);
			}
			mt = new MessageTask();
			mt.execute(v.getTag(R.id.PUSH_PUSHID).toString());
			break;

		case 10:// 申请服务车辆
		case 11:// 添加辅助驾驶
			application.finishActivity(CarServerDetailActivity.class);
			intent = new Intent(this, CarServerDetailActivity.class);
			intent.putExtra("etcarserveridkey", v.getTag(R.id.PUSH_PUSHID).toString());
			// The type extra comes from the logged-in user here, while case -1 always sends the
			// User type value.
			intent.putExtra("etcartypekey", user.getUserType().GetTypeValue());
			startActivity(intent);
			break;

		case 12:// 商家确认
			application.finishActivity(EvaluateServiceActivity.class);
			intent = new Intent(this, EvaluateServiceActivity.class);
			intent.putExtra("webPushId", v.getTag(R.id.PUSH_WEBPUSHID).toString());
			intent.putExtra("from", "push");
			intent.putExtra("CarServiceID", v.getTag(R.id.PUSH_PUSHID).toString());
			startActivity(intent);
			break;
		// Sends the same extras as cases 10 and 11 but does not call finishActivity first.
		case 13:// 服务完成
			intent = new Intent(this, CarServerDetailActivity.class);
			intent.putExtra("etcarserveridkey", v.getTag(R.id.PUSH_PUSHID).toString());
			intent.putExtra("etcartypekey", user.getUserType().GetTypeValue());
			startActivity(intent);
			break;

		// Cases 14 and 15 differ only in the service type, Keep here and Insure below, which is
		// passed as a string.
		case 14:
			application.finishActivity(UpkeepAlertActivity.class);
			intent = new Intent(this, UpkeepAlertActivity.class);
			intent.putExtra("etcarserveridkey", v.getTag(R.id.PUSH_PUSHID).toString());
			intent.putExtra("etcarservertypekey", CarServerEnum.Keep.GetCarValue() + "");
			intent.putExtra("etcartypekey", user.getUserType().GetTypeValue());
			intent.putExtra("content", v.getTag(R.id.PUSH_CONTENT).toString());
			intent.putExtra("ETcompanyidkey2014", v.getTag(R.id.PUSH_CID).toString());
			startActivity(intent);
			break;

		case 15:
			application.finishActivity(UpkeepAlertActivity.class);
			intent = new Intent(this, UpkeepAlertActivity.class);
			intent.putExtra("etcarserveridkey", v.getTag(R.id.PUSH_PUSHID).toString());
			intent.putExtra("etcarservertypekey", CarServerEnum.Insure.GetCarValue() + "");
			intent.putExtra("etcartypekey", user.getUserType().GetTypeValue());
			intent.putExtra("content", v.getTag(R.id.PUSH_CONTENT).toString());
			intent.putExtra("ETcompanyidkey2014", v.getTag(R.id.PUSH_CID).toString());
			startActivity(intent);
			break;
		case 16:
			application.finishActivity(MyCarsActivity.class);
			intent = new Intent(this, MyCarsActivity.class);
			intent.putExtra("et_carpushjump_carid2014", v.getTag(R.id.PUSH_PUSHID).toString());
			intent.putExtra("et_carpushjump_istrue2014", true);
			startActivity(intent);
			break;
		case 17:// 我的
			application.finishActivity(UserInfoActivity.class);
			IntentUtil.ShowActivity(this, UserInfoActivity.class);
			break;

		case 24:
		case 25:
			OpenIntent.openDrawDetailActivityByUser(this, false,
					StringUtils.SafeString(v.getTag(R.id.PUSH_PUSHID).toString()));
			break;
		case 26:// 获奖结语
			OpenIntent.openDrawDetailActivityByCompany(this, false,
					StringUtils.SafeString(v.getTag(R.id.PUSH_PUSHID).toString()));
			break;
		case 27:// 用户获得奖品
			OpenIntent.openUserCenterDrawDetailActivity(this, false,
					StringUtils.SafeString(v.getTag(R.id.PUSH_PUSHID).toString()));
			break;
		case 28:// 用户中奖
			// Cases 28 to 37 pick a screen by user type; a user whose type is neither User nor
			// Company gets no navigation.
			if (user.getUserType().GetTypeValue() == UserTypeEnum.User.GetTypeValue()) {
				OpenIntent.openDrawDetailActivityByUser(this, false,
						StringUtils.SafeString(v.getTag(R.id.PUSH_PUSHID).toString()));
			}
			if (user.getUserType().GetTypeValue() == UserTypeEnum.Company.GetTypeValue()) {
				OpenIntent.openDrawDetailActivityByCompany(this, false,
						StringUtils.SafeString(v.getTag(R.id.PUSH_PUSHID).toString()));
			}
			break;
		case 29:// 领奖过期
			if (user.getUserType().GetTypeValue() == UserTypeEnum.User.GetTypeValue()) {
				OpenIntent.openDrawDetailActivityByUser(this, false,
						StringUtils.SafeString(v.getTag(R.id.PUSH_PUSHID).toString()));
			}
			if (user.getUserType().GetTypeValue() == UserTypeEnum.Company.GetTypeValue()) {
				OpenIntent.openDrawDetailActivityByCompany(this, false,
						StringUtils.SafeString(v.getTag(R.id.PUSH_PUSHID).toString()));
			}
			break;
		case 30:// 新活动推送
			if (user.getUserType().GetTypeValue() == UserTypeEnum.User.GetTypeValue()) {
				String activityId = StringUtils.SafeString(v.getTag(R.id.PUSH_PUSHID).toString());
				IntentUtil.ShowActivityWebView(this, activityId, user);
			}
			if (user.getUserType().GetTypeValue() == UserTypeEnum.Company.GetTypeValue()) {
				IntentUtil.ShowActivity(SearchActivity.this, CompCenterPrizeManagerActivity.class);
			}
			break;

		case 31:// 关注商家上新
		case 32:// 关注商家促销
			if (user.getUserType().GetTypeValue() == UserTypeEnum.User.GetTypeValue()) {
				IntentUtil.ShowActivity(SearchActivity.this, CollectActivity.class, "PushForTypeActivity");
			}
			if (user.getUserType().GetTypeValue() == UserTypeEnum.Company.GetTypeValue()) {

				IntentUtil.ShowActivity(SearchActivity.this, CompCenterPrizeManagerActivity.class);
			}
			break;
		case 39:// 商家预设推送链接
			// This case reads its id from PUSH_CID, which setItem fills from the companyid column,
			// not from PUSH_PUSHID, and uses 0 when the tag does not parse. PushTask then fetches
			// a link and opens it through startPage.
			int pushId = StringUtils.SafeInt(v.getTag(R.id.PUSH_CID), 0);
			new PushTask().execute(pushId);
			break;

		case 33:
			// A pushid that does not parse is passed on as -1.
			OpenIntent.openPreferentDetailActivity(this, false, StringUtils.SafeInt(v.getTag(R.id.PUSH_PUSHID), -1));
			break;

		case 34:// user确认或拒绝商家的订单完成 (finish)
			// Case 34 closes an existing CompanyWaitConfirm first and sends isSuccess true; case
			// 35 below skips the close and sends false.
			application.finishActivity(CompanyWaitConfirm.class);
			intent = new Intent(this, CompanyWaitConfirm.class);
			intent.putExtra("from", true);
			intent.putExtra("isSuccess", true);
			intent.putExtra("ETwaitconfirmtype2014", 0);
			intent.putExtra("ETwaitconfirmid2014", StringUtils.SafeString(v.getTag(R.id.PUSH_PUSHID)));
			startActivity(intent);
			break;
		case 35:// 商家确认被拒绝
			intent = new Intent(this, CompanyWaitConfirm.class);
			intent.putExtra("from", true);
			intent.putExtra("isSuccess", false);
			intent.putExtra("ETwaitconfirmtype2014", 0);
			intent.putExtra("ETwaitconfirmid2014", StringUtils.SafeString(v.getTag(R.id.PUSH_PUSHID)));
			startActivity(intent);
			break;

		case 36:// 新优惠推送
		case 37:// 即过期优惠推送
			if (user.getUserType().GetTypeValue() == UserTypeEnum.Company.GetTypeValue()) {
				OpenIntent.openPreferentDetailActivityByManager(this, false);
			}
			if (user.getUserType().GetTypeValue() == UserTypeEnum.User.GetTypeValue()) {
				IntentUtil.ShowActivity(SearchActivity.this, PreferentialActivity.class);
			}
			break;

		case 38:// 新优惠推送 用户
			// Opens the preferential list whatever the user type.
			IntentUtil.ShowActivity(SearchActivity.this, PreferentialActivity.class);
			break;
		case 42:// 合作申请通过 or 合作申请驳回 (后台推送)
		case 43:// 合作申请通过 or 合作申请驳回 ( 商家端 )
			application.finishActivity(UnitListActivity.class);
			OpenIntent.openCompCenterUnitListActivity(this, false,
					StringUtils.SafeString(v.getTag(R.id.PUSH_PUSHID).toString()), "PushForTypeActivity");
			break;
		case 44:// 成员申请通过 or 成员申请驳回 (后台)
		case 45:// 成员申请通过 or 成员申请驳回 ( 商家端 )
			application.finishActivity(MemberListActivity.class);
			OpenIntent.openCompCenterMemberListActivity(this, false,
					StringUtils.SafeString(v.getTag(R.id.PUSH_PUSHID).toString()), "PushForTypeActivity");
			break;
		case 46:// 优惠推送
			IntentUtil.ShowPreferentialDetail(this, StringUtils.SafeInt(v.getTag(R.id.PUSH_PUSHID), -1));
			break;
		default:
			break;

		}
	}

	/**
	 * Hides the keyboard with the window token of the focused view, which is the search box when
	 * Enter triggers it.
	 */
	public void HideKeyBoard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	protected void onDestroy() {
		// Hides the keyboard using the search box's own token, so it closes before the activity
		// goes away.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(layout_et_search.getWindowToken(), 0);
		super.onDestroy();
	}

	/**
	 * Loads one page of matches from the local database on a background thread. It uses keyword,
	 * begin and pageNumber as they stand when doInBackground runs, and touches views only in
	 * onPostExecute.
	 */
	class LoadPushLog extends AsyncTask<Void, Void, Cursor> {

		@Override
		protected Cursor doInBackground(Void... params) {
			System.out.println("userid = " + user.getUserID());
			return PushSqlite.queryPushLogByKeyword(user.getUserID(), keyword, begin, pageNumber);
		}

		@Override
		protected void onPostExecute(Cursor result) {
			refreshView.onHeaderRefreshComplete();
			refreshView.onFooterRefreshComplete();
			// A new search or a header pull clears the list, so the first page replaces the
			// earlier rows instead of following them.
			if (isRefresh) {
				layout_items.removeAllViews();
			}
			if (result != null && result.getCount() > 0) {
				// Two passes show every pushtype 0 row of the page before every pushtype 1 row;
				// other values are skipped. For example, rows typed [1,0,1,0] are shown as
				// 0,0,1,1.
				while (result.moveToNext()) {
					if (result.getInt(result.getColumnIndex("pushtype")) == 0) {
						setItem(result);
					}
				}
				// The first pass leaves the cursor past the end. moveToFirst rewinds it, and the
				// first row is checked on its own because the loop's moveToNext would skip it.
				if (result.moveToFirst()) {
					if (result.getInt(result.getColumnIndex("pushtype")) == 1) {
						setItem(result);
					}
					while (result.moveToNext()) {
						if (result.getInt(result.getColumnIndex("pushtype")) == 1) {
							setItem(result);
						}
					}
				}
				// This counts every row in the cursor, including skipped ones, so the footer check
				// uses the raw page size. For example, 15 rows means a full page and the next
				// footer pull queries from begin 15; 9 rows means the footer reports that all rows
				// are loaded.
				loadNumber = result.getCount();
			} else {
				// An empty result sets loadNumber to 0, which blocks footer loads until a later
				// load returns rows.
				loadNumber = 0;
				Toast.makeText(getApplicationContext(), "搜索不到相关通知", Toast.LENGTH_SHORT).show();
			}
			if (result != null) {
				// The cursor can be closed here because setItem already copied every value it
				// needs into views and tags.
				result.close();
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * Looks up a record by the push's pushid and opens CarDetailActivity with the aid of the first
	 * sysmsglist entry when ret is "0"; otherwise it shows msg. A null result or an empty list
	 * returns without a message.
	 */
	class MessageTask extends AsyncTask<String, Integer, MessageResult> {
		@Override
		protected MessageResult doInBackground(String... params) {
			return ETFactory.Instance().CreateUser().GetModel(params[0]);
		}

		@Override
		protected void onPostExecute(MessageResult result) {
			super.onPostExecute(result);
			// The dialog is dismissed before any check, so it closes for every result that reaches
			// here, null included.
			dialog.dismiss();
			if (result == null || result.getSysmsglist() == null || result.getSysmsglist().size() <= 0) {
				return;
			}
			if (result.getRet().equals("0")) {
				Intent intent = new Intent(SearchActivity.this, CarDetailActivity.class);
				intent.putExtra("carInfos", result.getSysmsglist().get(0).getAid());
				startActivity(intent);
			} else {
				Toast.makeText(SearchActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute() {
			// The shared dialog is shown before the background work starts; MessageTask and
			// PushTask both use it.
			dialog.setAsyncTask(this, true);
			dialog.show();
			super.onPreExecute();
		}

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A header pull reloads the first page for the keyword in use and replaces the list.
		begin = 0;
		isRefresh = true;
		new LoadPushLog().execute();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Loads more only when the last page was full. For example, after a 15-row page begin goes
		// from 0 to 15. Otherwise the footer animation is ended here, since no task will run to
		// end it.
		if (loadNumber >= pageNumber) {
			begin += pageNumber;
			isRefresh = false;
			new LoadPushLog().execute();
		} else {
			Toast.makeText(SearchActivity.this, "内容已全部加载完成", Toast.LENGTH_SHORT).show();
			refreshView.onFooterRefreshComplete();
		}
	}

	/**
	 * 跳转页面
	 * 
	 * @param value
	 */
	public void startPage(String value) {
		if (UrlMatch.isEtuiUrl(value)) {
			if (value.contains("http://") == false) {
				value = "http://" + value;
			}
			if (UrlMatch.isFLDUrl(value)) {
				UrlInfo data = UrlMatch.FLDMatch(value);
				if (data != null) {
					UrlMatch.returnIntent(this, data, value);
				}
			} else {
				Intent intent = new Intent(this, ProgressDialogSecondDomainName.class);
				intent.putExtra("ETisScan2014", true);
				intent.putExtra("url", value);
				startActivity(intent);
			}
		} else {
			IntentUtil.ShowWebView(this, value);
		}
	}

	/**
	 * Fetches the link a merchant set for a push. A null result or ret "-1" does nothing, and a
	 * non-empty msg is treated as the URL to open.
	 */
	class PushTask extends AsyncTask<Integer, Integer, CommonResult> {

		@Override
		protected CommonResult doInBackground(Integer... params) {
			return ETFactory.Instance().CreatePush().AttentionPushLink(params[0]);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setAsyncTask(this, true);
			dialog.show();
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			dialog.dismiss();
			if (result == null || result.getRet().equals("-1")) {
				return;
			}
			// The link travels in the msg field of the result.
			String linkUrl = result.getMsg();
			if (StringUtils.isNotEmpty(linkUrl)) {
				startPage(linkUrl);
			}
		}

	}

}
