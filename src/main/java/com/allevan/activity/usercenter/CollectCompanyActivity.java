/*
 * Shows the signed-in user's followed companies as a paged, pull-to-refresh list and lets the user
 * check rows and unfollow them together. On creation it reads the stored user; without one it
 * opens the login screen, otherwise it binds the views and starts a NewsTask for page 1. NewsTask
 * fetches ten entries per page and appends them to the adapter, and page, preLoadSize and
 * nowLoadSize decide whether a footer pull loads more. Checked rows are kept in maps by id, and
 * the delete button joins those ids and runs DelTask, which drops them from the adapter on
 * success.
 */
package com.allevan.activity.usercenter;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.activity.TabMain;
import com.allevan.activity.company.CompanyActivity;
import com.allevan.adapter.usercenter.CompCollectedAdapter;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.PullToRefreshView;
import com.allevan.core.EtuiConfig;
import com.allevan.dialog.MyAlertDialog;
import com.allevan.entity.user.User;
import com.allevan.entity.user.UserResult;
import com.allevan.entity.user.event.EventFavoriteResult;
import com.allevan.entity.user.event.EventInfo;
import com.allevan.enums.TabMainEnum;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.AppUtil;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.MyApplication;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 搜藏的商家
 * 
 */
public class CollectCompanyActivity extends RightMenuBaseActivity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	ListView listView;
	List<EventInfo> list;
	CompCollectedAdapter adapter;
	RelativeLayout layout_empty;
	PullToRefreshView refreshView;
	ImageButton btndel;
	RelativeLayout layout;
	/**
	 * Row last opened from the list; focushandler removes it from the adapter when the detail
	 * screen returns and the application no longer reports it as a favourite.
	 */
	EventInfo freshData;
	Button layout_btn_look;
	TextView layout_tv_notdata;
	/**
	 * Never reassigned here, so every query sends 0.
	 */
	int typeId = 0;
	/**
	 * Checked companies keyed by id, so re-checking a row replaces its entry instead of adding
	 * one; GetIDs joins the keys in HashMap iteration order.
	 */
	Map<String, EventInfo> maps = new HashMap<String, EventInfo>();
	String searchWord;
	MyProgressDialog dialog;
	/**
	 * page starts at 1; preLoadSize holds the size of the last non-empty page and nowLoadSize the
	 * running total; firstAsynFlag makes the first non-empty result attach the adapter to the
	 * list.
	 */
	int page = 1;
	int preLoadSize = 0;
	int nowLoadSize = 0;
	boolean firstAsynFlag = true;
	User user;
	String idString;
	MyApplication application;
	TabMain tabMain;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_collect_company_layout);
		InitView();
		this.InitControlsAndBind();
		application = (MyApplication) getApplication();
		tabMain=application.getTabMain();
	}

	/**
	 * Returns paging to page 1 and empties the adapter, so the next NewsTask result replaces the
	 * list instead of appending to it.
	 */
	private void InitVariable() {
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		firstAsynFlag = true;
		if (adapter != null && adapter.getCount() > 0)
			adapter.ClearData();
	}

	/**
	 * @Description 绑定控件和事件
	 */
	public void InitControlsAndBind() {
		// With no stored user the views stay unbound and no load starts; only the login screen is
		// launched.
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);
		if (user == null) {
			Intent intent = new Intent(this, LoginWoShareActivity.class);
			this.startActivityForResult(intent, EtuiConfig.ET_LOGIN_REQUEST_CODE);
		} else {
			layout_empty = (RelativeLayout) findViewById(R.id.layout_empty);
			layout_tv_notdata = (TextView) findViewById(R.id.layout_tv_notdata);
			layout_btn_look = (Button) findViewById(R.id.layout_btn_look);
			refreshView = (PullToRefreshView) findViewById(R.id.layout_pull_refresh_view);
			TextView layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
			layout_tv_title.setText("关注");
			refreshView.setOnHeaderRefreshListener(this);
			refreshView.setOnFooterRefreshListener(this);
			listView = (ListView) this.findViewById(R.id.layout_listview);
			layout = (RelativeLayout) findViewById(R.id.layout_bottom);
			// The bottom delete bar stays hidden until at least one row is checked.
			layout.setVisibility(View.GONE);
			btndel = (ImageButton) findViewById(R.id.layout_btn_ivbuy);
			btndel.setOnClickListener(this);
			layout_btn_look.setOnClickListener(this);
			this.findViewById(R.id.layout_btn_back).setOnClickListener(this);
			dialog = new MyProgressDialog(this, getResources().getString(R.string.str_loading));
			adapter = new CompCollectedAdapter(this);
			InitVariable();
			layout_tv_notdata.setText("您还没有关注商家，赶快行动吧！");
			// May be null; it is passed unchanged to the favourites query.
			searchWord = getIntent().getStringExtra("etcompanynamekey2014");
			new NewsTask().execute(user);
		}
	}

	/**
	 * Removes every company in the selection map from the adapter, whether or not its row is
	 * currently attached to the list view.
	 */
	private void DelCompany() {
		for (EventInfo info : maps.values()) {
			if (info != null) {
				adapter.ClearCheckBox();
				adapter.RemoveData(info);
			}
		}
		if (this.listView.getCount() <= 0)
			layout_empty.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			super.finishActivity();
			break;
		// Each row carries its EventInfo and company id as tags; the EventInfo is kept in
		// freshData for the removal done on return.
		case R.id.item_layout:
			RelativeLayout itemLayout = (RelativeLayout) v;
			freshData = (EventInfo) itemLayout.getTag(R.id.ET_OBJ);
			String cid = v.getTag(R.id.ET_COMPANY_ID).toString();
			Intent intent=new Intent(this, CompanyActivity.class);
			intent.putExtra("ETproductcompany2014", cid);
			intent.putExtra("className", "CollectCompanyActivity");
			this.startActivityForResult(intent, 0);
			break;
		// Toggles the row's membership in maps, shows the delete bar only while maps is non-empty,
		// and records the checked state in adapter.isSelected under the row position.
		case R.id.item_chk:
			CheckBox chk = (CheckBox) v;
			EventInfo obj = (EventInfo) chk.getTag(R.id.ET_OBJ);
			if (obj != null) {
				if (chk.isChecked())
					maps.put(obj.getId(), obj);
				else
					maps.remove(obj.getId());
				if (maps.size() == 0)
					layout.setVisibility(View.GONE);
				else
					layout.setVisibility(View.VISIBLE);
				int i = (Integer) chk.getTag(R.id.ET_ROW_ID);
				adapter.isSelected.put(i, chk.isChecked());
			}
			break;
		// Switches the main tab to Brand and finishes this screen.
		case R.id.layout_btn_look:
			tabMain.SetTabName(TabMainEnum.Brand);
			application.finishActivity(this);
			break;
		case R.id.layout_btn_ivbuy:
			// An empty selection only shows a toast; without network the click does nothing.
			if (maps.size() == 0) {
				Toast.makeText(this, "请选中一个商家", Toast.LENGTH_SHORT).show();
				return;
			}
			if (AppUtil.CheckNetworkState(this)) {
				final MyAlertDialog dialog = new MyAlertDialog(this);
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				if(maps.size()>1)
					dialog.setMessage(String.format("您确定要取消关注这些商家？", " "));
				else
					dialog.setMessage(String.format("您确定要取消关注这个商家？", " "));
				// The "取消" button only dismisses; the deletion runs from the "确定" button.
				dialog.setPositiveButton("取消", new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.setNegativeButton("确定", new View.OnClickListener() {
					public void onClick(View v) {
						new DelTask().execute(GetIDs());
						dialog.dismiss();
					}
				});
			}
			break;
		}
	}

	/**
	 * 获取选中的商家ID组合
	 */
	private String GetIDs() {
		StringBuffer strBuff = new StringBuffer();
		Iterator<String> it = maps.keySet().iterator();
		while (it.hasNext()) {
			strBuff.append(it.next()).append(",");
		}
		// Keys "12" and "7" build "12,7," and the trailing comma is cut to give "12,7"; an empty
		// map gives an empty string.
		return strBuff.length() > 0 ? strBuff.toString().substring(0, strBuff.length() - 1) : strBuff.toString();
	}

	private void DoLoad() {
		if (AppUtil.CheckNetworkState(this)) {
			// A page with 10 entries may have more after it, so the next page is requested; a
			// shorter page means everything is loaded.
			if (preLoadSize >= 10) {
				page++;
				new NewsTask().execute(user);
			} else
				Toast.makeText(this, "内容已全部加载完成", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Waits 500 ms, closes the footer indicator, then tries the next page.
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
				// Reloads from page 1 and drops the current selection, since the checked rows are
				// being replaced.
				InitVariable();
				new NewsTask().execute(user);
				maps.clear();
				layout.setVisibility(View.GONE);
			}
		}, 500L);
	}

	// 取消关注成功更新数据
	Handler focushandler = new Handler() {
		public void handleMessage(Message msg) {
			adapter.ClearCheckBox();
			adapter.RemoveData(freshData);
			maps.clear();
			layout.setVisibility(View.GONE);
			if (listView.getCount() <= 0)
				layout_empty.setVisibility(View.VISIBLE);
		}
	};

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs for every result, including a return from login; with a delay of 0 the removal is
		// posted to the message queue rather than run inline.
		if (!application.isFavorite())
			focushandler.sendEmptyMessageDelayed(1, 0);
		super.onActivityResult(requestCode, resultCode, data);
	}

	class DelTask extends AsyncTask<String, Integer, UserResult> {
		@Override
		protected UserResult doInBackground(String... params) {
			// params[0] is the comma-joined id string from GetIDs.
			return ETFactory.Instance().<User> CreateUser().SetFavorite(user.getUserID(), "2", params[0]);
		}

		@Override
		protected void onPostExecute(UserResult result) {
			super.onPostExecute(result);
			dialog.dismiss();
			if (result == null)
				Toast.ToastMessage(CollectCompanyActivity.this, getResources().getString(R.string.str_error));
			else {
				// On ret "0" the selected entries are copied into the application's company map
				// before DelCompany removes them from the list; the server message is shown
				// whether or not it succeeded.
				if (result.getRet().equals("0")) {
					Map<String, EventInfo> compMaps = application.getCompMaps();
					compMaps.putAll(maps);
					DelCompany();
					maps.clear();
					layout.setVisibility(View.GONE);
				}
				Toast.makeText(CollectCompanyActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMsg("正在删除中...");
			dialog.show();
		}
	}

	class NewsTask extends AsyncTask<User, Integer, EventFavoriteResult> {
		@Override
		protected EventFavoriteResult doInBackground(User... params) {
			System.out.println(typeId + "=========");
			// The page size of 10 matches the threshold DoLoad checks.
			return ETFactory.Instance().<User> CreateUser().EventFavorite(params[0].getUserID(), 2, searchWord, typeId, page, 10);
		}

		@Override
		protected void onPostExecute(EventFavoriteResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			// Example: pages of 10 and then 4 give nowLoadSize 14 and preLoadSize 4, so the next
			// footer pull shows the all-loaded toast.
			if (result != null && result.getList() != null && result.getList().size() != 0) {
				layout_empty.setVisibility(View.GONE);
				list = result.getList();
				adapter.AddMoreData(result.getList());
				if (firstAsynFlag) {
					listView.setAdapter(adapter);
					firstAsynFlag = false;
				} else
					adapter.notifyDataSetChanged();
				System.out.println("数据加载完成!");
				preLoadSize =  result.getList().size();
				nowLoadSize += preLoadSize;
			} else {
				// A failed load steps page back so the next pull retries it; an empty page ends
				// paging.
				if (result == null && page > 1)
					page--;
				else
					preLoadSize = 0;
				// The empty view appears only when nothing at all has loaded, not when a later
				// page comes back empty.
				if (nowLoadSize == 0)
					layout_empty.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMsg(getResources().getString(R.string.str_loading));
			dialog.show();
		}
	}
}
