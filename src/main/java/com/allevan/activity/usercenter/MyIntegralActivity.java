/*
 * Shows the user's points and consecutive sign-in days, and lets the user sign in for the day.
 * onCreate binds the views and reads the stored User once. Every onResume starts GetSignTask, and
 * the sign button starts SignTask. Both tasks call the user service off the main thread with the
 * stored user's ID. Back on the main thread they write the points and day count, redraw the
 * five-day strip through changeBG and, when the reply marks today as signed, gray out and disable
 * the sign button.
 */
package com.allevan.activity.usercenter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevan.controls.MyProgressDialog;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.user.User;
import com.allevan.entity.user.UserSignCountResult;
import com.allevan.factory.ETFactory;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

public class MyIntegralActivity extends Activity implements View.OnClickListener{

	private TextView tv_integral;//积分
	private TextView tv_daysum;//连续签到
	/**
	 * Day labels: changeBG sets each one to the day number its badge stands for in the current
	 * five-day block.
	 */
	private TextView tv_one_day;//第1 2 3 4 5天
	private TextView tv_two_day;
	private TextView tv_three_day;
	private TextView tv_four_day;
	private TextView tv_five_day;
	/**
	 * Badges above the labels. changeBG lights or dims them, and once the count passes 5 it sets
	 * all of them to "+15".
	 */
	private TextView img_one_day;//第1 2 3 4 5天
	private TextView img_two_day;
	private TextView img_three_day;
	private TextView img_four_day;
	private TextView img_five_day;
	/**
	 * Text colors of the first badge as laid out, used to restore every badge to its unlit color.
	 */
	private ColorStateList badgeTextColors;
	
	/**
	 * Arrows between neighbouring badges; img_one sits between day one and day two and is lit
	 * together with day two.
	 */
	ImageView img_one;
	ImageView img_two;
	ImageView img_three;
	ImageView img_four;

	Button layout_btn_come;
	Button layout_btn_finish;
	Button layout_btn_shop;
	
	/**
	 * Separate dialogs, so each task shows and cancels only its own.
	 */
	MyProgressDialog loadDialog;
	MyProgressDialog signDialog;
	
	private TextView layout_tv_title;
	ImageButton btnBack;

