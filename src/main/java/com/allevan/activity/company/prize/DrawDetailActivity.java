/*
 * Shows one prize draw: it reads the draw id from the launching intent, loads its details in the
 * background, then fills the title, dates, status, cover image and awards table from that result.
 * A successful load starts the follow-state check, the side menu task and the scan log. The draw
 * button asks the server whether this device or user has won and always opens the draw screen with
 * that answer. The follow button toggles a favourite through the same server, and isFavorite is
 * the shared state that every favourite task reads and updates. One progress dialog is shared by
 * the loading, winner and favourite tasks.
 */
package com.allevan.activity.company.prize;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.ShareTo;

import com.allevan.activity.company.CompanyActivity;
import com.allevan.activity.usercenter.LoginWoShareActivity;
import com.allevan.asynctask.MenuTask;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.NetImageView;
import com.allevan.core.EtuiConfig;
import com.allevan.dialog.CommonDialog;
import com.allevan.dialog.DialogEntity;
import com.allevan.dialog.MyAlertDialog;
import com.allevan.encode.EncodeUtils;
import com.allevan.entity.company.CompanyDrawDetailInfo;
import com.allevan.entity.company.PrizeObj;
import com.allevan.entity.company.WinnerObj;
import com.allevan.entity.user.FavResult;
import com.allevan.entity.user.User;
import com.allevan.entity.user.UserResult;
import com.allevan.entity.user.event.AwardsInfo;
import com.allevan.entity.user.event.EventDetail;
import com.allevan.entity.user.event.EventDetailResult;
import com.allevan.enums.UserTypeEnum;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.DateUtil;
import com.allevan.utils.FinalUtils;
import com.allevan.utils.ImageUtils;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.allevan.zxing.qrcode.InsertScanLog;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class DrawDetailActivity extends RightMenuBaseActivity implements View.OnClickListener {
	private final String TAG = "DrawDetailActivity";
	ImageButton layout_btn_back;
	ImageButton layout_btn_add;
	Button layout_btn_collect;
	Button layout_btn_exit;
	Button layout_btn_exit2;
	NetImageView img;
	TextView tv_name;
	TextView tv_time;
	TextView state;
	TextView reason;
	TextView layout_tv_title;
	EventDetail data = new EventDetail();
	CompanyDrawDetailInfo drawdetail;
	RelativeLayout detail;
	LinearLayout layout_btn2;
	ScrollView layout_scrollview;
	LinearLayout layout_empty, layout_reason;
	RelativeLayout namelist;
	/**
	 * Awards converted for the winners-list dialog; stays empty until the detail load succeeds, so
	 * tapping the list before then opens an empty dialog.
	 */
	List<DialogEntity> dialogEntities = new ArrayList<DialogEntity>();
	// 判断是否是收藏的抽奖
	String classNameString;
	/**
	 * Set only in IsWinnerTask.onPostExecute, to "yes" when the server reports a win and "no" in
	 * every other non-null case, then passed to the draw screen.
	 */
	String isWinnerflag;
	/**
	 * Shown in onPreExecute and cancelled in onPostExecute by NewTask, IsWinnerTask and
	 * SetFavoriteTask, so overlapping tasks share one dialog.
	 */
	MyProgressDialog dialog;
	User user;
	/**
	 * MD5 hex of the client constant joined with the device id; it is sent with every winner
	 * query, including anonymous ones.
	 */
	String devToken;
	/**
	 * Starts as the value passed in the intent and is overwritten with the firm id once the detail
	 * loads; IsWinnerTask stores it in the application as an int, 0 if unparsable.
	 */
	String companyID;
	CompanyActivity companyActivity;
	MyApplication application;
	/**
	 * Parsed to an int only after an isNotEmpty check, falling back to 0; it is sent as text for
	 * favourites, detail loading and share links.
	 */
	String drawid;
	String pid;
	/**
	 * Cover image URL, kept for the share image and the scan log.
	 */
	String drawImg;
	/**
	 * Current follow state. SetFavoriteTask reads it to decide between follow and unfollow, and
	 * the back button reports it to the caller.
	 */
	boolean isFavorite = false;
	String companyName;
	/**
	 * Defaults to 1 when the intent carries none, and is passed unchanged to MenuTask.
	 */
	int returnLevel = 1;
	private TableLayout mTableLayout;
	private InsertScanLog insertScanLog;

	// 界面初始化
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must run before InitControlsAndBind, which looks up every view in this layout.
		setContentView(R.layout.company_event_detail);
		InitView();
		InitControlsAndBind();
	}

	// 初始化控件及绑定事件
	public void InitControlsAndBind() {
		// Only used until the detail arrives; NewTask replaces it with the firm id from the
		// server.
		companyID = this.getIntent().getStringExtra("ETproductcompany2014");
		returnLevel = getIntent().getIntExtra("returnLevel", 1);
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		devToken = EncodeUtils.EncodeMD5Hex(FinalUtils.CLIENT + tm.getDeviceId());
		application = (MyApplication) getApplication();
		companyActivity = application.getCompanyActivity();
		// Cached user. It is re-read from preferences before each action because login can change
		// while this screen is open.
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);
		classNameString = StringUtils.SafeString(getIntent().getStringExtra("className"));
		drawid = StringUtils.SafeString(getIntent().getStringExtra("etdrawidkey2014"));

		layout_empty = (LinearLayout) findViewById(R.id.layout_empty);
		layout_scrollview = (ScrollView) findViewById(R.id.layout_scrollview);

		detail = (RelativeLayout) findViewById(R.id.detail);
		layout_btn_collect = (Button) findViewById(R.id.layout_btn_collect);
		layout_reason = (LinearLayout) findViewById(R.id.layout_reason);
		layout_btn2 = (LinearLayout) findViewById(R.id.layout_btn2);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_time = (TextView) findViewById(R.id.tv_time);
		state = (TextView) findViewById(R.id.tv_state);
		reason = (TextView) findViewById(R.id.reason);
		img = (NetImageView) findViewById(R.id.layout_img);
		namelist = (RelativeLayout) findViewById(R.id.namelist);
		layout_btn_exit = (Button) findViewById(R.id.layout_btn_exit);
		layout_btn_exit2 = (Button) findViewById(R.id.layout_btn_exit2);
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		layout_btn_add = (ImageButton) findViewById(R.id.layout_btn_add);
		layout_btn_add.setImageResource(R.drawable.icon_share_android_40);
		// Hidden until the loaded status shows the draw as running or ended; a removed or upcoming
		// draw keeps it hidden.
		layout_btn_add.setVisibility(View.INVISIBLE);
		dialog = new MyProgressDialog(this, this.getResources().getString(R.string.str_loading));

		namelist.setOnClickListener(this);
		layout_btn_collect.setOnClickListener(this);
		detail.setOnClickListener(this);
		layout_btn_exit.setOnClickListener(this);
		layout_btn_exit2.setOnClickListener(this);
		layout_btn_back.setOnClickListener(this);
		layout_btn_add.setOnClickListener(this);
		layout_tv_title.setText("抽奖详情");
		// Every view below is filled only when this task's result comes back; until then the
		// screen shows the layout defaults.
		new NewTask().execute();
	}

	/*
	 * 抽奖详情奖项table
	 */
	private void initable(List<AwardsInfo> awards) {
		int i = 0, j = 0;
		// Row 0 is the header, so 3 awards give 4 rows of 3 cells, 12 cells in all.
		int row = awards.size() + 1;// 加1为添加表头
		int colume = 3;
		String content = "";
		// Rows are appended to the table found in the layout, one per award after the header.
		mTableLayout = (TableLayout) findViewById(R.id.TableLayout01);
		mTableLayout.setStretchAllColumns(true);
		TableRow.LayoutParams talbeRowLayoutParams = new TableRow.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		for (i = 0; i < row; i++) {
			TableRow tableRow = new TableRow(this);
			tableRow.setLayoutParams(talbeRowLayoutParams);
			tableRow.setGravity(Gravity.CENTER);
			// The row background shows through the 1-pixel cell margins and forms the grid lines.
			tableRow.setBackgroundColor(this.getResources().getColor(
					R.color.cor1));

			for (j = 0; j < colume; j++) {
				if (i == 0) {// 生成table表头
					switch (j) {
					case 0:
						content = "奖项";
						break;
					case 1:
						content = "数量";
						break;
					case 2:
						content = "奖品";
						break;
					default:
						content = "加载中...";
						break;
					}
				} else {// 生成table内容
					switch (j) {
					case 0:
						// Data rows are shifted by one because row 0 holds the header, so row 1
						// shows awards.get(0).
						content = awards.get(i - 1).getGrade();
						break;
					case 1:
						content = awards.get(i - 1).getCount();
						break;
					case 2:
						content = awards.get(i - 1).getName();
						break;
					default:
						content = "加载中...";
						break;
					}
				}
				tableRow.addView(getTextView(content, i, j));
			}
			mTableLayout.addView(tableRow);
		}
	}

	/**
	 * 生成表格单元格
	 * 
	 * @param content 显示内容
	 * @param row 行数
	 * @param col 列数
	 * @return
	 */
	private TextView getTextView(String content, int row, int col) {
		TextView tv = new TextView(this);
		int padding = 16;
		tv.setText(content);
		// The single-argument setTextSize uses scaled pixels, while the padding here is raw
		// pixels.
		tv.setTextSize(16);
		tv.setPadding(padding, 0, padding, 0);
		tv.setGravity(Gravity.CENTER);
		// Splits the screen width minus both paddings into three columns; with a 1080-pixel screen
		// each cell is (1080 - 32) / 3 = 349 pixels wide.
		tv.setWidth((EtuiConfig.ScreenWidth - padding * 2) / 3);
		tv.setLayoutParams(getContentLayoutParams(row, col));
		if (row == 0) {// 表头
			tv.setTextColor(this.getResources().getColor(R.color.cor3));
		} else {
			tv.setTextColor(this.getResources().getColor(R.color.black));
		}
		// Even rows, header included, are white and odd rows are light grey, which gives
		// alternating stripes.
		if (row % 2 == 0) {// 隔行变色
			tv.setBackgroundColor(this.getResources().getColor(R.color.white));
		} else {
			tv.setBackgroundColor(this.getResources().getColor(
					R.color.new_light_gray3));
		}

		return tv;
	}

	/**
	 * 设置列表内容布局风格
	 * 
	 * @param row 行数
	 * @param col 列数
	 */
	private TableRow.LayoutParams getContentLayoutParams(int row, int col) {
		TableRow.LayoutParams params = new TableRow.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		int left_margin, top_margin;
		// Only the first column gets a left margin and only the header a top margin, while every
		// cell gets right and bottom margins, so each grid line is one pixel wide.
		left_margin = col == 0 ? 1 : 0;
		top_margin = row == 0 ? 1 : 0;
		params.setMargins(left_margin, top_margin, 1, 1);
		return params;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			// Only a caller that is the collection list gets a result, with flag "ok" or "no", so
			// it can tell whether the draw is still followed.
			if (classNameString.equals("CollectEventsActivity")) {
				Intent intent = new Intent();
				if (isFavorite) {
					intent.putExtra("flag", "ok");
				} else {
					intent.putExtra("flag", "no");
				}
				this.setResult(0, intent);
			}
			finishActivity();
			break;
		case R.id.layout_btn_add:
			Log.i(TAG, "分享图片地址 " + drawImg);
			// The same draw page URL, root URL plus "m/LotteryDetail/" plus the id, is passed for
			// both link arguments, and the image is the local copy of the cover.
			ShareTo.showOnekeyshare(this, null, false,
					"福利来袭！我参与了" + tv_name.getText().toString()
							+ "的抽奖，奖品很吸引，快一起来抽奖吧！祝好运！",
					ImageUtils.getLocalImagePath(this, drawImg), null,
							application.getRootUrl()
							+ "m/LotteryDetail/" + drawid,
							application.getRootUrl()
							+ "m/LotteryDetail/" + drawid);
			break;
		case R.id.detail:// 抽奖详情
			IntentUtil.ShowProductWebActivity(this, 2, drawid, "抽奖介绍");
			break;
		case R.id.layout_btn_collect:// 关注
			// A guest gets a login prompt. The button labelled confirm starts login for a result,
			// which onActivityResult then turns into an automatic follow.
			if (!application.isLogin()) {
				final MyAlertDialog dialog = new MyAlertDialog(this);
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setMessage("请先登录");
				dialog.setPositiveButton("取消", new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.setNegativeButton("确定", new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(DrawDetailActivity.this,
								LoginWoShareActivity.class);
						startActivityForResult(intent,
								EtuiConfig.ET_LOGIN_REQUEST_CODE);
						dialog.dismiss();
					}
				});
			} else {
				user = ConfigHelper.GetUserBySharePreference(
						"ETlogin2014", 0, this);
				// A null user or user type does nothing; company accounts only get a toast, and
				// only consumers start the toggle.
				if (user != null && user.getUserType() != null) {
					if (user.getUserType() == UserTypeEnum.Company) {
						Toast.ToastMessage(this,
								"您登陆的是商家账号，请使用用户账号登陆");
					} else {// consumer
						new SetFavoriteTask().execute();
					}
				}
			}
			break;
		case R.id.layout_btn_exit:// 抽奖
		case R.id.layout_btn_exit2:// 抽奖
			user = ConfigHelper.GetUserBySharePreference(
					"ETlogin2014", 0, this);
			// 未登陆或无用户信息时直接查询中奖结果并进入摇奖界面
			if (!application.isLogin() || user == null
					|| user.getUserType() == null) {// 未登陆狀態
				// Guests may draw too; IsWinnerTask then queries with user id 0.
				new IsWinnerTask().execute();
			} else {// 登陆狀態
				if (user.getUserType() == UserTypeEnum.Company) {
					Toast.ToastMessage(this,
							"您登陆的是商家账号，请使用用户账号登陆");
				} else {// consumer
					new IsWinnerTask().execute();
				}
			}
			break;
		case R.id.namelist:// 获奖名单
			// Lists the awards built by initDatas; choosing one is expected to reach
			// UpdateCustomerView.
			CommonDialog dialog = new CommonDialog(DrawDetailActivity.this,
					R.style.psDialog, 4, 0);
			dialog.AddData(dialogEntities);
			dialog.show();
			break;
		}
	}

	/**
	 * Opens the winner list for one award. The entity fields carry the award id, grade name, prize
	 * name and count, as set in initDatas.
	 */
	public void UpdateCustomerView(DialogEntity data) {
		Intent intent = new Intent(this, WinnersNamesActivity.class);
		intent.putExtra("ETdrawcompany2014", data.getId());
		intent.putExtra("stdrawlevelkey2014", data.getValue());// 奖项名称
		intent.putExtra("stwinnerkey2014", data.getMoney());// 奖品
		intent.putExtra("etcountkey2014", data.getFrequency());// 中奖数量
		startActivity(intent);
	}

	// 初始化获奖列表信息
	private void initDatas(List<AwardsInfo> awards) {
		// Cleared first so a repeated load replaces the list rather than appending duplicates.
		dialogEntities.clear();
		for (AwardsInfo award : awards) {
			DialogEntity entity = new DialogEntity();
			entity.setId(award.getId());
			entity.setValue(award.getGrade());
			entity.setMoney(award.getName());
			entity.setFrequency(award.getCount());
			dialogEntities.add(entity);
		}
	}

	private Drawable getDrawableByUser(int resId) {
		// 重设 drawable 强行指定宽高
		Resources res = getResources();
		Drawable drawable = res.getDrawable(resId);
		// setCompoundDrawables draws with the drawable's own bounds, so without them the star icon
		// would have zero size and not appear.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		return drawable;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After a successful login that returns data, a consumer account re-checks the follow
		// state and follows the draw if it is not followed yet.
		if (resultCode == EtuiConfig.ET_LOGIN_SUCCESS && data != null) {// 登陆返回
			user = ConfigHelper.GetUserBySharePreference(
					"ETlogin2014", 0, this);
			int flag = data.getIntExtra("ETloginflag2014", 0);
			System.out.println("登录回来的标志值=" + flag);
			user = ConfigHelper.GetUserBySharePreference(
					"ETlogin2014", 0, this);
			if (user != null && null != user.getUserType()) {
				if (user.getUserType() == UserTypeEnum.Company) {
					Toast.ToastMessage(this,
							"您登陆的是商家账号，请使用用户账号登陆");
				} else {
					new IsFavTaskCallBack().execute();
				}
			}
		}
	}

	/**
	 * Asks whether this device or user won the draw; the PrizeObj parameters are not read.
	 */
	class IsWinnerTask extends AsyncTask<PrizeObj, Integer, WinnerObj> {
		@Override
		protected WinnerObj doInBackground(PrizeObj... params) {
			// 本API由公司模块提供
			WinnerObj winner;
			if (application.isLogin()) {// 登陆狀態
				user = ConfigHelper.GetUserBySharePreference(
						"ETlogin2014", 0, DrawDetailActivity.this);
				// A logged-in user's id is parsed to an int and falls back to 0 when missing, as
				// the draw id does.
				winner = ETFactory.Instance().createCompanyEvent()
						.IsWinner(
								devToken,
								user != null && StringUtils.isNotEmpty(user.getUserID()) ? Integer
										.parseInt(user.getUserID()) : 0,
								StringUtils.isNotEmpty(drawid) ? Integer
										.parseInt(drawid) : 0);
			} else {// 未登陆狀態
				winner = ETFactory.Instance().createCompanyEvent()
						.IsWinner(devToken, 0,
								StringUtils.isNotEmpty(drawid) ? Integer
										.parseInt(drawid) : 0);
			}
			return winner;
		}

		@Override
		protected void onPostExecute(WinnerObj result) {
			super.onPostExecute(result);
			dialog.cancel();

			// A null result only shows an error toast and does not open the draw screen.
			if (result == null) {
				Toast.ToastMessage(DrawDetailActivity.this, DrawDetailActivity.this.getResources()
						.getString(R.string.str_error));
			} else {
				// Only ret "0" with info present can give a win, and only when iswinner is "1";
				// any other answer opens the draw screen as not won.
				if (result.getRet().equals("0") && result.getInfo() != null) {
					if (result.getInfo().getIswinner().equals("1")) {// 中奖
						pid = result.getInfo().getNumber();
						isWinnerflag = "yes";
					} else {// 未中奖
						isWinnerflag = "no";
					}
				} else {
					isWinnerflag = "no";
				}
				Intent intent = new Intent(DrawDetailActivity.this,
						CompanyRockActivity.class);
				intent.putExtra("isWinnerflag", isWinnerflag);
				intent.putExtra("ETdrawcompany2014", drawid);
				intent.putExtra("WinnerObj", result);
				// The company name and id are stored in the application before the draw screen
				// starts.
				application.setCompanyName(companyName);
				application.setCompanyID(StringUtils.SafeInt(companyID, 0));
				startActivity(intent);
			}
		}

		@Override
		protected void onPreExecute() {
			dialog.setMsg(getResources().getString(R.string.str_loading));
			dialog.show();
			super.onPreExecute();
		}
	}

	/**
	 * Reads whether the user already follows this draw (type 1) and sets the button text and star
	 * to match; a null result or null isfocus leaves the button unchanged.
	 */
	class IsFavTask extends AsyncTask<Void, Integer, FavResult> {
		@Override
		protected FavResult doInBackground(Void... params) {
			if (user == null)
				return null;
			return ETFactory.Instance().CreateUser()
					.IsFav(user.getUserID(), drawid, 1);
		}

		@Override
		protected void onPostExecute(FavResult result) {
			if (result != null && result.getIsfocus()!= null) {
				if (result != null && result.getIsfocus().equals("1")){// 已收藏
					isFavorite = true;
					layout_btn_collect.setText("已关注");
					layout_btn_collect.setCompoundDrawables(null,
							getDrawableByUser(R.drawable.icon_star_blue), null,
							null);
				} else {// 未收藏
					isFavorite = false;
					layout_btn_collect.setText("关注");
					layout_btn_collect.setCompoundDrawables(null,
							getDrawableByUser(R.drawable.icon_star_gray1), null,
							null);
				}
				super.onPostExecute(result);
			}
		}
	}

	/**
	 * Same query as IsFavTask, run after login. If the draw is not followed yet it starts
	 * SetFavoriteTask, which follows because isFavorite is false at that point.
	 */
	class IsFavTaskCallBack extends AsyncTask<Void, Integer, FavResult> {
		@Override
		protected FavResult doInBackground(Void... params) {
			if (user == null)
				return null;
			return ETFactory.Instance().CreateUser()
					.IsFav(user.getUserID(), drawid, 1);
		}

		@Override
		protected void onPostExecute(FavResult result) {
			if (result != null && result.getIsfocus()!= null) {
				if (result != null && result.getIsfocus().equals("1")) {// 已收藏
					isFavorite = true;
					layout_btn_collect.setText("已关注");
					layout_btn_collect.setCompoundDrawables(null,
							getDrawableByUser(R.drawable.icon_star_blue), null,
							null);
				} else {
					new SetFavoriteTask().execute();
				}
				super.onPostExecute(result);
			}
		}
	}

	/**
	 * Loads the draw detail. Any non-null result whose ret is not "-1" counts as success.
	 */
	class NewTask extends AsyncTask<Void, Integer, EventDetailResult> {
		@Override
		protected EventDetailResult doInBackground(Void... params) {
			
			return ETFactory.Instance().CreateUser()
					.GetActive(drawid);
		}

		@Override
		protected void onPostExecute(EventDetailResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			if (result != null && !result.getRet().equals("-1")) {
				layout_scrollview.setVisibility(View.VISIBLE);
				// The follow check starts only once the detail has loaded.
				new IsFavTask().execute();
				data = result.getInfo();
				companyID = data.getFirmid();// 商家id
				companyName = data.getCompanyname();
				tv_name.setText(data.getTitle());// 抽奖名
				// When start and end are the same day a single date is shown; otherwise both are
				// joined by " 至 ".
				if (data.getDatefrom() != null
						&& data.getDatefrom().equals(data.getDateto())) {// 同一天
					tv_time.setText(data.getDatefrom());
				} else {
					tv_time.setText(data.getDatefrom() + " 至 " + data.getDateto());
				}
				// 按状态显示信息
				switch (Integer.parseInt(data.getStatus())) {
				case 1:
					state.setVisibility(View.GONE);
					namelist.setVisibility(View.GONE);
					// A positive difference between now and the start date is treated as not
					// started, and both draw buttons are greyed and made unclickable.
					int d = DateUtil.computeDateDifference(data.getDatenow(),
							data.getDatefrom());
					if (d > 0) {// 即将开始
						state.setText("即将开始");
						state.setVisibility(View.VISIBLE);
						layout_btn_exit.setClickable(false);
						layout_btn_exit.setBackgroundColor(getResources()
								.getColor(R.color.gray_button));
						layout_btn_exit2.setClickable(false);
						layout_btn_exit2.setBackgroundColor(getResources()
								.getColor(R.color.gray_button));
					} else {
						// A positive difference between the end date and now is treated as ended:
						// the winners list and share appear and the draw buttons go away.
						int da2 = DateUtil.computeDateDifference(
								data.getDateto(), data.getDatenow());
						if (da2 > 0) {// 已结束
							state.setText("已结束");
							state.setVisibility(View.VISIBLE);
							namelist.setVisibility(View.VISIBLE);
							layout_btn_exit.setVisibility(View.GONE);
							layout_btn2.setVisibility(View.GONE);
							layout_btn_add.setVisibility(View.VISIBLE);
						} else {
							state.setText("");// 可抽奖
							layout_btn_add.setVisibility(View.VISIBLE);
						}
					}
					break;
				case 2:// 已下架
					state.setText("已下架");
					layout_reason.setVisibility(View.VISIBLE);
					layout_btn_exit.setVisibility(View.GONE);
					layout_btn2.setVisibility(View.GONE);
					reason.setText("下架原因：" + data.getWhyout());
					namelist.setVisibility(View.GONE);
					layout_btn_add.setVisibility(View.GONE);
					break;
				}

				drawImg = data.getCover();
				img.setImageUrl(data.getCover());
				final int etpadding = DrawDetailActivity.this.getResources().getDimensionPixelSize(
						R.dimen.spa3);
				ViewGroup.LayoutParams viewParams = img
						.getLayoutParams();
				// The cover spans the screen minus the spa3 padding on both sides at a 2:1 ratio;
				// for example 1080 and 24 give 1032 by 516.
				viewParams.width = EtuiConfig.ScreenWidth-etpadding*2;
				viewParams.height = viewParams.width / 2;
				initable(data.getAwards());
				initDatas(data.getAwards());
				// Loads the side menu for this draw's firm, using the return level from the
				// intent.
				new MenuTask(DrawDetailActivity.this, data.getFirmid(), returnLevel)
						.execute();
				// Must follow setting the title, because the scan log reads the draw name from
				// tv_name.
				insertScanLog();
			} else {
				layout_empty.setVisibility(View.VISIBLE);
				layout_scrollview.setVisibility(View.GONE);
				// On failure the scan flag is cleared so that no log is written for this visit.
				application.setScan(false);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}

	/**
	 * Follows or unfollows the draw (favourite type "3") depending on isFavorite when it starts.
	 */
	class SetFavoriteTask extends AsyncTask<Void, Integer, UserResult> {
		/**
		 * Fixed in onPreExecute from the state before the request, so a failure toast names the
		 * action that was tried.
		 */
		String tooplip = "";

		@Override
		protected UserResult doInBackground(Void... params) {
			return ETFactory.Instance().CreateUser()
					.SetFavorite(user.getUserID(), "3", drawid);
		}

		@Override
		protected void onPostExecute(UserResult result) {
			super.onPostExecute(result);
			dialog.cancel();

			if (result == null) {
				Toast.ToastMessage(DrawDetailActivity.this, tooplip + "失败");
			} else {
				// Only ret 0 flips isFavorite and the button; any other code leaves them
				// unchanged, but the server message is still shown.
				int value = Integer.parseInt(result.getRet());
				switch (value) {
				case 0:// 成功
					if (isFavorite) {
						// 取消收藏
						isFavorite = false;
						layout_btn_collect.setText("关注");
						layout_btn_collect.setCompoundDrawables(null,
								getDrawableByUser(R.drawable.icon_star_gray1),
								null, null);
					} else {
						// 收藏
						isFavorite = true;
						layout_btn_collect.setText("已关注");
						layout_btn_collect.setCompoundDrawables(null,
								getDrawableByUser(R.drawable.icon_star_blue),
								null, null);
					}
					break;
				}
				Toast.ToastMessage(DrawDetailActivity.this, result.getMsg());
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			tooplip = isFavorite ? "取消收藏" : "关注";
			dialog.setMsg("正在" + tooplip + "...");
			dialog.show();
		}
	}

	private void insertScanLog() {
		// Writes the log only when the application's scan flag is set, and clears the flag first
		// so later loads don't log again.
		if (application.isScan()) {
			application.setScan(false);
			insertScanLog = new InsertScanLog(this);
			insertScanLog.insertDraw(StringUtils.SafeString(drawid), tv_name
					.getText().toString(), drawImg);
			// The log helper is closed right after the single insert.
			insertScanLog.close();
		}
	}

	@Override
	protected void onDestroy() {
		if (application != null) {
			// Clears the scan flag when the screen goes away, so the next screen does not inherit
			// it.
			application.setScan(false);
		}
		super.onDestroy();
	}
}
