/*
 * Shows one tab of a company's news list, filtered by the position stored in its arguments and
 * fetched ten items per page by an AsyncTask. DoReFresh resets paging and adapter data, then
 * starts a task; a header pull reloads from page one, and a footer pull asks for the next page
 * only if the last load returned at least ten items. The first result that has items attaches the
 * adapter and item click listener to the list; later results are added and the adapter notified.
 * When a started activity returns a release or delete result code, the host activity makes every
 * registered fragment reload.
 */
package com.allevan.activity.company.news;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.adapter.company.NewsManagerAdapter;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.PullToRefreshView;
import com.allevan.entity.company.GetComNewsInfo;
import com.allevan.entity.company.GetComNewsInfoDetail;
import com.allevan.entity.user.User;
import com.allevan.factory.ETFactory;
import com.allevan.utils.AppUtil;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

/**
 * 功能：用于资讯管理中的资讯列表
 */
public class NewsManagerFragment extends Fragment implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener {
	/** Fragment位置索引Key */
	public static final String ARG_POSITION = "position";
	/**
	 * Compared in onActivityResult; either code makes all tabs reload.
	 */
	public static final int Refresh_Release_Success = 11;// 强制刷新资讯列表发布成功
	public static final int Refresh_Delete_Success = 12;// 强制刷新资讯列表删除成功
	MyProgressDialog dialog;
	private ListView listView;
	private PullToRefreshView refreshView;
	private User user;
	private RelativeLayout layout_empty;// 加载空数据布局
	private TextView layout_tv_notdata;// 加载空数据提示信息
	private NewsManagerAdapter adapter;
	/** 用于异步加载的页号 */
	int page = 1;
	/** 预加载的数据数目 */
	int preLoadSize = 0;
	/** 当前记录总数目 */
	int nowLoadSize = 0;
	/** 咨询分类位置具体值为（0=全部、1=已发布、2=尚未发布、3=冻结） */
	private int position;
	private View view;
	/**
	 * True until the first result with items sets the list's adapter; InitVariable sets it back so
	 * the next refresh does so again.
	 */
	boolean firstAsynFlag = true;

	/** 初始化变量 */
	private void InitVariable() {
		// A refresh starts over: a list on page 3 goes back to page 1 with counters zeroed and the
		// adapter's data cleared.
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		firstAsynFlag = true;
		if (adapter != null)
			adapter.ClearData();
	}

	public static NewsManagerFragment newInstance(int position) {
		NewsManagerFragment f = new NewsManagerFragment();
		Bundle b = new Bundle();
		// Kept in the arguments so it survives recreation from saved state; onCreateView reads it
		// back.
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.usercenter_newsserver_list_layout, container, false);
		// Read before DoReFresh, since adapter.setState and NewsTask's branch choice both use it.
		position = getArguments().getInt(ARG_POSITION);

		InitControlsAndBind();
		DoReFresh();

		((NewsManagerActivity) getActivity()).addFragment(this);

