/*
 * Shows one user's preferential card after a scan, reloading it on every resume, and lets the
 * merchant start using it. onCreate binds the views and reads the user and card ids from the
 * launching intent. onResume runs PreferentTask, which fetches the card by usesPreferentID, fills
 * and colours the views by card type, and stores the type, counts, remaining money and
 * availability state in fields. onClick reads those fields to either show a message or open
 * CompanyWaitConfirmNumber with the card and an input mode. Until a load succeeds usesType stays
 * 0, so tapping the use button does nothing.
 */
package com.allevan.activity.company.preferential;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.activity.company.CompanyWaitConfirmNumber;
import com.allevan.controls.MyProgressDialog;
import com.allevan.dialog.MyAlertDialog;
import com.allevan.entity.company.CompanyPreferentDetail2;
import com.allevan.entity.company.CompanyPreferentInfo2;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

public class ScanLookForPreferentActivity extends RightMenuBaseActivity
		implements View.OnClickListener{

	private TextView layout_tv_title, layout_tv_name,
			layout_tv_youxiaoqi, tv_card_status;
	private ImageButton layout_btn_back;
	private LinearLayout layout_type,
			layout_diyongjine, layout_shiyongcishu,
			layout_youxiaoqi;
	private Button layout_btn_detail, layout_btn_uses;
	private LinearLayout  layout_error_type;
	private RelativeLayout youhui_detail_price_layout;
	private TextView tv_temp, tv_type, tv_cardType,
			layout_tv_shiyongchishu, tv_card_createTime_num;
	private TextView layout_tv_big_num, tv_diyongjine, tv_shiyongchishu;
	private TextView tv_youxiaoqi;
	private LinearLayout layout_content;
	private ImageView img_banYuan;
	
	private MyProgressDialog dialog;
	
	private MyAlertDialog alertDialog;
	private MyApplication application;
	
	/**
	 * Card theme colours, used with bgImgt and pyImgt by index in onPostExecute; the three arrays
	 * are indexed separately, so a card type may take different positions in each (a discount card
	 * with unlimited uses takes colort[2] but bgImgt[1]).
	 */
	private int[] colort = { R.color.preferential_blue,
			R.color.preferential_orange, R.color.preferential_green,
			R.color.preferential_pink, R.color.preferential_purple };

	private int[] bgImgt = { R.drawable.icon_card1_top_00beff2x,
			R.drawable.icon_card1_top_7dcb5d2x,
			R.drawable.icon_card1_top_cc6dff2x,
			R.drawable.icon_card1_top_fa64692x,
			R.drawable.icon_card1_top_ff85602x };

	private int[] pyImgt = { R.drawable.icon_card1_00beff,
			R.drawable.icon_card1_7dcb5d, R.drawable.icon_card1_cc6dff,
			R.drawable.icon_card1_fa6469, R.drawable.icon_card1_ff8560 };
	
	/**
	 * userID and usesPreferentID come from intent extras and default to -1; preferentID and
	 * usesType are filled from the loaded card.
	 */
	private int userID, usesPreferentID,
	preferentID, usesType;
	/**
	 * isCanUseState is set to 5 for a delisted card and 2 for an expired one, otherwise keeping
	 * its default of 0; a frequency of -1 makes the code skip the remaining-count checks and hide
	 * the count row.
	 */
	private int isCanUseState, frequency, leaveFrequency;
	private double leaveMoney;
	
	/**
	 * Bundle key under which the serialized card is handed to CompanyWaitConfirmNumber.
	 */
	public static final String PREFERENT_SER = "ETPREFERENTSER";
	private CompanyPreferentDetail2 data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scan_lookfor_preferent_layout);
		InitView();
		InitControlsAndBind();
		
	}

	/**
	 * 初始化控件和绑定事件
	 */
	private void InitControlsAndBind() {
		application=(MyApplication) getApplication();
		// These keys must match the ones the launching screen uses; if the card id is missing, the
		// fetch in PreferentTask is made with -1.
		userID = getIntent().getIntExtra("etuserkey2014", -1);
		usesPreferentID = getIntent().getIntExtra("etusespreferentidkey2014", -1);
		layout_btn_back = (ImageButton) this.findViewById(R.id.layout_btn_back);
		// The task shows this dialog in onPreExecute and cancels it in onPostExecute, so it has to
		// exist before onResume, which always follows onCreate.
		dialog = new MyProgressDialog(this, "加载中");
		
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_cardType = (TextView) findViewById(R.id.tv_cardType);
		tv_diyongjine = (TextView) findViewById(R.id.tv_diyongjine);
		layout_tv_big_num = (TextView) findViewById(R.id.layout_tv_big_num);
		tv_shiyongchishu = (TextView) findViewById(R.id.tv_shiyongchishu);
		layout_tv_shiyongchishu = (TextView) findViewById(R.id.layout_tv_shiyongchishu);
		layout_tv_name = (TextView) findViewById(R.id.layout_tv_name);
		tv_youxiaoqi = (TextView) findViewById(R.id.tv_youxiaoqi);
		layout_tv_youxiaoqi = (TextView) findViewById(R.id.layout_tv_youxiaoqi);
		tv_card_status = (TextView) findViewById(R.id.tv_card_status);
		tv_temp = (TextView) findViewById(R.id.tv_temp);
		tv_card_createTime_num = (TextView) findViewById(R.id.tv_card_createTime_num);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		tv_shiyongchishu = (TextView) findViewById(R.id.tv_shiyongchishu);
		layout_error_type = (LinearLayout) findViewById(R.id.layout_error_type);
		layout_content = (LinearLayout) findViewById(R.id.layout_content);
		youhui_detail_price_layout = (RelativeLayout)findViewById(R.id.youhui_detail_price_layout);
		layout_type = (LinearLayout) findViewById(R.id.layout_type);
		layout_diyongjine = (LinearLayout) findViewById(R.id.layout_diyongjine);
		layout_shiyongcishu = (LinearLayout) findViewById(R.id.layout_shiyongcishu);
		layout_youxiaoqi = (LinearLayout) findViewById(R.id.layout_youxiaoqi);
		img_banYuan = (ImageView) findViewById(R.id.img_banYuan);
		layout_btn_detail = (Button) findViewById(R.id.layout_btn_detail);
		layout_btn_uses = (Button) findViewById(R.id.layout_btn_uses);
		
		layout_btn_detail.setOnClickListener(this);
		layout_btn_back.setOnClickListener(this);
		layout_btn_uses.setOnClickListener(this);
		
		layout_tv_title.setText("易惠卡");
	}
	
	Intent intent;
	/**
	 * 开启等待用户输入金额或者次数界面
	 * @param type usesType 使用类型
	 * @param inputType 输入框状态
	 */
	private void startWaitActivity(int type, int inputType) {
		// Asks the application to finish CompanyWaitConfirmNumber before a fresh one is started.
		application.finishActivity(CompanyWaitConfirmNumber.class);
		Intent intent = new Intent(this,
				CompanyWaitConfirmNumber.class);
		intent.putExtra("etusespreferentidkey2014",
				usesPreferentID);
		intent.putExtra("etuserkey2014", userID);
		intent.putExtra("ETwaitconfirmtype2014", 0);
		intent.putExtra("ETwaitconfirminputtype2014", inputType);
		Bundle bundle = new Bundle();
		bundle.putSerializable(PREFERENT_SER, data);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			this.finishActivity();
			break;
		case R.id.layout_btn_detail:
			IntentUtil.ShowPreferentDetail(
					this, preferentID, 1);
			break;
		case R.id.layout_btn_uses:
			// The availability state is checked before the counts, so a delisted or expired card
			// only shows its message, whatever uses remain.
			switch (isCanUseState) {
			case 2: //已过期
				alertDailog("该易惠卡已过消费有效期。");
				break;
			case 5: //已下架
				alertDailog("该易惠卡已下架。");
				break;

			default:
				// For example, a count card (type 2) with leaveFrequency 0 shows the used-up
				// message, and with 3 it opens the input screen in mode 1; an unparseable count is
				// stored as -1 and is also treated as used up.
				switch (usesType) {
				case 1:
					if (frequency == -1) {
						startWaitActivity(1, 3);
					} else {
						if(leaveFrequency <= 0){
							alertDailog("该易惠卡可用次数已用完。");
						}
						if (leaveFrequency > 0) {
							startWaitActivity(1, 1);
						}
					}
					break;
				case 2:
					if (leaveFrequency <= 0) {
						alertDailog("该易惠卡可用次数已用完。");
					}
					if (leaveFrequency > 0) {
						startWaitActivity(2, 1);
					}
					break;
				case 3:
					// With unlimited uses, a recharge card is limited only by money: leaveMoney of
					// 0, or -1.0 when it could not be parsed, shows the money-used-up message.
					if (frequency == -1) {
						if (leaveMoney <= 0) {
							alertDailog("该易惠卡可用金额已用完。");
						} else {
							startWaitActivity(3, 2);
						}
					} else {
						if(leaveFrequency <= 0){
							alertDailog("该易惠卡可用次数已用完。");
						}
						if (leaveFrequency > 0) {
							startWaitActivity(3, 1);
						}
					}
					break;
				case 4:
					if(leaveFrequency <= 0){
						alertDailog("该易惠卡可用次数已用完。");
					}
					if (leaveFrequency > 0) {
						startWaitActivity(4, 1);
					}
					break;
				default:
					break;
				}
				break;
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Applies one colour to every value and label text and sets the two card backgrounds; cor, img
	 * and py are resource ids resolved here.
	 */
	public void changeText(int cor, int img, int py) {
		youhui_detail_price_layout.setBackgroundDrawable(getResources().getDrawable(img));
		img_banYuan.setBackgroundDrawable(getResources().getDrawable(py));
		tv_type.setTextColor(getResources().getColor(cor));
		tv_cardType.setTextColor(getResources().getColor(cor));
		tv_diyongjine.setTextColor(getResources().getColor(cor));
		layout_tv_big_num.setTextColor(getResources().getColor(cor));
		tv_shiyongchishu.setTextColor(getResources().getColor(cor));
		layout_tv_shiyongchishu.setTextColor(getResources().getColor(cor));
		tv_youxiaoqi.setTextColor(getResources().getColor(cor));
		layout_tv_youxiaoqi.setTextColor(getResources().getColor(cor));
	}
	
	/**
	 * Builds a new dialog on each call and stores it in the field; the button's listener reads the
	 * field when tapped, so it dismisses the most recently built dialog.
	 */
	private void alertDailog(String msg) {
		alertDialog = new MyAlertDialog(this);
		alertDialog.setMessage(msg);
		alertDialog.setNegativeButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
	}
	
	@Override
	public void onResume(){
	    // Runs the fetch on every resume, so the stored counts and views are refreshed after
	    // coming back from the confirm screen.
	    new PreferentTask().execute();
	    super.onResume();
	}
	
	class PreferentTask extends
	AsyncTask<Void, Integer, CompanyPreferentInfo2> {
		@Override
		protected CompanyPreferentInfo2 doInBackground(Void... params) {
			// Runs off the UI thread; a null or empty result is handled in onPostExecute.
			return ETFactory.Instance().CreateCompany()
					.GetUserPreferentialDetail(usesPreferentID);
		}

		@SuppressLint("ResourceAsColor")
		@Override
		protected void onPostExecute(CompanyPreferentInfo2 result) {
			super.onPostExecute(result);
			dialog.cancel();
			// Only the first card in the returned list is used.
			if (result != null && result.getPreferential() != null && result.getPreferential().size() > 0) {
				layout_content.setVisibility(View.VISIBLE);
				result.getDatenow(); //当前日期
				data = result.getPreferential().get(0);
				// Values that cannot be parsed fall back to -1, which the use checks in onClick
				// treat as unlimited (frequency) or used up (leaveFrequency).
				preferentID = StringUtils.SafeInt(data.getId(), -1);
				usesType = StringUtils.SafeInt(data.getUsetype(), -1);
				frequency = StringUtils.SafeInt(data.getFrequency(), -1);
				leaveFrequency = StringUtils.SafeInt(data.getLeavefrequency(), -1);
				leaveMoney = StringUtils.SafeDouble(data.getLeavemoney(), -1.0);
				
				layout_tv_name.setText(data.getTitle());
				tv_card_createTime_num.setText(data.getCreatetime());
				layout_tv_youxiaoqi.setText(data.getUserstarttime() + " 至 " + data.getUserendtime());
				
				// The type is compared as the strings "1" to "4", matching the int cases in
				// onClick; any other value leaves the text colours and backgrounds unchanged.
				if (data.getUsetype().equals("3")) {
					tv_cardType.setText("充值卡");
					String money = StringUtils.subZeroString(data.getLeavemoney());
					layout_tv_big_num.setText("￥" + money);
					layout_shiyongcishu.setVisibility(View.GONE);
					changeText(colort[0], bgImgt[0], pyImgt[0]);
				}
				if (data.getUsetype().equals("1")) {
					tv_cardType.setText("折扣卡");
					tv_diyongjine.setText("享受折扣");
					String rebate;
					// A rebate of "8.00" is shown as "8折", while "8.50" is kept as it is.
					if(data.getRebate().endsWith(".00")){
						rebate = data.getRebate().replace(".00", "");
					} else {
						rebate = data.getRebate();
					}
					layout_tv_big_num.setText(rebate + "折");
					if (data.getFrequency().equals("-1")) {
						layout_shiyongcishu.setVisibility(View.GONE);
						changeText(colort[2], bgImgt[1], pyImgt[1]);
					} else {
						layout_tv_shiyongchishu.setText( data.getLeavefrequency() + "次");
						changeText(colort[3], bgImgt[3], pyImgt[3]);
					}
				}
				if (data.getUsetype().equals("2")) {
					tv_cardType.setText("次数卡");
					tv_diyongjine.setText("剩余使用次数");
					layout_tv_big_num.setText(data.getLeavefrequency() + "次");
					layout_shiyongcishu.setVisibility(View.GONE);
					changeText(colort[4], bgImgt[2], pyImgt[2]);
				}
				if (data.getUsetype().equals("4")) {
					tv_cardType.setText("现金券");
					layout_tv_big_num.setText("￥" + StringUtils.subZeroString(data.getMoney()));
					if(data.getFrequency().equals("-1")){
						layout_shiyongcishu.setVisibility(View.GONE);
					} else {
						layout_tv_shiyongchishu.setText( data.getLeavefrequency() + "次");
					}
					changeText(colort[1], bgImgt[4], pyImgt[4]);
				}
				
				//判断易惠券目前状态
				if (data.getIsdown().equals("True")) { // 已下架
					isCanUseState = 5;
					layout_error_type.setVisibility(View.VISIBLE);
					tv_card_status.setText("易惠卡已下架");
					tv_temp.setText(data.getDownreason());
				} else if (data.getPrestatus().equals("2")) { // 已过期
					isCanUseState = 2;
					layout_error_type.setVisibility(View.VISIBLE);
					tv_card_status.setText("已过期");
					tv_temp.setText("您也可以收藏该商家，商家发布的新易惠卡将第一时间通知到您");
				}
			} else {
				// When nothing comes back, the fields keep their previous values and only a toast
				// is shown.
				Toast.ToastMessage(
						getApplicationContext(),
						getResources().getString(
								R.string.str_error));
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown on the UI thread before the background fetch begins.
			dialog.show();
		}
	}
}
