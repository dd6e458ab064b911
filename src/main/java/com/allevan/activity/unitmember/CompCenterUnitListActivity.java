/*
 * Lists the units of the logged-in company in a grid, loading ten items per page. Pulling the
 * header reloads from page one, and pulling the footer fetches the next page. The fields page,
 * preLoadSize, nowLoadSize and firstAsynFlag are shared between PageTask and the refresh
 * callbacks. InitVariable resets them and empties the adapter before each fresh load: the first
 * load, a header refresh, and a new category. Tapping an item opens a web page if the item carries
 * a link, or the unit detail screen otherwise; the category bar opens a picker whose result
 * reloads the list for that type.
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
 * 单位管理
 * 
 */
public class CompCenterUnitListActivity extends RightMenuBaseActivity implements View.OnClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener
{
	// 控件声明
	ImageButton layout_btn_back;
	TextView layout_tv_title;
	GridView layout_gridview;
	RelativeLayout layout_empty, layout_type, layout_group;
	PullToRefreshView layout_pull_refresh_view; // 信息列表
	UnitAdapter adapter; // 信息适配器
	TextView tv_typename; 

	// 变量声明
	String type = "";
	String url; // 链接地址
	/**
	 * preLoadSize is the size of the last page, and the footer asks for another page only when it
	 * is at least 10. For example, 23 units arrive as 10, 10 and 3, and the pull after the third
	 * page stops. nowLoadSize is a running total.
	 */
	int page = 1, preLoadSize = 0, nowLoadSize = 0; // 页码，上次加载条数，当前加载总数
	MyProgressDialog dialog;
	User user;
	/**
	 * Stays true until the first successful load attaches the adapter to the grid. InitVariable
	 * sets it back to true, so the adapter is attached again after each reset.
	 */
	boolean firstAsynFlag = true; // 第一次异步加载标识

