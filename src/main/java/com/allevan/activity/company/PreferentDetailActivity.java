/*
 * Shows the detail of one discount card whose id arrives as an Intent extra, and lets a logged-in
 * personal user claim it, share it or follow its merchant. Creating the screen binds the views and
 * starts PreferentTask. Its result fills the card, picks a color set by use type and greys out the
 * claim button for statuses that cannot be claimed. It then loads the merchant menu, writes a scan
 * log and reports a visit. Tapping claim runs GetPreferential; a "-3" reply goes through the
 * Handler to a follow prompt, and its SetFavoriteTask retries the claim on success. Fields such as
 * companyID, Cardtype, discount, money and useCount are written by PreferentTask and read later by
 * the share, scan-log and follow paths, so they only hold card data after a successful load.
 */
package com.allevan.activity.company;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.ShareTo;

import com.allevan.activity.usercenter.LoginWoShareActivity;
import com.allevan.asynctask.MenuTask;
import com.allevan.asynctask.UpdateVisitTask;
import com.allevan.controls.MyProgressDialog;
import com.allevan.core.EtuiConfig;
import com.allevan.dialog.MyAlertDialog;
import com.allevan.entity.company.CompanyPreferentDetail2;
import com.allevan.entity.company.CompanyPreferentInfo2;
import com.allevan.entity.user.User;
import com.allevan.entity.user.UserResult;
import com.allevan.enums.UserTypeEnum;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.DateUtil;
import com.allevan.utils.ImageUtils;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.ScreenUtils;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.allevan.utils.UIHelper;
import com.allevan.zxing.qrcode.InsertScanLog;
import com.zenleren.activity.R;

/**
 * Implements the click listener itself, so one onClick switch dispatches every bound button by
 * view id.
 */