	MyApplication application;
	User user;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_integral_layout);
		initViewAndBind();
	}

	private void initViewAndBind() {
		loadDialog = new MyProgressDialog(this, "请稍候");
		signDialog = new MyProgressDialog(this, "请稍候");
		// Read once here and reused by both tasks. A null user makes them return null and show the
		// error toast.
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", MODE_PRIVATE, this);
		application = (MyApplication) getApplication();
		// Registers the screen so the back and shop buttons can close it through
		// application.finishActivity.
		application.addActivity(this);
		tv_integral = (TextView) findViewById(R.id.tv_integral);
		tv_daysum = (TextView) findViewById(R.id.tv_daysum);
		tv_one_day = (TextView) findViewById(R.id.tv_one_day);
		tv_two_day = (TextView) findViewById(R.id.tv_two_day);
		tv_three_day = (TextView) findViewById(R.id.tv_three_day);
		tv_four_day = (TextView) findViewById(R.id.tv_four_day);
		tv_five_day = (TextView) findViewById(R.id.tv_five_day);
		img_one_day = (TextView) findViewById(R.id.img_one_day);
		img_two_day = (TextView) findViewById(R.id.img_two_day);
		img_three_day = (TextView) findViewById(R.id.img_three_day);
		img_four_day = (TextView) findViewById(R.id.img_four_day);
		img_five_day = (TextView) findViewById(R.id.img_five_day);
		// Captured before any changeBG call alters badge colors, so it holds the layout's unlit
		// color.
		badgeTextColors = img_one_day.getTextColors();
		img_one = (ImageView) findViewById(R.id.img_one);
		img_two = (ImageView) findViewById(R.id.img_two);
		img_three = (ImageView) findViewById(R.id.img_three);
		img_four = (ImageView) findViewById(R.id.img_four);
		layout_btn_come = (Button) findViewById(R.id.layout_btn_come);
		layout_btn_finish = (Button) findViewById(R.id.layout_btn_finish);
		layout_btn_shop = (Button) findViewById(R.id.layout_btn_shop);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_tv_title.setText("我的积分");
		btnBack = (ImageButton) findViewById(R.id.layout_btn_back);
		
		btnBack.setOnClickListener(this);
		layout_btn_come.setOnClickListener(this);
		layout_btn_finish.setOnClickListener(this);
		layout_btn_shop.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_btn_back:
				application.finishActivity(MyIntegralActivity.this);
				break;
			case R.id.layout_btn_shop:
				// Set before finishing so the caller receives ET_GO_SHOP as the result code.
				setResult(EtuiConfig.ET_GO_SHOP);
				application.finishActivity(MyIntegralActivity.this);
				break;
			case R.id.layout_btn_come:
				// The sign-in reply refreshes the screen through the same steps as the load on
				// resume.
				new SignTask().execute(user);
				break;
			case R.id.layout_btn_finish:
				// Opens the user info screen without closing this one; onResume reloads the data
				// when the user comes back.
				IntentUtil.ShowActivity(MyIntegralActivity.this, UserInfoActivity.class);
				break;
		}
	}
	
	//签到天数
	public void changeBG(int count) {
        // Every badge, arrow and badge color is reset to unlit first, because changeBG runs again
        // after each load and sign-in and would otherwise keep earlier highlights.
        img_five_day.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_meiriqiandao2_2x));
        img_four.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_qiandaojiantou2_2x));
        img_four_day.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_meiriqiandao2_2x));
        img_three.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_qiandaojiantou2_2x));
        img_three_day.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_meiriqiandao2_2x));
        img_two.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_qiandaojiantou2_2x));
        img_two_day.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_meiriqiandao2_2x));
        img_one.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_qiandaojiantou2_2x));
        img_one_day.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_meiriqiandao2_2x));
        img_one_day.setTextColor(badgeTextColors);
        img_two_day.setTextColor(badgeTextColors);
        img_three_day.setTextColor(badgeTextColors);
        img_four_day.setTextColor(badgeTextColors);
        img_five_day.setTextColor(badgeTextColors);
        
        // Cycle math, e.g. count 7 gives index 2 and cycle 1, so the labels show days 6 to 10 with
        // days 6 and 7 lit.
        int index = count % 5; 
        int cycle = count / 5;
        if(count!=0 && index == 0){
        	index = 1;
        } 
        // A nonzero multiple of 5 keeps the previous block with all five lit: count 10 gives cycle 1
        // and index 5, labels 6 to 10. This overrides the branch above.
        if(count!=0 && count%5 == 0){
        	cycle = count/5 -1;
        	index = 5 ;
        }
        // Each step lights a badge and the arrow before it, so the cascade of >= checks lights
        // days one through index. For example, index 3 lights badges one to three and arrows
        // img_one and img_two.
        if (index >= 5) {
            img_five_day.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_meiriqiandao1_2x));
            img_four.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_qiandaojiantou_2x));
            img_five_day.setTextColor(getResources().getColor(R.color.color_a36f00));
        }
        tv_five_day.setText("第" + (cycle*5+5) + "天"  );
        if (index >= 4) {
            img_four_day.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_meiriqiandao1_2x));
            img_three.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_qiandaojiantou_2x));
            img_four_day.setTextColor(getResources().getColor(R.color.color_a36f00));
        }
        tv_four_day.setText("第" + (cycle*5+4) + "天" );
        if (index >= 3) {
            img_three_day.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_meiriqiandao1_2x));
            img_two.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_qiandaojiantou_2x));
            img_three_day.setTextColor(getResources().getColor(R.color.color_a36f00));
        }
        tv_three_day.setText("第" + (cycle*5+3) + "天");
        if (index >= 2) {
            img_two_day.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_meiriqiandao1_2x));
            img_one.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_qiandaojiantou_2x));
            img_two_day.setTextColor(getResources().getColor(R.color.color_a36f00));
        }
        tv_two_day.setText("第" + (cycle*5+2) + "天" );
        if (index >= 1) {
            img_one_day.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_meiriqiandao1_2x));
            img_one_day.setTextColor(getResources().getColor(R.color.color_a36f00));
        }
        // Badge text changes only from count 6 up; counts up to 5 leave the badge text untouched.
        if (count >5){
            img_five_day.setText("+15");
            img_four_day.setText("+15");
            img_three_day.setText("+15");
            img_one_day.setText("+15");
            img_two_day.setText("+15");
        }
        tv_one_day.setText("第" + (cycle*5+1) + "天" );
    }

	
	@Override
	protected void onResume() {
		// Runs on every resume, including the return from UserInfoActivity, so points and the
		// streak are reloaded each time the screen comes back.
		new GetSignTask().execute(user);
		super.onResume();
	}
	
	/**
	 * 获取签到信息
	 *
	 */
	class GetSignTask extends AsyncTask<User, Integer, UserSignCountResult> {
		@Override
		protected UserSignCountResult doInBackground(User... params) {

			// With no stored user the request is skipped; onPostExecute turns the null into the
			// error toast.
			if (params[0] == null)
				return null;
			
			return ETFactory.Instance().CreateUser().
					GetUserSignCount(params[0].getUserID());
		}

		@Override
		protected void onPostExecute(UserSignCountResult result) {
			super.onPostExecute(result);
			// Cancelled before the result checks, so the dialog closes on error, on a non-zero ret
			// and on success alike.
			loadDialog.cancel();
			if (result == null) {
				Toast.ToastMessage(MyIntegralActivity.this, getResources().getString(R.string.str_error));
			} else {
				// Only ret "0" updates the views; any other code leaves them as they are and shows
				// no message.
				if (result.getRet().equals("0")) {
					tv_integral.setText(result.getWealth());
					tv_daysum.setText(result.getSigncount());
					// Signcount has to be a decimal integer string, since it is parsed here to
					// drive the five-day strip.
					changeBG(Integer.parseInt(result.getSigncount()));
					// The button is disabled only for issign "1" and stays enabled for any other
					// value.
					if(result.getIssign().equals("1")){
						layout_btn_come.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_gray));
						layout_btn_come.setText("已签到");
						layout_btn_come.setEnabled(false);
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			// Runs on the main thread before doInBackground; onPostExecute cancels the dialog.
			loadDialog.setBack2Close(false);
			loadDialog.show();
			super.onPreExecute();
		}
	}
	
	/**
	 * 签到
	 *
	 */
	class SignTask extends AsyncTask<User, Integer, UserSignCountResult> {
		@Override
		protected UserSignCountResult doInBackground(User... params) {

			if (params[0] == null)
				return null;
			
			// Calls Sign instead of GetUserSignCount. The reply has the same type and is handled
			// by the same steps in onPostExecute.
			return ETFactory.Instance().CreateUser().
					Sign(params[0].getUserID());
		}

		@Override
		protected void onPostExecute(UserSignCountResult result) {
			super.onPostExecute(result);
			signDialog.cancel();
			if (result == null) {
				Toast.ToastMessage(MyIntegralActivity.this, getResources().getString(R.string.str_error));
			} else {
				if (result.getRet().equals("0")) {
					tv_integral.setText(result.getWealth());
					tv_daysum.setText(result.getSigncount());
					changeBG(Integer.parseInt(result.getSigncount()));
					if(result.getIssign().equals("1")){
						layout_btn_come.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_gray));
						layout_btn_come.setText("已签到");
						layout_btn_come.setEnabled(false);
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			signDialog.setBack2Close(false);
			signDialog.show();
			super.onPreExecute();
		}
	}
}