	/** 初始化信息列表传值类，恢复为初始状态 */
	private void InitVariable()
	{
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		firstAsynFlag = true;
		// Clearing the adapter stops a reload from appending to the rows already shown.
		if (adapter != null)
			adapter.ClearData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unit_member_layout);
		// Here InitView runs before InitControlsAndBind, the reverse of the order used by the
		// detail screens.
		InitView(); // 初始化视图
		InitControlsAndBind(); // 初始化控件及绑定事件
	}

	/** 初始化控件及绑定事件 */
	private void InitControlsAndBind()
	{
		// 变量
		dialog = new MyProgressDialog(this, "");
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, CompCenterUnitListActivity.this);

		// 控件
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		tv_typename = (TextView) findViewById(R.id.tv_typename);
		layout_type = (RelativeLayout) findViewById(R.id.layout_type);
		layout_empty = (RelativeLayout) findViewById(R.id.layout_empty);
		layout_pull_refresh_view = (PullToRefreshView) findViewById(R.id.layout_pull_refresh_view);
		layout_gridview = (GridView) findViewById(R.id.layout_gridview);
		layout_group = (RelativeLayout) findViewById(R.id.layout_group);
		// The group bar is hidden; this screen uses only the type bar.
		layout_group.setVisibility(View.GONE);

		// 控件赋值
		layout_tv_title.setText("单位管理");

		// 绑定事件
		layout_pull_refresh_view.setOnHeaderRefreshListener(this);
		layout_pull_refresh_view.setOnFooterRefreshListener(this);
		layout_btn_back.setOnClickListener(this);
		layout_type.setOnClickListener(this);

		// 加载适配器
		adapter = new UnitAdapter(this, "");
		UIHelper.setGridViewHeight(this, layout_gridview, 91);

		// 初始化信息列表传值类
		InitVariable();

		// 调用异步线程，加载数据
		new PageTask().execute();
	}

	/** 点击监听 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.layout_btn_back:
				finishActivity();
				break;
			case R.id.item_layout:
				Intent intent;
				// The tapped item view must carry the url, id and image-url tags, because toString
				// is called on each of them and throws if a tag is missing.
				url = v.getTag(R.id.ET_UNIT_MEMBER_URL).toString();
				// 有链接地址时用网页打开，否则打开单位详情页
				if (StringUtils.isNotEmpty(url))
				{
					intent = new Intent(CompCenterUnitListActivity.this, WebViewActivity.class);
					intent.putExtra("http://192.168.1.187:1234/", url);
					intent.putExtra("ettitlekey2014", "单位详情");
					intent.putExtra("companyid", user.getUserID());
					// The web screen receives the id, access type "9" and share logo along with
					// the link.
					intent.putExtra("detailID", StringUtils.SafeString(v.getTag(R.id.ET_UNIT_MEMBER_ID).toString()));
					intent.putExtra("accessType", "9");
					intent.putExtra("what", "unit");
					intent.putExtra("shareLogo", StringUtils.SafeString(v.getTag(R.id.ET_UNIT_MEMBER_IMG_URL).toString()));
				}
				else
				{
					intent = new Intent(CompCenterUnitListActivity.this, CompCenterUnitDetailActivity.class);
					// Without a link, only the id is passed, and the detail screen parses it as an
					// integer.
					intent.putExtra("detailID", StringUtils.SafeString(v.getTag(R.id.ET_UNIT_MEMBER_ID).toString()));
				}
				startActivity(intent);
				break;
			case R.id.layout_type:
				Intent intentType = new Intent(this,CompCenterTypeListActivity.class);
				intentType.putExtra("classname", "CompCenterUnitListActivity");
				// The picker's answer arrives in onActivityResult, which acts only on result code
				// 100.
				startActivityForResult(intentType, 0);
				break;
		}
	}

	/** 异步加载更多内容 */
	class PageTask extends AsyncTask<Void, Integer, UnitOrMenberInfos>
	{
		@Override
		protected UnitOrMenberInfos doInBackground(Void... params)
		{
			// Requests page number `page` with 10 items per page. That 10 must match the threshold
			// in onFooterRefresh, or the end-of-list check will be wrong.
			return ETFactory.Instance().CreateCompanyUnitAndMember().GetCUList(user.getUserID(), "", type, 2, page, 10);// 取单位列表
		}

		@Override
		protected void onPostExecute(UnitOrMenberInfos result)
		{
			super.onPostExecute(result);
			dialog.cancel();
			if (result == null)
			{
				// Undoes the increment made by onFooterRefresh, so the next footer pull asks for
				// the same page again. Page 1 is never lowered.
				if (page > 1)
					page--;
				Toast.makeText(CompCenterUnitListActivity.this, getResources().getString(R.string.str_error), Toast.LENGTH_SHORT).show();
			}
			else
			{
				if (result.getRet().equals("-1"))
				{
					if (page > 1)
						page--;
					Toast.makeText(CompCenterUnitListActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
				else
				{
					// 添加数据
					adapter.AddMoreData(result.getList());
					// 设置适配器
					if (firstAsynFlag)
					{
						layout_gridview.setAdapter(adapter);
						firstAsynFlag = false;
					}
					else
					{
						adapter.notifyDataSetChanged();
					}

					System.out.println("数据加载完成!");
					// A full page of 10 lets the next footer pull advance; anything smaller ends
					// paging.
					preLoadSize = result.getList().size();
					nowLoadSize += preLoadSize;
				}
			}
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			dialog.show();
		}
	}

	/** 头部下拉刷新 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view)
	{
		// After a 500 ms delay, the list is reset and reloaded only if the network is available.
		// The header is marked complete either way.
		layout_pull_refresh_view.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				if (AppUtil.CheckNetworkState(CompCenterUnitListActivity.this))
				{
					InitVariable();
					new PageTask().execute();
				}
				layout_pull_refresh_view.onHeaderRefreshComplete();
			}
		}, 500);
	}

	/** 底部上拉加载 */
	@Override
	public void onFooterRefresh(PullToRefreshView view)
	{
		layout_pull_refresh_view.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				// The footer is marked complete first. The page advances and a load starts only if
				// the network is up and the last page was full.
				layout_pull_refresh_view.onFooterRefreshComplete();
				if (AppUtil.CheckNetworkState(CompCenterUnitListActivity.this))
				{
					if (preLoadSize >= 10)
					{
						page++;
						new PageTask().execute();
					}
					else
					{
						Toast.makeText(CompCenterUnitListActivity.this, "内容已全部加载完成", Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
		}, 500);
	}
	
	/**
	  * 接收从分类跳转回来的参数
     */
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Result code 100 carries the chosen title and type in data. The list is reset and
    	// reloaded for that type.
    	if (resultCode == 100) {
    		tv_typename.setText(data.getStringExtra("title"));
			type = data.getStringExtra("type");
			InitVariable();
			new PageTask().execute();
		}
		// The base class receives every result, including ones this screen ignores.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
