/*
 * Shows a company's members in a grid, ten per page, fetched by PageTask with the logged-in user's
 * ID, the current type filter and the page number. Paging state lives in page, preLoadSize,
 * nowLoadSize and firstAsynFlag. InitVariable resets that state and clears the adapter before each
 * full reload: on first start, on pull-down, and when CompCenterTypeListActivity returns a type
 * with result code 100. Pull-up advances the page only when the previous batch was full. Tapping
 * an item opens either a web page or CompCenterMemberDetailActivity, depending on the item's URL
 * tag.
 */
package com.allevan.activity.unitmember;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allevan.activity.WebViewActivity;
import com.allevan.adapter.company.UnitAdapter;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.PullToRefreshView;
import com.allevan.entity.company.UnitOrMenberInfos;
import com.allevan.entity.user.User;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.AppUtil;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.StringUtils;
import com.allevan.utils.UIHelper;
import com.zenleren.activity.R;

/**
 * 合作，公司中心，成员列表
 */
public class CompCenterMemberListActivity extends RightMenuBaseActivity
		implements View.OnClickListener, PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener {
	ImageButton layout_btn_back;
	TextView layout_tv_title;

	GridView layout_gridview;

	UnitAdapter adapter;

	PullToRefreshView layout_pull_refresh_view;
	MyProgressDialog dialog;
	RelativeLayout layout_empty;
	RelativeLayout layout_group;
	User user;

	TextView tv_typename;
	RelativeLayout layout_type;
	/**
	 * This type filter is sent with every list request; it starts empty and is replaced by the
	 * "type" extra returned from the type list.
	 */
	String type = "";
	String url;

	/**
	 * page is the 1-based page the next PageTask requests. preLoadSize is the size of the last
	 * successful batch and decides whether pull-up loads more. nowLoadSize adds up the batch
	 * sizes. firstAsynFlag stays true until a successful result attaches the adapter to the grid.
	 */
	int page = 1;
	int preLoadSize = 0;
	int nowLoadSize = 0;
	boolean firstAsynFlag = true;

	/**
	 * Returns paging to its start, so the next PageTask fetches page 1 and re-attaches the
	 * adapter; clearing the adapter first keeps old rows from mixing with the new list.
	 */
	private void InitVariable() {
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		firstAsynFlag = true;

		if (adapter != null)
			adapter.ClearData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unit_member_layout);
		InitView();
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {
		dialog = new MyProgressDialog(this, "");

		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);

		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		tv_typename = (TextView) findViewById(R.id.tv_typename);

		layout_type = (RelativeLayout) findViewById(R.id.layout_type);
		layout_empty = (RelativeLayout) findViewById(R.id.layout_empty);
		layout_group = (RelativeLayout) findViewById(R.id.layout_group);
		layout_group.setVisibility(View.GONE);

		layout_pull_refresh_view = (PullToRefreshView) findViewById(R.id.layout_pull_refresh_view);

		layout_gridview = (GridView) findViewById(R.id.layout_gridview);
		layout_tv_title.setText("成员管理");

		layout_pull_refresh_view.setOnHeaderRefreshListener(this);
		layout_pull_refresh_view.setOnFooterRefreshListener(this);

		layout_btn_back.setOnClickListener(this);
		layout_type.setOnClickListener(this);

		adapter = new UnitAdapter(this, "");
		UIHelper.setGridViewHeight(this, layout_gridview, 91);

		// Resets state and starts the first load; the grid receives the adapter only once data has
		// arrived.
		InitVariable();
		new PageTask().execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_layout:
			// Each grid item carries its URL, member ID and image URL as view tags. A non-empty
			// URL opens the web page; otherwise the native detail screen opens with just the ID.
			url = v.getTag(R.id.ET_UNIT_MEMBER_URL).toString();
			Intent it = null;
			if (StringUtils.isNotEmpty(url)) {
				it = new Intent(this, WebViewActivity.class);
				it.putExtra("http://192.168.1.187:1234/", url);
				it.putExtra("ettitlekey2014", "成员详情");
				it.putExtra("companyid", user.getUserID());
				it.putExtra("detailID",
						StringUtils.SafeString(v.getTag(R.id.ET_UNIT_MEMBER_ID)
								.toString()));
				it.putExtra("accessType", "10");
				it.putExtra("what", "member");
				it.putExtra("shareLogo", StringUtils.SafeString(v.getTag(
						R.id.ET_UNIT_MEMBER_IMG_URL).toString()));
			} else {
				it = new Intent(this, CompCenterMemberDetailActivity.class);
				it.putExtra("detailID",
						StringUtils.SafeString(v.getTag(R.id.ET_UNIT_MEMBER_ID)
								.toString()));
			}
			startActivity(it);
			break;
		case R.id.layout_btn_back:
			super.finishActivity();
			break;
		case R.id.layout_type:// 公司页头部类型切换
			Intent i = new Intent(this, CompCenterTypeListActivity.class);
			i.putExtra("classname", "CompCenterMemberListActivity");
			// The type list returns its choice through onActivityResult with result code 100.
			startActivityForResult(i, 0);
			break;
		default:
			break;
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		layout_pull_refresh_view.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The footer spinner is stopped before the decision, so it closes even when
				// nothing more is loaded or the network is down.
				layout_pull_refresh_view.onFooterRefreshComplete();
				if (AppUtil.CheckNetworkState(CompCenterMemberListActivity.this)) {
					// A full page of 10 means more rows may exist; a last batch of 7, for example,
					// shows the all-loaded notice instead. preLoadSize is 0 until the first
					// success, so pulling up before then also shows the notice.
					if (preLoadSize >= 10) {
						page++;
						new PageTask().execute();
					} else {
						Toast.makeText(CompCenterMemberListActivity.this,
								"内容已全部加载完成", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}, 500);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		layout_pull_refresh_view.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Without a network connection the current list is kept and only the header
				// animation is closed.
				if (AppUtil.CheckNetworkState(CompCenterMemberListActivity.this)) {
					InitVariable();
					new PageTask().execute();
				}
				layout_pull_refresh_view.onHeaderRefreshComplete();
			}
		}, 500);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 100, which the type list sets on a selection, triggers a reload; the
		// request code is not checked.
		if (resultCode == 100) {
			tv_typename.setText(data.getStringExtra("title"));
			type = data.getStringExtra("type");
			InitVariable();
			new PageTask().execute();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	class PageTask extends AsyncTask<Void, Integer, UnitOrMenberInfos> {
		@Override
		protected UnitOrMenberInfos doInBackground(Void... params) {
			// 2 = 成员, 每页 10 条
			return ETFactory.Instance().CreateCompanyUnitAndMember()
					.GetCLList(user.getUserID(), "", type, 2, page, 10);
		}

		@Override
		protected void onPostExecute(UnitOrMenberInfos result) {
			super.onPostExecute(result);
			dialog.cancel();
			if (result == null) {
				// onFooterRefresh has already incremented page, so a failed fetch steps it back.
				// For example, a failed page 3 leaves page at 2, and the next pull-up asks for
				// page 3 again. Page 1 is never lowered.
				if (page > 1)
					page--;
				Toast.makeText(
						CompCenterMemberListActivity.this,
						getResources().getString(R.string.str_error),
						Toast.LENGTH_SHORT).show();
			} else {
				if (result.getRet().equals("-1")) {
					if (page > 1)
						page--;
					Toast.makeText(CompCenterMemberListActivity.this,
							result.getMsg(), Toast.LENGTH_SHORT).show();
				} else {
					// Results are appended to what the adapter already holds; the first success
					// after a reset attaches the adapter, and later successes only notify it.
					adapter.AddMoreData(result.getList());
					if (firstAsynFlag) {
						layout_gridview.setAdapter(adapter);
						firstAsynFlag = false;
					} else {
						adapter.notifyDataSetChanged();
					}

					System.out.println("数据加载完成!");

					// preLoadSize is set only on success, so the footer check always reflects the
					// last batch that actually arrived.
					preLoadSize = result.getList().size();
					nowLoadSize += preLoadSize;
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}

}
