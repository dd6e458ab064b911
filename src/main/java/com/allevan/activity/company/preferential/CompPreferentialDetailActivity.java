/*
 * Shows the details of one merchant preferential card. onCreate sets the layout, binds every view
 * and starts PreferentTask. The task shows a progress dialog, fetches the card by the id from the
 * launching intent on a background thread, then fills the views on the main thread. It also picks
 * a colour scheme by card type through changeText and shows a status banner when needed. The
 * fields preferenId and count are filled only when the task succeeds, and the click handlers read
 * them afterwards.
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

import com.allevan.controls.MyProgressDialog;
import com.allevan.entity.company.CompanyPreferentDetail2;
import com.allevan.entity.company.CompanyPreferentInfo2;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.DateUtil;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

/**
 * 商家 优惠卡 详情 界面
 */

@SuppressWarnings("deprecation")
public class CompPreferentialDetailActivity extends RightMenuBaseActivity
		implements View.OnClickListener {
	/**
	 * 返回
	 */
	ImageButton layout_btn_back;
	/**
	 * 加载进度
	 */
	MyProgressDialog dialog;
	/**
	 * 标题
	 */
	TextView layout_tv_title;

	/**
	 * 发布日期
	 */
	TextView tv_card_createTime_num;

	/**
	 * 抵用
	 */
	TextView tv_diyong;
	/**
	 * 类型名字
	 */
	TextView tv_cardType;
	/**
	 * 抵用金额
	 */
	TextView tv_diyongjine;

	/**
	 * 大数字
	 */
	TextView layout_tv_big_num;
	/**
	 * 小单位
	 */
	TextView layout_tv_small_unit;
	/**
	 * 使用次数
	 */
	TextView tv_shiyongchishu;

	/**
	 * 使用次数数量
	 */
	TextView layout_tv_shiyongchishu;

	/**
	 * 优惠卡数量
	 */
	TextView tv_shuliang;
	/**
	 * 优惠卡数量数量
	 */
	TextView layout_tv_shuliang;
	/**
	 * 领取日期
	 */
	TextView tv_lingqu;

	/**
	 * 领取日期日期
	 */
	TextView layout_tv_lingqu;
	/**
	 * 优惠券名称
	 */
	TextView layout_tv_name;

	/**
	 * 有效期
	 */
	TextView tv_youxiaoqi;
	/**
	 * 有效期日期
	 */
	TextView layout_tv_youxiaoqi;

	/**
	 * 卡状态
	 */
	TextView tv_card_status;
	/**
	 * 提示信息
	 */
	TextView tv_temp;
	/**
	 * 领取按钮
	 */
	RelativeLayout layout_btn;
	/**
	 * 状态区域、内容区域
	 */
	LinearLayout layout_status, layout_content;

	/**
	 * 商家 兴趣数
	 */
	TextView tv_card_interested_num;

	/**
	 * 商家 领取次数
	 */
	TextView tv_card_get_num;

	/**
	 * 优惠卡 ID
	 */
	int preferentID;
	/**
	 * 优惠卡领取 人次
	 */
	String count;

	/**
	 * 图片 背景 、文字颜色等
	 */
	RelativeLayout youhui_detail_price_layout;
	/**
	 * Its background is swapped by changeText, always using the same index into pyImgt as the
	 * layout background uses into bgImgt.
	 */
	ImageView img_banYuan;
	/**
	 * 详情按钮
	 */
	Button layout_btn_detail;
	/**
	 * 优惠卡详情的ID
	 */
	String preferenId;

	/**
	 * Five text colours indexed 0 to 4. Each card type picks its index independently of the image
	 * arrays; for example, a discount card with a usage limit uses colort[3] with bgImgt[3], but
	 * an unlimited one uses colort[2] with bgImgt[1].
	 */
	int colort[] = { R.color.preferential_blue, R.color.preferential_orange,
			R.color.preferential_green, R.color.preferential_pink,
			R.color.preferential_purple };

	/**
	 * Backgrounds for youhui_detail_price_layout, five entries. Every changeText call uses the
	 * same index here as in pyImgt.
	 */
	int bgImgt[] = { R.drawable.icon_card1_top_00beff2x,
			R.drawable.icon_card1_top_7dcb5d2x,
			R.drawable.icon_card1_top_cc6dff2x,
			R.drawable.icon_card1_top_fa64692x,
			R.drawable.icon_card1_top_ff85602x };

	/**
	 * Backgrounds for img_banYuan, kept parallel to bgImgt, so both arrays must keep the same
	 * length and order.
	 */
	int pyImgt[] = { R.drawable.icon_card1_00beff, R.drawable.icon_card1_7dcb5d,
			R.drawable.icon_card1_cc6dff, R.drawable.icon_card1_fa6469,
			R.drawable.icon_card1_ff8560 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before InitControlsAndBind, because every findViewById there
		// depends on it.
		setContentView(R.layout.company_preferential_detail_layout);
		InitView();
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {
		// A missing "pid" extra yields 0, and that id is what the background fetch requests.
		preferentID = getIntent().getIntExtra("pid", 0);

		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		// The dialog is created here, before the task starts, because onPreExecute shows it and
		// onPostExecute cancels it.
		dialog = new MyProgressDialog(this, "加载中");
		tv_diyong = (TextView) findViewById(R.id.tv_diyong);
		tv_cardType = (TextView) findViewById(R.id.tv_cardType);
		tv_diyongjine = (TextView) findViewById(R.id.tv_diyongjine);
		layout_tv_big_num = (TextView) findViewById(R.id.layout_tv_big_num);
		layout_tv_small_unit = (TextView) findViewById(R.id.layout_tv_small_unit);
		tv_shiyongchishu = (TextView) findViewById(R.id.tv_shiyongchishu);
		layout_tv_shiyongchishu = (TextView) findViewById(R.id.layout_tv_shiyongchishu);

		tv_shuliang = (TextView) findViewById(R.id.tv_shuliang);
		layout_tv_shuliang = (TextView) findViewById(R.id.layout_tv_shuliang);

		tv_lingqu = (TextView) findViewById(R.id.tv_lingqu);
		layout_tv_lingqu = (TextView) findViewById(R.id.layout_tv_lingqu);

		layout_tv_name = (TextView) findViewById(R.id.layout_tv_name);
		tv_youxiaoqi = (TextView) findViewById(R.id.tv_youxiaoqi);
		layout_tv_youxiaoqi = (TextView) findViewById(R.id.layout_tv_youxiaoqi);

		tv_card_status = (TextView) findViewById(R.id.tv_card_status);
		tv_temp = (TextView) findViewById(R.id.tv_temp);
		tv_card_interested_num = (TextView) findViewById(R.id.tv_card_interested_num);
		tv_card_get_num = (TextView) findViewById(R.id.tv_card_get_num);
		tv_card_createTime_num = (TextView) findViewById(R.id.tv_card_createTime_num);

		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		tv_shiyongchishu = (TextView) findViewById(R.id.tv_shiyongchishu);

		layout_status = (LinearLayout) findViewById(R.id.layout_status);

		layout_btn = (RelativeLayout) findViewById(R.id.layout_btn);
		layout_content = (LinearLayout) findViewById(R.id.layout_content);

		youhui_detail_price_layout = (RelativeLayout) findViewById(R.id.youhui_detail_price_layout);
		img_banYuan = (ImageView) findViewById(R.id.img_banYuan);

		layout_btn_detail = (Button) findViewById(R.id.layout_btn_detail);

		layout_btn.setOnClickListener(this);
		layout_btn_detail.setOnClickListener(this);

		layout_btn_back.setOnClickListener(this);
		layout_tv_title.setText("易惠卡详情");

		// The task is started last so that every view it writes in onPostExecute is already bound.
		new PreferentTask().execute();

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.layout_btn_back:
			finishActivity();
			break;
		case R.id.layout_btn:

			// Hands the card id and the received-count string to the claim screen; count stays
			// null until the detail load has succeeded.
			Intent intent = new Intent(CompPreferentialDetailActivity.this,
					UserGetCardActivity.class);
			intent.putExtra("pid", preferentID);
			intent.putExtra("count", count);
			startActivity(intent);

			break;
		case R.id.layout_btn_detail:
			// preferenId is the detail's string id, set in onPostExecute, so a load must have
			// succeeded before parseInt can yield a number.
			IntentUtil.ShowPreferentDetail(this,
					Integer.parseInt(preferenId));
			break;
		default:
			break;
		}
	}

	/**
	 * 更换背景图片、以及文字颜色
	 */
	@SuppressWarnings("deprecation")
	public void changeText(int cor, int img, int py) {
		// cor is a colour resource, img is the price-area background and py is the image
		// background. Every label and value in the price area gets the same colour so the card
		// reads as one scheme.
		youhui_detail_price_layout.setBackgroundDrawable(getResources()
				.getDrawable(img));
		img_banYuan.setBackgroundDrawable(getResources()
				.getDrawable(py));
		tv_diyong.setTextColor(getResources().getColor(cor));
		tv_cardType.setTextColor(getResources().getColor(cor));
		tv_diyongjine.setTextColor(getResources().getColor(cor));
		layout_tv_big_num.setTextColor(getResources().getColor(cor));
		layout_tv_small_unit.setTextColor(getResources().getColor(cor));
		tv_shiyongchishu.setTextColor(getResources().getColor(cor));
		layout_tv_shiyongchishu.setTextColor(getResources().getColor(cor));
		tv_shuliang.setTextColor(getResources().getColor(cor));
		layout_tv_shuliang.setTextColor(getResources().getColor(cor));
		tv_lingqu.setTextColor(getResources().getColor(cor));
		layout_tv_lingqu.setTextColor(getResources().getColor(cor));
		tv_youxiaoqi.setTextColor(getResources().getColor(cor));
		layout_tv_youxiaoqi.setTextColor(getResources().getColor(cor));
	}

	/**
	 * 加载优惠卡详情的任务
	 */
	class PreferentTask extends
			AsyncTask<Void, Integer, CompanyPreferentInfo2> {

		@Override
		protected CompanyPreferentInfo2 doInBackground(Void... params) {

			// Runs off the main thread; the result may be null, and onPostExecute treats that like
			// an empty list.
			return ETFactory.Instance().CreateCompany()
					.GetPreferentialDetail(preferentID);

		}

		@Override
		@SuppressLint("ResourceAsColor")
		protected void onPostExecute(CompanyPreferentInfo2 result) {
			super.onPostExecute(result);
			// The dialog is cancelled before the result is checked, so it closes on success and on
			// failure alike.
			dialog.cancel();

			// Only the first entry of the preferential list is shown; a null result or an empty
			// list leads to the error toast instead.
			if (result != null && result.getPreferential() != null
					&& result.getPreferential().size() > 0) {

				layout_content.setVisibility(View.VISIBLE);
				// Server-supplied current date, used below for the expiry check rather than the
				// device clock.
				String nowdate = result.getDatenow();

				CompanyPreferentDetail2 data = result.getPreferential().get(0);

				preferenId = data.getId();
				data.getFirmid();

				layout_tv_name.setText(data.getTitle());
				// Kept as a string for the claim screen launched from onClick.
				count = data.getReceivedcount();
				tv_card_interested_num.setText(data.getAccesscount());
				tv_card_get_num.setText(data.getReceivedcount());

				tv_card_createTime_num.setText(data.getAddtime());

				// "-1" marks an unlimited stock and is shown as text instead of a number.
				if (data.getNumber().equals("-1")) {
					layout_tv_shuliang.setText("无限");
				} else {
					layout_tv_shuliang.setText(data.getNumber());
				}

				layout_tv_youxiaoqi.setText(data.getUserstarttime() + " 至 "
						+ data.getUserendtime());

				// 判断开始 结束日期 是否相同
				if (DateUtil.compare_equal_date(data.getStarttime(), data.getUserstarttime())
						&& DateUtil.compare_equal_date(data.getEndtime(), data.getUserendtime())
						) {
					// When the claim period equals the usage period on both ends, the separate
					// claim-date row would repeat the validity line, so it is hidden.
					tv_lingqu.setVisibility(View.GONE);
					layout_tv_lingqu.setVisibility(View.GONE);
				} else {
					layout_tv_lingqu.setText(data.getStarttime() + " 至 "
							+ data.getEndtime());
				}

				// 优惠卡类型：1 折扣卡 2 次数卡 3 充值卡 4 现金券
				if (data.getUsetype().equals("3")) {

					tv_cardType.setText("充值卡");
					tv_diyongjine.setText("金额");
					String money = StringUtils.subZeroString(data.getMoney());
					layout_tv_small_unit.setVisibility(View.GONE);
					layout_tv_big_num.setText("￥" + money);

					tv_shiyongchishu.setVisibility(View.GONE);
					layout_tv_shiyongchishu.setVisibility(View.GONE);
					changeText(colort[0], bgImgt[0], pyImgt[0]);
				}

				if (data.getUsetype().equals("1")) {

					tv_cardType.setText("折扣卡");
					String rebate;
					// Strips a whole-number suffix; for example, "8.00" becomes "8" and shows
					// "8折", while "8.50" stays "8.50折".
					if (data.getRebate().endsWith(".00")) {
						rebate = data.getRebate().replace(".00", "");
					} else {
						rebate = data.getRebate();
					}

					tv_diyongjine.setText("抵扣");

					layout_tv_big_num.setText(rebate + "折");

					// A frequency of "-1" means no usage limit, so the usage row is hidden and the
					// green scheme is used; otherwise, for example, "3" shows "3次" under the pink
					// scheme.
					if (data.getFrequency().equals("-1")) {
						tv_shiyongchishu.setVisibility(View.GONE);
						layout_tv_shiyongchishu.setVisibility(View.GONE);
						changeText(colort[2], bgImgt[1], pyImgt[1]);
					} else {
						layout_tv_shiyongchishu.setText(data.getFrequency()
								+ "次");
						changeText(colort[3], bgImgt[3], pyImgt[3]);
					}

				}

				// 次数 卡
				if (data.getUsetype().equals("2")) {
					tv_cardType.setText("次数卡");
					tv_diyongjine.setText("使用次数");
					// For a count card the big number already holds the count, e.g. "10" gives
					// "10次", so the separate usage row is hidden.
					layout_tv_big_num.setText(data.getFrequency() + "次");
					layout_tv_shiyongchishu.setVisibility(View.GONE);
					tv_shiyongchishu.setVisibility(View.GONE);
					changeText(colort[4], bgImgt[2], pyImgt[2]);
				}

				// 现金券：money 为抵用金额，frequency 为使用次数（-1 不显示）

				if (data.getUsetype().equals("4")) {
					tv_cardType.setText("现金券");
					tv_diyongjine.setText("抵用金额");
					layout_tv_big_num.setText("￥"
							+ StringUtils.subZeroString(data.getMoney()));

					layout_tv_small_unit.setVisibility(View.GONE);

					if (data.getFrequency().equals("-1")) {
						tv_shiyongchishu.setVisibility(View.GONE);
						layout_tv_shiyongchishu.setVisibility(View.GONE);
					} else {
						layout_tv_shiyongchishu.setText(data.getFrequency()
								+ "次");
					}
					// The cash coupon uses the orange colour with the fifth background whether or
					// not a usage limit is shown.
					changeText(colort[1], bgImgt[4], pyImgt[4]);
				}

				// 判断 易惠卡 状态：5 为已下架，4 且已过有效期为已过期
				if (data.getPrestatus().equals("5")) {
					// Delisted status takes precedence: the expiry check below runs only when the
					// status is not "5".
					layout_status.setVisibility(View.VISIBLE);
					tv_card_status.setText("已下架");
					tv_temp.setText(data.getDownreason());

				} else if (DateUtil.compare_date(nowdate,
						data.getUserendtime()) && data.getPrestatus().equals("4")) {
					layout_status.setVisibility(View.VISIBLE);
					tv_card_status.setText("已过期");
					tv_temp.setText("您也可以收藏该商家，商家发布的新易惠卡将第一时间通知到您");
				}

			} else {
				// The message comes from the string resource str_error and is shown with the
				// application context.
				Toast.ToastMessage(getApplicationContext(),
						getResources().getString(R.string.str_error));

			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the main thread before doInBackground, so the dialog is visible for the
			// whole fetch.
			dialog.show();
		}

	}
}
