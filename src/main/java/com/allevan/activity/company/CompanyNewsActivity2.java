/*
 * Shows a pull-to-refresh list of news items for one category and opens the matching detail screen
 * when an item is tapped. Every load goes through PageTask, which fetches one page of 10 items for
 * the current typeid and page, then appends it to HotAdapter or shows the empty view. The header
 * pull, the category result in onActivityResult, and startup all reset the paging fields with
 * InitVariable before loading page 1. The footer pull only advances page when the last page came
 * back full.
 */
package com.allevan.activity.company;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.adapter.company.HotAdapter;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.PullToRefreshView;
import com.allevan.controls.PullToRefreshView.OnFooterRefreshListener;
import com.allevan.controls.PullToRefreshView.OnHeaderRefreshListener;
import com.allevan.entity.company.STNewsInfo;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.AppUtil;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

/**
 * 企业资讯
 * 
 */
public class CompanyNewsActivity2 extends RightMenuBaseActivity implements
		OnClickListener, OnFooterRefreshListener, OnHeaderRefreshListener {

	HotAdapter adapter; // 数据适配器

	TextView layout_tv_title; // 标题
	ImageButton layout_btn_back; // 标题栏返回

	PullToRefreshView layout_pull_refresh_view; // 分页控件
	ListView layout_listview;
	MyProgressDialog dialog; // 加载状态窗口
	/**
	 * One-based page number sent to GetNewsSearch; it moves in step with preLoadSize, which
	 * decides whether the next footer pull may advance it.
	 */
	int page = 1; // 当前请求的分页页码
	/**
	 * Item count of the last non-empty page, compared against the page size of 10 to tell whether
	 * more pages may exist.
	 */
	int preLoadSize = 0; // 每次加载的个数
	int nowLoadSize = 0; // 当前页面加载的个数
	/**
	 * While true, the next non-empty result attaches the adapter to the ListView instead of only
	 * notifying it.
	 */
	boolean firstAsynFlag = true; // 是否第一次加载

	RelativeLayout layout_top, layout_empty;
	TextView layout_tv_notdata; // 无数据的TextView

	TextView tv_type;
	String typeid;

	/**
	 * Resets paging to page 1 and clears the adapter, so the following PageTask rebuilds the list
	 * from scratch rather than appending.
	 */
	private void InitVariable() {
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
		setContentView(R.layout.hot_layout);
		InitView();
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {
		dialog = new MyProgressDialog(this, "请稍后");
		layout_top = (RelativeLayout) findViewById(R.id.layout_top);
		layout_empty = (RelativeLayout) findViewById(R.id.layout_empty);
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		tv_type = (TextView) findViewById(R.id.tv_type);
		layout_tv_notdata = (TextView) findViewById(R.id.layout_tv_notdata);
		layout_pull_refresh_view = (PullToRefreshView) findViewById(R.id.layout_pull_refresh_view);
		layout_listview = (ListView) findViewById(R.id.layout_listview);
		layout_top.setVisibility(View.VISIBLE);
		// 初始化数据适配器
		adapter = new HotAdapter(this, this);
		// 绑定事件
		layout_btn_back.setOnClickListener(this);
		layout_pull_refresh_view.setOnHeaderRefreshListener(this);
		layout_pull_refresh_view.setOnFooterRefreshListener(this);
		layout_tv_title.setText("资讯");
		layout_tv_notdata.setText("未找到资讯！");
		// Falls back to category "1" unless the intent supplies a non-empty typeid; the value must
		// be numeric because PageTask parses it with Integer.parseInt.
		typeid = "1";
		String extraTypeid = getIntent().getStringExtra("typeid");
		if (!TextUtils.isEmpty(extraTypeid))
			typeid = extraTypeid;
		InitVariable();
		new PageTask().execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			this.finish();
			break;
		case R.id.relation_layout:
			// A tag of "0" opens STDedailtActivity with the news id and type id; any other tag
			// value goes to the company news detail with the news id and company id.
			if ("0".equals(v.getTag(R.id.ET_NEWS_TYPE_ID).toString())) {
				Intent intent = new Intent(this, STDedailtActivity.class);
				intent.putExtra("id", v.getTag(R.id.ET_NEWS_ID).toString());
				intent.putExtra("typeid", v.getTag(R.id.ET_TYPE_ID).toString());
				startActivity(intent);
			} else {
				String newsid = v.getTag(R.id.ET_NEWS_ID).toString();
				IntentUtil.ShowCompanyNewDetail(this, newsid,
						StringUtils.SafeString(v.getTag(R.id.ET_COMPANY_ID)));
			}
			break;
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		layout_pull_refresh_view.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The refresh indicator is closed before the network check, so it stops even when
				// offline and nothing is reloaded.
				layout_pull_refresh_view.onHeaderRefreshComplete();
				if (AppUtil.CheckNetworkState(CompanyNewsActivity2.this)) {
					InitVariable();
					new PageTask().execute();
				}
			}
		}, 500);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		layout_pull_refresh_view.postDelayed(new Runnable() {
			@Override
			public void run() {
				layout_pull_refresh_view.onFooterRefreshComplete();
				if (AppUtil.CheckNetworkState(CompanyNewsActivity2.this)) {
					// A full page means more may follow: for example, page 2 returning 10 items
					// lets this pull request page 3, while 7 items only shows the all-loaded
					// toast.
					if (preLoadSize >= 10) {
						page++;
						new PageTask().execute();
					} else {
						Toast.makeText(CompanyNewsActivity2.this, "内容已全部加载完成",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		}, 500);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 99 carries a new category id and name; the list is reset and reloaded for
		// that category.
		if (resultCode == 99 && data != null) {
			// 更改当前分类
			typeid = data.getStringExtra("typeid");
			tv_type.setText(data.getStringExtra("typename"));
			InitVariable();
			new PageTask().execute();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	class PageTask extends AsyncTask<Void, Integer, STNewsInfo> {
		@Override
		protected STNewsInfo doInBackground(Void... params) {
			return ETFactory.Instance().CreateIndex()
					.GetNewsSearch("", Integer.parseInt(typeid), page, 10);
		}

		@Override
		protected void onPostExecute(STNewsInfo result) {
			super.onPostExecute(result);
			dialog.cancel();
			if (result == null || result.getList().size() == 0) {
				// A failed load steps page back so the next pull retries it; an empty page ends
				// paging.
				if (result == null && page > 1)
					page--;
				else
					preLoadSize = 0;
				// The empty view replaces the list only when nothing is shown yet, so a failed or
				// empty later page keeps the items already loaded.
				if (adapter.getCount() <= 0) {
					layout_empty.setVisibility(View.VISIBLE);
					layout_pull_refresh_view.setVisibility(View.GONE);
				}
				return;
			} else {
				layout_empty.setVisibility(View.GONE);
				layout_pull_refresh_view.setVisibility(View.VISIBLE);
				adapter.InsertData(result.getList());
				if (firstAsynFlag) {
					layout_listview.setAdapter(adapter);
					firstAsynFlag = false;
				} else {
					adapter.notifyDataSetChanged();
				}
				System.out.println("数据加载完成!");
				// Recorded only for non-empty pages; nowLoadSize keeps the running total across
				// pages.
				preLoadSize = result.getList().size();
				nowLoadSize += preLoadSize;
			}
		}

		@Override
		protected void onPreExecute() {
			dialog.show();
			super.onPreExecute();
		}
	}
}