public class PreferentDetailActivity extends RightMenuBaseActivity implements
		View.OnClickListener {

	/**
	 * 按钮 标题
	 */
	ImageButton layout_btn_back;
	ImageButton btn_share;// 分享

	/***** 控件声明 ****************************************************************************/

	ScrollView layout_scrollview;// 页面滚动条
	TextView layout_tv_name;// 易惠卡标题
	TextView tv_diyong;// 抵用
	TextView layout_tv_big_num;// 优惠券数字
	TextView tv_shuliang;// 数量
	TextView layout_tv_shuliang;// 数量 值
	TextView tv_shiyongchishu;// 使用次数
	TextView layout_tv_shiyongchishu;// 使用次数 值
	TextView tv_lingqu;// 领取时间
	TextView layout_tv_lingqu;// 领取时间 值
	TextView tv_youxiaoqi;// 有效期
	TextView layout_tv_youxiaoqi;// 有效期 值
	TextView tv_status;// 领取状态 值已经领取
	TextView tv_status2;// 领取状态
	TextView tv_bottom_status;// 领取状态 下方文字
	RelativeLayout youhui_detail_price_layout;//彩卡的背景
	RelativeLayout layout_btn_preferent_detail;//易惠卡详情按钮
	RelativeLayout layout_btn_use_product;// 立即使用易惠卡
	LinearLayout layout_bottom_bar;// 底部提示条
	RelativeLayout layout_status;
	LinearLayout layout_status2;
	RelativeLayout layout_content;// 易惠卡内容区域
	
	ImageView img_banYuan;//彩卡底部半圆
	ImageView line;//彩卡中间分隔线
	ImageView btn_right;//底部提示条的展开收缩按钮
	RelativeLayout my_tabbar;//底部提示条的标题

	Button layout_btn_add;// 领取易惠卡

	/**** 变量声明 ****************************************************************************/
	MyApplication application;
	MyProgressDialog dialog;
	/**
	 * Card id read from the "etpreferentidkey2014" extra; it stays -1 when the extra is absent,
	 * and then PreferentTask requests nothing.
	 */
	int preferentID;
	String ductid;
	/**
	 * Merchant id copied from the loaded card; it stays null until PreferentTask succeeds, and
	 * SetFavoriteTask sends it.
	 */
	String companyID;

	User user;
	/**
	 * Kept so onDestroy can cancel the detail and claim tasks that were started last.
	 */
	PreferentTask pt;
	GetPreferential gp;

	int buyNumber = 1;// 购买数量
	int limitCount = 0;// 限购数量
	/**
	 * Passed unchanged to MenuTask as its return level.
	 */
	int returnLevel = 1;// 拨打电话返回的类型
	/**
	 * Set from the card's use type only after the detail loads; insertScanLog builds its summary
	 * from it.
	 */
	String Cardtype = "";// 判断1.抵用；2.次数；3.金额；4.抵用金额
	String useCount = "";// 使用次数
	String discount;//折扣，cardType==1时有此参数
	String money;//金额，cardType==3或4时有此参数
	String cancount;
	String reason=" ";//下架原因
	String valieDate="";//有效期
	CompanyPreferentInfo2 preferentInfo=new CompanyPreferentInfo2();
	private InsertScanLog insertScanLog;
	
	//优惠信息卡片的色卡信息（文字颜色，卡片背景图，半圆背景图，中间分隔线）
	//文字颜色
	int [] colort={R.color.preferential_blue,
			   	   R.color.preferential_orange,
			   	   R.color.preferential_green,
			   	   R.color.preferential_pink,
				   R.color.preferential_purple
				   };
	//卡片背景图
	int [] bgImgt={R.drawable.icon_card1_top_00beff2x,
					R.drawable.icon_card1_top_7dcb5d2x,
					R.drawable.icon_card1_top_cc6dff2x,
					R.drawable.icon_card1_top_fa64692x,
					R.drawable.icon_card1_top_ff85602x};
	//半圆背景图
	int [] pyImgt={R.drawable.icon_card1_00beff,
					R.drawable.icon_card1_7dcb5d,
					R.drawable.icon_card1_cc6dff,
					R.drawable.icon_card1_fa6469,
					R.drawable.icon_card1_ff8560};
	//分隔线图
	int [] lineImg={R.drawable.icon_card1_xvxian_00beff2x,
					R.drawable.icon_card1_xvxian_7ccc5c2x,
					R.drawable.icon_card1_xvxian_ccbeff2x,
					R.drawable.icon_card1_xvxian_fa64682x,
					R.drawable.icon_card1_xvxian_fe865f2x
					};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_youhui_detail);
		application = (MyApplication) getApplication();

		InitView();
		InitControlsAndBind();
		// InitAnimation runs after the views are bound, because its listeners work on
		// layout_bottom_bar and btn_right.
		InitAnimation();
	}

	private void InitControlsAndBind() {
		// Reads the saved login into user, which may be null; the visit report below checks for
		// that.
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);
		dialog = new MyProgressDialog(this, "请稍后");

		layout_scrollview = (ScrollView) findViewById(R.id.layout_scrollview);
		btn_share = (ImageButton) findViewById(R.id.btn_share); // 绑定分享按钮
		layout_tv_name = (TextView) findViewById(R.id.layout_tv_name);
		tv_diyong = (TextView) findViewById(R.id.tv_diyong);
		layout_tv_big_num = (TextView) findViewById(R.id.layout_tv_big_num);
		tv_shiyongchishu = (TextView) findViewById(R.id.tv_shiyongchishu);
		tv_shuliang = (TextView) findViewById(R.id.tv_shuliang);
		layout_tv_shuliang = (TextView) findViewById(R.id.layout_tv_shuliang);
		tv_lingqu = (TextView) findViewById(R.id.tv_lingqu);
		layout_tv_lingqu = (TextView) findViewById(R.id.layout_tv_lingqu);
		tv_youxiaoqi = (TextView) findViewById(R.id.tv_youxiaoqi);
		layout_tv_youxiaoqi = (TextView) findViewById(R.id.layout_tv_youxiaoqi);
		tv_status = (TextView) findViewById(R.id.tv_status);
		layout_tv_shiyongchishu = (TextView) findViewById(R.id.layout_tv_shiyongchishu);
		tv_status2 = (TextView) findViewById(R.id.tv_status2);
		tv_bottom_status = (TextView) findViewById(R.id.tv_bottom_status);
		layout_bottom_bar = (LinearLayout) findViewById(R.id.layout_bottom_bar);
		my_tabbar=(RelativeLayout) findViewById(R.id.my_tabbar);
		youhui_detail_price_layout=(RelativeLayout) findViewById(R.id.youhui_detail_price_layout);
		layout_btn_preferent_detail =(RelativeLayout) findViewById(R.id.layout_btn_preferent_detail);
		layout_btn_use_product =(RelativeLayout) findViewById(R.id.layout_btn_use_product); // 立即使用按钮
		layout_status = (RelativeLayout) findViewById(R.id.layout_status);// 领取条,已经领取
		layout_status2 = (LinearLayout) findViewById(R.id.layout_status2);// 领取条,状态文字
		layout_content = (RelativeLayout) findViewById(R.id.layout_content);// 优惠券内容区域
		line=(ImageView) findViewById(R.id.line);
		img_banYuan=(ImageView) findViewById(R.id.img_banYuan);
		btn_right=(ImageView) findViewById(R.id.btn_right);
		
		layout_btn_add = (Button) findViewById(R.id.layout_btn_add); // 绑定领取优惠按钮

		/**** 按钮 ********************************************************************************************/

		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);

		btn_share.setOnClickListener(this);
		layout_btn_back.setOnClickListener(this);
		layout_btn_add.setOnClickListener(this);


		layout_btn_preferent_detail.setOnClickListener(this);
		layout_btn_use_product.setOnClickListener(this);
		btn_right.setOnClickListener(this);//绑定底部提示条的展开收缩按钮
		
		preferentID = this.getIntent().getIntExtra("etpreferentidkey2014", -1);

		// 获取优惠券详细信息
		pt = new PreferentTask();
		// The load starts at once; its onPreExecute shows the shared progress dialog and its
		// onPostExecute closes it.
		pt.execute();
	}

	@Override
	protected void onDestroy() {
		// Cancelling the tasks means AsyncTask skips their onPostExecute, so no view work runs
		// after destruction; the application-wide scan flag is also cleared here.
		if (pt != null) {
			pt.cancel(true);
		}
		if (gp != null) {
			gp.cancel(true);
		}
		if (dialog != null) {
			dialog.cancel();
		}

		if (application != null) {
			application.setScan(false);
		}

		super.onDestroy();
	}

	private void DoBack() {
		super.finishActivity();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		// 后退按钮
		case R.id.layout_btn_back:
			DoBack();
			break;
		// 领取券
		case R.id.layout_btn_add:

			// Claiming needs a login; a merchant account gets a toast instead, and only other
			// accounts start GetPreferential.
			if(!application.isLogin()){
				ShowLogin();
			}else{
				if (user != null && user.getUserType() != null
						&& user.getUserType() == UserTypeEnum.Company) {
					Toast.ToastMessage(this, "您登陆的是商家账号，请使用用户账号登陆");
				} else {
					gp = new GetPreferential();
					gp.execute();
				}
			}
			break;
			
			// 分享按钮
		case R.id.btn_share:
			// Shares the title plus the validity range and passes the same link twice: for id 42
			// it is the root URL followed by "m/co42".
			ShareTo.showOnekeyshare(this, null, false,
					layout_tv_name.getText().toString() + "，有效期："+valieDate,
					ImageUtils.getShareIconEtui(this),
					null, application.getRootUrl()
							+ "m/co" + preferentID, application.getRootUrl()
															+ "m/co" + preferentID);
			break;	
			// 点击展开和收缩的按钮：
		case R.id.btn_right:
				// isCanClick is false while a 300 ms slide runs, so taps during it are ignored;
				// isTabShow picks which way the bar slides.
				if (isCanClick) {
					if (isTabShow) {
						move();
					}else{
						show();
				}
			}
			break;
		
		// 易惠卡详情跳转页面
		case R.id.layout_btn_preferent_detail:
			// Passes the card id as a string to open the web page for this card's details.
			IntentUtil.ShowProductWebActivity(this, 3, preferentID + "", "优惠详情");
			break;
		// 可使用次数跳到可使用详情
		case R.id.layout_btn_use_product:
			// preferentInfo is an empty CompanyPreferentInfo2 until PreferentTask replaces it with the
			// loaded result.
			IntentUtil.ShowPreferentCanBuy(this,preferentInfo);
			overridePendingTransition(R.anim.push_right_in,R.anim.push_left_out);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After a successful login, user is reloaded from preferences; if the app still reports no
		// login the login screen reopens with flag 5, otherwise the claim resumes by itself.
		if (resultCode == EtuiConfig.ET_LOGIN_SUCCESS) {
			user = ConfigHelper.GetUserBySharePreference("ETlogin2014",
					0, this);
			if(!application.isLogin()){
				IntentUtil.ShowLogin(this, 5);
				return;
			}else{
				gp = new GetPreferential();
				gp.execute();	
			}
		} else if (requestCode == EtuiConfig.ET_REQUEST_CODE) {
			// For other results of ET_REQUEST_CODE, when the app flags an order turn, this screen
			// passes the result code on to its caller and closes.
			if (application.isTurnOrder()) {
				setResult(resultCode);
				finishActivity();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/* 记录刷卡记录 */
	private void insertScanLog() {
		// Runs only when the app marked this visit as a scan; the flag is cleared first, so a
		// reload triggered by a claim does not log the card twice.
		if (application.isScan()) {
			application.setScan(false);

			// Builds the content summary from the fields PreferentTask set: Cardtype "1", discount
			// "8.8" and useCount "3" give 享受折扣：8.8折/使用次数3次, while useCount "-1" or empty drops the
			// count part.
			StringBuilder contentBuilder = new StringBuilder();

			// cardType:1.抵用；2.次数；3.金额；4.抵用金额
			if (Cardtype.equals("1")) {
				// 例：享受折扣：8.8折
				if (StringUtils.isEmpty(useCount) || useCount.equals("-1")) {
					contentBuilder.append("享受折扣：" + discount + "折");
				} else {
					contentBuilder.append("享受折扣：" + discount + "折/"
							+ "使用次数" + useCount + "次");
				}
			} else if (Cardtype.equals("2")) {
				// 例：使用次数：2次
				contentBuilder.append("使用次数：" + useCount + "次");
			} else if (Cardtype.equals("3")) {
				// 例：金额：100元
				contentBuilder.append("金额：" + money + "元");
			} else if (Cardtype.equals("4")) {
				if (StringUtils.isEmpty(useCount) || useCount.equals("-1")) {
					contentBuilder.append("抵用金额：" + money + "元");
				} else {
					contentBuilder.append("抵用金额：" + money + "元" + "/使用次数"
							+ useCount + "次");
				}
			}
			// Opens the log, writes the id, the shown title and the summary, then closes it at
			// once.
			insertScanLog = new InsertScanLog(this);
			insertScanLog.insertPreferent(StringUtils.SafeString(preferentID),
					layout_tv_name.getText().toString(),
					contentBuilder.toString(), "");
			insertScanLog.close();
		}
	}

	/**
	 * Builds a login prompt in which the positive button carries the cancel label; confirming
	 * starts LoginWoShareActivity for a result with flag 5, and onActivityResult then continues
	 * the claim.
	 */
	private void ShowLogin() {
		final MyAlertDialog dialog = new MyAlertDialog(this);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setMessage("请先登录");
		dialog.setPositiveButton("取消", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setNegativeButton("确定", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PreferentDetailActivity.this,
						LoginWoShareActivity.class);
				intent.putExtra("ETloginflag2014", 5);
				startActivityForResult(intent,
						EtuiConfig.ET_LOGIN_REQUEST_CODE);
				dialog.dismiss();
			}
		});
	}
	/**
	 * 提示领取易惠卡需先关注该商家
	 */
	private void ShowDetail() {
		// Prompt shown when a claim returns "-3"; its follow button runs SetFavoriteTask, which
		// retries the claim when following succeeds.
		final MyAlertDialog dialog = new MyAlertDialog(this);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setMessage("领取易惠卡需先关注该商家，是否立即关注？");
		dialog.setPositiveButton("取消", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setNegativeButton("关注", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new SetFavoriteTask().execute();
				dialog.dismiss();
			}
		});
	}
	
	/**** 底部提示条展开收缩动画部分 ****************************************************************************/
	private int showheight;// 底部提示条的位移高度
	/**
	 * Both flags are written in the listeners' onAnimationStart, so isTabShow changes as soon as a
	 * slide begins, not when it ends.
	 */
	private boolean isCanClick = true;
	private boolean isTabShow = false;
	private Animation showTranslateAnimation;//收起动画
	private Animation hideTranslateAnimation;//展开动画

	private void InitAnimation() {
		// 51 dp converted to pixels is the slide distance of both animations and the bottom margin
		// used to push the bar down.
		showheight = ScreenUtils.dip2px(this, 51);
		// Slides the bar down by showheight; when it ends, the transform is replaced by a bottom
		// margin of -showheight so the bar stays pushed down, and the arrow shows the expand icon.
		showTranslateAnimation = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, 0.0f,
				TranslateAnimation.ABSOLUTE, 0.0f,
				TranslateAnimation.ABSOLUTE, 0.0f,
				TranslateAnimation.ABSOLUTE,
				showheight);
		showTranslateAnimation.setDuration(300);
		showTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				isCanClick = false;
				isTabShow = false;
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				isCanClick = true;
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						layout_bottom_bar.getLayoutParams());
				params.setMargins(0, 0, 0, -showheight);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				layout_bottom_bar.clearAnimation();
				layout_bottom_bar.setLayoutParams(params);
				btn_right.setImageResource(R.drawable.icon_yuanquanxiala);
			}
		});
		// Slides the bar up by showheight; when it ends, the bottom margin is set back to 0 and
		// the arrow shows the collapse icon.
		hideTranslateAnimation = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, 0.0f,
				TranslateAnimation.ABSOLUTE, 0.0f,
				TranslateAnimation.ABSOLUTE, 0.0f,
				TranslateAnimation.ABSOLUTE, -showheight);
		hideTranslateAnimation.setDuration(300);
		hideTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				isCanClick = false;
				isTabShow = true;
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				isCanClick = true;
				layout_bottom_bar.clearAnimation();
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						layout_bottom_bar.getLayoutParams());
				params.setMargins(0, 0, 0, 0);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				layout_bottom_bar.setLayoutParams(params);
				btn_right.setImageResource(R.drawable.icon_yuanquanshousuo2x);	
			}
		});
	}

	/**
	 * move collapses the bar and show expands it; onClick chooses between them from isTabShow.
	 */
	private void move() {
		layout_bottom_bar.startAnimation(showTranslateAnimation);
	}
	
	private void show() {
		layout_bottom_bar.startAnimation(hideTranslateAnimation);
	}
	
	/**
	 * 改变文字大小
	 * @param sourTex 原文字
	 * @param flag "s"时放大除最后一个字外的文字，否则放大除第一个字外的文字
	 * @return 设置好字号的文字
	 */
	public Spannable changeText(String sourTex, String flag){
		// Enlarges to 80 px either every character but the last (flag "s") or every character but
		// the first. For example, "8.8折" with "s" enlarges "8.8", and "￥100" with any other flag
		// enlarges "100". The text needs at least one character, or the span range is invalid.
		Spannable WordtoSpan = new SpannableString(sourTex);
			if (flag.equals("s")){
				WordtoSpan.setSpan(new AbsoluteSizeSpan(80), 0, sourTex.length()-1,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
				}else {
					WordtoSpan.setSpan(new AbsoluteSizeSpan(80), 1, sourTex.length(),
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
			}
		return WordtoSpan;
  }
	/**
	 * 
	 * @param cor 文字颜色
	 * @param img 背景图片
	 * @param py 半圆背景图
	 * @param l  白线图
	 */
	public void changeImgText(int cor,int img,int py,int l){
		// Applies one color set: three drawables for the card background, the half circle and the
		// divider, and one text color for every label and value on the card.
		youhui_detail_price_layout.setBackgroundDrawable(this.getResources().getDrawable(img));
		img_banYuan.setBackgroundDrawable(this.getResources().getDrawable(py));
		line.setBackgroundDrawable(this.getResources().getDrawable(l));
		tv_diyong.setTextColor(this.getResources().getColor(cor));     //抵用
		layout_tv_big_num.setTextColor(this.getResources().getColor(cor)); //8.8折
		layout_tv_shiyongchishu.setTextColor(this.getResources().getColor(cor));// 使用次数:5次
		tv_shiyongchishu.setTextColor(this.getResources().getColor(cor)); //使用次数
		tv_shuliang.setTextColor(this.getResources().getColor(cor)); //数量
		layout_tv_shuliang.setTextColor(this.getResources().getColor(cor)); //10份
		tv_lingqu.setTextColor(this.getResources().getColor(cor)); //领取时间
		layout_tv_lingqu.setTextColor(this.getResources().getColor(cor)); //领取日期
		tv_youxiaoqi.setTextColor(this.getResources().getColor(cor)); //有效期
		layout_tv_youxiaoqi.setTextColor(this.getResources().getColor(cor));//有效期限
	}
	/**
	 * 按钮置灰不可用
	 * @param btn
	 */
	public void changeBtn(Button btn){
		// Nothing in this screen re-enables the button, so once greyed it stays disabled even if
		// the detail reloads.
		btn.setBackgroundColor(this.getResources().getColor(R.color.gray));
		btn.setEnabled(false);
	}

	/******** ASNCTASK ********************************************************************************************/

	// 获取易惠卡
	class GetPreferential extends AsyncTask<Void, Integer, UserResult> {
		@Override
		protected UserResult doInBackground(Void... params) {
			// Returns null when the user has no id, and onPostExecute reports that as the generic
			// error.
			if (StringUtils.isEmpty(user.getUserID())) {
				return null;
			} else {
				return ETFactory.Instance().CreateProduct()
						.GetNumberPreferential(user.getUserID(), preferentID, "1");
			}
		}

		@Override
		protected void onPostExecute(UserResult result) {
			dialog.cancel();
			if (result == null) {
				Toast.ToastMessage(getApplicationContext(), getResources()
						.getString(R.string.str_error));
			} else {
				// Ret "0" with a ductid means the card was already claimed, and handling stops
				// there. Ret "0" without one reloads the detail to refresh its status, then still
				// toasts the server message.
				if (result.getRet().equals("0")) {
					ductid = result.getDuctid();
					if (StringUtils.isNotEmpty(ductid)) {
						Toast.ToastMessage(PreferentDetailActivity.this,
								"您已领取了该易惠卡");
						return;
					} else {
						pt = new PreferentTask();
						pt.execute();
					}
				} else if (result.getRet().equals("-3")) {
					// Ret "-3" is sent through the Handler, which calls ShowDetail to ask the user
					// to follow the merchant first; no toast follows.
					Message msg=new Message();
					msg.what=0;
					handler.sendMessage(msg);
					return;
				}
				// Any other ret is shown as the server's message.
				Toast.ToastMessage(getApplicationContext(), result.getMsg());
				super.onPostExecute(result);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setAsyncTask(this, true);
			dialog.show(); // 弹出进度
		}
	}
	/**
	 * Handler created on the activity's thread; what 0 opens the follow prompt, and other codes
	 * are ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				ShowDetail();
				break;
			default:
				break;
			}
		}
	};
	// 获取易惠卡详情
	class PreferentTask extends AsyncTask<Void, Integer, CompanyPreferentInfo2> {
		@Override
		protected CompanyPreferentInfo2 doInBackground(Void... params) {
			// With no id extra, preferentID is -1, so nothing is requested and the null result
			// leads to the error toast.
			if (preferentID < 0) {
				return null;
			} else {
				return ETFactory.Instance().CreateCompany()
						.GetPreferentialDetail(preferentID);
			}
		}

		@SuppressLint("ResourceAsColor") @Override
		protected void onPostExecute(CompanyPreferentInfo2 result) {
			super.onPostExecute(result);
			dialog.cancel(); // 关闭进度条
			if (result == null) {
				// On any failed load the scan flag is cleared, so no scan log is written for this
				// id.
				application.setScan(false);

				Toast.ToastMessage(getApplicationContext(),
						getResources().getString(R.string.str_error));
			} else {
				// A null card list or ret "-1" shows a not-found dialog instead of filling the
				// card.
				if (result.getPreferential() == null||result.getRet().equals("-1")) {
					application.setScan(false);
					UIHelper.ShowDialogAndFinish(PreferentDetailActivity.this,
							"抱歉，不存在该易惠卡！");
				} else {
					layout_content.setVisibility(View.VISIBLE);
					// Only the first card in the list is shown; preferentInfo now holds the full
					// result for the use-product page.
					preferentInfo=result;
					String nowdate=result.getDatenow();  //当前日期
					CompanyPreferentDetail2 data = result.getPreferential().get(
							0);
					companyID = data.getFirmid();
					layout_tv_name.setText(data.getTitle()); // 易惠卡标题
					valieDate= data.getStarttime() + "至" + data.getEndtime();//有效期限
					// 易惠卡数量
					if (data.getNumber().equals("-1")) {
						layout_tv_shuliang.setText("无限");
					} else {
						layout_tv_shuliang.setText(data.getNumber());
					}
					// 有效期
					layout_tv_youxiaoqi.setText(data.getUserstarttime()+" 至 "+data.getUserendtime());
					// 领取时间与有效期相同时不显示领取时间
					if (DateUtil.compare_equal_date(data.getStarttime(),
							data.getUserstarttime())
							&& DateUtil.compare_equal_date(data.getEndtime(),
									data.getUserendtime())) {
						tv_lingqu.setVisibility(View.GONE);
						layout_tv_lingqu.setVisibility(View.GONE);
					} else {
						layout_tv_lingqu.setText(data.getStarttime() + " 至 "+ data.getEndtime());
					}
					
					//优惠券显示金额的
					if (data.getUsetype().equals("3")) { // 金额
						// Type 3 stores the trimmed amount for the scan log and shows ￥ plus the
						// amount with the digits enlarged; the four use-type checks test distinct
						// values, so at most one branch runs.
						money=StringUtils.subZeroString(data.getMoney());
						tv_diyong.setText("金额");
						layout_tv_big_num.setText(changeText("￥" + money,"e"));//大字
						tv_shiyongchishu.setVisibility(View.GONE);      //使用次数
						layout_tv_shiyongchishu.setVisibility(View.GONE); //使用次数值
						changeImgText(colort[0], bgImgt[0], pyImgt[0], lineImg[0]);
					} 
					//优惠券显示折扣的
					if (data.getUsetype().equals("1")) { // 折扣
						String rebate="";
						// Drops ".00" so "8.00" shows as "8折", while "8.80" is shown as given.
						if(data.getRebate().endsWith(".00")){
							rebate=data.getRebate().replace(".00", "");
						}else{
							rebate=data.getRebate();
						}
						discount=rebate;
						tv_diyong.setText("抵扣");
						layout_tv_big_num.setText(changeText(rebate + "折","s"));//大字
						useCount=data.getFrequency();
						if (data.getFrequency().equals("-1")) {
							tv_shiyongchishu.setVisibility(View.GONE);      //使用次数
							layout_tv_shiyongchishu.setVisibility(View.GONE); //使用次数值
							// Unlimited uses (frequency "-1") hide the count row and take text
							// color 2 with drawable set 1; a limited count shows "N次" and uses
							// index 3 for all four arrays.
							changeImgText(colort[2], bgImgt[1], pyImgt[1], lineImg[1]);
						}else{
							layout_tv_shiyongchishu.setText(data.getFrequency() + "次");
							changeImgText(colort[3], bgImgt[3], pyImgt[3], lineImg[3]);
						} 
					} 
					//优惠券显示次数的
					if (data.getUsetype().equals("2")) { //次数
						tv_diyong.setText("使用次数");
						// Type 2 shows the count itself as the big number, so the separate count
						// row is hidden.
						layout_tv_big_num.setText(changeText(data.getFrequency() + "次","s"));
						useCount=data.getFrequency();
							layout_tv_shiyongchishu.setVisibility(View.GONE);      //使用次数值
							tv_shiyongchishu.setVisibility(View.GONE); //使用次数
							changeImgText(colort[4], bgImgt[2], pyImgt[2], lineImg[2]);
					} 
					//优惠券显示金额抵用的
					if (data.getUsetype().equals("4")) { //抵用
						tv_diyong.setText("抵用金额");
						money=StringUtils.subZeroString(data.getMoney());
						layout_tv_big_num.setText(changeText("￥" + StringUtils.subZeroString(data.getMoney()) ,"e"));
						useCount=data.getFrequency();
						// Type 4 hides the count row for "-1"; otherwise the row shows the
						// frequency as given.
						if (data.getFrequency().equals("-1")) {
							tv_shiyongchishu.setVisibility(View.GONE);      //使用次数
							layout_tv_shiyongchishu.setVisibility(View.GONE); //使用次数值
						}else{
							layout_tv_shiyongchishu.setText(data.getFrequency());
						}
							changeImgText(colort[1], bgImgt[4], pyImgt[4], lineImg[4]);
					} 
					//当易惠卡状态为0的时候
					if (data.getPrestatus().equals("0")) {
							// Status 0 shows the claimed strip and disables the claim button.
							layout_status.setVisibility(View.VISIBLE);      
							changeBtn(layout_btn_add);
					}else if (data.getPrestatus().equals("1")) {
						//判断当前日期是否大于有效期，如果大于显示易惠卡已过期
						if(DateUtil.compare_date(nowdate, data.getUserendtime())){
							layout_status2.setVisibility(View.VISIBLE);
							tv_status2.setText("易惠卡已过期");
							tv_bottom_status.setText("您也可以收藏该商家，商家发布的新易惠卡将第一时间通知到您");
							changeBtn(layout_btn_add);
						}
					}else if (data.getPrestatus().equals("2")) {//易惠卡已领光
						// Statuses 2 to 5 each show the status strip with their own text and
						// disable claiming; status 5 shows the take-down reason as the bottom text
						// and also keeps it in reason.
						layout_status2.setVisibility(View.VISIBLE);
						tv_status2.setText("易惠卡已领光");
						tv_bottom_status.setText("您也可以收藏该商家，商家发布的新易惠卡将第一时间通知到您");
						changeBtn(layout_btn_add);
					}else if (data.getPrestatus().equals("3")) {//易惠卡已过领取期
						layout_status2.setVisibility(View.VISIBLE);
						tv_status2.setText("易惠卡已过领取期");
						tv_bottom_status.setText("您也可以收藏该商家，商家发布的新易惠卡将第一时间通知到您");
						changeBtn(layout_btn_add);
					}else if (data.getPrestatus().equals("4")) {//易惠卡已过期
						layout_status2.setVisibility(View.VISIBLE);
						tv_status2.setText("易惠卡已过期");
						tv_bottom_status.setText("您也可以收藏该商家，商家发布的新易惠卡将第一时间通知到您");
						changeBtn(layout_btn_add);
					}else if (data.getPrestatus().equals("5")) {//易惠卡已下架
						layout_status2.setVisibility(View.VISIBLE);//已经下架
						tv_status2.setText("易惠卡已下架");
						tv_bottom_status.setText(data.getDownreason());
						reason=data.getDownreason();
						changeBtn(layout_btn_add);
					}
					// Must be set before insertScanLog below, which chooses its summary format
					// from it.
					Cardtype = data.getUsetype();
					
					//加载商家菜单
					new MenuTask(PreferentDetailActivity.this, data.getFirmid(),returnLevel).execute();
					insertScanLog();
					
					//点击率 访问量
					if(user!=null){
						// Reports the visit with kind 6 and the card id, sending user id 0 when no
						// user is saved.
						new UpdateVisitTask().execute(6,
														StringUtils.SafeInt(data.getId(),0),
														StringUtils.SafeInt(user.getUserID(),0));
					}else{
						new UpdateVisitTask().execute(6,
														StringUtils.SafeInt(data.getId(),0),
														0);
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show(); // 弹出进度
		}
	}
	
	/**
	 * 关注该商家
	 */
	class SetFavoriteTask extends AsyncTask<Void, Integer, UserResult> {
		@Override
		protected UserResult doInBackground(Void... params) {
			// Follows the merchant with type "2", using the current user's id and the companyID
			// that PreferentTask stored.
			return ETFactory
					.Instance()
					.CreateUser()
					.SetFavorite(user.getUserID(), "2",
							companyID);
		}

		@Override
		protected void onPostExecute(UserResult result) {
			super.onPostExecute(result);
			if (result != null) {
				// Ret 0 means following succeeded, and the claim is retried; other values and a
				// null result leave the screen as it is.
				int value = Integer.parseInt(result.getRet());
				switch (value) {
				case 0:
					gp = new GetPreferential();
					gp.execute();
					break;
				default:
					break;
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	/******** ASNCTASK 结束 ********************************************************************************************/

}
