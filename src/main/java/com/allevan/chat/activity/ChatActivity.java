/*
 * Shows one conversation between the logged-in user and a partner, read from a local SQLite store
 * and kept current through the application's chat service. onCreate and onNewIntent take the
 * partner from the intent and start InfoTask, which passes the session's waiting messages to
 * MsgUtil, loads the newest page of at most 20 rows and marks the conversation read. Tapping the
 * first row runs MoreTask for the next older page, using msgNum as the offset. refresh and the
 * send button append single messages at the bottom, and insert puts a batch at the top. Each path
 * adds a separator item (ids "0") on a day change or a gap over one minute, and jumps to the
 * bottom only while isScrollButtom is set.
 */
package com.allevan.chat.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allevan.chat.socket.ChatMessage;
import com.allevan.chat.sqlite.DatabaseHelper;
import com.allevan.chat.sqlite.MsgUtil;
import com.allevan.entity.user.User;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.MyApplication;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 描述：获取网络数据聊天
 * 
 * */
@SuppressLint({ "HandlerLeak", "ShowToast", "SimpleDateFormat" })
public class ChatActivity extends Activity implements View.OnClickListener,AbsListView.OnScrollListener,AdapterView.OnItemClickListener
{	
	// Registered with setChat in onCreate and in the new-intent handler, and cleared in onDestroy;
	// its service, when connected, is used for read marks, sending and gap requests.
	MyApplication application;
	
	/**当前登录用户*/
	private User user;
	
	/**接收人员名称*/
	private String receiveName;
	
	/**人员名称*/
	private String userName;
	
	/**发送按钮*/
	private Button btn_send;
	
	/**聊天内容*/
	private EditText user_content;
	
	/**返回按钮*/
	private Button btn_back;
	
	/**读取栏*/
	private ProgressBar progressBar;
	
	/**列表显示框*/
	private ListView lv_chat;
	
	/**显示名称*/
	private TextView tv_name;
	
	// Every message time is written and parsed with this pattern, and the separator checks depend
	// on that parse succeeding.
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**聊天列表适配器*/
	private ChatAdapter adapter;
	
	// Rebuilt oldest-first by each InfoTask run and then handed to the adapter.
	public List<ChatMessage> chatEntityList = new ArrayList<ChatMessage>();
	
	// Set only when scrolling stops with the last row visible; while it is false, new messages and
	// reloads do not jump to the bottom.
	private boolean isScrollButtom = true;
	