		return view;
	}

	public void DoReFresh() {
		// 初始化下拉刷新变量
		InitVariable();

		// 设置适配器状态
		adapter.setState(position);
		new NewsTask().execute();
	}

	private void InitControlsAndBind() {
		refreshView = (PullToRefreshView) view.findViewById(R.id.layout_pull_refresh_view);
		layout_empty = (RelativeLayout) view.findViewById(R.id.layout_empty);
		layout_tv_notdata = (TextView) view.findViewById(R.id.layout_tv_notdata);
		listView = (ListView) view.findViewById(R.id.list);
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, getActivity());
		adapter = new NewsManagerAdapter(getActivity());
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		dialog = new MyProgressDialog(getActivity(), getResources().getString(R.string.str_loading));
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Runs 500 ms later on the UI thread; the header is closed first, then the list reloads
		// from page one.
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshView.onHeaderRefreshComplete();// 刷新完毕要调用此方法
				DoReFresh();
			}
		}, 500);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshView.onFooterRefreshComplete();// 刷新完毕要调用此方法
				DoLoad();
			}
		}, 500);
	}

	/** 上拉加载下一页 */
	private void DoLoad() {
		if (AppUtil.CheckNetworkState(getActivity())) {
			// Trace: with 20 items, pages 1 and 2 return 10 each, so a third pull requests page 3;
			// it returns none, preLoadSize becomes 0, and the next pull shows the toast. With no
			// network the pull does nothing.
			if (preLoadSize >= 10) {// 上次加载满10条时继续加载下一页
				page++;
				new NewsTask().execute();
			} else {
				Toast.makeText(getActivity(), "内容已全部加载完成", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	class NewsTask extends AsyncTask<Void, Integer, GetComNewsInfo> {

		@Override
		protected GetComNewsInfo doInBackground(Void... params) {
			// Every branch asks for the current page, size "10" and the user's ID; only the last
			// two arguments differ, and any position above 2 takes the last branch.
			if (position == 0) {
				return ETFactory.Instance().CreateCompany()
						.GetCompanyNewsList(String.valueOf(page), "10", null,
								user.getUserID(), null, null, null, null);
			}
			// 已发布
			else if (position == 1) {
				return ETFactory.Instance().CreateCompany()
						.GetCompanyNewsList(String.valueOf(page), "10", null,
								user.getUserID(), null, null, "0", "1");
			}
			// 尚未发布
			else if (position == 2) {
				return ETFactory.Instance().CreateCompany()
						.GetCompanyNewsList(String.valueOf(page), "10", null,
								user.getUserID(), null, null, "0", "0");
			}
			// 冻结
			else {
				return ETFactory.Instance().CreateCompany()
						.GetCompanyNewsList(String.valueOf(page), "10", null,
								user.getUserID(), null, null, "1", null);
			}
		}

		@Override
		protected void onPostExecute(GetComNewsInfo result) {
			super.onPostExecute(result);
			// A fragment that has left its screen shows nothing more.
			if (getActivity() == null)
				return;
			// Closed before the other checks, so the dialog also goes away on failure and on
			// empty results.
			dialog.cancel();

			if (result == null) {
				// A failed page is stepped back so the next pull asks for it again.
				if (page > 1) {
					page--;
				}
				Toast.makeText(getActivity(),
						getResources().getString(R.string.str_error),
						Toast.LENGTH_SHORT).show();
				return;
			}

			// The empty view appears only when nothing came back and the adapter is still empty,
			// so an empty later page leaves the loaded items shown; positions 0 and 2 keep the
			// layout's own text.
			if ((result.getInfolist() == null || result.getInfolist().size() == 0)
					&& adapter.getCount() == 0) {
				layout_empty.setVisibility(View.VISIBLE);
				// 冻结
				if (position == 3) {
					layout_tv_notdata.setText("恭喜，您没有被冻结的资讯。");
				}
				// 已发布
				else if (position == 1) {
					layout_tv_notdata.setText("您还没有发布任何资讯，赶紧动手发布给大家看看吧。");
				}
				return;
			}
			layout_empty.setVisibility(View.GONE);
			// After a refresh the adapter was cleared by InitVariable, so this holds only the
			// first page.
			adapter.addData(result.getInfolist());
			System.out.println("数据加载完成!");
			if (firstAsynFlag) {
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(NewsManagerFragment.this);
				firstAsynFlag = false;
			}
			// 其他次序
			else {
				adapter.notifyDataSetChanged();
			}

			// Drives DoLoad: 10 items allow the next page, 7 items end paging; nowLoadSize sums
			// them, e.g. 10 then 7 gives 17.
			preLoadSize = result.getInfolist() == null ? 0 : result.getInfolist().size();
			nowLoadSize += preLoadSize;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown before the background fetch; onPostExecute cancels it unless the fragment has
			// lost its activity.
			if (dialog != null)
				dialog.show();
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Each row view carries its item under the ET_OBJ tag; a row without one does nothing.
		GetComNewsInfoDetail data = (GetComNewsInfoDetail) v
				.getTag(R.id.ET_OBJ);
		if (data != null) {
			// 显示资讯详情信息
			IntentUtil.ShowCompanyNewsDetail(this, data.getInfoid(), data.getFirmid());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code, a cancelled one included, changes nothing.
		if (resultCode == Refresh_Delete_Success || resultCode == Refresh_Release_Success) {
			((NewsManagerActivity) getActivity()).DoReFreshFragment();
		}
	}
}
