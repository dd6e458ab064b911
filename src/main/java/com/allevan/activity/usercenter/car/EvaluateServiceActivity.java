/*
 * Lets the user rate a service record from 1 to 5 whole stars, add text, and submit it. The screen
 * adds itself to the application's activity stack and later closes through that stack. When it is
 * opened from a push (the default when the "from" extra is missing or empty), ReviewTopAsyn loads
 * the pushed record and fills three summary lines. Submitting runs EvaluateAsyn; a reply with ret
 * "0" sets the activity result to the star level and closes the screen.
 */
package com.allevan.activity.usercenter.car;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.allevan.controls.MyProgressDialog;
import com.allevan.entity.user.User;
import com.allevan.entity.user.UserResult;
import com.allevan.entity.user.car.ReviewTopResult;
import com.allevan.enums.CarServerEnum;
import com.allevan.factory.ETFactory;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

/**
 * 评论页面
 */
public class EvaluateServiceActivity extends Activity implements
		View.OnClickListener, RatingBar.OnRatingBarChangeListener {
	// 对象
	RatingBar ratingBar;
	/**
	 * Its text is sent as the review content, and its window token is used to hide the keyboard.
	 */
	EditText edit_content;

	ImageButton layout_btn_back;
	Button layout_btn_more;

	/**
	 * Stays null until the first submit, so onDestroy cancels the task and dismisses the dialog
	 * only after a submit has happened.
	 */
	EvaluateAsyn et;

	// 参数
	String CarServiceID;
	// 评分
	String level;
	// 评分内容
	String content;
	MyProgressDialog dialog;

	MyApplication application;
	// 推送的服务记录内容
	TextView tv_remark, tv_car, tv_service;
	ReviewTopAsyn rt;
	User user;

	String webPushId = "";
	/**
	 * A missing or empty "from" extra keeps this default, so the push summary is loaded.
	 */
	String from = "push";
	
	String types[] = { "保养", "维修", "保险" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_evaluate_service);
		InitView();
	}

	private void InitView() {
		user = ConfigHelper.GetUserBySharePreference(
				"ETlogin2014", 0, this);
		application = (MyApplication) getApplication();
		// 添加Activity到堆栈
		application.addActivity(this);

		dialog = new MyProgressDialog(this, getResources().getString(
				R.string.str_wait));

		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		layout_btn_more = (Button) findViewById(R.id.layout_btn_more);

		tv_remark = (TextView) findViewById(R.id.tv_remark);

		tv_car = (TextView) findViewById(R.id.tv_car);
		tv_service = (TextView) findViewById(R.id.tv_service);

		ratingBar = (RatingBar) findViewById(R.id.ratingBar);
		// Starts at five stars, so the user can submit without touching the bar.
		ratingBar.setRating(5.0f);

		edit_content = (EditText) findViewById(R.id.edit_content);
		ratingBar.setOnRatingBarChangeListener(this);

		layout_btn_back.setOnClickListener(this);
		layout_btn_more.setOnClickListener(this);

		if (StringUtils.isNotEmpty(getIntent().getStringExtra("from"))) {
			from = getIntent().getStringExtra("from");
		}

		// Kept as a string and turned into an int with SafeInt, defaulting to 0, only at submit
		// time.
		CarServiceID = getIntent().getStringExtra(
				"CarServiceID");
		if (from != null && from.equals("push")) {
			webPushId = getIntent().getStringExtra("webPushId");
			tv_remark.setVisibility(View.VISIBLE);
			tv_car.setVisibility(View.VISIBLE);
			tv_service.setVisibility(View.VISIBLE);
			rt = new ReviewTopAsyn();
			// The summary is fetched only for the push case; otherwise the three text views keep
			// the visibility the layout gives them.
			rt.execute();
		}
	}

	// 异步查看推送的服务记录
	class ReviewTopAsyn extends
			AsyncTask<Void, Void, ReviewTopResult> {
		@Override
		protected ReviewTopResult doInBackground(Void... params) {
			return ETFactory.Instance().CreateCarControl()
					.GetReviewTopCon(webPushId);
		}

		@Override
		protected void onPostExecute(ReviewTopResult result) {

			if (result == null) {
				Toast.ToastMessage(EvaluateServiceActivity.this,
						getResources().getString(R.string.str_error));
			} else if (result.getRet().equals("0")) {
				// An unparseable service type becomes 0; the keep value maps to 保养, the repair
				// value to 维修, and any other value to 保险.
				int type = StringUtils.SafeInt(result.getInfo().getServicetype(),0);
				tv_remark.setText("您于"+result.getInfo().getServicedate()+"在 "+result.getInfo().getCompany_name()+" 进行了车辆"+(type ==  CarServerEnum.Keep.GetCarValue() ? "保养" : (type ==  CarServerEnum.Repair.GetCarValue() ? "维修" : "保险"))+"服务");
				
				tv_car.setText((type ==  CarServerEnum.Keep.GetCarValue() ? "保养" : (type ==  CarServerEnum.Repair.GetCarValue() ? "维修" : "保险"))+"车辆："+result.getInfo().getCarcode());
				tv_service.setText((type ==  CarServerEnum.Keep.GetCarValue() ? "保养" : (type ==  CarServerEnum.Repair.GetCarValue() ? "维修" : "保险"))+"项目："+result.getInfo().getProjectname());
			} else {
				Toast.makeText(EvaluateServiceActivity.this, result.getMsg(),
						Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}
	}

	@Override
	protected void onDestroy() {
		if (rt != null) {
			rt.cancel(true);
		}
		// The dialog is dismissed only when a submit task exists, since only EvaluateAsyn shows
		// it.
		if (et != null) {
			et.cancel(true);
			dialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			Doback();
			break;
		case R.id.layout_btn_more:
			if (ratingBar.getRating() > 0) {
				// onRatingChanged has already rounded the rating up to whole stars, so the int
				// cast loses nothing; for example, a touch at 3.5 becomes 4 and is sent as "4".
				level = String.valueOf((int) ratingBar.getRating());
				content = edit_content.getText().toString();

				// 隐藏输入法
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(edit_content.getWindowToken(), 0);

				et = new EvaluateAsyn();
				et.execute();
				
			} else {
				Toast.makeText(EvaluateServiceActivity.this, "请选择评分",
						Toast.LENGTH_SHORT).show();
			}
			break;
		}

	}

	/**
	 * Rounds any fraction up to the next whole star, for example 2.5 to 3, and leaves 0 as it is;
	 * the setRating call reports again with the whole value, which maps to itself, so the rating
	 * settles.
	 */
	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		// 评分取整
		if (rating > 0 && rating <= 1.0) {
			ratingBar.setRating(1);
		} else if (rating > 1.0 && rating <= 2.0) {
			ratingBar.setRating(2);
		} else if (rating > 2.0 && rating <= 3.0) {
			ratingBar.setRating(3);
		} else if (rating > 3.0 && rating <= 4.0) {
			ratingBar.setRating(4);
		} else if (rating > 4.0 && rating <= 5.0) {
			ratingBar.setRating(5);
		}
	}

	class EvaluateAsyn extends
			AsyncTask<Void, Integer, UserResult> {

		@Override
		protected UserResult doInBackground(Void... params) {

			// The ids and the level go through SafeInt with a default of 0, while the content is
			// sent exactly as typed.
			return ETFactory
					.Instance()
					.CreateCarControl()
					.AddReviewNew(
							StringUtils.SafeInt(CarServiceID, 0),
							StringUtils.SafeInt(level, 0),
							content,
							StringUtils.SafeInt(
									user.getUserID(), 0));
		}

		@Override
		protected void onPostExecute(UserResult result) {

			dialog.dismiss();
			if (result == null) {
				Toast.ToastMessage(EvaluateServiceActivity.this,
						getResources().getString(R.string.str_error));
			} else if (result.getRet().equals("0")) {
				// The result code carries the level, 1 to 5, which is positive and so differs from
				// RESULT_OK (-1) and RESULT_CANCELED (0).
				setResult(StringUtils.SafeInt(level, 0));

				application
						.finishActivity(EvaluateServiceActivity.class);

			} else {
				Toast.makeText(EvaluateServiceActivity.this, result.getMsg(),
						Toast.LENGTH_SHORT).show();
				super.onPostExecute(result);
			}
		}

		@Override
		protected void onPreExecute() {
			// 显示等待框
			dialog.show();
			// 可以取消
			dialog.setAsyncTask(this, true);

			super.onPreExecute();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Doback closes the screen through the application stack, and the default back handling
		// then runs as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			Doback();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The keyboard is hidden before the screen closes, so it does not stay open over the screen
	 * below.
	 */
	private void Doback() {
		// 隐藏输入法
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edit_content.getWindowToken(), 0);
		// 关闭当前Activity
		application.finishActivity(this);
	}
}
