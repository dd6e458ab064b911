/*
 * Shows the result of a company prize draw and leads a winner on to complete their details.
 * onCreate binds views, then picks one of three layouts from the intent extras: a win from a
 * PrizeObj under "result", a win or an expired result from a WinnerObj under "WinnerObj", or a
 * plain loss. It finally slides two cover panels apart. The info button goes through login if
 * needed to CompanyPrizeInfoActivity, and onActivityResult turns the returned flag into a success
 * or expired view. The back button and back key both set result code 2.
 */
package com.allevan.activity.company.prize;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.ShareTo;

import com.allevan.activity.usercenter.LoginWoShareActivity;
import com.allevan.core.EtuiConfig;
import com.allevan.dialog.MyAlertDialog;
import com.allevan.encode.EncodeUtils;
import com.allevan.entity.company.AwardRecord;
import com.allevan.entity.company.PrizeObj;
import com.allevan.entity.company.WinnerObj;
import com.allevan.entity.user.User;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.FinalUtils;
import com.allevan.utils.ImageUtils;
import com.allevan.utils.MyApplication;
import com.allevan.utils.ScreenUtils;
import com.zenleren.activity.R;

import java.util.List;

/**
 * 抽奖结果
 */
public class CompanyRockResultActivity extends RightMenuBaseActivity implements
		View.OnClickListener {

	private final String TAG = "CompanyRockResultActivity";

	MyApplication application;
	TextView layout_tv_title;
	ImageButton layout_btn_back;
	ImageButton layout_btn_add; // 分享按钮
	User user;
	String devToken;
	Button myBtn_info, myBtn_again;
	TextView tv_level, tv_name, tv_rule, tv_tixing, tv_temp;
	/**
	 * pidString is set only in the two winning branches and is passed to CompanyPrizeInfoActivity
	 * under "ETprizecompany2014"; in every other case it stays null.
	 */
	String pidString, result;
	RelativeLayout tv_getPrize, body_bg_top, layout_prize_top;
	/**
	 * Starts as a default instance, so prizeObj is non-null even without a "result" extra; only a
	 * non-null getInfo() lets the PrizeObj branch run.
	 */
	PrizeObj prizeObj = new PrizeObj();
	ImageView img_pri_text, img_th_text;
	RelativeLayout layout_face;
	TextView tv_result, tv_result2;
	ImageView img_face, img_text2;
	LinearLayout layout_pull, img_left, img_right;
	ImageView img_left_round, img_right_round;
	WinnerObj winnerObj;
	String drawid;
	String drawImg;
	/**
	 * One shared field, reused by the login dialog callback, the logged-in path and
	 * onActivityResult.
	 */
	Intent intent = null;
	List<AwardRecord> list;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.company_rock_result);

		// 绑定页面控件
		InitView();

		// 初始化界面组件并绑定事件
		InitControlsAndBind();

		// Must run after InitControlsAndBind, because out() animates img_left and img_right, which
		// are only looked up there.
		out();
	}

	/**
	 * 初始化界面组件并绑定事件
	 */
	private void InitControlsAndBind() {

		// drawid ends the shared link, as rootUrl + "m/LotteryDetail/" + drawid.
		drawid = getIntent().getStringExtra("drawid");

		layout_pull = (LinearLayout) findViewById(R.id.layout_pull);
		img_left = (LinearLayout) findViewById(R.id.img_left);
		img_right = (LinearLayout) findViewById(R.id.img_right);
		img_left_round = (ImageView) findViewById(R.id.img_left_round);
		img_right_round = (ImageView) findViewById(R.id.img_right_round);
		layout_prize_top = (RelativeLayout) findViewById(R.id.layout_prize_top);
		tv_temp = (TextView) findViewById(R.id.tv_temp);
		layout_btn_add = (ImageButton) findViewById(R.id.layout_btn_add);
		layout_btn_add.setImageResource(R.drawable.icon_share_android_40);
		// Kept invisible until onActivityResult receives the "SUCCESS" flag, the only place it is
		// made visible.
		layout_btn_add.setVisibility(View.INVISIBLE);

		// 拿到传过来的数据
		winnerObj = (WinnerObj) getIntent().getSerializableExtra("WinnerObj");

		TelephonyManager phoneMgr = (TelephonyManager) getSystemService(this.TELEPHONY_SERVICE);
		// devToken is the MD5 hex of FinalUtils.CLIENT joined with the phone's device ID.
		devToken = EncodeUtils.EncodeMD5Hex(FinalUtils.CLIENT
				+ phoneMgr.getDeviceId());
		// Reads the locally saved user from shared preferences under "ETlogin2014" with mode 0.
		user = ConfigHelper.GetUserBySharePreference(
				"ETlogin2014", 0,
				this); // 获取本地用户信息

		img_pri_text = (ImageView) findViewById(R.id.img_pri_text);
		img_th_text = (ImageView) findViewById(R.id.img_th_text);
		img_face = (ImageView) findViewById(R.id.img_face);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);

		result = getIntent().getStringExtra("result");

		application = (MyApplication) getApplication();
		// 界面布局
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		myBtn_info = (Button) findViewById(R.id.myBtn_info);
		myBtn_again = (Button) findViewById(R.id.myBtn_again);

		tv_level = (TextView) findViewById(R.id.tv_level);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_rule = (TextView) findViewById(R.id.tv_rule);
		tv_tixing = (TextView) findViewById(R.id.tv_tixing);

		// 绑定按钮事件
		layout_btn_back.setOnClickListener(this);
		myBtn_info.setOnClickListener(this);
		myBtn_again.setOnClickListener(this);

		tv_getPrize = (RelativeLayout) findViewById(R.id.tv_getPrize);
		// Alpha 255 makes the level badge background fully opaque.
		tv_level.getBackground().setAlpha(255);

		layout_tv_title.setText("抽奖结果");

		layout_face = (RelativeLayout) findViewById(R.id.layout_face);
		tv_result = (TextView) findViewById(R.id.tv_result);
		tv_result2 = (TextView) findViewById(R.id.tv_result2);
		body_bg_top = (RelativeLayout) findViewById(R.id.body_bg_top);
		// 适配屏幕
		if (EtuiConfig.ScreenHeight < 900) {
			int height = (int) (0.3 * EtuiConfig.ScreenHeight);
			body_bg_top.getLayoutParams().height = height;
			img_pri_text.getLayoutParams().height = 100;
			img_th_text.getLayoutParams().height = 100;
			tv_level.getLayoutParams().height = ScreenUtils.dip2px(this, 25);
			tv_level.getLayoutParams().width = ScreenUtils.dip2px(this, 80);
			layout_prize_top.getLayoutParams().height = ScreenUtils.dip2px(
					this, 60);
			// dip2px then px2sp turns a dp size into the sp value that setTextSize expects by
			// default, so text keeps its dp size.
			tv_temp.setTextSize(ScreenUtils.px2sp(this,
					ScreenUtils.dip2px(this, 18)));

			tv_name
					.setTextSize(ScreenUtils.px2sp(this,
							ScreenUtils.dip2px(this, 16)));
			tv_rule.setTextSize(ScreenUtils.px2sp(this,
					ScreenUtils.dip2px(this, 12)));
			tv_tixing.setTextSize(ScreenUtils.px2sp(this,
					ScreenUtils.dip2px(this, 12)));
		} else {
			// Taller screens only resize the header, e.g. height 1280 gives (int)(0.38*1280) = 486
			// px.
			int height = (int) (0.38 * EtuiConfig.ScreenHeight);
			body_bg_top.getLayoutParams().height = height;
		}

		if (getIntent().getSerializableExtra("result") != null) {
			prizeObj = (PrizeObj) getIntent().getSerializableExtra("result");
		}

		// The PrizeObj check comes first; the WinnerObj is only looked at when the PrizeObj is
		// absent or not a win (iswin other than "1").
		if (prizeObj != null && prizeObj.getInfo() != null
				&& prizeObj.getInfo().getIswin().equals("1")) {

			tv_level.setText(prizeObj.getInfo().getLevel());
			tv_name.setText(prizeObj.getInfo().getName());
			pidString = prizeObj.getInfo().getPid();
			// Both notices embed application.getOutTime() as the number of minutes the winner has
			// to complete their details.
			tv_rule.setText(Html
					.fromHtml("<font color=\"#4c4c4c\">请在</font><font color=\"#ef4237\">"
							+ application.getOutTime()
							+ "分钟内</font><font color=\"#4c4c4c\">绑定您的手机，填写收货地址！并收藏我们，我们将会尽快将奖品送到你的手中！</font>"));
			tv_tixing
					.setText(Html
							.fromHtml("<font color=\"#4c4c4c\">如果您未能在"
									+ application.getOutTime()
									+ "分钟内完善资料，则视为放弃该奖项，奖品可能会落入别人的口袋中。</font>"));
		} else {

			if (winnerObj != null && winnerObj.getInfo() != null) {
				// layout_pull is hidden only on the WinnerObj path, whatever its status.
				layout_pull.setVisibility(View.GONE);
				// 中奖后页面显示的东东
				if (winnerObj.getStatus().equals("0")) // 假如是0则中奖
				{
					// Status "0" from WinnerObj counts as a win; here the prize id comes from
					// getNumber() instead of getPid().
					tv_level.setText(winnerObj.getInfo().getLevel());
					tv_name.setText(winnerObj.getInfo().getName());
					pidString = winnerObj.getInfo().getNumber();
					tv_rule
							.setText(Html
									.fromHtml("<font color=\"#4c4c4c\">请在</font><font color=\"#ef4237\">"
											+ application.getOutTime()
											+ "分钟内</font><font color=\"#4c4c4c\">绑定您的手机，填写收货地址！并收藏我们，我们将会尽快将奖品送到你的手中！</font>"));
					tv_tixing
							.setText(Html
									.fromHtml("<font color=\"#4c4c4c\">如果您未能在"
											+ application.getOutTime()
											+ "分钟内完善资料，则视为放弃该奖项，奖品可能会落入别人的口袋中。</font>"));
				} else { // 假如status不等于0就未中奖

					// Any other status is shown as an expired win: prize views hidden, the
					// explanation in tv_result2, and the draw-again button shown.
					img_th_text.setVisibility(View.VISIBLE);
					img_pri_text.setVisibility(View.GONE);
					tv_level.setVisibility(View.GONE);
					tv_getPrize.setVisibility(View.GONE);
					myBtn_info.setVisibility(View.GONE);
					img_face.setVisibility(View.GONE);
					layout_face.setVisibility(View.VISIBLE);
					tv_result.setVisibility(View.GONE);
					tv_result2.setVisibility(View.VISIBLE);
					tv_result2
							.setText(Html
									.fromHtml("<font color=\"#4c4c4c\">很遗憾，您未能在</font><font color=\"#ef4237\">"
											+ application.getOutTime()
											+ "分钟</font><font color=\"#4c4c4c\">内完善资料，您的抽奖结果无效，感谢您的参与！</font>"));

					myBtn_again.setVisibility(View.VISIBLE);
				}

			} else {
				// No win data at all: a plain loss layout with the face image and the draw-again
				// button.
				img_th_text.setVisibility(View.VISIBLE);
				img_pri_text.setVisibility(View.GONE);

				// 未中奖
				tv_level.setVisibility(View.GONE);
				tv_getPrize.setVisibility(View.GONE);
				myBtn_info.setVisibility(View.GONE);
				layout_face.setVisibility(View.VISIBLE);
				img_face.setVisibility(View.VISIBLE);

				myBtn_again.setVisibility(View.VISIBLE);
			}
		}

		layout_btn_add.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Sets result 2 before super handles the key, so the caller gets the same code as from
			// DoBack.
			setResult(2);
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 返回
	 */
	private void DoBack() {
		// Same result code as the back key, so the caller cannot tell the two exits apart.
		setResult(2);
		finishActivity();
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			// 返回
			DoBack();
			break;

		case R.id.layout_btn_add: // 分享 抽奖结果
			// Image path is taken from winnerObj first, then prizeObj, and turned into a local
			// path by ImageUtils.
			String imgPath = "";
			if (winnerObj != null) {
				imgPath = winnerObj.getInfo().getAwardimage();

			} else if (prizeObj != null) {
				imgPath = prizeObj.getInfo().getAwardimage();
			}
			Log.i("CompanyRockResultActivity", "分享图片地址 " + imgPath);
			// The share text uses the prize name and page title as displayed, and the same
			// LotteryDetail URL is passed twice.
			ShareTo.showOnekeyshare(this, null, false, "中奖啦！我抽中了"
					+ tv_name.getText().toString() + "！快来参加"
					+ layout_tv_title.getText().toString() + "，你也可以和我一样幸运！",
					ImageUtils.getLocalImagePath(this, imgPath),null,
					application
							.getRootUrl()
							+ "m/LotteryDetail/"
							+ drawid,
					application.getRootUrl() + "m/LotteryDetail/" + drawid);
			break;

		case R.id.myBtn_info:
		case R.id.myBtn_again:

			// Both buttons share this branch: a visible info button means details are still to be
			// completed, otherwise the click just finishes the screen; isShown also needs every
			// ancestor to be visible.
			if (myBtn_info.isShown()) {
				// 完善资料
				if (!application.isLogin()) {
					// Not logged in: builds a cancelable dialog whose "取消" button only dismisses
					// and whose "确定" button opens LoginWoShareActivity.
					final MyAlertDialog dialog = new MyAlertDialog(this);
					dialog.setCancelable(true);
					dialog.setCanceledOnTouchOutside(true);

					dialog.setMessage("请先登录");

					// 取消按钮
					dialog.setPositiveButton("取消", new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							dialog.dismiss();
						}
					});
					// 确定按钮
					dialog.setNegativeButton("确定", new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							intent = new Intent(CompanyRockResultActivity.this,
									LoginWoShareActivity.class);
							// Login flag 5 goes to LoginWoShareActivity, and ET_LOGIN_REQUEST_CODE
							// makes its result come back to onActivityResult.
							intent.putExtra(
									"ETloginflag2014", 5);
							startActivityForResult(intent,
									EtuiConfig.ET_LOGIN_REQUEST_CODE);

							dialog.dismiss();
						}
					});

				} else {
					// Logged in: goes straight to the prize info screen with the prize id, using
					// the same request code as the login path.
					intent = new Intent(this, CompanyPrizeInfoActivity.class);
					intent
							.putExtra(
									"ETprizecompany2014",
									pidString);
					startActivityForResult(intent,
							EtuiConfig.ET_LOGIN_REQUEST_CODE);
				}

			} else {
				finishActivity();
			}

			break;
		}
	}

	/**
	 * activity返回值
	 */
	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, Intent data) {

		// Only resultCode is checked, never requestCode; the "flag" extra is compared
		// case-sensitively with "SUCCESS" and "fail".
		if (resultCode == EtuiConfig.ET_OTHER_KEY
				&& data.getStringExtra("flag").equals("SUCCESS")) // 填写完成据地址
		{
			tv_level.setVisibility(View.GONE);
			tv_getPrize.setVisibility(View.GONE);
			myBtn_info.setVisibility(View.GONE);
			img_face.setVisibility(View.GONE);
			layout_face.setVisibility(View.VISIBLE);
			tv_result.setVisibility(View.GONE);
			tv_result2.setVisibility(View.VISIBLE);
			// The share button appears only after details are completed successfully.
			layout_btn_add.setVisibility(View.VISIBLE);

			// The congratulation text prefers winnerObj over prizeObj, in the same order as the
			// share image.
			if (winnerObj != null) {
				tv_result2.setText("恭喜您抽中" + winnerObj.getInfo().getLevel()
						+ "，您将获得" + winnerObj.getInfo().getName()
						+ "，我们将会尽快将奖品发送到你的手中！谢谢您的参与！");
			} else if (prizeObj != null) {
				tv_result2.setText("恭喜您抽中" + prizeObj.getInfo().getLevel()
						+ "，您将获得" + prizeObj.getInfo().getName()
						+ "，我们将会尽快将奖品发送到你的手中！谢谢您的参与！");
			}

			myBtn_again.setVisibility(View.VISIBLE);

		} else if (resultCode == EtuiConfig.ET_OTHER_KEY
				&& data.getStringExtra("flag").equals("fail")) { // 未完善资料，抽奖结果无效
			// Unlike the success case, this also swaps the header images to the loss version, and
			// the expiry text uses grey and red colours.
			img_th_text.setVisibility(View.VISIBLE);
			img_pri_text.setVisibility(View.GONE);

			tv_level.setVisibility(View.GONE);
			tv_getPrize.setVisibility(View.GONE);
			myBtn_info.setVisibility(View.GONE);
			img_face.setVisibility(View.GONE);
			layout_face.setVisibility(View.VISIBLE);
			tv_result.setVisibility(View.GONE);
			tv_result2.setVisibility(View.VISIBLE);
			tv_result2
					.setText(Html
							.fromHtml("<font color=\"#787878\">很遗憾，您未能在</font><font color=\"#ff0000\">"
									+ application.getOutTime()
									+ "分钟内</font><font color=\"#787878\">完善资料，您的抽奖结果无效，感谢您的参与！</font>"));

			myBtn_again.setVisibility(View.VISIBLE);
		} else if (resultCode == EtuiConfig.ET_LOGIN_SUCCESS) {
			// A successful login resumes the flow by opening the prize info screen, just as the
			// logged-in click does.
			intent = new Intent(this, CompanyPrizeInfoActivity.class);
			intent.putExtra("ETprizecompany2014",
					pidString);
			startActivityForResult(intent, EtuiConfig.ET_LOGIN_REQUEST_CODE);
		}
		// Called last, after this screen has updated its own views.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 进入动画
	 */
	public void out() {
		// Slides the right panel right by half the screen width, e.g. 360 px on a 720 px screen,
		// over 1000 ms.
		Animation animation_right_out = new TranslateAnimation(0,
				EtuiConfig.ScreenWidth / 2, 0, 0);
		animation_right_out.setDuration(1000); // 时间
		// fillAfter keeps the panel at its end position instead of snapping back until it is
		// hidden.
		animation_right_out.setFillAfter(true);
		img_right.startAnimation(animation_right_out); // 开始动画
		// 左边的图
		Animation animation_left_out = new TranslateAnimation(0,
				-EtuiConfig.ScreenWidth / 2, 0, 0);
		animation_left_out.setDuration(1000); // 时间
		animation_left_out.setFillAfter(true);
		// The left animation is wrapped in an AnimationSet so that one listener can hide both
		// panels when it ends.
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.addAnimation(animation_left_out);
		img_left.startAnimation(animationSet); // 开始动画
		// The listener is added after start but before the 1000 ms run ends, so onAnimationEnd
		// still fires.
		animationSet.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {

			}

			public void onAnimationRepeat(Animation animation) {

			}

			public void onAnimationEnd(Animation animation) {
				// 动画结束后隐藏两侧的图
				img_left.setVisibility(View.GONE);
				// Both panels can be hidden from the left animation's listener because the two
				// animations last the same 1000 ms.
				img_right.setVisibility(View.GONE);
			}

		});

	}

}
