/*
 * Shows a paged list of push-notification records stored in PushSqlite, filtered either by company
 * id or by push type, and opens the screen that each record's type code selects. onCreate reads
 * cid, title and pushtype from the launching intent and starts LoadPushLog, which queries one page
 * on a background thread; setItem then turns each cursor row into a row view and keeps the
 * record's fields as view tags. onClick and onLongClick read those tags back. A tap marks the
 * record read and then dispatches on its type, and a long press offers single or bulk delete. The
 * static pt field is set in onCreate and onResume and cleared in onPause and onDestroy, so it
 * holds this instance only while the screen is active, which is when insertView or refresh can be
 * reached through it.
 */
package com.melvirex.allevan.action;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.activity.NotificationDetailsActivity;
import com.allevan.activity.company.CompanyWaitConfirm;
import com.allevan.activity.company.PreferentDetailActivity;
import com.allevan.activity.company.ProductDetailActivity;
import com.allevan.activity.company.car.CarDetailActivity;
import com.allevan.activity.company.car.CarNewServerDetailActivity;
import com.allevan.activity.company.news.CompNewsDetailActivity;
import com.allevan.activity.company.prize.CompCenterPrizeManagerActivity;
import com.allevan.activity.unitmember.MemberListActivity;
import com.allevan.activity.unitmember.UnitListActivity;
import com.allevan.activity.usercenter.CollectActivity;
import com.allevan.activity.usercenter.MyIntegralActivity;
import com.allevan.activity.usercenter.OrderTakeActivity;
import com.allevan.activity.usercenter.PreferentialActivity;
import com.allevan.activity.usercenter.UserInfoActivity;
import com.allevan.activity.usercenter.car.AuthorizeServiceActivity;
import com.allevan.activity.usercenter.car.CarServerDetailActivity;
import com.allevan.activity.usercenter.car.CarServerRecordTab;
import com.allevan.activity.usercenter.car.EvaluateServiceActivity;
import com.allevan.activity.usercenter.car.MyCarsActivity;
import com.allevan.activity.usercenter.car.UpkeepAlertActivity;
import com.allevan.asynctask.GetCarServiceStatusTask;
import com.allevan.asynctask.UnReadMsgTask;
import com.allevan.chat.activity.ChatActivity;
import com.allevan.chat.sqlite.MsgUtil;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.PullToRefreshView;
import com.allevan.dialog.ListDialog;
import com.allevan.entity.MessageResult;
import com.allevan.entity.UrlInfo;
import com.allevan.entity.user.CommonResult;
import com.allevan.entity.user.User;
import com.allevan.entity.user.UserResult;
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
import com.allevan.utils.Toast;
import com.allevan.utils.UIHelper;
import com.allevan.utils.UrlMatch;
import com.allevan.zxing.qrcode.ProgressDialogSecondDomainName;
import com.zenleren.activity.R;

/*
 * 根据Cid或推送类型获得推送消息Activity
 */

