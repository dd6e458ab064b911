/*
 * Shows a paged grid of members fetched in the background, with pull-down to reload from page one
 * and pull-up to fetch the next page of ten. The launching screen's name, passed as "className",
 * picks the mode: the two admin-style launchers swap the company ID for the logged-in user's ID,
 * hide the category bar and query with kind 2, while the two company launchers query with kind 1.
 * Every fetch goes through PageTask, which appends to the shared adapter and records the last
 * page's row count so the footer handler can tell whether more pages remain. Picking a category in
 * TypeListActivity comes back as result code 100, which resets paging and reloads.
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
import com.allevan.asynctask.MenuTask;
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
 * 成员列表页面
 * 
 */
public class MemberListActivity extends RightMenuBaseActivity implements
		View.OnClickListener, PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener {

	RelativeLayout layout_empty;
	GridView layout_gridview;
	//加载进度效果对话框
	MyProgressDialog dialog;
	// 当前类型、传递的Activity
	String className;
	// 标题
	TextView layout_tv_title;
	// 返回按钮
	ImageButton layout_btn_back;
	//上拉下刷控件
	PullToRefreshView layout_pull_refresh_view;
	//分类的文本控件
	TextView tv_typename;
	//分类的布局
	RelativeLayout layout_type;
	/**
	 * 获取分类的ID
	 */
	String typeID = "";
	/**
	 * 传递过来的单位ID值
	 */
	String companyID;
	/**
	 * 当前登录用户的对象
	 */
	User user;
	/**
	 * 配置是否是管理员模式的设置
	 */
	String isCenter = "n";
	/**
	 * 头标题
	 */
	String title;
	/**
	 * 页码
	 */
	int page = 1;
	/**
	 * 预加载的数据量、当前页码的数据量
	 */
	int preLoadSize = 0, nowLoadSize = 0;
	/**
	 * 控制首次加载数据的标识
	 */
	boolean firstAsynFlag = true;
	// 详情的URL
	String url;
	// 适配器
	UnitAdapter adapter;
	// 成员类型、成员分类布局
	RelativeLayout layout_group;

	/**
	 * 初始化适配器的变量值
	 */
	private void InitVariable() {
		// Resets paging so the next PageTask asks for page one, and sets firstAsynFlag so that
		// task attaches the adapter to the grid again instead of only notifying it; clearing the
		// adapter keeps a reload from appending onto the old rows.
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		firstAsynFlag = true;
		if (adapter != null) {
			adapter.ClearData();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unit_member_layout);
		InitView();
		InitControlsAndBind();
	}

	/**
	 * 初始化UI和绑定事件
	 */
	private void InitControlsAndBind() {
		className = getIntent().getStringExtra("className");
		dialog = new MyProgressDialog(MemberListActivity.this, "");
		companyID = getIntent().getStringExtra("companyID");
		title = getIntent().getStringExtra("title");
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		tv_typename = (TextView) findViewById(R.id.tv_typename);
		layout_empty = (RelativeLayout) findViewById(R.id.layout_empty);
		layout_type = (RelativeLayout) findViewById(R.id.layout_type);
		layout_pull_refresh_view = (PullToRefreshView) findViewById(R.id.layout_pull_refresh_view);
		layout_gridview = (GridView) findViewById(R.id.layout_gridview);
		layout_group = (RelativeLayout) findViewById(R.id.layout_group);
		// Any className outside the four named here leaves isCenter as "n" and the title unset,
		// and PageTask then fetches nothing and returns null, which shows the error toast.
		if ("CompanyCenterIndexActivity".equals(className)
				|| "PushForTypeActivity".equals(className)) {
			layout_tv_title.setText("成员管理");
			UIHelper.setGridViewHeight(MemberListActivity.this, layout_gridview,
					91);
			user = ConfigHelper.GetUserBySharePreference(
					"ETlogin2014", 0,
					MemberListActivity.this);
			// From here on every query and detail link uses the logged-in user's ID, not the
			// companyID extra.
			companyID = user.getUserID();
				//隐藏分类布局
				layout_group.setVisibility(View.GONE);
			isCenter = "y";
		} else if ("CompanyMenuActivity".equals(className)
				|| "CompanyIndexActivity".equals(className)) {
			if (StringUtils.isNotEmpty(title)) {
				layout_tv_title.setText(title);
			} else {
				layout_tv_title.setText("成员");
			}
			UIHelper.setGridViewHeight(MemberListActivity.this, layout_gridview, 142);
		}
		layout_pull_refresh_view.setOnHeaderRefreshListener(this);
		layout_pull_refresh_view.setOnFooterRefreshListener(this);
		layout_btn_back.setOnClickListener(this);
		layout_type.setOnClickListener(this);
		// The adapter must be built after isCenter is decided, since it receives that value once
		// here, and before InitVariable, which only clears it when it is non-null.
		adapter = new UnitAdapter(MemberListActivity.this, isCenter);
		// 初始化变量
		InitVariable();
		new PageTask().execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			super.finishActivity();
			break;
		case R.id.item_img:
			Intent intent = null;
			// The URL tag on the tapped item picks the target: a non-empty URL opens
			// WebViewActivity with share details, an empty one opens the native detail screen for
			// the current mode.
			url = v.getTag(R.id.ET_UNIT_MEMBER_URL).toString();
			if (StringUtils.isNotEmpty(url)) {
				intent = new Intent(MemberListActivity.this,
						WebViewActivity.class);
				intent.putExtra(
						"http://192.168.1.187:1234/",
						url);
				intent.putExtra("ettitlekey2014", "成员详情");
				
				intent.putExtra("companyid", companyID);
				intent.putExtra("detailID", StringUtils
						.SafeString(v.getTag(R.id.ET_UNIT_MEMBER_ID)
								.toString()));
				intent.putExtra("accessType", "10");
				intent.putExtra("what", "member");
				intent.putExtra("shareLogo", StringUtils
						.SafeString(v.getTag(R.id.ET_UNIT_MEMBER_IMG_URL)
								.toString()));
			} else {
				if ("CompanyCenterIndexActivity".equals(className)
						|| "PushForTypeActivity".equals(className)) {
					intent = new Intent(MemberListActivity.this,
							CompCenterMemberDetailActivity.class);
				} else if ("CompanyMenuActivity".equals(className)
						|| "CompanyIndexActivity".equals(className)) {
					intent = new Intent(MemberListActivity.this,
							MemberDetailActivity.class);
					intent.putExtra("companyID", companyID);
				}
				intent.putExtra("detailID", StringUtils
						.SafeString(v.getTag(R.id.ET_UNIT_MEMBER_ID)
								.toString()));
			}
			startActivity(intent);

			break;
		case R.id.layout_type:
			Intent intentType = new Intent(MemberListActivity.this,
					TypeListActivity.class);
			intentType.putExtra("classname", "MemberListActivity");
			intentType.putExtra("companyid", companyID);
			intentType.putExtra("isCenter", isCenter);
			// Request code 0 is not checked later; onActivityResult reacts only to result code
			// 100.
			startActivityForResult(intentType, 0);
			break;
		default:
			break;
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Runs 500 ms later on the UI thread; with no network nothing is reset, so the current
		// rows stay, but the header is still closed.
		layout_pull_refresh_view.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (AppUtil.CheckNetworkState(MemberListActivity.this)) {
					InitVariable();
					// 获取数据
					new PageTask().execute();
				}
				layout_pull_refresh_view.onHeaderRefreshComplete();
			}
		}, 500L);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		layout_pull_refresh_view.postDelayed(new Runnable() {
			@Override
			public void run() {
				layout_pull_refresh_view.onFooterRefreshComplete();
				if (AppUtil.CheckNetworkState(MemberListActivity.this)) {
					// preLoadSize is the row count of the last successful page, and pages are
					// requested ten at a time, so only a full page suggests more follow; e.g. a
					// last page of 7 rows shows the all-loaded toast and leaves page unchanged.
					if (preLoadSize >= 10) {
						page++;
						new PageTask().execute();
					} else {
						// 提示数据已经全部加载完成
						Toast.makeText(MemberListActivity.this, "内容已全部加载完成",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		}, 500L);
	}

	class PageTask extends
			AsyncTask<Void, Integer, UnitOrMenberInfos> {

		@Override
		protected UnitOrMenberInfos doInBackground(Void... params) {
			UnitOrMenberInfos uomList = null;
			// Admin mode passes kind 2, the company modes pass kind 1; typeID stays "" until a
			// category is picked.
			if ("CompanyCenterIndexActivity".equals(className)
					|| "PushForTypeActivity".equals(className)) {
				uomList = ETFactory
						.Instance()
						.CreateCompanyUnitAndMember()
						.GetCLList(companyID, "", typeID,
								2, page,
								10);
			} else if ("CompanyMenuActivity".equals(className)
					|| "CompanyIndexActivity".equals(className)) {
				uomList = ETFactory
						.Instance()
						.CreateCompanyUnitAndMember()
						.GetCLList(companyID, "", typeID,
								1, page,
								10);
			}
			return uomList;
		}

		@Override
		protected void onPostExecute(UnitOrMenberInfos result) {
			super.onPostExecute(result);
			dialog.cancel();
			if (result == null) {
				// Rolls the counter back so the next pull-up retries the same page: page 3 failing
				// drops it to 2, and the next footer pull asks for 3 again.
				if (page > 1) {
					page--;
				}
				Toast.makeText(MemberListActivity.this,
						getResources().getString(R.string.str_error),
						Toast.LENGTH_SHORT).show();
			} else {
				new MenuTask(MemberListActivity.this, companyID, 1).execute();
				// A ret of "-1" means no rows: the empty view appears only when the adapter is
				// still empty, so a later page with no data keeps earlier rows visible, and
				// preLoadSize keeps its old value.
				if (result.getRet().equals(
						"-1")) {
					if (adapter.getCount() <= 0) {
						// 显示无数据
						layout_empty.setVisibility(View.VISIBLE);
					}
				} else {
					layout_empty.setVisibility(View.GONE);
					adapter.AddMoreData(result.getList());
					// After a reset the first successful page binds the adapter to the grid; later
					// pages only notify it.
					if (firstAsynFlag) {
						layout_gridview.setAdapter(adapter);
						firstAsynFlag = false;
					} else {
						adapter.notifyDataSetChanged();
					}
					System.out.println("数据加载完成!");
					// nowLoadSize adds up the rows of every page loaded since the last reset.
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 100 is the code TypeListActivity sets together with "type" and "title" extras
		// when a category is chosen.
		if (resultCode == 100) {
			tv_typename.setText(data.getStringExtra("title"));
			typeID = data.getStringExtra("type");
			InitVariable();
			// 获取数据
			new PageTask().execute();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
