/*
 * Shows the goods that can be bought with one preferential card, as a three-column grid paged 18
 * items at a time, and lets the user claim that card. Init reads the card from the intent, shows a
 * status banner and disables the claim button for unavailable states, then starts ProductTask.
 * Pulling up asks for the next page only while the last page was full; pulling down clears the
 * grid and restarts from page 1. A claim passes a login check and then GetPreferential; when the
 * server answers -3, a follow prompt runs SetFavoriteTask, which retries the claim if the follow
 * succeeds. The right button slides the bottom bar in or out, and clicks are ignored while a slide
 * runs.
 */
package com.allevan.activity.company;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.allevan.activity.usercenter.LoginWoShareActivity;
import com.allevan.adapter.company.CompanyProductListAdapter;
import com.allevan.asynctask.MenuTask;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.PullToRefreshView;
import com.allevan.core.EtuiConfig;
import com.allevan.dialog.MyAlertDialog;
import com.allevan.entity.company.CompanyPreferentDetail2;
import com.allevan.entity.company.CompanyPreferentInfo2;
import com.allevan.entity.company.CompanyProductInfo2;
import com.allevan.entity.user.User;
import com.allevan.entity.user.UserResult;
import com.allevan.enums.UserTypeEnum;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.AppUtil;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.DateUtil;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.ScreenUtils;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.allevan.utils.UIHelper;
import com.zenleren.activity.R;

/**
 * @Description: 易惠卡可用商品
 * @File: PreferentCanBuyActivity.java
 * @Package com.allevan.activity.company
 */