public class PushForTypeActivity extends RightMenuBaseActivity implements
		View.OnClickListener, View.OnLongClickListener, PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener {

	private final String TAG = "PushForTypeActivity";
	private LayoutInflater inflater;
	private MyApplication application;
	private TextView layout_tv_title;
	/**
	 * These filters are read from the launching intent in onCreate. LoadPushLog queries by cid
	 * when pushtype is "1" and by push type when pushtype is "0"; for any other pushtype it loads
	 * nothing.
	 */
	private String cid;
	private String pushtype;
	private String title;

	/**
	 * Every row view is added to this container. A reload that is not a footer load clears it
	 * first.
	 */
	private LinearLayout layout_items;
	private ImageButton layout_btn_back;
	private ImageButton layout_btn_chat;
	/**
	 * Non-null only between onCreate or onResume and the next onPause or onDestroy, so callers
	 * must check it for null before using it.
	 */
	public static PushForTypeActivity pt;
	/**
	 * One progress dialog is shared by MessageTask and PushTask; each binds itself to it in
	 * onPreExecute and dismisses it in onPostExecute.
	 */
	private MyProgressDialog dialog;
	/**
	 * Kept so that a second type-9 tap cancels the lookup still running before it starts a new
	 * one.
	 */
	private MessageTask messageTask;
	private User user;
	private PullToRefreshView refreshView;
	/**
	 * Set to true only by onFooterRefresh, so the next LoadPushLog appends rows instead of
	 * clearing the list. LoadPushLog resets it to false after any load that returns a cursor.
	 */
	private boolean isLoadMore;
	/**
	 * Paging window: begin is the row offset and pageSize the number of rows per query. For
	 * example, two footer pulls move begin from 0 to 20 and then 40, so the third page holds rows
	 * 40 to 59.
	 */
	private int pageSize = 20;
	private int begin = 0;
    /**
     * Recomputed on every insertView call and read only inside that same call.
     */
    private boolean isInsert = false;//插入判断
	/**
	 * The intent extras must be read before LoadPushLog starts, because its background step reads
	 * cid and pushtype. The dialog and user must also be set by then, because the tasks and the
	 * query use them.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_pushlog_type);
		InitView();
		application = (MyApplication) getApplication();
		inflater = LayoutInflater.from(this);
		refreshView = (PullToRefreshView) findViewById(R.id.layout_pull_refresh_view);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_btn_chat = (ImageButton) findViewById(R.id.layout_btn_chat);
		layout_items = (LinearLayout) findViewById(R.id.layout_items);
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		// With pull-down turned off, new pages arrive through footer pulls in onFooterRefresh.
		// Reloading from the first page is done by refresh or by a single delete.
		refreshView.setEnablePullTorefresh(false);// 关闭下拉刷新功能
		layout_btn_back.setOnClickListener(this);
		layout_items.setOnClickListener(this);
		layout_btn_chat.setOnClickListener(this);
		cid = getIntent().getStringExtra("cid");
		title = getIntent().getStringExtra("title");
		pushtype = getIntent().getStringExtra("pushtype");
		layout_tv_title.setText(title);

		dialog = new MyProgressDialog(this,getResources().getString(R.string.str_loading));
		// The stored user supplies the id for every PushSqlite query and the user type that
		// several click branches test.
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);
		// First load: begin is 0 and isLoadMore is false, so the list is cleared and filled with
		// the first page.
		new LoadPushLog().execute();
        //赋值当前类
		pt = this;
	}

	//通过Cursor 遍历 数据
	private void setItem(Cursor result) {
		// Called once per row by LoadPushLog.onPostExecute, after the cursor has been moved to
		// that row. Columns are looked up by name, so the query must return content, time, isRead,
		// receiveid, companyid, pushid, ptype, pushtype and webPushId.
		RelativeLayout layout = (RelativeLayout) inflater.inflate(
				R.layout.user_pushlog_type_item, null);
		RelativeLayout layout_isRead = (RelativeLayout) layout
				.findViewById(R.id.layout_num);
		TextView tv_content = (TextView) layout.findViewById(R.id.tv_content);
		TextView tv_time = (TextView) layout.findViewById(R.id.tv_time);
		tv_content.setText(result.getString(result
				.getColumnIndex("content")));
		tv_time.setText(result.getString(result
				.getColumnIndex("time")));
		// Uses the same sizing call as insertView, so the badge looks the same on loaded rows and
		// on inserted rows.
		UIHelper.SetLayoutParams(layout_isRead, LayoutEnum.WidthAndHeight, 640);
		// An isRead value of "0" marks an unread record and shows the badge; any other value hides
		// it.
		if (result.getString(result.getColumnIndex("isRead"))
				.equals("0")) {
			layout_isRead.setVisibility(View.VISIBLE);
		} else {
			layout_isRead.setVisibility(View.GONE);
		}
		// The row view is the only place the record is kept, so every field that onClick and
		// onLongClick later need is stored here as a tag.
		layout.setTag(
				R.id.PUSH_RECEIVE_ID,
				result.getString(result
						.getColumnIndex("receiveid")));
		layout.setTag(R.id.PUSH_CID, result.getString(result
				.getColumnIndex("companyid")));
		layout.setTag(R.id.PUSH_PUSHID, result.getString(result
				.getColumnIndex("pushid")));
		layout.setTag(R.id.PUSH_TYPE,
				result.getString(result.getColumnIndex("ptype")));
		layout.setTag(R.id.PUSH_PUSHTYPE,
				result.getString(result.getColumnIndex("pushtype")));
		layout.setTag(R.id.PUSH_CONTENT, result.getString(result
				.getColumnIndex("content")));
		layout.setTag(R.id.PUSH_WEBPUSHID, result.getString(result
				.getColumnIndex("webPushId")));
		layout.setTag(R.id.PUSH_ISREAD, result.getString(result
				.getColumnIndex("isRead")));
		// onClick and onLongClick handle a row only under the R.id.layout_item case, so the root
		// view of user_pushlog_type_item must carry that id for taps to do anything.
		layout.setOnClickListener(this);
		layout.setOnLongClickListener(this);
		// Rows are appended in cursor order, so the query's ORDER BY decides the order shown on
		// screen.
		layout_items.addView(layout);
	}
	//Thread 插入数据
	public void insertView(String content, String time, String pushid,
			String ptype,String webPushId,int index,String companyid,String receiveid,String pushtype) {
        //根据推送类型加载ACTIVITY 
		if(pushtype.equals("0")){
			//接气推送类型和 当前cid的推送类型
			if(pushtype.equals(this.pushtype)){
				// A record with pushtype "0" is shown only if this screen is also in push-type "0"
				// mode; any other record is shown only when its companyid equals this screen's
				// cid. For example, on a screen opened with cid "12", a record with pushtype "1"
				// and companyid "12" is inserted, while one with companyid "15" is dropped.
				isInsert = true;
			}else{
				isInsert = false;
			}
		}else{
			//根据cid加载
			if(companyid.equals(this.cid)){
				isInsert = true;
			}else{
				isInsert = false;
			}
		}
		//是否插入
		if(isInsert){
		Log.i(TAG, "-------------------insertView-------------------");
		// Builds the same row as setItem, but from the arguments instead of a cursor. A newly
		// arrived record always starts unread: the badge is visible and PUSH_ISREAD is "0".
		RelativeLayout layout = (RelativeLayout) inflater.inflate(
				R.layout.user_pushlog_type_item, null);
		RelativeLayout layout_isRead = (RelativeLayout) layout
				.findViewById(R.id.layout_num);
		TextView tv_content = (TextView) layout.findViewById(R.id.tv_content);
		TextView tv_time = (TextView) layout.findViewById(R.id.tv_time);
		tv_content.setText(content);
		tv_time.setText(time);
		UIHelper.SetLayoutParams(layout_isRead, LayoutEnum.WidthAndHeight, 640);
		layout_isRead.setVisibility(View.VISIBLE);
		layout.setTag(R.id.PUSH_RECEIVE_ID, receiveid);
		layout.setTag(R.id.PUSH_CID, companyid);
		layout.setTag(R.id.PUSH_PUSHID, pushid);
		layout.setTag(R.id.PUSH_TYPE, ptype);
		layout.setTag(R.id.PUSH_CONTENT, content);
		layout.setTag(R.id.PUSH_WEBPUSHID, webPushId);
		layout.setTag(R.id.PUSH_PUSHTYPE, pushtype);
		layout.setTag(R.id.PUSH_ISREAD, "0");
		layout.setOnClickListener(this);
		layout.setOnLongClickListener(this);
		// The index goes straight to addView, so it must lie between 0 and the current row count
		// (or be -1 to append); 0 puts the new record at the top.
		layout_items.addView(layout, index);
		// Clears the pending notification through MsgUtil, as LoadPushLog also does after each
		// load, because the record is now on screen.
		MsgUtil.cancelNotify(2, this);
		}
	}
	
	//创建选择对话框 判断条件 删除/全部删除
	private void choicedialog(final String webPushId, final String companyId,final String pushtype,final String receiveId){
		// Item 0 deletes a single record and item 1 deletes all records. The chosen index is read
		// from the clicked view's ET_DEL_LOG tag.
		String[] items = new String[] { "删除", "全部删除" };
		final ListDialog listDialog = new ListDialog(this);
		listDialog.setItems(items, new View.OnClickListener() {
			// tag表示哪个item被选中,第一项是0
			@Override
			public void onClick(View v) {
				switch (Integer.parseInt(v.getTag(R.id.ET_DEL_LOG).toString())) {
				case 0:
				    listDialog.dismiss();
					// Deletes by webPushId. A count greater than zero counts as success.
					if (PushSqlite.delPushLogById(webPushId) > 0) {
						Toast.makeText(PushForTypeActivity.this, "删除成功", Toast.LENGTH_LONG)
								.show();
						// After a single delete the list is reloaded from the database, from the
						// first page, instead of removing the row view.
						begin = 0;
						new LoadPushLog().execute();
					} else {
						Toast.makeText(PushForTypeActivity.this, "删除失败", Toast.LENGTH_LONG)
								.show();
					}
					break;
				case 1:
				    listDialog.dismiss();
				    int count = 0;
				    // Bulk delete follows the row's pushtype: type "0" removes every type-"0"
				    // record, and any other type removes the records matching the row's company id
				    // and receive id.
				    if(pushtype.equals("0")){
				    	 count = PushSqlite.deletePushLogByType("0");
				    }else{
				    	 count = PushSqlite.delPushLogCompanyByCid(companyId,receiveId);
				    }
					if (count > 0 ) {
						Toast.makeText(PushForTypeActivity.this, "删除成功", Toast.LENGTH_LONG)
								.show();
						// After a successful bulk delete the screen calls finishActivity instead
						// of reloading the list.
						PushForTypeActivity.this.finishActivity();
					} else {
						Toast.makeText(PushForTypeActivity.this, "删除失败", Toast.LENGTH_LONG)
								.show();
					}
					break;
				}
			}
		});
	}

	@Override
	public boolean onLongClick(View v) {
		// Only rows, which carry the layout_item id, react to a long press. They pass their tags,
		// converted to strings, to the delete dialog.
		switch (v.getId()) {
		case R.id.layout_item:
			choicedialog(
					StringUtils.SafeString(v.getTag(R.id.PUSH_WEBPUSHID)),
					StringUtils.SafeString(v.getTag(R.id.PUSH_CID)),
					StringUtils.SafeString(v.getTag(R.id.PUSH_PUSHTYPE)),
			        StringUtils.SafeString(v.getTag(R.id.PUSH_RECEIVE_ID)));
			break;
		}
		// Returning false leaves the long press unconsumed, so the view's normal click handling
		// can still run when the finger lifts.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			this.finish();
			break;
		case R.id.layout_btn_chat:
			Intent intent = new Intent(this, ChatActivity.class);
			// The chat screen receives cid as the receiver name and the screen title as the shown
			// name.
			intent.putExtra("receiveName", this.cid);
			// The title shown in the header is the one received through the "title" extra in
			// onCreate.
			intent.putExtra("userName", this.title);
			startActivity(intent);
			break;
		case R.id.layout_item:
			// PUSH_TYPE is parsed with -1 passed as the fallback; -1 is also the first case below,
			// which opens the car-service record tabs.
			int type = StringUtils.SafeInt(StringUtils.SafeString(v.getTag(R.id.PUSH_TYPE)), -1);
			Log.i(TAG, "跳转类型：" + type+"  pushid:" +v.getTag(R.id.PUSH_PUSHID).toString()+"; 是否已读："+StringUtils.SafeInt(StringUtils.SafeString(v.getTag(R.id.PUSH_ISREAD)),0));
			// 消息 变成已读;
			if (StringUtils.SafeInt(StringUtils.SafeString(v
				.getTag(R.id.PUSH_ISREAD)),0) == 0) {
				PushSqlite.updateIsReadById(
						StringUtils.SafeString(v.getTag(R.id.PUSH_WEBPUSHID)), "1");
				// 刷新首页数字
				new UnReadMsgTask(this, null, null).execute();
				// The server update needs a user id; "0" is sent when there is no stored user or
				// its id is empty.
				String userid = "0";
				if(user!=null){
					userid = StringUtils.isEmpty(user.getUserID())?"0":user.getUserID();
				}
				
				new UpdateSystemMsg().execute(userid,
						StringUtils.SafeString(v.getTag(R.id.PUSH_WEBPUSHID)));
				v.findViewById(R.id.layout_num).setVisibility(View.GONE);
			}
			// Most branches first pass the target class to application.finishActivity and then
			// open it. The record's PUSH_PUSHID tag usually supplies the target id.
			switch (type) {
			case -1:
				intent=new Intent(this, CarServerRecordTab.class);
				intent.putExtra("etcartypekey", UserTypeEnum.User.GetTypeValue());
				intent.putExtra("etcaridkey2014", v.getTag(R.id.PUSH_PUSHID).toString());
				startActivity(intent);
				break;
			case 1:
				application.finishActivity(ProductDetailActivity.class);
				// Types 1 and 2 parse the push id with Integer.parseInt, store it in the
				// application, and pass the same number to the detail screen.
				application.setProductID(Integer.parseInt(StringUtils
						.SafeString(v.getTag(R.id.PUSH_PUSHID))));
				OpenIntent.openProductDetailActivity(this, false,
						Integer.parseInt(StringUtils.SafeString(v
								.getTag(R.id.PUSH_PUSHID))));
				break;

			case 2:
				application.finishActivity(PreferentDetailActivity.class);
				application.setPreferentID(Integer.parseInt(StringUtils
						.SafeString(v.getTag(R.id.PUSH_PUSHID))));
				OpenIntent.openPreferentDetailActivity(this, true,
						Integer.parseInt(StringUtils.SafeString(v
								.getTag(R.id.PUSH_PUSHID))));
				break;
			case 4:
			case 6:
				//全部 or 单条消息 ，都需要结束的查看单条消息 activity
                 application.finishActivity(NotificationDetailsActivity.class);
				 intent = new Intent(this, NotificationDetailsActivity.class);
				intent.putExtra("NOTIFICATION_TITLE",
						StringUtils.SafeString(layout_tv_title.getText()));
				intent.putExtra("NOTIFICATION_MESSAGE",
						StringUtils.SafeString(v.getTag(R.id.PUSH_CONTENT)));
				startActivity(intent);
				break;
			case 5:
				application.finishActivity(OrderTakeActivity.class);
				intent = new Intent(this, OrderTakeActivity.class);
				// Types 5 and 7 open OrderTakeActivity with the same extras, except that this type
				// flag is 1 here and 0 for type 7.
				intent.putExtra("type", 1);
				intent.putExtra("ETwaitconfirmpid2014", StringUtils.SafeString(v
						.getTag(R.id.PUSH_WEBPUSHID)));
				intent.putExtra("ETwaitconfirmid2014", StringUtils.SafeString(v
						.getTag(R.id.PUSH_PUSHID)));
				intent.putExtra("ETwaitconfirmorderinfo2014",
						StringUtils.SafeString(v.getTag(R.id.PUSH_CONTENT)));
				intent.putExtra("ETcompanyidkey2014",
						StringUtils.SafeString(v.getTag(R.id.PUSH_CID)));
				startActivity(intent);
				break;
			case 7: // 查看订单
				application.finishActivity(OrderTakeActivity.class);
				String orderinfo = v.getTag(R.id.PUSH_CONTENT).toString();
				intent = new Intent(this, OrderTakeActivity.class);
				intent.putExtra("type", 0);
				intent.putExtra("ETwaitconfirmpid2014", StringUtils.SafeString(v
						.getTag(R.id.PUSH_WEBPUSHID)));
				intent.putExtra("ETwaitconfirmid2014", StringUtils.SafeString(v
						.getTag(R.id.PUSH_PUSHID)));
				intent.putExtra("ETwaitconfirmorderinfo2014", orderinfo);
				intent.putExtra("ETcompanyidkey2014",
						StringUtils.SafeString(v.getTag(R.id.PUSH_CID)));
				startActivity(intent);
				break;
			case 8: // 网络推送-请求服务
				application.finishActivity(AuthorizeServiceActivity.class);
				intent = new Intent(this, AuthorizeServiceActivity.class);
				intent.putExtra("webPushId", v.getTag(R.id.PUSH_WEBPUSHID)
						.toString());
				intent.putExtra("pushContent", v.getTag(R.id.PUSH_CONTENT)
						.toString());
				// For this type the company-id tag is passed as pushUserID, and the push id is
				// passed as rID.
				intent.putExtra("pushUserID", v.getTag(R.id.PUSH_CID)
						.toString());
				intent.putExtra("rID", v.getTag(R.id.PUSH_PUSHID).toString());
				startActivity(intent);
				break;
			case 9:
				// 先取消上一次的查询
				application.finishActivity(CarDetailActivity.class);
				if (messageTask != null) {
					messageTask.cancel(true);
				}
				messageTask = new MessageTask();
				// MessageTask loads the record's model by push id and opens CarDetailActivity
				// itself when the result allows it.
				messageTask.execute(v.getTag(R.id.PUSH_PUSHID).toString());
				break;

			case 10:
			case 11:
				// Types 10 and 11 reach the same screen as type 13. The only difference is that
				// type 13 skips the finishActivity call.
				application.finishActivity(CarServerDetailActivity.class);
				intent = new Intent(this, CarServerDetailActivity.class);
				intent.putExtra("etcarserveridkey", v.getTag(R.id.PUSH_PUSHID)
						.toString());
				intent.putExtra("etcartypekey", user.getUserType().GetTypeValue());
				startActivity(intent);
				break;
			case 12:
			case 48:
				application.finishActivity(EvaluateServiceActivity.class);
				intent = new Intent(this, EvaluateServiceActivity.class);
				intent.putExtra("webPushId", v.getTag(R.id.PUSH_WEBPUSHID)
						.toString());
				intent.putExtra("from", "push");
				intent.putExtra("CarServiceID", v.getTag(R.id.PUSH_PUSHID)
						.toString());
				startActivity(intent);
				break;
			case 13:
				intent = new Intent(this, CarServerDetailActivity.class);
				intent.putExtra("etcarserveridkey", v.getTag(R.id.PUSH_PUSHID)
						.toString());
				intent.putExtra("etcartypekey", user.getUserType().GetTypeValue());
				startActivity(intent);
				break;
			case 14: // 保养通知
				application.finishActivity(UpkeepAlertActivity.class);
				intent = new Intent(this, UpkeepAlertActivity.class);
				intent.putExtra("etcarserveridkey", v.getTag(R.id.PUSH_PUSHID)
						.toString());
				// Types 14 and 15 differ only in this service-type extra: Keep for maintenance and
				// Insure for insurance.
				intent.putExtra("etcarservertypekey", CarServerEnum.Keep.GetCarValue()+"");
				intent.putExtra("etcartypekey", user.getUserType().GetTypeValue());
				intent.putExtra("content", v.getTag(R.id.PUSH_CONTENT)
						.toString());
				intent.putExtra("etcompanynamekey2014", title);
				startActivity(intent);
				break;
			case 15: // 保险通知
				application.finishActivity(UpkeepAlertActivity.class);
				intent = new Intent(this, UpkeepAlertActivity.class);
				intent.putExtra("etcarserveridkey", v.getTag(R.id.PUSH_PUSHID)
						.toString());
				intent.putExtra("etcarservertypekey", CarServerEnum.Insure.GetCarValue()+"");
				intent.putExtra("etcartypekey", user.getUserType().GetTypeValue());
				intent.putExtra("content", v.getTag(R.id.PUSH_CONTENT)
						.toString());
				intent.putExtra("etcompanynamekey2014", title);
				startActivity(intent);
				break;
			case 16:
				application.finishActivity(MyCarsActivity.class);
				intent = new Intent(this, MyCarsActivity.class);
				intent.putExtra("et_carpushjump_carid2014", v.getTag(R.id.PUSH_PUSHID)
						.toString());
				intent.putExtra("et_carpushjump_istrue2014", true);
				startActivity(intent);
				break;
			case 17:
				application.finishActivity(UserInfoActivity.class);
				IntentUtil.ShowActivity(this, UserInfoActivity.class);
				break;
			case 24:
			case 25:
				OpenIntent.openDrawDetailActivityByUser(this, false, StringUtils.SafeString(v.getTag(R.id.PUSH_PUSHID).toString()));
				break;
			case 26:
				OpenIntent.openDrawDetailActivityByCompany(this, false, StringUtils.SafeString(v.getTag(R.id.PUSH_PUSHID).toString()));
				break;
			case 27:
				OpenIntent.openUserCenterDrawDetailActivity(this, false,
						StringUtils.SafeString(v.getTag(R.id.PUSH_PUSHID).toString()));
				break;
			case 28:
				// Types 28 and 29 choose the draw detail screen by the user's type. A user type
				// that is neither User nor Company opens nothing.
				if (user.getUserType().GetTypeValue() == UserTypeEnum.User
						.GetTypeValue()) {
					OpenIntent.openDrawDetailActivityByUser(this, false,
							StringUtils.SafeString(v.getTag(R.id.PUSH_PUSHID).toString()));
				}
				if (user.getUserType().GetTypeValue() == UserTypeEnum.Company
						.GetTypeValue()) {
					OpenIntent.openDrawDetailActivityByCompany(this, false,
							StringUtils.SafeString(v.getTag(R.id.PUSH_PUSHID).toString()));
				}
				break;
			case 29:
				if (user.getUserType().GetTypeValue() == UserTypeEnum.User
						.GetTypeValue()) {
					OpenIntent.openDrawDetailActivityByUser(this, false,
							StringUtils.SafeString(v.getTag(R.id.PUSH_PUSHID).toString()));
				}
				if (user.getUserType().GetTypeValue() == UserTypeEnum.Company
						.GetTypeValue()) {
					OpenIntent.openDrawDetailActivityByCompany(this, false,
							StringUtils.SafeString(v.getTag(R.id.PUSH_PUSHID).toString()));
				}
				break;
			// For a User, type 30 opens a web view for the activity id; for a Company, it opens
			// the prize manager.
			case 30:
				if (user.getUserType().GetTypeValue() == UserTypeEnum.User
						.GetTypeValue()) {
					String activityId = StringUtils.SafeString(v.getTag(R.id.PUSH_PUSHID).toString());
					IntentUtil.ShowActivityWebView(this, activityId, user);
				}
				if (user.getUserType().GetTypeValue() == UserTypeEnum.Company
						.GetTypeValue()) {
					IntentUtil.ShowActivity(this, CompCenterPrizeManagerActivity.class);
				}
				break;
			case 31:
			case 32:
				if (user.getUserType().GetTypeValue() == UserTypeEnum.User
						.GetTypeValue()) {
					IntentUtil.ShowActivity(this, CollectActivity.class, "PushForTypeActivity");
				}
				if (user.getUserType().GetTypeValue() == UserTypeEnum.Company
						.GetTypeValue()) {
					IntentUtil.ShowActivity(this, CompCenterPrizeManagerActivity.class);
				}
				break;
			case 33:
				OpenIntent.openPreferentDetailActivity(this, false, StringUtils
						.SafeInt(v.getTag(R.id.PUSH_PUSHID), -1));
				break;
			case 34:
				application.finishActivity(CompanyWaitConfirm.class);
				intent = new Intent(this, CompanyWaitConfirm.class);
				intent.putExtra("from", true);
				intent.putExtra("isSuccess", true);
				intent.putExtra("ETwaitconfirmtype2014", 0);
				intent.putExtra("ETwaitconfirmid2014", StringUtils.SafeString(v
						.getTag(R.id.PUSH_PUSHID)));
				startActivity(intent);
				break;
			case 35:
				intent = new Intent(this, CompanyWaitConfirm.class);
				intent.putExtra("from", true);
				intent.putExtra("isSuccess", false);
				intent.putExtra("ETwaitconfirmtype2014", 0);
				intent.putExtra("ETwaitconfirmid2014", StringUtils.SafeString(v
						.getTag(R.id.PUSH_PUSHID)));
				startActivity(intent);
				break;
			case 36:
			case 37:
				if (user.getUserType().GetTypeValue() == UserTypeEnum.Company
						.GetTypeValue()) {
					OpenIntent.openPreferentDetailActivityByManager(this,
							false);
				}
				if (user.getUserType().GetTypeValue() == UserTypeEnum.User
						.GetTypeValue()) {
					IntentUtil.ShowActivity(this, PreferentialActivity.class);
				}
				break;
			case 38:
				IntentUtil.ShowActivity(this, PreferentialActivity.class);
				break;
			case 39:
				// The company id is read from PUSH_CID with 0 as the fallback. PushTask fetches
				// that company's push link and hands it to startPage.
				int companyId = StringUtils.SafeInt(v
						.getTag(R.id.PUSH_CID), 0);
				// 查询推送链接并打开
				new PushTask().execute(companyId);
				break;
			case 42:
			case 43:
				application.finishActivity(UnitListActivity.class);
				OpenIntent.openCompCenterUnitListActivity(this, false,
						StringUtils.SafeString(v.getTag(R.id.PUSH_PUSHID).toString()),
						"PushForTypeActivity");

				break;
			case 44:
			case 45:
				application.finishActivity(MemberListActivity.class);
				OpenIntent.openCompCenterMemberListActivity(this, false,
						StringUtils.SafeString(v.getTag(R.id.PUSH_PUSHID).toString()),
						"PushForTypeActivity");
				break;
			case 46:
				IntentUtil.ShowPreferentialDetail(this,
						StringUtils.SafeInt(v.getTag(R.id.PUSH_PUSHID), -1));
				break;
			case 49:
			case 50:
				application.finishActivity(CarNewServerDetailActivity.class);
				// GetCarServiceStatusTask receives the service id, with 0 as the fallback, and
				// takes care of the next step itself.
				new GetCarServiceStatusTask(this, null, StringUtils.SafeInt(v.getTag(R.id.PUSH_PUSHID), 0)).execute();
				break;
			case 52:
			case 53:
				application.finishActivity(CompNewsDetailActivity.class);
				IntentUtil.ShowCompanyNewsDetail(PushForTypeActivity.this,
						StringUtils.SafeString(v.getTag(R.id.PUSH_PUSHID).toString()), user.getUserID());
				break;
			case 54:
				application.finishActivity(MyIntegralActivity.class);
				IntentUtil.ShowMyIntegral(this);
				break;
			// Unknown type codes open nothing; the read-marking above has still run for them.
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	public void startPage(String str) {
		String hostUrl = str;
		// Addresses that UrlMatch.isEtuiUrl recognises are handled in the app: an FLD address goes
		// to the intent from UrlMatch.returnIntent, and nothing opens when FLDMatch returns null.
		// Other recognised addresses go to ProgressDialogSecondDomainName. Every other address
		// opens in a web view.
		if (UrlMatch.isEtuiUrl(hostUrl)) {
			if (!hostUrl.contains("http://"))
				hostUrl = "http://" + hostUrl;
			if (UrlMatch.isFLDUrl(hostUrl)) {
				/** 如果是分利多的二级域名 */
				UrlInfo data = UrlMatch.FLDMatch(hostUrl);
				if (data != null)
					UrlMatch.returnIntent(this, data, hostUrl);
			} else {
				Intent intent = new Intent(this,
						ProgressDialogSecondDomainName.class);
				intent.putExtra("ETisScan2014", true);
				intent.putExtra("url", hostUrl);
				startActivity(intent);
			}
		} else
			IntentUtil.ShowWebView(this, hostUrl);
	}

	/**
	 * cid 与当前页面一致时重新加载推送记录
	 */
	public void refresh(String id) {
		// Reloads only when the id matches this screen's cid. Since begin is reset and isLoadMore
		// is false, the list is cleared and rebuilt from the first page.
		if(this.cid.equals(id)){
			begin = 0;
			new LoadPushLog().execute();
		}
	}

	@Override
	public void onPause() {
		// Clearing pt here means that while the screen is paused, code using pt sees null and does
		// not touch this instance.
		pt = null;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		pt = null;
		super.onDestroy();
	}

	@Override
	public void onResume() {
		// Re-publishes the instance when the screen comes back to the foreground.
		pt = this;
		super.onResume();
	}

	/**
	 * Fetches the model for a push id through the user service. If the result is non-null with a
	 * non-empty list and ret "0", it opens CarDetailActivity with the first entry's aid. Any other
	 * ret shows the server message, and a null or empty result does nothing.
	 */
	class MessageTask extends AsyncTask<String, Integer, MessageResult> {

		@Override
		protected MessageResult doInBackground(String... params) {
			//调用用户WEB 
			return ETFactory.Instance().CreateUser().GetModel(params[0]);
		}

		@Override
		protected void onPostExecute(MessageResult result) {
			super.onPostExecute(result);
			//取消对话框
			dialog.dismiss();
			if (result != null) {
				if (result.getSysmsglist() != null
						&& result.getSysmsglist().size() > 0) {
					if (result.getRet().equals("0")) {
						Intent intent = new Intent(PushForTypeActivity.this,
								CarDetailActivity.class);
						intent.putExtra("carInfos", result.getSysmsglist()
								.get(0).getAid());
						startActivity(intent);
					} else
						Toast.makeText(PushForTypeActivity.this, result.getMsg(),
								Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			//设置是异步 cancle有效
			dialog.setAsyncTask(this, true);
			dialog.show();
			super.onPreExecute();
		}

	}
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Restarts from offset 0 and clears the list before the reload.
		begin = 0;
		isLoadMore = false;
		//更新数据
		new LoadPushLog().execute();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Advances the offset by one page before loading, for example from 20 to 40, and flags the
		// load as an append.
		begin = begin + pageSize;
		isLoadMore = true;
		new LoadPushLog().execute();
	}

	/**
	 * Queries one page on a background thread and builds the rows on the UI thread. The Cursor it
	 * returns is closed in onPostExecute after all rows are copied into views.
	 */
	class LoadPushLog extends AsyncTask<Void, Void, Cursor> {
		@Override
		protected Cursor doInBackground(Void... params) {
			Cursor result = null;
			// The cid query runs only when cid is non-empty and pushtype is "1". The push-type
			// query runs only when pushtype is "0". Otherwise the result stays null.
			if (!StringUtils.isEmpty(cid)&&"1".equals(pushtype)) {
				Log.i(TAG, "查询开始");
				result = PushSqlite.queryPushLogByCid(
						user.getUserID(), cid, begin, pageSize);
			} else if (!StringUtils.isEmpty(pushtype)&&pushtype.equals("0")) {
				result = PushSqlite.queryPushLogByPushType(
						user.getUserID(), pushtype, begin, pageSize);
			}
			return result;
		}

		@Override
		protected void onPostExecute(Cursor result) {
			// Both refresh indicators are completed first, so the spinner stops even when the
			// method returns early below.
			refreshView.onHeaderRefreshComplete();
			refreshView.onFooterRefreshComplete();
			// A null cursor returns early and keeps the rows already on screen.
			if(result == null||result.getCount()<0){
				Log.i(TAG, "查询被return掉了");
				//如果没数据不用清空layout_items
				return;
				
			}
			// Only a non-append load clears the list, so footer pages are added below the existing
			// rows.
			if (!isLoadMore) {
				layout_items.removeAllViews();
			}
			isLoadMore = false;
			MsgUtil.cancelNotify(2, PushForTypeActivity.this);
			if (result != null && result.getCount() >= 0) {
				while (result.moveToNext()) {
					setItem(result);
				}
			} else {
				Toast.makeText(getApplicationContext(),
						"暂无通知", Toast.LENGTH_SHORT).show();
			}
			if (result != null) {
				// Closing the cursor is safe here because setItem has already copied every value
				// into tags and text views.
				result.close();
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * Looks up a company's push link through the push service. A result whose ret is not "-1"
	 * carries the URL in its message, and a non-empty URL is opened through startPage.
	 */
	class PushTask extends AsyncTask<Integer, Integer, CommonResult> {

		@Override
		protected CommonResult doInBackground(Integer... params) {
			return ETFactory.Instance().CreatePush()
					.AttentionPushLink(params[0]);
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
			String url = "";
			if (result != null) {
				if (!result.getRet().equals("-1")) {
					url = result.getMsg();
					if (StringUtils.isNotEmpty(url)) {
						startPage(url);
					}
				}
			}
		}

	}

	/**
	 * Reports a record as read to the server. The params are the user id and then the webPushId,
	 * in the order onClick passes them. The outcome is only written to the error stream and does
	 * not change the screen.
	 */
	class UpdateSystemMsg extends AsyncTask<String, Integer, UserResult> {

		@Override
		protected UserResult doInBackground(String... params) {
			return ETFactory.Instance().CreateUser()
					.UpdateSystemMsg(params[0], params[1]);
		}

		@Override
		protected void onPostExecute(UserResult result) {
			if (result == null)
				System.err.println("UpdateSystemMsg 修改失败 "
						+ getResources().getString(R.string.str_error));
			else if (result.equals("-1"))
				System.err.println("UpdateSystemMsg 修改失败 " + result.getMsg());
			else {
				if (result.equals("0"))
					System.err.println("UpdateSystemMsg 修改成功 " + result.getMsg());
				super.onPostExecute(result);
			}
		}

	}

}
