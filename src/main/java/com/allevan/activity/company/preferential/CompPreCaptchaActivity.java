/*
 * Lets a logged-in user submit a consumption verification code and passes the outcome to
 * CompanyWaitConfirm. onCreate binds the views, keeps the submit button disabled until the
 * TextWatcher sees text, and sends users without a stored user id to the login screen. Submitting
 * swaps the button for a progress view and runs Captcha, which calls UsePreByCaptcha in the
 * background. On return the button comes back, and a null result shows an error toast; otherwise
 * the confirm screen starts with the success flag and, on success, the first preferential entry.
 */
package com.allevan.activity.company.preferential;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.activity.company.CompanyWaitConfirm;
import com.allevan.entity.company.CompanyPreferentInfo2;
import com.allevan.entity.user.User;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

public class CompPreCaptchaActivity extends RightMenuBaseActivity implements
		View.OnClickListener {
	private ImageButton layout_btn_back;
	private TextView layout_tv_title;
	private Button layout_btn_take;
	private EditText layout_et_code;
	private User user;
	private LinearLayout layout_btn_progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comp_pre_captcha);
		InitView();
		layout_btn_progress = (LinearLayout) findViewById(R.id.layout_btn_progress);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		layout_et_code = (EditText) findViewById(R.id.layout_et_code);
		layout_btn_take = (Button) findViewById(R.id.layout_btn_take);
		layout_tv_title.setText("消费验证码验证");
		layout_btn_back.setOnClickListener(this);
		layout_btn_take.setOnClickListener(this);
		layout_btn_take.setEnabled(false);
		 layout_et_code.addTextChangedListener(watcher);
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);
		// The views and listeners above are already set up when this redirect to login runs.
		if (user == null || StringUtils.isEmpty(user.getUserID())) {
			IntentUtil.ShowLogin(this);
			finishActivity();
		}
	}

	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Enabled and blue only while the field holds at least one character, so whitespace
			// alone also enables it.
			if (s.length() > 0) {
				layout_btn_take.setBackgroundResource(R.drawable.button_blue_style);
				layout_btn_take.setEnabled(true);
			} else {
				layout_btn_take.setBackgroundResource(R.drawable.button_gray_style);
				layout_btn_take.setEnabled(false);
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			finishActivity();
			break;
		case R.id.layout_btn_take:
			// A second check on the entered text, made at click time, on top of the watcher's
			// enabling rule.
			if (StringUtils.isEmpty(layout_et_code.getText().toString())) {
				Toast.ToastMessage(this, "请输入消费验证码");
			} else {
				// Hiding the button while the request runs stops a second submit until
				// onPostExecute shows it again.
				layout_btn_progress.setVisibility(View.VISIBLE);
				layout_btn_take.setVisibility(View.GONE);
				new Captcha().execute(layout_et_code.getText().toString());

			}
			break;
		}

	}

	private class Captcha extends AsyncTask<String, Integer, CompanyPreferentInfo2> {

		protected CompanyPreferentInfo2 doInBackground(String... params) {

			return ETFactory.Instance().CreateCompany().UsePreByCaptcha(layout_et_code.getText().toString(), user.getUserID());
		}

		protected void onPostExecute(CompanyPreferentInfo2 result) {
			super.onPostExecute(result);
			layout_btn_progress.setVisibility(View.GONE);
			layout_btn_take.setVisibility(View.VISIBLE);
			if (result == null) {
				Toast.ToastMessage(CompPreCaptchaActivity.this, CompPreCaptchaActivity.this.getString(R.string.str_error));
			} else {
				Intent intent = new Intent(CompPreCaptchaActivity.this, CompanyWaitConfirm.class);
				intent.putExtra("isFromYanzhenma", true);
				//0：消费成功
				intent.putExtra("isSuccess", result.getRet().equals("0") ? true : false);
				intent.putExtra("ETwaitconfirmtype2014", 0);
				intent.putExtra("ETwaitconfirmid2014", "-100");
				if (result.getRet().equals("0")) {
					Bundle bundle = new Bundle();
					// On success the result must hold at least one preferential entry, and only
					// the first one is passed on.
					bundle.putSerializable("ETPREFERENTSER", result.getPreferential().get(0));
					intent.putExtras(bundle);
				}
				startActivity(intent);
				finishActivity();
			}
		}
	}

}
