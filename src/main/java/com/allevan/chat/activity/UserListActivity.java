/*
 * Shows the logged-in user's message centre as two tabs that share one LinearLayout: chat sessions
 * read from the local session and message tables, and grouped push notifications read page by page
 * through PushSqlite. Checking a tab, pulling the header or footer, or resuming after a stop
 * starts an AsyncTask that queries on a background thread, then rebuilds or appends row views in
 * onPostExecute. Each row carries view tags that onClick reads to open either a chat or the push
 * list for that group. During a header pull, rows start GetImageUrl threads that fetch a newer
 * head image and report back through MyHandler, which also ends the refresh indicators. The static
 * index and the isStarting flag record whether the screen is live and whether its checked tab
 * still needs reloading.
 */
package com.allevan.chat.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.chat.socket.ChatMessage;
import com.allevan.chat.sqlite.DatabaseHelper;
import com.allevan.chat.sqlite.MsgUtil;
import com.allevan.controls.NetImageView;
import com.allevan.controls.PullToRefreshView;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.PersonImg;
import com.allevan.entity.PersonImgInfo;
import com.allevan.entity.user.User;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.melvirex.allevan.action.Notifier;
import com.melvirex.allevan.action.PushForTypeActivity;
import com.melvirex.allevan.action.PushSqlite;
import com.zenleren.activity.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class UserListActivity extends RightMenuBaseActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener, PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener {
	// Set to the live instance in onCreate, onResume and onNewIntent, and cleared in onStop and
	// onDestroy, so it is null whenever the screen is stopped.
	public static UserListActivity index;

	MyApplication application;
	// 布局相关
	private Button layout_btn_back;
	private ImageButton layout_btn_search;
	private RadioGroup radioGroup;
	private LinearLayout layout_items;
	private RadioButton btn_tz;
	private RadioButton btn_lz;

	private PullToRefreshView refreshView;
	private LinearLayout layout_empty;
	private ProgressBar progressBar;
	// 相关变量
	private int pageNumber = 15;
	// Row offset of the next push page. It starts at 0 and grows by pageNumber (15) on each footer
	// pull, so pages start at 0, 15, 30. refreshTZ and header pulls reset it to 0.
	private int begin = 0;
	private LayoutInflater inflater;
	private User user;

	// Set by a header pull; while true, newly built rows start a GetImageUrl check of their head
	// image.
	public boolean isRefresh;
	// True while a footer pull appends a page, so LoadPushLog keeps the existing rows and leaves
	// the empty view hidden when no more rows come back.
	public boolean isLoadMore;
	// Replaced by a new handler each time a GetImageUrl is built; a no-argument Handler binds to
	// the building thread, which here is the UI thread.
	private MyHandler myHandler;
	// False after onStop, which makes the next onResume reload the checked tab; set true once a
	// load has been triggered.
	public boolean isStarting = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_msglist_layout);

		Notifier.canle();
		index = this;
		InitView();

		application = (MyApplication) getApplication();
		application.setUser_list(this);
		EtuiConfig.NOTIFIER_NUMBER = 1;
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", Context.MODE_PRIVATE, this);
		if (user == null) {
			IntentUtil.ShowLogin(UserListActivity.this);
			finish();
		}

		inflater = LayoutInflater.from(UserListActivity.this);

		layout_btn_back = (Button) findViewById(R.id.layout_btn_back);
		layout_btn_search = (ImageButton) findViewById(R.id.layout_btn_search);
		layout_items = (LinearLayout) findViewById(R.id.layout_items);
		radioGroup = (RadioGroup) findViewById(R.id.layout_radiogroup);
		btn_tz = (RadioButton) findViewById(R.id.btn_tz);
		btn_lz = (RadioButton) findViewById(R.id.btn_lz);

		refreshView = (PullToRefreshView) findViewById(R.id.layout_pull_refresh_view);
		layout_empty = (LinearLayout) findViewById(R.id.layout_empty);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		// Ends any header or footer pull indicator before the listeners are attached.
		refreshView.onHeaderRefreshComplete();
		refreshView.onFooterRefreshComplete();

		layout_btn_search.setOnClickListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		layout_btn_back.setOnClickListener(this);
		radioGroup.setOnCheckedChangeListener(this);
		// Checking the tab fires onCheckedChanged, which loads the first push page; setting
		// isStarting afterwards stops the first onResume from loading again.
		btn_tz.setChecked(true);
		isStarting = true;
	}

	public void refresh() {
		new LoadTask().execute();
	}

	public void refreshTZ() {
		begin = 0;
		isLoadMore = false;
		new LoadPushLog().execute();
	}

	class LoadTask extends AsyncTask<Void, Void, Cursor> {
		@Override
		protected Cursor doInBackground(Void... params) {
			// Returns only the sessions of this login, newest first by the time column.
			return DatabaseHelper.query(DatabaseHelper.T_SESSION, DatabaseHelper.T_SESSION_FIELDS,
					"login_id=?", new String[] { user.getUserID() }, null, null, "time desc");
		}

		@SuppressLint("SimpleDateFormat")
		@Override
		protected void onPostExecute(Cursor result) {
			MsgUtil.cancelNotify(0, UserListActivity.this);
			// Each chat reload rebuilds the whole list, because chat sessions are not paged.
			layout_items.removeAllViews();

			String nikeName = ConfigHelper.GetNikeNameBySharePreference("ETnike2014",
					Context.MODE_PRIVATE, UserListActivity.this);
			// A missing nickname becomes an empty string, so the user's own messages show as
			// ":text".
			if (!StringUtils.isNotEmpty(nikeName))
				nikeName = "";

			if (result.getCount() > 0) {
				layout_empty.setVisibility(View.GONE);
				refreshView.setVisibility(View.VISIBLE);
				while (result.moveToNext()) {
					RelativeLayout layout = (RelativeLayout) inflater.inflate(
							R.layout.user_chat_item, null);
					RelativeLayout layout_num = (RelativeLayout) layout
							.findViewById(R.id.layout_num);
					TextView tv_sendid = (TextView) layout.findViewById(R.id.tv_sendid);
					TextView tv_time = (TextView) layout.findViewById(R.id.tv_time);
					TextView tv_content = (TextView) layout.findViewById(R.id.tv_content);
					TextView tv_num = (TextView) layout.findViewById(R.id.tv_num);
					NetImageView img_head = (NetImageView) layout.findViewById(R.id.img_head);

					String pic = result.getString(result.getColumnIndex("pic"));

					if (pic != null && !pic.equals(""))
						img_head.setImageUrl(pic);

					// The flag is cleared on the first row, so a header pull checks the head image
					// of the newest session only.
					if (isRefresh) {
						isRefresh = false;
						new GetImageUrl(result.getString(result.getColumnIndex("user_id")),
								result.getString(result.getColumnIndex("pic")), img_head);
					}

					final String user_id = result.getString(result.getColumnIndex("user_id"));
					final String userName = result.getString(result.getColumnIndex("name"));
					List<ChatMessage> msgs = MsgUtil.getMsgs(user_id);

					// The preview is the last entry in MsgUtil's list for this peer. When that
					// list is empty, the newest stored row by id between the two users, in either
					// direction, is used instead. In both cases the prefix is the user's nickname
					// for their own messages and the peer's name otherwise.
					if (msgs != null && msgs.size() > 0) {
						ChatMessage msg = msgs.get(msgs.size() - 1);
						if (user.getUserID().equals(msg.sendid)) {
							tv_content.setText(nikeName + ":" + msg.content);
						} else {
							tv_content.setText(userName + ":" + msg.content);
						}
					} else {
						Cursor cursor = DatabaseHelper.query(DatabaseHelper.T_MSG_INFO,
								DatabaseHelper.T_MSG_INFO_FIELDS,
								"(send_id=? and receive_id=?) or (send_id=? and receive_id=?)",
								new String[] { user_id, user.getUserID(), user.getUserID(),
										user_id }, null, null, "id desc");
						if (cursor.moveToNext()) {
							String sid = cursor.getString(cursor.getColumnIndex("send_id"));
							if (user.getUserID().equals(sid)) {
								tv_content.setText(nikeName
										+ ":"
										+ cursor.getString(cursor.getColumnIndex("content")));
							} else {
								tv_content.setText(userName
										+ ":"
										+ cursor.getString(cursor.getColumnIndex("content")));
							}
						}
						cursor.close();
					}

					int unreadCount = result.getInt(result.getColumnIndex("msg_num"));

					if (unreadCount > 0) {
						layout_num.setVisibility(View.VISIBLE);
						tv_num.setVisibility(View.VISIBLE);
						// Counts above 99 are capped: 150 shows " 99+ ", and 7 shows " 7 ".
						tv_num.setText(unreadCount > 99 ? " 99+ " : " " + unreadCount + " ");
					} else {
						layout_num.setVisibility(View.GONE);
						tv_num.setVisibility(View.GONE);
						tv_num.setText("");
					}

					tv_sendid.setText(userName);
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					try {
						// Times from today show as zero-padded HH:mm:ss, so 9:05:03 becomes
						// 09:05:03; older times show the full parsed date and time. On a parse
						// error tv_time keeps its layout text.
						Date time = sdf.parse(result.getString(result.getColumnIndex("time")));
						if (DateUtils.isToday(time.getTime())) {
							String hours;
							if (time.getHours() > 9) {
								hours = "" + time.getHours();
							} else {
								hours = "0" + time.getHours();
							}

							String minutes;
							if (time.getMinutes() > 9) {
								minutes = "" + time.getMinutes();
							} else {
								minutes = "0" + time.getMinutes();
							}

							String seconds;
							if (time.getSeconds() > 9) {
								seconds = "" + time.getSeconds();
							} else {
								seconds = "0" + time.getSeconds();
							}
							tv_time.setText(hours + ":" + minutes + ":" + seconds);
						} else {
							tv_time.setText(sdf.format(time));
						}
					} catch (ParseException e) {
						Log.d("TAG", e.getMessage());
						e.printStackTrace();
					}
					// onClick reads this tag as the chat partner when the chat tab is checked.
					layout.setTag(R.id.T_RECEIVE_ID, user_id);
					layout.setOnClickListener(UserListActivity.this);
					layout_items.addView(layout);
				}
			} else {
				// With no sessions, the list stays cleared and only the pull indicator is ended.
				refreshView.onHeaderRefreshComplete();
			}
			result.close();
			super.onPostExecute(result);
		}
	}

	// Loads one page of grouped push records at begin and pageNumber. A page with rows replaces
	// the list, or is appended to it during a footer pull.
	class LoadPushLog extends AsyncTask<Void, Void, Cursor> {

		// 加载数据库
		protected Cursor doInBackground(Void... params) {
			Cursor cursor = null;
			// Without a logged-in user id the task yields a null cursor, which onPostExecute
			// treats like an empty page.
			if (user != null && user.getUserID() != null) {
				System.out.println("加载通知消息 userid = " + user.getUserID());
				cursor = PushSqlite.queryPushLogByGroup(user.getUserID(), begin, pageNumber);
			} else {
				System.out.println("用户未登录");
			}
			return cursor;
		}

		// 加载数据到控件

		protected void onPostExecute(Cursor cursorCompany) {
			progressBar.setVisibility(View.GONE);
			MsgUtil.cancelNotify(2, UserListActivity.this);

			// 结束刷新
			refreshView.onHeaderRefreshComplete();
			refreshView.onFooterRefreshComplete();

			// 绑定数据
			if (cursorCompany != null && cursorCompany.getCount() > 0) {
				refreshView.setVisibility(View.VISIBLE);
				if (!isLoadMore) {
					isLoadMore = false;
					layout_items.removeAllViews();
				}

				// The first pass adds at most one system row, the first with pushtype 0, so on a
				// fresh page it comes before the company rows.
				while (cursorCompany.moveToNext()) {
					if (cursorCompany.getInt(cursorCompany.getColumnIndex("pushtype")) == 0) {
						setItem(cursorCompany, true);
						break;
					}
				}

				// The second pass rewinds and adds every pushtype 1 row in query order; rows of
				// any other type are not shown.
				if (cursorCompany.moveToFirst()) {
					do {
						if (cursorCompany.getInt(cursorCompany.getColumnIndex("pushtype")) == 1) {
							setItem(cursorCompany, false);
						}
					} while (cursorCompany.moveToNext());
				}
				isRefresh = false;
				layout_empty.setVisibility(View.GONE);
				refreshView.setVisibility(View.VISIBLE);

			} else {
				// An empty first page shows the empty view, while an empty later page leaves the
				// rows already shown.
				if (!isLoadMore) {
					layout_empty.setVisibility(View.VISIBLE);
					refreshView.setVisibility(View.GONE);
				}
			}

			if (cursorCompany != null)
				cursorCompany.close();

			super.onPostExecute(cursorCompany);

		}
	};

	// Inflates one push row, fills in its title, content, time and logo, shows its unread count
	// from PushSqlite, tags it for onClick and appends it to layout_items. isSystem picks the type
	// passed to queryUnreadByCid: "0" for the system row and "1" for company rows.
	private void setItem(Cursor result, boolean isSystem) {

		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.user_pushlog_item, null);
		RelativeLayout layout_num = (RelativeLayout) layout.findViewById(R.id.layout_num);
		NetImageView img_logo = (NetImageView) layout.findViewById(R.id.img_logo);

		TextView tv_title = (TextView) layout.findViewById(com.zenleren.woshare.R.id.tv_title);
		TextView tv_num = (TextView) layout.findViewById(R.id.tv_num);
		TextView tv_content = (TextView) layout.findViewById(R.id.tv_content);
		TextView tv_time = (TextView) layout.findViewById(R.id.tv_time);

		tv_title.setText(result.getString(result.getColumnIndex("title")));
		tv_content.setText(result.getString(result.getColumnIndex("content")));
		tv_time.setText(result.getString(result.getColumnIndex("time")));

		String pushtype = result.getString(result.getColumnIndex("pushtype"));

		// System rows use the built-in icon; other rows load headimg only when it is not empty.
		if (!StringUtils.isEmpty(pushtype) && pushtype.equals("0")) {
			img_logo.setImageResource(R.drawable.icon_sys_msg);
		} else {
			if (!StringUtils.isEmpty(result.getString(result.getColumnIndex("headimg")))) {
				img_logo.setImageUrl(result.getString(result.getColumnIndex("headimg")));
			}
		}

		int unread = PushSqlite.queryUnreadByCid(
				result.getString(result.getColumnIndex("companyid")),
				result.getString(result.getColumnIndex("receiveid")), isSystem ? "0" : "1");

		if (unread > 0) {
			layout_num.setVisibility(View.VISIBLE);
			// Above 99 the badge reads 99 in a smaller font, unlike the " 99+ " shown on chat
			// rows.
			if (unread > 99) {
				tv_num.setText("99");
				tv_num.setTextSize(8);
			} else {
				tv_num.setText(String.valueOf(unread));
			}
		} else {
			layout_num.setVisibility(View.GONE);
		}

		System.out.println("setItems companyid "
				+ result.getString(result.getColumnIndex("companyid")));

		// onClick reads these three tags to start PushForTypeActivity for this group.
		layout.setTag(R.id.PUSH_CID, result.getString(result.getColumnIndex("companyid")));
		layout.setTag(R.id.PUSH_TITLE, result.getString(result.getColumnIndex("title")));
		layout.setTag(R.id.PUSH_TYPE, result.getString(result.getColumnIndex("pushtype")));
		layout.setOnClickListener(this);
		layout_items.addView(layout);

		// During a header pull, only non-system rows look up a newer head image, using the company
		// id.
		if (isRefresh) {
			if (!pushtype.equals("0")) {
				new GetImageUrl(result.getString(result.getColumnIndex("companyid")),
						result.getString(result.getColumnIndex("headimg")), img_logo);
			}

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		index = this;
		// Reloads only after a stop, because onStop clears isStarting. The first resume after
		// onCreate is skipped because the checked tab has already loaded.
		if (!isStarting) {
			isStarting = true;
			if (btn_lz.isChecked()) {
				refresh();
			}
			if (btn_tz.isChecked()) {
				refreshTZ();
			}
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		index = this;
		isStarting = true;
		// Only the chat tab is reloaded here; the push tab waits for a pull or a later resume.
		if (btn_lz.isChecked()) {
			refresh();
		}
		super.onNewIntent(intent);
	}

	@Override
	protected void onStop() {
		index = null;
		isStarting = false;
		super.onStop();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			finishActivity();
			break;
		case R.id.layout_btn_search:
			Intent intent = new Intent(this, SearchActivity.class);
			startActivity(intent);
			break;
		// Deletes every session of this login and every message it sent or received, then rebuilds
		// the chat list.
		case R.id.btn_clear:
			DatabaseHelper.delete(DatabaseHelper.T_SESSION, "login_id=?",
					new String[] { user.getUserID() });
			DatabaseHelper.delete(DatabaseHelper.T_MSG_INFO, "send_id=? or receive_id=?",
					new String[] { user.getUserID(), user.getUserID() });
			refresh();
			break;
		// Rows built by both tasks register this activity as their listener, and the checked tab
		// decides which tags are read.
		case R.id.layout_item:
			if (btn_lz.isChecked()) {
				String userName = (String) ((TextView) v.findViewById(R.id.tv_sendid)).getText();
				Intent new_intent = new Intent(UserListActivity.this, ChatActivity.class);
				new_intent.putExtra("receiveName", v.getTag(R.id.T_RECEIVE_ID).toString());
				new_intent.putExtra("userName", userName);
				startActivity(new_intent);
			}

			if (btn_tz.isChecked()) {
				// Any open PushForTypeActivity is finished first, so only one remains on the
				// stack.
				application.finishActivity(PushForTypeActivity.class);
				Intent new_intent1 = new Intent(UserListActivity.this, PushForTypeActivity.class);
				new_intent1.putExtra("cid", v.getTag(R.id.PUSH_CID).toString());
				new_intent1.putExtra("title", v.getTag(R.id.PUSH_TITLE).toString());
				new_intent1.putExtra("pushtype", v.getTag(R.id.PUSH_TYPE).toString());
				startActivity(new_intent1);
			}
			break;
		default:
			break;
		}
	}

	// Switching tabs loads that tab from its start: the push tab from offset 0, the chat tab in
	// full.
	public void onCheckedChanged(RadioGroup view, int checkedId) {
		switch (view.getCheckedRadioButtonId()) {
		case R.id.btn_tz:
			refreshTZ();
			break;
		case R.id.btn_lz:
			refresh();
			break;
		default:
			break;
		}

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A header pull restarts the push tab at offset 0 or reloads all chat sessions; isRefresh
		// makes the new rows check their head images.
		if (btn_tz.isChecked()) {
			begin = 0;
			isLoadMore = false;
			isRefresh = true;
			new LoadPushLog().execute();
		}
		if (btn_lz.isChecked()) {
			isRefresh = true;
			refresh();
		}

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Only the push tab pages; on the chat tab the pull indicator is simply ended.
		if (!btn_tz.isChecked()) {
			refreshView.onFooterRefreshComplete();
			return;
		}
		begin = begin + pageNumber;
		isLoadMore = true;
		new LoadPushLog().execute();
	}

	@Override
	protected void onDestroy() {
		// Drops both references to this activity, the static index and the one held by the
		// application.
		index = null;
		application.setUser_list(null);
		super.onDestroy();
	}

	// Handles GetImageUrl results on the UI thread. Message 1 carries the view in obj and the new
	// URL under "img", and shows that image; 2 (image unchanged) and 3 (no profile found) only end
	// the pull. Every message ends both the header and footer indicators.
	private class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:

				NetImageView netImageView = (NetImageView) msg.obj;
				netImageView.setImageUrl(msg.getData().get("img").toString());

				refreshView.onHeaderRefreshComplete();
				break;
			case 2:
			case 3:
				refreshView.onHeaderRefreshComplete();
				break;
			default:
				break;
			}
			refreshView.onHeaderRefreshComplete();
			refreshView.onFooterRefreshComplete();
		}

	}

	// Starts itself on a new thread from the constructor. It asks ETFactory's user service for the
	// profile image of id, and when that differs from the stored headimg it saves the new image
	// through PushSqlite and posts it to myHandler for the UI thread.
	private class GetImageUrl implements Runnable {
		String id;
		String headimg;
		NetImageView netImageView;

		public GetImageUrl(String id, String headimg, NetImageView netImageView) {
			myHandler = new MyHandler();
			this.id = id;
			this.headimg = headimg;
			this.netImageView = netImageView;
			new Thread(this).start();
		}

		@Override
		public void run() {
			System.out.println("GetImageUrl id " + id);
			PersonImg personResult = ETFactory.Instance().CreateUser().GetPersonImg(id);
			if (personResult != null) {
				PersonImgInfo personImgInfo = personResult.getInfo();
				if (personImgInfo != null) {
					String img = personImgInfo.getImg();
					// The new image is written to PushSqlite before the message is posted, so the
					// stored value already matches what the view will show.
					if (!img.equals(headimg)) {
						System.out.println("插入中");
						PushSqlite.updateUserHeadImg(id, img);
						Message msg = new Message();
						msg.what = 1;
						msg.obj = netImageView;
						Bundle bundle = new Bundle();
						bundle.putString("img", img);
						msg.setData(bundle);
						myHandler.sendMessage(msg);
					} else {
						myHandler.sendEmptyMessage(2);
					}
				}
			} else {
				System.out.println("查询不到用户资料");
				myHandler.sendEmptyMessage(3);
			}
		}
	}
}
