/*
 * Shows a company's preferential cards as a pull-to-refresh list that loads ten cards per page in
 * the background. NewsTask fetches the current page and appends one inflated row per card to
 * layoutcontent. A header pull clears the list and reloads from page 1. A footer pull asks for the
 * next page only while the last page came back full. Tapping a row opens the detail screen with
 * the card id stored in that row's tag. The task result, the refresh callbacks and the row count
 * share page, preLoadSize and layoutcontent.
 */
package com.allevan.activity.company.preferential;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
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
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.AppUtil;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.DateUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.PreferentStringStyle;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

import java.util.regex.Pattern;

public class CompPreferentialActivity extends RightMenuBaseActivity implements View.OnClickListener,
        PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener{

	ImageButton layout_btn_back;
	TextView layout_tv_title;
	Button layout_btn_code;
	LinearLayout layout_nocard;
	PullToRefreshView refreshView;
	LinearLayout layoutcontent;
	MyProgressDialog dialog;
	// 把type放在数组吧
	int color = 0;
	int bgImg = 0;// 对应的背景色；
	// 蓝；橙；绿；粉；紫
	int[] colort = new int[] { R.color.preferential_blue,R.color.preferential_orange, R.color.preferential_green,R.color.preferential_pink, R.color.preferential_purple };
	int[] bgImgt = new int[] { R.drawable.icon_card2_left_00beff,R.drawable.icon_card2_left_7ccc5c, R.drawable.icon_card2_left_cc6eff,R.drawable.icon_card2_left_fa6468, R.drawable.icon_card2_left_fe865f };

	NewsTask nt;
	MyApplication application;

	User user;
	/**
	 * One-based page number passed to the server; footer pulls raise it and header pulls reset it
	 * to 1.
	 */
	int page = 1;
	/**
	 * Number of cards returned by the last successful page; a value of 10 (a full page) is what
	 * lets a footer pull request another page.
	 */
	int preLoadSize = 0;// 预加载的数目
	int nowLoadSize = 0;// 已加载的数目
	TabMain tabMain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comp_center_preferential_layout);
		System.gc();
		InitControlsAndBind();
		InitView();

		this.application = (MyApplication) this.getApplication();
		this.tabMain = this.application.getTabMain();
	}

	/**
	 * 初始化控件部分
	 */
	private void InitControlsAndBind() {
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);
		refreshView = (PullToRefreshView) findViewById(R.id.layout_pull_refresh_view);

		this.layout_btn_code = (Button) this.findViewById(R.id.layout_btn_code);
		this.layout_btn_back = (ImageButton) this
				.findViewById(R.id.layout_btn_back);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_btn_code.setOnClickListener(this);
		layout_btn_back.setOnClickListener(this);
		layout_tv_title.setText("易惠卡");
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);

		layoutcontent = (LinearLayout) this.findViewById(R.id.layout_content);
		// 加载显示
		dialog = new MyProgressDialog(this, getResources().getString(
				R.string.str_loading));
		layout_nocard = (LinearLayout) this.findViewById(R.id.layout_nocard);

		InitUser();
		// Runs after layoutcontent is looked up, since InitVariable reads its child count.
		InitVariable();

		nt = new NewsTask();
		nt.execute(user);
	}

	/**
	 * Resets paging to the first page and removes all rows, so the next task rebuilds the list
	 * from scratch.
	 */
	private void InitVariable() {
		page = 1;
		preLoadSize = 0;// 预加载的数目
		nowLoadSize = 0;// 已加载的数目

		// 重新加载内容
		if (layoutcontent.getChildCount() > 0) {
			layoutcontent.removeAllViewsInLayout();
		}
	}

	private void InitUser() {
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			finishActivity();
			break;
		// Each inflated row has an inner view with this id, and every row registers this activity
		// as its listener. Its tag holds the card id, and a missing or non-numeric tag gives pid
		// 0.
		case R.id.layout_content:
			// 跳转页面
			Intent intent = new Intent(CompPreferentialActivity.this,CompPreferentialDetailActivity.class);
			intent.putExtra("pid",StringUtils.SafeInt(v.getTag(R.id.ET_PREFERENT_ID), 0));
			startActivity(intent);
			break;
		case R.id.layout_btn_code:// 进入推广码
			startActivity(new Intent(this, CompPreCaptchaActivity.class));
			break;
		}
	}


	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The 500 ms delay lets the pull animation show before it is closed. The reload runs only
		// when the network check passes, so offline pulls leave the current list as it is.
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshView.onHeaderRefreshComplete();
				if (AppUtil.CheckNetworkState(CompPreferentialActivity.this)) {
					InitVariable();
					// 重新加载
					nt = new NewsTask();
					// The new task replaces nt, so onDestroy cancels this reload rather than the
					// first load.
					nt.execute(user);
				}
			}
		}, 500);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshView.onFooterRefreshComplete();
				if (AppUtil.CheckNetworkState(CompPreferentialActivity.this)) {
					// A page shorter than 10 means the server has nothing further. For example,
					// pages of 10 and then 4 set preLoadSize to 4, so the next pull shows the "all
					// loaded" toast instead of requesting page 3.
					if (preLoadSize >= 10) {
						page++;
						new NewsTask().execute(user);
					} else {
						Toast.makeText(CompPreferentialActivity.this,
								"内容已全部加载完成", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}, 500);
	}

	class NewsTask extends AsyncTask<User, Integer, CompanyPreferentInfo2> {
		@Override
		protected CompanyPreferentInfo2 doInBackground(User... params) {
			// 获取易惠卡列表
			return ETFactory.Instance().CreateProduct().GetPreferentialByPage(
					Integer.parseInt(params[0].getUserID()), page, 10, "", 3);
		}
		@Override
		protected void onPostExecute(CompanyPreferentInfo2 result) {
			super.onPostExecute(result);
			// Runs on the UI thread for every outcome, so the loading dialog is always closed
			// whether the page was empty, failed or filled.
			dialog.cancel();
			refreshView.setVisibility(View.VISIBLE);
			if (result == null || result.getPreferential() == null
					|| result.getPreferential().size() == 0) {
				// A failed load steps page back so the next pull retries it; an empty page ends
				// paging.
				if (result == null && page > 1)
					page--;
				else
					preLoadSize = 0;
				// 一张都没有
				if (layoutcontent.getChildCount() == 0) {
					layout_nocard.setVisibility(View.VISIBLE);
					refreshView.setVisibility(View.GONE);
				} else {
					layout_nocard.setVisibility(View.GONE);
					refreshView.setVisibility(View.VISIBLE);
				}
				return;
			} else {
				// The server's current date, not the device clock, decides whether a card has
				// expired.
				String nowdate = result.getDatenow();
				// 一张或多张
				// 加载列表
				LayoutInflater inflater = LayoutInflater
						.from(CompPreferentialActivity.this);
				// layout_content一定需要订标签,否则获取不到点击事件的数据
				for (CompanyPreferentDetail2 pf : result.getPreferential()) {
					RelativeLayout convertView = (RelativeLayout) inflater
							.inflate(
									R.layout.usercenter_preferential_item_none_companyname_layout,
									null, false);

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
					TextView tv_time = (TextView) convertView
							.findViewById(R.id.tv_time);
					LinearLayout layout_right_status = (LinearLayout) convertView
							.findViewById(R.id.layout_right_status);
					TextView tv_status = (TextView) convertView
							.findViewById(R.id.tv_status);

					tv_name.setText(pf.getTitle());

					// Unknown or non-numeric usetype values become -1, match no case, and leave
					// the row's text and background as inflated. For all types, a frequency of
					// "-1" means no use count, and then tv_leaveCount stays hidden.
					switch (StringUtils.SafeInt(pf.getUsetype(),-1)) {
						case 1:// 折扣
							String rebate = String.valueOf(StringUtils.subZeroString(pf.getRebate()))+ "折";
							// A discount with no count gets the green style. A counted discount
							// gets the pink style plus a remaining-uses label.
							if (pf.getFrequency().equals("-1")) {
								tv_youhui.setText(PreferentStringStyle.changeText(CompPreferentialActivity.this,rebate, colort[2],UserTypeEnum.Company.GetTypeValue()));
								layout_type.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_card2_left_7ccc5c));
							} else {
								tv_youhui.setText(PreferentStringStyle.changeText(CompPreferentialActivity.this,rebate, colort[3],UserTypeEnum.Company.GetTypeValue()));
								layout_type.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_card2_left_fa6468));
								String frequency = pf.getFrequency() + "次";
								tv_leaveCount.setVisibility(View.VISIBLE);
								tv_leaveCount.setText(PreferentStringStyle.changeTextLeaveCount(CompPreferentialActivity.this, frequency,colort[3],UserTypeEnum.Company.GetTypeValue()));
							}
							break;
						case 2:// 次数
							String times = pf.getFrequency() + "次";
							tv_youhui.setText(PreferentStringStyle.changeText(CompPreferentialActivity.this, times, colort[4],UserTypeEnum.Company.GetTypeValue()));
							layout_type.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_card2_left_cc6eff));
							break;
						case 3:// 储值
							// Both branches build the same amount text. Only the counted case adds
							// the remaining-uses label.
							String manycard = "";
							if (pf.getFrequency().equals("-1")) {
								manycard = "金额"+ StringUtils.subZeroString(pf.getMoney()) + "元";
							} else {
								manycard = "金额"+ StringUtils.subZeroString(pf.getMoney()) + "元";
								String times1 = pf.getFrequency() + "次";
								tv_leaveCount.setVisibility(View.VISIBLE);
								tv_leaveCount.setText(PreferentStringStyle.changeTextLeaveCount(CompPreferentialActivity.this, times1,colort[0],UserTypeEnum.Company.GetTypeValue()));
							}
							tv_youhui.setText(PreferentStringStyle.changeText(CompPreferentialActivity.this,manycard, colort[0],UserTypeEnum.Company.GetTypeValue()));
							layout_type.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_card2_left_00beff));
							break;
						case 4:// 代金卷
							String money = String.valueOf(StringUtils.subZeroString(pf.getMoney())) + "元";
							if (!pf.getFrequency().equals("-1")) {
								// With a count, the amount text ends in a trailing space before it
								// is styled.
								money = "" + StringUtils.subZeroString(pf.getMoney()) + "元 ";
								String times2 = pf.getFrequency() + "次";
								tv_leaveCount.setVisibility(View.VISIBLE);
								tv_leaveCount.setText(PreferentStringStyle.changeTextLeaveCount(CompPreferentialActivity.this, times2,colort[1],UserTypeEnum.Company.GetTypeValue()));
							}
							tv_youhui.setText(PreferentStringStyle.changeText(CompPreferentialActivity.this,money, colort[1],UserTypeEnum.Company.GetTypeValue()));
							layout_type.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_card2_left_fe865f));
							break;
					}

					tv_time.setText(pf.getUserstarttime() + "\n" + "至" + "\n"
							+ pf.getUserendtime());
					// 下架、过期判断
					if (pf.getPrestatus().equals("5")) {
						layout_right_status.setVisibility(View.VISIBLE);
						tv_status.setText("已下架");
					} else if (DateUtil.compare_date(nowdate,
							pf.getUserendtime())) {
						layout_right_status.setVisibility(View.VISIBLE);
						tv_status.setText("已过期");
					}

					// onClick reads this tag back to get the id it passes to the detail screen.
					layout_content.setTag(R.id.ET_PREFERENT_ID, pf.getId());
					layout_content.setOnClickListener(CompPreferentialActivity.this);

					layoutcontent.addView(convertView);

				}

				System.out.println("数据加载完成!");
				// Feeds the full-page test in onFooterRefresh, while nowLoadSize keeps a running
				// total of cards loaded since the last reset.
				preLoadSize = result.getPreferential().size();
				nowLoadSize = nowLoadSize + preLoadSize;

				System.out.println("易惠卡数量：" + layoutcontent.getChildCount());
				if (layoutcontent.getChildCount() == 0) {
					layout_nocard.setVisibility(View.VISIBLE);
					refreshView.setVisibility(View.GONE);
				} else {
					layout_nocard.setVisibility(View.GONE);
					refreshView.setVisibility(View.VISIBLE);
				}
			}
		}
		@Override
		protected void onPreExecute() {
			dialog.show();
			super.onPreExecute();
		}
	}

	/**
	 * Stops a pending task and closes the dialog so neither outlives the activity.
	 */
	@Override
	protected void onDestroy() {
		// Cancels the task stored in nt, the first load or the latest header reload.
		if (nt != null)
			nt.cancel(true);
		dialog.dismiss();
		System.gc();
		super.onDestroy();
	}


	//---------------------  字体处理  -----------------------------
	//取到第一个数字的位置
	private int getShuZiStart(String ch){
		int start=0;
		for (int i = 0; i < ch.length(); i++) {
			if(isDigitB(ch.substring(i, i+1))){
				start=i;
				break;
			}
		}
		return start;
	}
	//取到最后一个数字的位置
	private int getShuZiEnd(String ch){
		int end=0;
		for (int i = 0; i < ch.length(); i++) {
			if(isDigitB(ch.substring(i, i+1))){
				end=i;
			}
		}
		return end;
	}
	//判断是否是数字
	private boolean isDigitB(String ch){
		//数字,以及，用来分割的
		Pattern pattern = Pattern.compile("[0-9|,|，]");
		return pattern.matcher(String.valueOf(ch)).matches();
	}
	/**
	 * Styles the numeric run of the first space-separated token in colour cor, bold and large. Any
	 * text after the first space gets the same treatment.
	 */
	public Spannable changeText(String title, int cor) {

		Spannable WordtoSpan = new SpannableString(title);
		String[] arrStrings = title.split(" ");
		int statr = getShuZiStart(arrStrings[0]);
		int end   = getShuZiEnd(arrStrings[0]);

		System.out.println("数字位置：statr = " + statr+ "; end = " + end );

		// For a decimal such as "8.5折" (start 0, end 2, dot at 1), 80 px covers "8." over [0,2)
		// and 50 px covers ".5" over [1,3). The dot therefore falls under both size spans.
		if(arrStrings[0].contains(".")) {// 有小数点
			// 折扣上有小数点
			WordtoSpan.setSpan(new ForegroundColorSpan(getResources().getColor(cor)), statr, arrStrings[0].indexOf(".") + 1, 33);//首字变色
			WordtoSpan.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),statr, arrStrings[0].indexOf(".") + 1, 33);//加粗
			WordtoSpan.setSpan(new AbsoluteSizeSpan(80),statr, arrStrings[0].indexOf(".") + 1, 33);//大小

			WordtoSpan.setSpan(new ForegroundColorSpan(getResources().getColor(cor)), arrStrings[0].indexOf("."), end + 1, 33);//首字变色
			WordtoSpan.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),arrStrings[0].indexOf("."),end + 1, 33);//加粗
			WordtoSpan.setSpan(new AbsoluteSizeSpan(50),arrStrings[0].indexOf("."),end + 1, 33);//大小
		}else{
			WordtoSpan.setSpan(new ForegroundColorSpan(getResources().getColor(cor)), statr,end + 1, 33);//首字变色
			WordtoSpan.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),statr,end + 1, 33);//加粗
			WordtoSpan.setSpan(new AbsoluteSizeSpan(80),statr,end + 1, 33);//大小
		}
		//最后多余字样
		if (arrStrings.length > 1) {
			WordtoSpan.setSpan(new ForegroundColorSpan(
					getResources().getColor(cor)), arrStrings[0].length() + 3,
					title.length() - 1, 33);//首字变色
			WordtoSpan.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),arrStrings[0].length() + 3,title.length() - 1, 33);//加粗
			WordtoSpan.setSpan(new AbsoluteSizeSpan(80), arrStrings[0].length() + 3, title.length() - 1, 33);
		}
		return WordtoSpan;
	}

}
