/*
 * Lists the logged-in user's preferential cards of one type as rows in a pull-to-refresh list,
 * fetched ten at a time by a background task. The first page is requested while the controls are
 * bound. A header pull clears the rows and counters and reloads page 1. A footer pull asks for the
 * next page only while the previous page came back full. The task's result handler builds one card
 * row per item, updates the paging counters and shows the empty view when no rows exist; tapping a
 * row opens its detail by the id kept in the row's tag.
 */
package com.allevan.activity.usercenter;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.activity.TabMain;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.PullToRefreshView;
import com.allevan.entity.company.CompanyPreferentDetail2;
import com.allevan.entity.company.CompanyPreferentInfo2;
import com.allevan.entity.user.User;
import com.allevan.enums.UserTypeEnum;
import com.allevan.factory.ETFactory;
import com.allevan.utils.AppUtil;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.DateUtil;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.PreferentStringStyle;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

public class AllPreferentialActivity extends Activity implements
		View.OnClickListener, PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener {

	TabMain tabMain;

	PullToRefreshView refreshView;

	MyApplication application;
	MyProgressDialog dialog;
	LinearLayout layoutcontent;
	User user;
	LinearLayout layout_nocard;
	Button btn_goto;

	int color = 0;
	int bgImg = 0;
	/**
	 * Colour resources picked by card kind in onPostExecute: index 0 for kind 3, 1 for kind 4, 2
	 * for a kind 1 card with frequency "-1", 3 for a kind 1 card with a use count, and 4 for kind
	 * 2.
	 */
	int[] colort = { R.color.preferential_blue, R.color.preferential_orange,
			R.color.preferential_green, R.color.preferential_pink,
			R.color.preferential_purple };
	int[] bgImgt = { R.drawable.icon_card2_left_00beff,
			R.drawable.icon_card2_left_7ccc5c,
			R.drawable.icon_card2_left_cc6eff,
			R.drawable.icon_card2_left_fa6468,
			R.drawable.icon_card2_left_fe865f, };
	/**
	 * page is 1-based. preLoadSize is the row count of the last non-empty page, or 0 once an empty
	 * page returns, and nowLoadSize is the running total of rows added.
	 */
	int page = 1;
	int preLoadSize = 0;
	int nowLoadSize = 0;
	/**
	 * Read from the intent extra "etpreferenttypeid2014", -1 when the extra is absent, and sent
	 * unchanged with every page request.
	 */
	int TypeID = 0;

	/**
	 * Replaced on each load so that onDestroy can cancel the task started most recently.
	 */
	NewsTask nt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.usercenter_allpreferential_layout);
		System.gc();
		InitControlsAndBind();
		application = (MyApplication) this.getApplication();
		tabMain = application.getTabMain();
	}

	private void InitControlsAndBind() {

		TypeID = this.getIntent().getIntExtra("etpreferenttypeid2014", -1);
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0,
				AllPreferentialActivity.this);
		refreshView = (PullToRefreshView) this
				.findViewById(R.id.layout_pull_refresh_view);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		layoutcontent = (LinearLayout) this.findViewById(R.id.layout_content);
		// Shown in the task's onPreExecute and cancelled in onPostExecute and in onDestroy.
		dialog = new MyProgressDialog(AllPreferentialActivity.this, this
				.getResources().getString(R.string.str_loading));
		layout_nocard = (LinearLayout) this.findViewById(R.id.layout_nocard);
		btn_goto = (Button) this.findViewById(R.id.btn_goto);
		btn_goto.setOnClickListener(this);
		InitUser();
		InitVariable();
		// The first load requests page 1 with counters just reset; the user read from shared
		// preferences is the task's only parameter.
		nt = new NewsTask();
		nt.execute(user);
	}

	/**
	 * Header refresh calls this before fetching again, so the new page 1 replaces the old rows
	 * instead of being appended below them.
	 */
	private void InitVariable() {
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		if (layoutcontent.getChildCount() > 0) {
			layoutcontent.removeAllViewsInLayout();
		}
	}

	/**
	 * Reads the saved login from the shared preferences file "ETlogin2014" with mode 0.
	 */
	private void InitUser() {
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0,
				AllPreferentialActivity.this);
	}

	public void onClick(View v) {

		switch (v.getId()) {
		// Row clicks land here because each row's inner layout_content view carries this id and
		// has this activity as its listener; the tag holds the card id, and 0 is used when it
		// cannot be read as an int.
		case R.id.layout_content:
			IntentUtil.ShowPreferentialDetail(
					AllPreferentialActivity.this,
					StringUtils.SafeInt(v.getTag(R.id.ET_PREFERENT_ID), 0));
			break;
		case R.id.btn_goto:
			// The application closes this screen before the index list of preferential offers is
			// opened.
			application.finishActivity(AllPreferentialActivity.this);
			IntentUtil.ShowIndexPreferents(
					AllPreferentialActivity.this);
			break;
		}
	}

	public void onHeaderRefresh(PullToRefreshView view) {
		// After 500 ms the pull indicator is closed first; without a network nothing is fetched
		// and the current rows stay as they are.
		refreshView.postDelayed(new Runnable() {
			public void run() {
				refreshView.onHeaderRefreshComplete();
				if (AppUtil.CheckNetworkState(AllPreferentialActivity.this)) {
					InitVariable();
					nt = new NewsTask();
					nt.execute(user);
				}
			}
		}, 500);
	}

	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new Runnable() {
			public void run() {
				refreshView.onFooterRefreshComplete();
				if (AppUtil.CheckNetworkState(AllPreferentialActivity.this)) {
					// Example: page 1 returns 10 rows, so preLoadSize is 10 and this pull requests
					// page 2. If page 2 returns 4 rows, preLoadSize becomes 4 and the next pull
					// only shows the toast. If page 2 returns null, page drops back to 1 and
					// preLoadSize stays 10, so page 2 is requested again.
					if (preLoadSize >= 10) {
						page++;
						nt = new NewsTask();
						nt.execute(user);
					} else {
						Toast.makeText(AllPreferentialActivity.this,
								"内容已全部加载完成", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}, 500);
	}

	class NewsTask extends AsyncTask<User, Integer, CompanyPreferentInfo2> {
		@Override
		protected CompanyPreferentInfo2 doInBackground(User... params) {

			// The page size of 10 matches the footer threshold. page and TypeID are read when the
			// task runs, so page must be set before execute is called.
			return ETFactory
					.Instance()
					.CreateProduct()
					.GetMyPreferential(params[0].getUserID(), TypeID, page,
							10, null);
		}

		@Override
		protected void onPostExecute(CompanyPreferentInfo2 result) {
			super.onPostExecute(result);
			dialog.cancel();
			refreshView.setVisibility(View.VISIBLE);
			String nowdate;
			// A null or empty result adds no rows. Rows from earlier pages stay, and only the
			// page rollback and the empty-view toggle below run.
			if (result != null && result.getPreferential() != null
					&& result.getPreferential().size() != 0) {

				// 当前时间
				nowdate = result.getDatenow();

				LayoutInflater inflater = LayoutInflater
						.from(AllPreferentialActivity.this);
				// Each item inflates its own row, which is appended to the container in the order
				// the server returned the items.
				for (CompanyPreferentDetail2 detail : result.getPreferential()) {
					LinearLayout convertView = (LinearLayout) inflater.inflate(
							R.layout.usercenter_preferential_item_layout, null,
							false);
					RelativeLayout layout_content = (RelativeLayout) convertView
							.findViewById(R.id.layout_content);
					LinearLayout layout_type = (LinearLayout) convertView
							.findViewById(R.id.layout_type);
					TextView tv_youhui = (TextView) convertView
							.findViewById(R.id.tv_youhui);
					TextView tv_leaveCount = (TextView) convertView
							.findViewById(R.id.tv_leave_count);
					TextView tv_name = (TextView) convertView
							.findViewById(R.id.tv_name);
					TextView tv_company_name = (TextView) convertView
							.findViewById(R.id.tv_company_name);
					TextView tv_time = (TextView) convertView
							.findViewById(R.id.tv_time);
					LinearLayout layout_right_status = (LinearLayout) convertView
							.findViewById(R.id.layout_right_status);
					TextView tv_status = (TextView) convertView
							.findViewById(R.id.tv_status);

					tv_name.setText(detail.getTitle());
					tv_company_name.setText(detail.getFirmname());

					final String type = detail.getUsetype();
					System.out.println("Type=========" + type);

					// usetype is parsed with -1 as the fallback; a value outside 1 to 4 leaves the
					// badge text and background as the layout defines them.
					switch (StringUtils.SafeInt(detail.getUsetype(), -1)) {
					case 1: // 折扣
					{
						String name = StringUtils.subZeroString(detail
								.getRebate()) + "折";
						// A frequency of "-1" shows no remaining count. Any other value also fills
						// tv_leaveCount with "剩余N次" and makes it visible.
						if (detail.getFrequency().equals("-1")) {
							tv_youhui.setText(PreferentStringStyle.changeText(AllPreferentialActivity.this, name, colort[2],
									UserTypeEnum.User.GetTypeValue()));
							layout_type
									.setBackgroundDrawable(AllPreferentialActivity.this.getResources()
											.getDrawable(
													R.drawable.icon_card2_left_7ccc5c));
						} else {
							tv_youhui.setText(PreferentStringStyle.changeText(AllPreferentialActivity.this, name, colort[3],
									UserTypeEnum.User.GetTypeValue()));
							layout_type
									.setBackgroundDrawable(AllPreferentialActivity.this.getResources()
											.getDrawable(
													R.drawable.icon_card2_left_fa6468));
							String leaveText = "剩余"
									+ detail.getLeavefrequency() + "次";
							tv_leaveCount.setVisibility(View.VISIBLE);
							tv_leaveCount.setText(PreferentStringStyle.changeTextLeaveCount(AllPreferentialActivity.this, leaveText, colort[3],
									UserTypeEnum.User.GetTypeValue()));
						}
						break;
					}
					case 2:
					{
						String name = "剩余"
								+ StringUtils.subZeroString(detail
										.getLeavefrequency()) + "次";
						tv_youhui.setText(PreferentStringStyle.changeText(AllPreferentialActivity.this, name, colort[4],
								UserTypeEnum.User.GetTypeValue()));
						layout_type
								.setBackgroundDrawable(AllPreferentialActivity.this.getResources()
										.getDrawable(
												R.drawable.icon_card2_left_cc6eff));
						break;
					}
					case 3: // 储值
						String name = "";
						// With frequency "-1" the badge shows the remaining money; otherwise it
						// shows the money amount and the remaining use count is shown beside it.
						if (detail.getFrequency().equals("-1")) {
							name = "余额"
									+ StringUtils.subZeroString(detail
											.getLeavemoney()) + "元";

						} else {
							name = "余额"
									+ StringUtils.subZeroString(detail
											.getMoney()) + "元";
							String leaveText = "剩余"
									+ detail.getLeavefrequency() + "次";
							tv_leaveCount.setVisibility(View.VISIBLE);
							tv_leaveCount.setText(PreferentStringStyle.changeTextLeaveCount(AllPreferentialActivity.this, leaveText, colort[0],
									UserTypeEnum.User.GetTypeValue()));
						}

						tv_youhui.setText(PreferentStringStyle.changeText(AllPreferentialActivity.this, name, colort[0],
								UserTypeEnum.User.GetTypeValue()));
						layout_type
								.setBackgroundDrawable(AllPreferentialActivity.this.getResources()
										.getDrawable(
												R.drawable.icon_card2_left_00beff));
						break;
					case 4:
					{
						String name1 = StringUtils.subZeroString(detail
								.getMoney()) + "元";
						if (!detail.getFrequency().equals("-1")) {
							name1 = StringUtils.subZeroString(detail
									.getMoney()) + "元";
							String leaveText = "剩余"
									+ detail.getLeavefrequency() + "次";
							tv_leaveCount.setVisibility(View.VISIBLE);
							tv_leaveCount.setText(PreferentStringStyle.changeTextLeaveCount(AllPreferentialActivity.this, leaveText, colort[1],
									UserTypeEnum.User.GetTypeValue()));
						}

						tv_youhui.setText(PreferentStringStyle.changeText(AllPreferentialActivity.this, name1, colort[1],
								UserTypeEnum.User.GetTypeValue()));
						layout_type
								.setBackgroundDrawable(AllPreferentialActivity.this.getResources()
										.getDrawable(
												R.drawable.icon_card2_left_fe865f));
						break;
					}
					default:
						break;
					}

					// Start time, "至" and end time are stacked on three lines.
					tv_time.setText(detail.getUserstarttime() + "\n" + "至"
							+ "\n" + detail.getUserendtime());

					// 判断卡是否已下架或过期
					if (detail.getIsdown().equals("True")) {
						layout_right_status.setVisibility(View.VISIBLE);
						tv_status.setText("已下架");
					} else if (DateUtil.compare_date(nowdate,
							detail.getUserendtime())) {
						// Reached only when the card has not been taken down, so a card that is
						// taken down shows 已下架 even if it is past its end date. The check uses the
						// server's nowdate from the result, not the device clock.
						layout_right_status.setVisibility(View.VISIBLE);
						tv_status.setText("已过期");
					}

					// The card id rides on the clickable view, and onClick reads it back.
					layout_content.setTag(R.id.ET_PREFERENT_ID,
							detail.getId());
					layout_content.setOnClickListener(AllPreferentialActivity.this);
					layoutcontent.addView(convertView);
				}

				System.out.println("数据加载完成!");
				// preLoadSize decides whether a footer pull may fetch another page; returning here
				// skips the page rollback below.
				preLoadSize = result.getPreferential().size();
				nowLoadSize = nowLoadSize + preLoadSize;
				return;
			}
			// A page that returned nothing does not advance the counter, so a failed page is
			// requested again and an empty page ends paging.
			if (page > 1) {
				page--;
			}
			if (result != null) {
				preLoadSize = 0;
			}
			// The empty view replaces the list only when no rows exist at all, so a failed later
			// page keeps the rows already shown.
			if(layoutcontent.getChildCount()==0){
				layout_nocard.setVisibility(View.VISIBLE);
				refreshView.setVisibility(View.GONE);
			}else{
				layout_nocard.setVisibility(View.GONE);
				refreshView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected void onPreExecute() {
			// Shown before every fetch, including the first load and each refresh.
			dialog.show();
			super.onPreExecute();
		}
	}

	@Override
	protected void onDestroy() {

		// nt holds the most recently started task, from the first load or a refresh.
		if(nt != null){
			// cancel(true) may interrupt the running request, and a cancelled AsyncTask does not
			// call onPostExecute, so no rows are added to a destroyed screen.
			nt.cancel(true);
		}
		dialog.cancel();
		System.gc();
		super.onDestroy();
	}
}