	// Number of message rows read so far from the newest end of the store, used by MoreTask as its
	// offset. It is reset before each reload and bumped for each message appended at the bottom.
	private int msgNum = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.zenleren.activity.R.layout.activity_chat );
		application = (MyApplication) this.getApplication();
		// Registers this screen with the application; onDestroy undoes it.
		application.setChat(this);
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014",
														MODE_PRIVATE, this);
		receiveName = getIntent().getStringExtra("receiveName");
		userName = getIntent().getStringExtra("userName");
		
		lv_chat = (ListView) findViewById(R.id.lv_chat);
		lv_chat.setOnScrollListener(this);
		lv_chat.setOnItemClickListener(this);
		btn_send = (Button) findViewById(R.id.ib_send);
		user_content = (EditText) findViewById(R.id.et_input);
		
		btn_back = (Button) this.findViewById(R.id.layout_btn_back);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_name.setText(userName);
		
		btn_send.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		adapter = new ChatAdapter(this,user);
		// Reports the partner's messages as read only when the service is connected; otherwise
		// only the local isread update in InfoTask happens.
		if(application.getService() != null && application.getService().isConnected())
		{
			application.getService().setRead(receiveName, user.getUserID());	
		}
		new InfoTask().execute();
	}
	
	// Runs the conversation switch posted by onNewIntent. It re-registers, takes the new partner
	// and title from the intent, and resets msgNum so paging starts again from the newest row,
	// then reloads.
	private Handler handler  = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Intent intent = (Intent)msg.obj;
			application.setChat(ChatActivity.this);
			receiveName = intent.getStringExtra("receiveName");
			userName = intent.getStringExtra("userName");
			tv_name.setText(userName);
			msgNum = 0;
			if(application.getService() != null && application.getService().isConnected())
			{
				application.getService().setRead(receiveName,user.getUserID());
			}
			new InfoTask().execute();
		}
	};
	
	// setIntent comes first so later getIntent calls see the new partner; the switch itself goes
	// to handler with the intent as msg.obj.
	protected void onNewIntent(Intent intent) {
		setIntent(intent);
		super.onNewIntent(intent);
		Message msg = new Message();
		msg.what=0;
		msg.obj = intent;
		handler.sendMessage(msg);
	};
	
	// Appends one incoming message at the bottom; with null, only the auto-scroll runs. A
	// separator goes in first when there is no earlier item, the day differs, or the gap exceeds
	// 60000 ms. For example, 10:05:00 after 10:03:30 is 90000 ms, so a separator is added. Then
	// the title takes the sender's name, and the service gets the id as read.
	public void refresh(ChatMessage msg){
		if(msg != null)
		{
			Date cTime = null,lTime = null;
			try {
				cTime = sdf.parse(msg.time);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			// Needs at least two adapter items; otherwise lTime stays null and a separator is
			// always added.
			if(adapter.getCount() > 1){
				ChatMessage lMsg = (ChatMessage) adapter.getItem(adapter.getCount() - 2);
				try {
					lTime = sdf.parse(lMsg.time);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			if(lTime == null || cTime.getYear() != lTime.getYear() || cTime.getMonth() != lTime.getMonth() || cTime.getDate() != lTime.getDate() || (cTime.getTime()-lTime.getTime())>60000){
				ChatMessage separator = new ChatMessage();
				separator.msgid = "0";
				separator.sendid = "0";
				separator.receiveid = "0";
				separator.time = msg.time;
				adapter.addMsg(separator);
			}
			adapter.addMsg(msg);
			msgNum++;
			userName = msg.name;
			tv_name.setText(userName);
			if(application.getService() != null && application.getService().isConnected())
			{
				application.getService().setReadIds(msg.msgid);
			}
		}
		if(isScrollButtom)
			lv_chat.setSelectionFromTop(lv_chat.getCount()-1, 0);
	}
	
	// Carries the delayed jump to the last row that moveToLast posts.
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			lv_chat.setSelectionFromTop(lv_chat.getCount()-1, 0);
		}
	};
	
	// Waits 300 ms before jumping to the last row, and only if the list was at the bottom; each
	// call queues its own message.
	public void moveToLast()
	{
		if(isScrollButtom)
			mHandler.sendEmptyMessageDelayed(0, 300);
	}
	
	// Resetting msgNum before InfoTask keeps MoreTask's offset in step with the freshly loaded
	// page.
	public void reload(){
		msgNum = 0;
		new InfoTask().execute();
	}
	
	// Adds a batch at the top and hides the loading bar shown for a gap request. The selection
	// keeps the old first row in place: 30 rows plus 12 inserted gives 42, and row 42 - 30 = 12
	// goes to the top.
	public void insert(List<ChatMessage> msgs)
	{
		progressBar.setVisibility(View.GONE);
		int count =lv_chat.getCount();
		adapter.insert(msgs);
		lv_chat.setSelectionFromTop(lv_chat.getCount() - count, 0);
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			finish();
			break;
		case R.id.ib_send:
			String sendInfo = user_content.getText().toString();
			// Empty text does nothing.
			if (sendInfo != null && !sendInfo.equals("")) {
				Date cTime =new Date();
				ChatMessage msg = new ChatMessage();
				msg.msgid = "0";
				msg.sendid = user.getUserID();
				msg.receiveid = receiveName;
				msg.content = sendInfo;
				msg.time = sdf.format(cTime);
				Date lTime = null;
				// Because of the short-circuit, send is called only on a connected service. The
				// message is shown and stored only if send returns true; otherwise the text stays
				// in the input box.
				if(application.getService() != null && application.getService().isConnected() && application.getService().send(msg))
				{
					if(adapter.getCount() > 1){
						ChatMessage lMsg = (ChatMessage) adapter.getItem(adapter.getCount() - 2);
						try {
							lTime = sdf.parse(lMsg.time);
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
					// Applies the same separator rule as refresh, checked against the last item
					// before the new message is added.
					if(lTime == null || cTime.getYear() != lTime.getYear() || cTime.getMonth() != lTime.getMonth() || cTime.getDate() != lTime.getDate() || (cTime.getTime()-lTime.getTime())>60000){
						ChatMessage separator = new ChatMessage();
						separator.msgid = "0";
						separator.sendid = "0";
						separator.receiveid = "0";
						separator.time = msg.time;
						adapter.addMsg(separator);
					}
					// msgNum moves with each message added at the bottom so MoreTask's next offset
					// skips it.
					msgNum++;
					user_content.setText("");
					adapter.addMsg(msg);
					// Both store writes happen only after a successful send.
					MsgUtil.insertSend(msg);
					MsgUtil.insertOrUpdate(receiveName, user.getUserID(), 0, msg.time, false, "", "");
					
					if(isScrollButtom)
						lv_chat.setSelectionFromTop(lv_chat.getCount()-1, 0);
				}
			}
			break;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch(scrollState) {
		// Only the idle state is checked, so the flag reflects where a scroll came to rest.
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			if(lv_chat.getLastVisiblePosition() == lv_chat.getCount()-1)
			{
				isScrollButtom = true;
			}
			else {
				isScrollButtom = false;
				lv_chat.getFirstVisiblePosition();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Clearing the registration stops the application from holding this finished screen.
		application.setChat(null);
		super.onDestroy();
	}
	
	// Tells whether name is the partner now shown; returns false before any partner is set.
	public boolean isReceive(String name)
	{
		return receiveName == null?false:(receiveName.equals(name));
	}
	

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
	
	// Only the first row loads older history, and only while no gap request is pending (bar
	// hidden); during one, a toast asks the user to wait.
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		if(adapterView == lv_chat)
		{
			if(position == 0 && progressBar.getVisibility() == View.GONE)
			{
				new MoreTask().execute();
			}
			else if(position == 0 && progressBar.getVisibility() == View.VISIBLE)
			{
				Toast.makeText(this, "正在加载...请稍后", Toast.LENGTH_SHORT).show();
			}
		}
	}	

	class InfoTask extends AsyncTask<Void, Void, Cursor> {
		
		@Override
		protected Cursor doInBackground(Void... params) {
			
			// Finds the newest session row for this partner and user; the block runs only if one
			// exists.
			Cursor sessionCursor = DatabaseHelper.query(DatabaseHelper.T_SESSION,
					DatabaseHelper.T_SESSION_FIELDS,
					"user_id=? and login_id=?",
					new String[] {receiveName,user.getUserID() },
					null, null, "time desc");
			if (sessionCursor.moveToNext()) {
				int msg_num = sessionCursor.getInt(sessionCursor.getColumnIndex("msg_num"));
				adapter.pic = sessionCursor.getString(sessionCursor.getColumnIndex("pic"));
				List<ChatMessage> msgs = MsgUtil.getMsgs(receiveName);
				if(msgs != null && msgs.size() > 0)
				{
					// A recorded count is reduced by the other waiting messages and passed with
					// the first one. For example, 5 counted with 3 waiting gives 5 - 2 = 3. The
					// rest go in as a plain list.
					if(msg_num > 0)
					{
						msg_num -= msgs.size() - 1;
						MsgUtil.insert(msg_num, msgs.remove(0));
					}
					if(msgs.size() > 0)
						MsgUtil.insert(msgs);
				}
				ContentValues values = new ContentValues();
				values.put("msg_num", 0);
				// Zeroes msg_num so the same count is not applied again on the next load.
				DatabaseHelper.update(DatabaseHelper.T_SESSION,
						values,
						"user_id=? and login_id=?",
						new String[] {receiveName,user.getUserID()});
			}
			sessionCursor.close();
			// Selects rows in both directions, highest id first, so the UI step reads from newest
			// to oldest.
			return DatabaseHelper.query(DatabaseHelper.T_MSG_INFO,
					DatabaseHelper.T_MSG_INFO_FIELDS,
					"(send_id=? and receive_id=?) or (send_id=? and receive_id=?)",
					new String[] { user.getUserID(), receiveName,receiveName,user.getUserID() },
					null, null, "id desc");
		}
		@Override
		protected void onPostExecute(Cursor cursor) {
			chatEntityList.clear();
			adapter.clear();
			int rows = 0;
			int num = 0;
			ChatMessage preMsg = null;
			// rows++ < 20 caps the loop at 20 cursor rows, and msgNum counts every row read. A
			// blank row (no content or no time) after a complete one only adds to num. The first
			// complete row after blanks, or a blank newest row, ends the page, so num is the size
			// of the gap just older than preMsg.
			while (rows++ < 20 && cursor.moveToNext()) {
				ChatMessage msg = new ChatMessage();
				msg.msgid = cursor.getString(cursor.getColumnIndex("msgid"));
				msg.sendid = cursor.getString(cursor.getColumnIndex("send_id"));
				msg.receiveid = cursor.getString(cursor.getColumnIndex("receive_id"));
				msg.content = cursor.getString(cursor.getColumnIndex("content"));
				msg.time = cursor.getString(cursor.getColumnIndex("time"));
				msgNum++;
				if(preMsg != null && (msg.content == null || msg.content.equals("") || msg.time == null || msg.time.equals("")))
				{
					num++;
					continue;
				}
				if(num > 0 || (preMsg == null &&( msg.content == null || msg.content.equals("") || msg.time == null || msg.time.equals(""))))
				break;
				// Adding at index 0 turns the newest-first cursor into an oldest-first list.
				chatEntityList.add(0, msg);
				Date cTime=null,pTime = null;
				try {
					cTime = sdf.parse(msg.time);
					if(preMsg != null)
						pTime = sdf.parse(preMsg.time);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// Reading backwards, preMsg is the newer neighbour, so pTime - cTime is the gap;
				// over 60000 ms puts a separator with this message's time before it. The newest
				// message and unparsable times always get one.
				if(preMsg == null || cTime == null || pTime == null || cTime.getYear() != pTime.getYear() || cTime.getMonth() != pTime.getMonth() || cTime.getDate() != pTime.getDate() || (pTime.getTime()-cTime.getTime())>60000){
					ChatMessage separator = new ChatMessage();
					separator.msgid = "0";
					separator.sendid = "0";
					separator.receiveid = "0";
					separator.time = msg.time;
					chatEntityList.add(0, separator);
				}
				preMsg = msg;
			}
			cursor.close();
			// Asks the service for the gap next to the last complete row, if there is one. The bar
			// stays visible until insert() hides it, and while it is visible, taps on the first row
			// only show a toast.
			if(preMsg != null && num > 0 && application.getService() != null && application.getService().isConnected())
			{
				application.getService().request(preMsg.msgid,num,preMsg.sendid,preMsg.receiveid);
				progressBar.setVisibility(View.VISIBLE);
			}
			// Every message of the conversation, not only the page shown, is flagged isread.
			ContentValues values = new ContentValues();
			values.put("isread", true);
			DatabaseHelper.update(DatabaseHelper.T_MSG_INFO,
					values,
					"(send_id=? and receive_id=?) or (send_id=? and receive_id=?)",
					new String[] { user.getUserID(), receiveName,receiveName,user.getUserID() });
			adapter.setList(chatEntityList);
			// Re-attaching the adapter resets the list position, so the auto-scroll below is what
			// brings the newest message into view.
			lv_chat.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			if(isScrollButtom)
				lv_chat.setSelectionFromTop(lv_chat.getCount()-1, 0);
			super.onPostExecute(cursor);
		}
	}
	
	// Loads the next older page by skipping the msgNum newest rows, with the same gap and
	// separator rules as InfoTask, and puts it above the current list.
	class MoreTask extends AsyncTask<Void, Void, Cursor> {

		@Override
		protected Cursor doInBackground(Void... params) {
			return DatabaseHelper.query(DatabaseHelper.T_MSG_INFO,
					DatabaseHelper.T_MSG_INFO_FIELDS,
					"(send_id=? and receive_id=?) or (send_id=? and receive_id=?)",
					new String[] { user.getUserID(), receiveName,receiveName,user.getUserID() },
					null, null, "id desc");
		}
		@Override
		protected void onPostExecute(Cursor cursor) {
			List<ChatMessage> msgs = new ArrayList<ChatMessage>();
			int count =lv_chat.getCount();
			// When msgNum already covers every row, nothing is read, and a toast says there are no
			// more messages.
			if(cursor.getCount() >  msgNum)
			{
				// Skips the msgNum newest rows already taken. For example, 50 rows with 20 taken
				// reads position 20, then 21, 22 and so on, going back in time.
				cursor.moveToPosition(msgNum - 1);
				int num = 0;
				ChatMessage preMsg = null;
				// 时间分隔项不计入每页条数
				int size = 20;
				while (cursor.moveToNext() && msgs.size() <= size) {
					ChatMessage msg = new ChatMessage();
					msg.msgid = cursor.getString(cursor.getColumnIndex("msgid"));
					msg.sendid = cursor.getString(cursor.getColumnIndex("send_id"));
					msg.receiveid = cursor.getString(cursor.getColumnIndex("receive_id"));
					msg.content = cursor.getString(cursor.getColumnIndex("content"));
					msg.time = cursor.getString(cursor.getColumnIndex("time"));
					msgNum++;
					if(preMsg != null && (msg.content == null || msg.content.equals("") || msg.time == null || msg.time.equals("")))
					{
						num++;
						continue;
					}
					if(num > 0 || (preMsg == null &&(msg.content == null || msg.content.equals("") || msg.time == null || msg.time.equals(""))))
					break;
					msgs.add(0, msg);
					Date cTime=null,pTime = null;
					try {
						cTime = sdf.parse(msg.time);
						if(preMsg != null)
							pTime = sdf.parse(preMsg.time);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					if(preMsg == null || cTime == null || pTime == null || cTime.getYear() != pTime.getYear() || cTime.getMonth() != pTime.getMonth() || cTime.getDate() != pTime.getDate() || (pTime.getTime()-cTime.getTime())>60000){
						ChatMessage separator = new ChatMessage();
						separator.msgid = "0";
						separator.sendid = "0";
						separator.receiveid = "0";
						separator.time = msg.time;
						msgs.add(0, separator);
						size++;
					}
					preMsg = msg;
				}
				cursor.close();
				// When no complete row was taken, the last shown message becomes the anchor for
				// the gap request, stepping back one item past a separator (msgid "0").
				if(preMsg == null && adapter.getCount() > 1)
				{
					preMsg = (ChatMessage) adapter.getItem(adapter.getCount() - 2);
					if(preMsg.msgid.equals("0"))
						preMsg = (ChatMessage) adapter.getItem(adapter.getCount() - 3);
				}
				if(preMsg != null && num > 0 && application.getService() != null && application.getService().isConnected())
				{
					application.getService().request(preMsg.msgid,num,preMsg.sendid,preMsg.receiveid);
					progressBar.setVisibility(View.VISIBLE);
				}
				ContentValues values = new ContentValues();
				values.put("isread", true);
				DatabaseHelper.update(DatabaseHelper.T_MSG_INFO,
						values,
						"(send_id=? and receive_id=?) or (send_id=? and receive_id=?)",
						new String[] { user.getUserID(), receiveName,receiveName,user.getUserID() });
				adapter.insert(msgs);
				lv_chat.setAdapter(adapter);
				// Like insert, keeps the old first row in place after the new rows go on top.
				lv_chat.setSelectionFromTop(lv_chat.getCount() - count,0);
				super.onPostExecute(cursor);
			}else
			{
				cursor.close();
				Toast.makeText(ChatActivity.this, "无更多消息", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
}
