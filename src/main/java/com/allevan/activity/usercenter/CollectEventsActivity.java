/*
 * Lists the signed-in user's favourited events or draws a page of ten at a time, with pull-down
 * refresh, pull-up paging and multi-select removal. eventType picks which list: 1 is events and
 * anything else is draws. NewsTask fetches pages into the adapter, and the paging counters decide
 * whether a footer pull asks for another page. Checked items collect in maps, and DelTask sends
 * their keys to the server. On success DelEvents removes them from the adapter. With no stored
 * user, it starts the login screen and binds everything once that screen returns with a user
 * saved.
 */
package com.allevan.activity.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.activity.TabMain;
import com.allevan.activity.company.prize.DrawDetailActivity;
import com.allevan.adapter.usercenter.EventsCollectedAdapter;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.PullToRefreshView;
import com.allevan.core.EtuiConfig;
import com.allevan.dialog.MyAlertDialog;
import com.allevan.entity.user.User;
import com.allevan.entity.user.UserResult;
import com.allevan.entity.user.event.EventFavoriteResult;
import com.allevan.entity.user.event.EventInfo;
import com.allevan.factory.ETFactory;
import com.allevan.utils.AppUtil;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CollectEventsActivity extends Activity implements
		View.OnClickListener,PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener {

	/**
	 * Empty-state panel; it is shown when the first page comes back empty or when removals leave
	 * the list with no rows.
	 */
	RelativeLayout layout_empty;
	
	TextView layout_tv_notdata;
	
	Button layout_btn_look;
	
	/**
	 * Bottom bar holding the delete button; it is made visible when a check leaves maps non-empty
	 * and hidden whenever the selection is cleared.
	 */
	RelativeLayout layout;
	
	ImageButton btndel;
	
	ListView listView;

	MyProgressDialog dialog;

	User user;
	
	MyApplication application;
	
	TabMain tabMain;
	
	EventsCollectedAdapter adapter;
	
	String idString;
	
	PullToRefreshView refreshView;
	
	//分类Id
	int typeId=0;
	//搜索关键字
	String searchWord;
	
	/**
	 * Row last tapped in the list; focushandler removes this row when the detail screen returns
	 * with flag "no".
	 */
	EventInfo freshData;
	
	//记录选中item的数据
	Map<String,EventInfo> maps=new HashMap<String, EventInfo>();

	// 当前页
	int page = 1;

	// 前一次加载数据数
	int preLoadSize = 0;

	// 当前已加载数据数
	int nowLoadSize = 0;

	// 第一次异步加载数据
	boolean firstAsynFlag = true;
	
	//记录活动还是抽奖
	//1----活动   其他-----抽奖
	int eventType=1;
	
	//文本中的值
	String eventValue="活动";

	// 处理取消收藏的时候刷新界面
	Handler focushandler = new Handler() {
		// Runs on the main looper after onActivityResult posts it. It drops freshData from the
		// adapter and discards the whole selection, because checkbox states are cleared with it.
		@Override
		public void handleMessage(Message msg) {
			adapter.ClearCheckBox();
			adapter.RemoveData(freshData);
			maps.clear();
			layout.setVisibility(View.GONE);
			if (listView.getCount() <= 0)
				layout_empty.setVisibility(View.VISIBLE);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_collect_my_layout);
		InitControlsAndBind();
		application= (MyApplication) getApplication();
		tabMain=application.getTabMain();
	}

	/**
	 * 初始化局部变量
	 */
	private void InitVariable()
	{
		// Setting firstAsynFlag again makes the next successful load call setAdapter instead of
		// notifyDataSetChanged.
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		firstAsynFlag = true;
		if (adapter!=null&&adapter.getCount()>0) {
			adapter.ClearData();
		}
	}

	/**
	 * 初始化变量并绑定事件
	 */
	public void InitControlsAndBind() {
		// 判断是否已登录
		user = ConfigHelper.GetUserBySharePreference(
				"ETlogin2014", Context.MODE_PRIVATE,this);
		// Nothing below is bound while logged out, so views and the adapter stay null until
		// onActivityResult calls this again after a login.
		if (user == null) {
			Intent intent=new Intent(this,LoginWoShareActivity.class);
			startActivityForResult(intent, EtuiConfig.ET_LOGIN_REQUEST_CODE);
		}
		else {
			//获得数据
			eventType=getIntent().getIntExtra("ETAETIONKEY2014", 1);
			// The launching intent must carry ETproducttype2014 as a numeric string;
			// Integer.parseInt throws NumberFormatException if it is absent or not a number.
			typeId=Integer.parseInt(getIntent().getStringExtra("ETproducttype2014"));
			searchWord=getIntent().getStringExtra("etcompanynamekey2014");
			
			layout_empty=(RelativeLayout) findViewById(R.id.layout_empty);
			layout_tv_notdata=(TextView) findViewById(R.id.layout_tv_notdata);
			layout_btn_look=(Button) findViewById(R.id.layout_btn_look);
			
			refreshView = (PullToRefreshView) findViewById(R.id.layout_pull_refresh_view);
			refreshView.setOnHeaderRefreshListener(this);
			refreshView.setOnFooterRefreshListener(this);
			listView = (ListView) findViewById(R.id.layout_listview);
			dialog = new MyProgressDialog(this, getResources().getString(R.string.str_loading));
			
			layout = (RelativeLayout) findViewById(R.id.layout_bottom);
			layout.setVisibility(View.GONE);
			
			btndel=(ImageButton) findViewById(R.id.layout_btn_ivbuy);
			btndel.setOnClickListener(this);
			layout_btn_look.setOnClickListener(this);
			
			adapter = new EventsCollectedAdapter(this);
			
			//初始化局部变量
			InitVariable();
			
			// The same word fills the empty-state text, the browse button label, the "select one"
			// toast and the confirm message.
			if (eventType==1) {
				eventValue="活动";
			}
			else {
				eventValue="抽奖";
			}
			layout_tv_notdata.setText("您还没有收藏"+eventValue+"，快查看近期的"+eventValue+"吧！");
			layout_btn_look.setText("查看"+eventValue);
			((ImageView) findViewById(R.id.layout_img_error)).setImageResource(R.drawable.icon_meiyouhuodong2);
			// First load; page is 1 here because InitVariable ran just above.
			new NewsTask().execute();
			
		}
	}
	
	/**
	 * 删除记录
	 */
	private void DelEvents()
	{
		// Clears checkbox states and removes every selected row locally. The caller empties maps
		// afterwards.
		for (EventInfo findEvent : maps.values()) {
			if (findEvent != null) {
				// 清空多选框
				adapter.ClearCheckBox();
				// 删除此对象
				adapter.RemoveData(findEvent);
			}
		}
		if (listView.getCount() <= 0)
			layout_empty.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			application.finishActivity(this);
			break;
			
		// The row's tag carries its EventInfo. Source type "1" opens the draw detail screen for a
		// result, "2" opens a web view, and any other value does nothing.
		case R.id.item_layout:
			RelativeLayout relativeLayout = (RelativeLayout) v;
			freshData= (EventInfo) relativeLayout.getTag(R.id.ET_OBJ);
			if (freshData.getSourcetype().equals("1")) {
				// The draw id comes from a separate tag on the same view, not from the EventInfo.
				String cid = v.getTag(R.id.ET_DRAW_ID).toString();
				Intent intent=new Intent(this,
						DrawDetailActivity.class);
				intent.putExtra("etdrawidkey2014", cid);
				intent.putExtra("className", "CollectEventsActivity");
				startActivityForResult(intent, 0);
			}
			else if (freshData.getSourcetype().equals("2")) {
				 IntentUtil.ShowWebViewAndParams(this, freshData.getMurl(), freshData.getTitle(), freshData.getFirmid(), user,freshData.getFaceimg());
			}
			break;

		case R.id.item_chk:
			CheckBox chk = (CheckBox) v;
			EventInfo find = (EventInfo) chk.getTag(R.id.ET_OBJ);
			if (find != null) {
				// Keyed by id, so checking the same id twice keeps a single entry.
				if (chk.isChecked()) {
					maps.put(find.getId(), find);
				} else {
					maps.remove(find.getId());
				}
				if (maps.size()==0) {
					layout.setVisibility(View.GONE);
				}
				else {
					layout.setVisibility(View.VISIBLE);
				}
				
				//保存状态
				int pos=(Integer)chk.getTag(R.id.ET_ROW_ID);
				// Stores the checked state by row position in the adapter's isSelected map, apart
				// from maps, which is keyed by id.
				adapter.isSelected.put(pos, chk.isChecked());
			}
			break;
		case R.id.layout_btn_look:
			if (eventType==1) {
				IntentUtil.ShowCompanyActivityList(this, "0","精彩活动");
			}
			else {
				IntentUtil.ShowCompanyDraw(this, "0","");
			}
			// This screen is closed after the list screen is launched, so back does not return
			// here.
			finish();
			break;
		case R.id.layout_btn_ivbuy:
			// Removal needs at least one checked row and a working network.
			if (maps.size() == 0) {
				Toast.makeText(this, "请选中一个"+eventValue, Toast.LENGTH_SHORT).show();
			} else {
				if (AppUtil.CheckNetworkState(this)) {
					final MyAlertDialog dialog = new MyAlertDialog(this);
					dialog.setCancelable(true);
					dialog.setCanceledOnTouchOutside(true);
					dialog.setMessage(String.format("您确定要取消收藏选中的"+eventValue+"？"));
					// The button labelled "取消" (cancel) only dismisses. Confirming is the negative
					// button labelled "确定".
					dialog.setPositiveButton("取消", new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.setNegativeButton("确定", new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// GetIDs runs at tap time, so it sends whatever is checked then.
							// DelTask shows the progress dialog field, not this local dialog,
							// which only shadows it inside onClick.
							new DelTask().execute(GetIDs());
							dialog.dismiss();
						}
					});
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 获得收藏ID列表
	 * 
	 * @return
	 */
	private String GetIDs() {
		// Builds "sourcetype|id" pairs joined by commas; for example, types "1" and "2" with ids
		// "5" and "9" give "1|5,2|9". The pair order follows HashMap iteration, so it is not the
		// list order.
		StringBuffer sb = new StringBuffer();
		Iterator it = maps.keySet().iterator();
		while (it.hasNext()) {
			EventInfo find = maps.get(it.next());
				sb.append(find.getSourcetype()).append("|")
						.append(find.getId()).append(",");
		}
		// Drops the trailing comma; an empty selection yields an empty string.
		return sb.length() > 0 ? sb.toString().substring(0, sb.length() - 1)
				: sb.toString();
	}
	
	/**
	 * 上拉加载
	 */
	private void DoLoad() {
		if (AppUtil.CheckNetworkState(this)) {
			// A page is ten rows, so fewer than ten last time means the end was reached. For
			// example, nine rows leave page unchanged and show the "all loaded" toast.
			if (preLoadSize >= 10) {
				page++;
				new NewsTask().execute();
			} else {
				Toast.makeText(this, "内容已全部加载完成", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}
	
	/**
	 * 上拉加载更多
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// After 500 ms the footer spinner is closed first, and only then does the load start.
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshView.onFooterRefreshComplete();
				DoLoad();
			}
		}, 500);
	}

	/**
	 * 下拉刷新
	 * 
	 * @param view
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshView.onHeaderRefreshComplete();
				// Resets paging and empties the adapter, then reloads page 1 and drops any
				// selection, since the checked rows no longer exist.
				InitVariable();
				new NewsTask().execute(user);
				maps.clear();
				layout.setVisibility(View.GONE);
			}
		}, 500);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
		Intent data) {
		// Binding happens only if the login request was started while logged out and a user is now
		// stored.
		if (requestCode == EtuiConfig.ET_LOGIN_REQUEST_CODE && user == null
				&& ConfigHelper.GetUserBySharePreference("ETlogin2014", Context.MODE_PRIVATE, this) != null) {
			InitControlsAndBind();
		}
		// Result code 0 is RESULT_CANCELED. A returned flag of "no" removes freshData; "ok" or any
		// other value leaves the list as it is.
		if(resultCode==0){
			if(data!=null&&!data.getStringExtra("flag").equals("ok")){
				if(data.getStringExtra("flag").equals("no")){
					// A delay of 0 still goes through the message queue, so the removal runs after
					// this callback returns.
					focushandler.sendEmptyMessageDelayed(1, 0);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	class NewsTask extends AsyncTask<User, Integer, EventFavoriteResult> {

		@Override
		protected EventFavoriteResult doInBackground(User... params) {
			System.out.println(typeId+"=========");
			// Type code 3 fetches events and 4 fetches draws, ten rows per page. The task reads
			// the user field, not its params.
			if (eventType==1) {
				return ETFactory.Instance().CreateUser().EventFavorite(user.getUserID(), 3, searchWord, typeId, page, 10);
			}
			else {
				return ETFactory.Instance().CreateUser().EventFavorite(user.getUserID(), 4, searchWord, typeId, page, 10);
			}
		}

		@Override
		protected void onPostExecute(EventFavoriteResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			if (result == null || result.getList() == null
					|| result.getList().size() == 0) {
				// An empty or failed first load shows the empty panel and stops there.
				if (nowLoadSize == 0) {
					layout_empty.setVisibility(View.VISIBLE);
					layout_btn_look.setVisibility(View.VISIBLE);
					return;
				}
				// On a later page this undoes the page++ done in DoLoad, so the next pull asks for
				// the same page again.
				page--;
				// An empty reply zeroes preLoadSize, so footer pulls only show the "all loaded"
				// toast. A null reply keeps the old size, so the same page is retried.
				if (result != null) {
					preLoadSize = 0;
				}
			} else {
				layout_empty.setVisibility(View.GONE);
				adapter.AddMoreData(result.getList());
				// The first page attaches the adapter, and later pages only notify it.
				if (firstAsynFlag) {
					listView.setAdapter(adapter);
					firstAsynFlag = false;
				}
				else {
					adapter.notifyDataSetChanged();
				}
				System.out.println("数据加载完成!");
				// 得到此次插入的集合对象数
				preLoadSize = result.getList().size();
				// nowLoadSize counts every row loaded since the last reset, and onPostExecute
				// checks it to tell a first load from a later one.
				nowLoadSize += preLoadSize;
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMsg(getResources().getString(R.string.str_loading));
			dialog.show();
		}
	}

	/**
	 * 取消收藏操作
	 * 
	 */
	class DelTask extends AsyncTask<String, Integer, UserResult> {
		@Override
		protected UserResult doInBackground(String... params) {
			return ETFactory
					.Instance()
					.CreateUser()
					.SetFavorites(CollectEventsActivity.this.user.getUserID(),
							params[0]);
		}

		@Override
		protected void onPostExecute(UserResult result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// A null result is treated as a request failure and gets the generic error text.
			if (result == null) {
				Toast.ToastMessage(
						CollectEventsActivity.this,
						CollectEventsActivity.this.getResources().getString(
								R.string.str_error));
			} else {
				// Ret "0" marks success, and only then are rows removed locally. The server
				// message is shown either way.
				if (result.getRet().equals("0")) {
					DelEvents();
					maps.clear();
					layout.setVisibility(View.GONE);
				}
				Toast.makeText(CollectEventsActivity.this, result.getMsg(),Toast.LENGTH_SHORT).show();
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMsg("正在删除中...");
			dialog.show();
		}
	};

}