public class PreferentCanBuyActivity extends RightMenuBaseActivity implements
		OnClickListener, OnItemClickListener,
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	/**
	 * Recreated in Init and attached to the grid only when the first non-empty page arrives;
	 * onDestroy sets it to null.
	 */
	CompanyProductListAdapter adapter;
	MyProgressDialog dialog;
	GridView gridview;
	Button layout_btn_add;
	LinearLayout layout_bottom_bar, layout_status2;
	RelativeLayout layout_status;
	MyApplication application;
	PullToRefreshView refreshView;
	CompanyPreferentInfo2 preferentInfo;
	TextView layout_tv_title, tv_status2, tv_bottom_status;
	private Animation showTranslateAnimation, hideTranslateAnimation;
	/**
	 * Slide distance of the bottom bar in pixels, converted from 51dp in InitAnimation; a hidden
	 * bar sits at a bottom margin of minus this value.
	 */
	private int showheight;
	/**
	 * False while either bar animation runs, so btn_right clicks during the 300 ms slide are
	 * ignored.
	 */
	private boolean isCanClick = true;
	/**
	 * Set at the start of each slide, so it holds the state the bar is moving to rather than the
	 * state it has reached.
	 */
	private boolean isTabShow = false;
	/**
	 * Page number sent to the server, starting at 1; a failed load steps it back by one.
	 */
	int page = 1;
	/**
	 * Size of the last page received; onFooterRefresh compares it with 18 to decide whether more
	 * pages exist.
	 */
	int preLoadSize = 0;
	/**
	 * Running total of goods loaded since the last reset.
	 */
	int nowLoadSize = 0;
	/**
	 * Card id sent with the product and claim requests; stays 0 when the intent carries no card or
	 * an empty list.
	 */
	int preID;
	String companyID;
	/**
	 * True until the first non-empty page arrives and the adapter is set on the grid; later pages
	 * only notify the adapter.
	 */
	boolean firstAsynFlag = true;
	ProductTask pt;
	User user;
	String ductid;
	ImageView btn_right;
	CompanyActivity companyActivity;
	/**
	 * True only for the initial load, making ProductTask clear the adapter before adding; both
	 * refresh handlers set it false and nothing sets it back.
	 */
	boolean reload = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_preferent_canbuy);
		System.gc();
		Init();
		InitView();
		InitAnimation();
	}

	private void Init() {
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014",
				Context.MODE_PRIVATE, this);
		preferentInfo = (CompanyPreferentInfo2) getIntent().getSerializableExtra(
				"PreferentInfo");
		application = (MyApplication) getApplication();
		application.addActivity(this);
		page = 1;
		preLoadSize = 0;
		nowLoadSize = 0;
		firstAsynFlag = true;
		companyActivity = application.getCompanyActivity();
		// Clears the data of any earlier adapter before a new one replaces it.
		if (adapter != null)
			adapter.ClearData();
		adapter = new CompanyProductListAdapter(this);
		refreshView = (PullToRefreshView) findViewById(R.id.layout_pull_refresh_view);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		gridview = (GridView) findViewById(R.id.layout_gridview);
		gridview.setNumColumns(3);
		// 106 is also the height the hiding slide restores; 157 is used while the bar is shown.
		UIHelper.setGridViewHeight(this, gridview, 106);
		dialog = new MyProgressDialog(this, getResources().getString(
				R.string.str_loading));
		findViewById(R.id.layout_btn_back).setOnClickListener(this);
		layout_bottom_bar = (LinearLayout) findViewById(R.id.layout_bottom_bar);
		layout_status2 = (LinearLayout) findViewById(R.id.layout_status2);
		layout_status = (RelativeLayout) findViewById(R.id.layout_status);
		tv_status2 = (TextView) findViewById(R.id.tv_status2);
		tv_bottom_status = (TextView) findViewById(R.id.tv_bottom_status);
		layout_btn_add = (Button) findViewById(R.id.layout_btn_add);
		btn_right = (ImageView) findViewById(R.id.btn_right);
		layout_btn_add.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_tv_title.setText("可用商品");
		// Only the first entry of the card's list drives the banner and the ids; with no entries,
		// no banner shows and the claim button stays enabled.
		if (preferentInfo != null && preferentInfo.getPreferential().size() > 0) {
			String nowdate = preferentInfo.getDatenow();
			String statusType = preferentInfo.getPreferential().get(0).getPrestatus();
			CompanyPreferentDetail2 data = preferentInfo.getPreferential().get(0);
			// The id must be a decimal integer string, or parseInt throws and the screen fails to
			// start.
			preID = Integer.parseInt(preferentInfo.getPreferential().get(0).getId());
			companyID = preferentInfo.getPreferential().get(0).getFirmid();
			if (StringUtils.isNotEmpty(statusType)) {
				// Status 0 shows the plain status banner, while the other codes show
				// layout_status2 with a reason. Each branch that shows a banner also greys and
				// disables the claim button through changeBtn.
				if (data.getPrestatus().equals("0")) {
					layout_status.setVisibility(View.VISIBLE);
					changeBtn(layout_btn_add);
				} else if (data.getPrestatus().equals("1")) {
					// Status 1 is marked expired only when DateUtil.compare_date returns true for
					// the server date and the card's end time; otherwise the button stays usable.
					if (DateUtil.compare_date(nowdate,
							data.getUserendtime())) {
						layout_status2.setVisibility(View.VISIBLE);
						tv_status2.setText("易惠卡已过期");
						tv_bottom_status
								.setText("您也可以收藏该商家，商家发布的新易惠卡将第一时间通知到您");
						changeBtn(layout_btn_add);
					}
				} else if (statusType.equals("2")) {
					layout_status2.setVisibility(View.VISIBLE);
					tv_status2.setText("易惠卡已领光");
					tv_bottom_status
							.setText("您也可以收藏该商家，商家发布的新易惠卡将第一时间通知到您");
					changeBtn(layout_btn_add);
				} else if (statusType.equals("3")) {
					layout_status2.setVisibility(View.VISIBLE);
					tv_status2.setText("易惠卡已过领取期");
					tv_bottom_status
							.setText("您也可以收藏该商家，商家发布的新易惠卡将第一时间通知到您");
					changeBtn(layout_btn_add);
				} else if (statusType.equals("4")) {
					layout_status2.setVisibility(View.VISIBLE);
					tv_status2.setText("易惠卡已过期");
					tv_bottom_status
							.setText("您也可以收藏该商家，商家发布的新易惠卡将第一时间通知到您");
					changeBtn(layout_btn_add);
				} else if (statusType.equals("5")) {
					layout_status2.setVisibility(View.VISIBLE);
					tv_status2.setText("易惠卡已下架");
					// Status 5 shows the server's removal reason instead of the fixed follow hint.
					tv_bottom_status.setText(data
							.getDownreason());
					changeBtn(layout_btn_add);
				}
			}
		}
		// Started once preID is set, which the task sends.
		pt = new ProductTask();
		pt.execute();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result code is checked before the request code, so a successful login always leads
		// to this branch.
		if (resultCode == EtuiConfig.ET_LOGIN_SUCCESS) {
			user = ConfigHelper.GetUserBySharePreference(
					"ETlogin2014", Context.MODE_PRIVATE, this);
			// The user is re-read from preferences. If the application still reports no login, the
			// login screen opens again with flag 5 instead of the claim.
			if (!application.isLogin()) {
				IntentUtil.ShowLogin(this, 5);
				return;
			} else {
				(new GetPreferential()).execute();
			}
		} else if (requestCode == EtuiConfig.ET_REQUEST_CODE
				&& application.isTurnOrder()) {
			// When the application is set to turn to an order, the child's result is passed back
			// and this screen closes.
			setResult(resultCode);
			finishActivity();
		} else if (resultCode == EtuiConfig.ET_PAY_SUCCESS) {
			// the result has to be set before finish() to reach the caller
			setResult(EtuiConfig.ET_PAY_SUCCESS);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			DoBack();
			break;
		case R.id.layout_btn_add: {
			// This case runs only while the button is enabled, since changeBtn disables it for
			// unavailable cards. Company accounts are refused before any request is sent.
			if (!application.isLogin()) {
				ShowLogin();
			} else if (user != null && user.getUserType() != null
					&& user.getUserType() == UserTypeEnum.Company) {
				Toast.ToastMessage(this, "您登陆的是商家账号，请使用用户账号登陆");
			} else {
				(new GetPreferential()).execute();
			}
			break;
		}
		case R.id.btn_right: {
			if (isCanClick) {
				if (isTabShow) {
					move();
				} else {
					show();
				}
			}
			break;
		}
		default:
			break;
		}
	}

	private void DoBack() {
		finish();
	}

	/**
	 * 监听返回按钮跳转
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and closes the screen. Other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			DoBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The 500 ms delay lets the pull indicator finish. Without network the indicator just
		// closes and nothing loads. Example: page 1 returned 18, so page becomes 2 and is fetched;
		// if page 2 returns 7, the next pull shows the all-loaded toast.
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshView.onFooterRefreshComplete();
				if (AppUtil.CheckNetworkState(PreferentCanBuyActivity.this)) {
					// The server is asked for 18 items per page, so a page shorter than 18 means
					// the last page was reached. An empty page sets preLoadSize to 0.
					if (preLoadSize >= 18) {
						reload = false;
						page++;
						pt = new ProductTask();
						pt.execute();
					} else {
						Toast.makeText(PreferentCanBuyActivity.this, "内容已全部加载完成",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		}, 500);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshView.onHeaderRefreshComplete();
				// The adapter is cleared here, since reload is set false, and paging is reset so
				// the new ProductTask fetches page 1.
				adapter.ClearData();
				reload = false;
				page = 1;
				preLoadSize = 0;
				nowLoadSize = 0;
				pt = new ProductTask();
				pt.execute();
			}
		}, 100);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int position,
			long id) {
		// The product id comes from the cell view's ET_PRODUCT_ID tag, with 0 as the fallback.
		int pid = StringUtils.SafeInt(v.getTag(R.id.ET_PRODUCT_ID), 0);
		IntentUtil.ShowProductDetail(this, pid, 2, false, " ");
	}

	@Override
	protected void onDestroy() {
		// A cancelled AsyncTask skips onPostExecute, so the latest product load cannot touch the
		// screen after it is destroyed.
		if (pt != null)
			pt.cancel(true);
		if (dialog != null)
			dialog.cancel();
		adapter = null;
		System.gc();
		super.onDestroy();

	}

	/*
	 * 领取易惠卡
	 */
	class GetPreferential extends AsyncTask<Void, Integer, UserResult> {

		@Override
		protected UserResult doInBackground(Void... params) {
			// An empty user id skips the request, and the null result then gives the generic error
			// toast.
			if (StringUtils.isEmpty(user.getUserID())) {
				return null;
			}
			return ETFactory.Instance().CreateProduct()
					.GetNumberPreferential(user.getUserID(), preID, "1");
		}

		@Override
		protected void onPostExecute(UserResult result) {
			dialog.cancel();
			if (result == null) {
				Toast.ToastMessage(getApplicationContext(),
						getResources().getString(R.string.str_error));
				return;
			} else {
				// ret 0 with a non-empty ductid shows the already-claimed toast. ret 0 without a
				// ductid, and any code other than -3, shows the server's message.
				if (result.getRet().equals("0")) {
					ductid = result.getDuctid();
					if (StringUtils.isNotEmpty(ductid)) {
						Toast.ToastMessage(PreferentCanBuyActivity.this,
								"您已领取了该易惠卡");
						return;
					}
				} else if (result.getRet().equals("-3")) {
					// -3 leads to the follow prompt, which the handler opens on the main thread.
					Message msg = new Message();
					msg.what = 0;
					handler.sendMessage(msg);
					return;
				}
				Toast.ToastMessage(getApplicationContext(), result.getMsg());

				super.onPostExecute(result);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Binds the dialog to this task before it is shown; onPostExecute cancels the dialog
			// first on every path.
			dialog.setAsyncTask(GetPreferential.this, true);
			dialog.show();
		}

	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				ShowDetail();
				break;
			}
		};
	};

	class ProductTask extends AsyncTask<Void, Integer, CompanyProductInfo2> {

		@Override
		protected CompanyProductInfo2 doInBackground(Void... params) {
			// Reads page and preID when the background work runs, so both must be set before
			// execute.
			return ETFactory.Instance().CreateCompany()
					.GetProductByPreID(preID, page, 18);
		}

		@Override
		protected void onPostExecute(CompanyProductInfo2 result) {
			super.onPostExecute(result);
			dialog.cancel();
			// A null result gives an error toast and steps page back, so the next pull asks for
			// it again. A null or empty goods list leaves the adapter as it is and ends paging.
			if (result == null) {
				if (page > 1) {
					page--;
				}
				Toast.ToastMessage(PreferentCanBuyActivity.this,
						getResources().getString(R.string.str_error));
			} else {
				if (result.getGoodslist() != null
						&& result.getGoodslist().size() != 0) {
					// The firm id of the first good feeds a MenuTask, which runs again for every
					// non-empty page.
					String firmid = result.getGoodslist().get(0).getFirmid();
					new MenuTask(PreferentCanBuyActivity.this, firmid, 1)
							.execute();
					if (reload)
						adapter.ClearData();
					adapter.AddMoreData(result.getGoodslist());
					if (firstAsynFlag) {
						gridview.setAdapter(adapter);
						gridview.setOnItemClickListener(PreferentCanBuyActivity.this);
						firstAsynFlag = false;
					} else
						adapter.notifyDataSetChanged();
					// A page shorter than 18, or an empty one, makes the next footer pull stop
					// paging.
					preLoadSize = result.getGoodslist().size();
					nowLoadSize += preLoadSize;
				} else {
					preLoadSize = 0;
				}
			}
		}

		@Override
		protected void onPreExecute() {
			dialog.show();
			super.onPreExecute();
		}
	}

	private void ShowLogin() {

		// The cancel button only dismisses. The confirm button opens the login screen for a
		// result, and on success onActivityResult sends the claim.
		final MyAlertDialog dialog = new MyAlertDialog(this);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);

		dialog.setMessage("请先登录");
		dialog.setPositiveButton("取消", new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setNegativeButton("确定", new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PreferentCanBuyActivity.this,
						LoginWoShareActivity.class);
				intent.putExtra("ETloginflag2014", 5);
				PreferentCanBuyActivity.this.startActivityForResult(intent,
						EtuiConfig.ET_LOGIN_REQUEST_CODE);
				dialog.dismiss();
			}
		});
	}

	private void ShowDetail() {

		// Following the shop runs SetFavoriteTask, which retries the claim when the follow
		// succeeds.
		final MyAlertDialog dialog = new MyAlertDialog(this);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setMessage("领取易惠卡需先关注该商家，是否立即关注？");
		dialog.setPositiveButton("取消", new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setNegativeButton("关注", new OnClickListener() {
			@Override
			public void onClick(View v) {
				new SetFavoriteTask().execute();
				dialog.dismiss();
			}
		});
	}

	private void InitAnimation() {
		showheight = ScreenUtils.dip2px(this, 51);
		// Slides the bar down by showheight along y only. On the end the animation is cleared and
		// the bar is parked at bottom margin -showheight so it stays hidden, and the grid height
		// goes back to 106.
		showTranslateAnimation = new TranslateAnimation(
				Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE,
				0.0f, Animation.ABSOLUTE, 0.0f,
				Animation.ABSOLUTE, showheight);
		showTranslateAnimation.setDuration(300);
		showTranslateAnimation
				.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						// Set at the start, so the next allowed click brings the bar back into
						// view.
						isCanClick = false;
						isTabShow = false;
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					@SuppressWarnings("deprecation")
					public void onAnimationEnd(Animation animation) {
						isCanClick = true;
						LayoutParams params = new LayoutParams(
								layout_bottom_bar.getLayoutParams());
						params.setMargins(0, 0, 0, -showheight);
						params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						layout_bottom_bar.clearAnimation();
						layout_bottom_bar.setLayoutParams(params);
						btn_right.setImageResource(R.drawable.icon_yuanquanxiala);
						UIHelper.setGridViewHeight(
								PreferentCanBuyActivity.this, gridview, 106);
					}
				});
		// Slides the bar up by showheight. On the end the margin goes to 0 so the bar stays fully
		// visible, and the grid height grows to 157.
		hideTranslateAnimation = new TranslateAnimation(Animation.ABSOLUTE,
				0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE,
				0.0f, Animation.ABSOLUTE, -showheight);
		hideTranslateAnimation.setDuration(300);
		hideTranslateAnimation
				.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						isCanClick = false;
						isTabShow = true;
					}

					@Override
					@SuppressWarnings("deprecation")
					public void onAnimationEnd(Animation animation) {
						isCanClick = true;
						layout_bottom_bar.clearAnimation();
						LayoutParams params = new LayoutParams(
								layout_bottom_bar.getLayoutParams());
						params.setMargins(0, 0, 0, 0);
						params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						layout_bottom_bar.setLayoutParams(params);
						btn_right
								.setImageResource(R.drawable.icon_yuanquanshousuo2x);
						UIHelper.setGridViewHeight(
								PreferentCanBuyActivity.this, gridview, 157);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}
				});
	}

	/**
	 * 平移动画
	 */
	private void move() {
		// Starts the slide that hides the bottom bar.
		layout_bottom_bar.startAnimation(showTranslateAnimation);
	}

	/**
	 * 平移动画
	 */
	private void show() {
		// Starts the slide that brings the bottom bar into view.
		layout_bottom_bar.startAnimation(hideTranslateAnimation);
	}

	/**
	 * 商家关注任务
	 */
	@SuppressWarnings("rawtypes")
	class SetFavoriteTask extends AsyncTask<Void, Integer, UserResult> {

		@Override
		protected UserResult doInBackground(Void... params) {
			// Follows the card's company, companyID, for the current user.
			return ETFactory.Instance().CreateUser()
					.SetFavorite(user.getUserID(), "2", companyID);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(UserResult result) {
			super.onPostExecute(result);
			int value = 0;
			if (result != null) {
				// ret must be an integer string or parseInt throws. Only 0 retries the claim; a
				// null or any other result does nothing.
				value = Integer.parseInt(result.getRet());
				if (value == 0) {
					(new GetPreferential()).execute();
				}
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

	}

	/**
	 * Greys the button and disables it so it no longer receives clicks; Init calls it for each
	 * card state that shows a banner.
	 */
	public void changeBtn(Button btn) {
		btn.setBackgroundColor(getResources().getColor(R.color.gray));
		btn.setEnabled(false);
	}
}
