/*
 * Screen where a logged-in user turns push notification categories on and off: a master
 * new-message switch, shop, service, system, sound and vibration. On create it first shows the
 * locally saved switch states, then LoadDateTask fetches the server's list of disabled push types,
 * rewrites the switches and local state, and starts or stops the push service. isFirst becomes
 * false only when that load finishes, and from then on onCheckedChanged handles user toggles. It
 * sets the shared pushType and status fields and runs UpdateDateTask, which saves the local state
 * and calls the server. Switching a category off first asks for confirmation; cancelling re-checks
 * the switch and uses isExit to ignore the callback this causes.
 */
package com.allevan.activity.usercenter;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.controls.MyProgressDialog;
import com.allevan.dialog.MyAlertDialog;
import com.allevan.entity.user.User;
import com.allevan.entity.user.UserResult;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zq.push.model.PushInfo;
import com.zq.push.model.PushInfoResult;
import com.zq.push.service.ZQPush;
import com.zq.push.utils.PushState;
import com.zenleren.activity.R;

public class MsgSettingActivity extends RightMenuBaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	User user;
	UpdateDateTask udt;
	LoadDateTask ldt;
	MyProgressDialog dialog;
	CheckBox switchbutton_newmsg, switchbutton_shop, switchbutton_service,
			switchbutton_sysmsg, switchbutton_sound, switchbutton_vibration;
	/**
	 * Code of the switch changed last: 99 for the master switch, 1 to 5 for the others.
	 * UpdateDateTask reads it when its background step runs, not when the task is created.
	 */
	int pushType;
	/**
	 * "1" when the changed switch is now on, "0" when it is off; sent to the server as given.
	 */
	String status;
	private StringBuilder typesStringBuilder;
	private String typesString;
	MyAlertDialog myAlertDialog;
	/**
	 * Set just before cancel re-checks a switch, so the one callback this triggers is consumed
	 * instead of starting another update.
	 */
	boolean isExit = false;
	/**
	 * Stays true until LoadDateTask's onPostExecute runs, so the setChecked calls in settingState
	 * and in the load do not count as user changes.
	 */
	boolean isFirst = true;
	/**
	 * isOpen follows the master switch and is passed to showBtn to decide whether layout is
	 * visible.
	 */
	boolean isOpen = true, isOpenServer = true, isOpenShop = true,
			isOpenbSys = true, isOpenSound = true, isOpenVibration = true;
	LinearLayout layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_msgsetting_layout);
		System.gc();
		InitView();
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {

		// Both tasks parse this user's ID with Integer.parseInt before calling the server.
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);

		((TextView) findViewById(R.id.layout_tv_title)).setText("消息接收设置");

		dialog = new MyProgressDialog(this, "");

		ImageButton btnBack = (ImageButton) this.findViewById(R.id.layout_btn_back);

		switchbutton_newmsg = (CheckBox) findViewById(R.id.switchbutton_newmsg);
		switchbutton_shop = (CheckBox) findViewById(R.id.switchbutton_shop);
		switchbutton_service = (CheckBox) findViewById(R.id.switchbutton_service);
		switchbutton_sysmsg = (CheckBox) findViewById(R.id.switchbutton_sysmsg);
		switchbutton_sound = (CheckBox) findViewById(R.id.switchbutton_sound);
		switchbutton_vibration = (CheckBox) findViewById(R.id.switchbutton_vibration);
		layout = (LinearLayout) findViewById(R.id.layout_show);

		btnBack.setOnClickListener(this);
		switchbutton_newmsg.setOnCheckedChangeListener(this);
		switchbutton_shop.setOnCheckedChangeListener(this);
		switchbutton_service.setOnCheckedChangeListener(this);
		switchbutton_sysmsg.setOnCheckedChangeListener(this);
		switchbutton_sound.setOnCheckedChangeListener(this);
		switchbutton_vibration.setOnCheckedChangeListener(this);

		// Local state is applied before the server request so the switches show something while it
		// runs; isFirst is still true, so these changes are ignored.
		settingState();
		ldt = new LoadDateTask();
		ldt.execute(user);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.layout_btn_back:
			DoBack();
			break;
		}

	}

	private void DoBack() {
		finishActivity();
	}

	@Override
	public void onCheckedChanged(final CompoundButton buttonView,
			boolean isChecked) {
		// Until the initial load completes, every change is treated as programmatic and skipped.
		if (!isFirst) {
			// Skip the change caused by restoring the switch after "cancel"
			if (isExit) {
				isExit = false;
				return;
			}
			// msg stays empty for sound and vibration, so those switches never ask for
			// confirmation.
			String msg = "";
			switch (buttonView.getId()) {
			case R.id.switchbutton_newmsg:
				pushType = 99;
				msg = "关闭新消息提醒将接收不到商品更新、服务提醒及系统消息的推送通知，确定关闭？";
				break;
			case R.id.switchbutton_shop:
				pushType = 1;
				msg = "关闭新品推送将接收不到商品、优惠、资讯发布的推送通知，确定关闭？";
				break;
			case R.id.switchbutton_service:
				pushType = 2;
				msg = "关闭服务信息将接收不到线上线下消费、生活服务的推送通知，确定关闭？";
				break;
			case R.id.switchbutton_sysmsg:
				pushType = 3;
				msg = "关闭系统消息将接收不到消费确认、提醒、官方公告、版本更新等推送通知，确定关闭？";
				break;
			case R.id.switchbutton_sound:
				pushType = 4;
				break;
			case R.id.switchbutton_vibration:
				pushType = 5;
				break;
			}
			status = isChecked ? "1" : "0";

			// Confirmation is shown only when a category with a message is switched off; switching
			// anything on goes straight to the update.
			if (StringUtils.isNotEmpty(msg)&&!isChecked) { 
				
				myAlertDialog = new MyAlertDialog(this);
				myAlertDialog.setMessage(msg);
				myAlertDialog.setCanceledOnTouchOutside(false);
				myAlertDialog.setCancelable(false);
				myAlertDialog.setPositiveButton("取消", new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								
								// The flag must be set before setChecked, because CompoundButton
								// calls the listener synchronously when the state changes.
								isExit = true;
								buttonView.setChecked(true);
								myAlertDialog.dismiss();
								
							}
						});
				myAlertDialog.setNegativeButton("确定",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								
								// Only the master switch clears isOpen, so turning off a single
								// category keeps the layout visible.
								if (isOpen) {
									if (buttonView.getId() == R.id.switchbutton_newmsg) {
										 isOpen = false;
									}
								}
								
								// Turning the master switch off stops the push service at once on
								// the UI thread; turning it back on restarts it inside
								// UpdateDateTask.
								if ( pushType == 99) {
									ZQPush.stopPushService();
								}
								udt = new UpdateDateTask();
								udt.execute(user);
								showBtn(isOpen);
								myAlertDialog.dismiss();
								
							}
						});

			}

			else {

				// For example, switching the master back on makes isOpen true again, and showBtn
				// then shows the layout.
				if (!isOpen) {
					isOpen = true;
				}
				     udt = new UpdateDateTask();
				     udt.execute(user);
				     showBtn(isOpen);
			}

		}
	}

	public void showBtn(boolean flag) {
		if (!flag) {
			layout.setVisibility(View.GONE);
		} else {
			layout.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Restores the switches from the six booleans saved by PushState, in index order master, shop,
	 * service, sound, system, vibration; on null the layout defaults stay.
	 */
	public void settingState() {
		boolean[] state = PushState.getSettingState(getApplicationContext());
		if (state != null) {
			showBtn(state[0]);
			switchbutton_newmsg.setChecked(state[0]);
			switchbutton_shop.setChecked(state[1]);
			switchbutton_service.setChecked(state[2]);
			switchbutton_sound.setChecked(state[3]);
			switchbutton_sysmsg.setChecked(state[4]);
			switchbutton_vibration.setChecked(state[5]);
		}
	}

	class UpdateDateTask extends AsyncTask<User, Integer, UserResult> {

		@Override
		protected void onPreExecute() {
			dialog.show();
			super.onPreExecute();

		}

		@Override
		protected UserResult doInBackground(User... params) {
			
			// Local state is written before the server call, so it holds the user's choice even
			// when the request fails.
			PushState.writeState(getApplicationContext(),
					ZQPush.typeToName(pushType), status.equals("1"));
			// When the master switch is turned on, the push service is restarted from the
			// background thread.
			if (pushType == 99 && status.equals("1")) {
				ZQPush.startPushService(MsgSettingActivity.this, true);
			}
			return ETFactory.Instance().CreatePush()
					.Switch(Integer.parseInt(params[0].getUserID()), pushType, status);
			
		}

		@Override
		protected void onPostExecute(UserResult userResult) {

			dialog.cancel();
			// A null result shows a generic error. ret "-1" shows the server's message; "0" and
			// any other code show nothing.
			if (userResult == null) {
				Toast.ToastMessage(MsgSettingActivity.this, getResources()
						.getString(R.string.str_error));
			} else {
				if (userResult.getRet().equals("0")) {

				} else if (userResult.getRet().equals("-1")) {
					Toast.makeText(MsgSettingActivity.this,
							userResult.getMsg(),
							android.widget.Toast.LENGTH_SHORT).show();
				}
			}
		}

	}

	class LoadDateTask extends
			AsyncTask<User, Integer, PushInfoResult>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected PushInfoResult doInBackground(User... params) {
		
			return ETFactory.Instance().CreatePush().GetList(Integer.parseInt(params[0].getUserID()));
		}

		@Override
		protected void onPostExecute(PushInfoResult userResult) {
			// With no result, the switches keep their local state, but user changes are still
			// enabled.
			if (userResult == null) {
				isFirst = false;
				return;
			} else {
				typesStringBuilder = new StringBuilder();
				// When ret is "-1" the builder stays empty, so every type below counts as enabled.
				if (!userResult.getRet().equals("-1")) {
					if (userResult.getList() != null) {
						for (PushInfo p : userResult.getList()) {
							typesStringBuilder.append(p.getPushtype());
							typesStringBuilder.append(",");
						}

					}
				}

				typesString = StringUtils.SafeString(typesStringBuilder
						.toString());

				// A push type listed by the server is switched off
				boolean push1 = typesString.indexOf("1") == -1 ? true : false;
				switchbutton_shop.setChecked(push1);
				PushState.writeState(getApplicationContext(),
						ZQPush.typeToName(1), push1);

				boolean push2 = typesString.indexOf("2") == -1 ? true : false;
				switchbutton_service.setChecked(push2);
				PushState.writeState(getApplicationContext(),
						ZQPush.typeToName(2), push2);

				boolean push3 = typesString.indexOf("3") == -1 ? true : false;
				switchbutton_sysmsg.setChecked(push3);
				PushState.writeState(getApplicationContext(),
						ZQPush.typeToName(3), push3);

				boolean push4 = typesString.indexOf("4") == -1 ? true : false;
				switchbutton_sound.setChecked(push4);
				PushState.writeState(getApplicationContext(),
						ZQPush.typeToName(4), push4);

				boolean push5 = typesString.indexOf("5") == -1 ? true : false;
				switchbutton_vibration.setChecked(push5);
				PushState.writeState(getApplicationContext(),
						ZQPush.typeToName(5), push5);

				boolean push99 = typesString.indexOf("99") == -1 ? true : false;
				switchbutton_newmsg.setChecked(push99);
				PushState.writeState(getApplicationContext(),
						ZQPush.typeToName(99), push99);

				// The master result decides the layout's visibility and whether the push service
				// runs.
				showBtn(push99);
				if (push99) {
					ZQPush.startPushService(MsgSettingActivity.this, true);
				} else {
					ZQPush.stopPushService();
				}
				// From here on, switch changes are treated as user actions.
				isFirst = false;
			}

		}
	}
	@Override
	protected void onDestroy() {
		// Cancelling the pending load means its onPostExecute does not run on the switches of a
		// destroyed screen.
		if (ldt != null) {
			ldt.cancel(true);
		}
		System.gc();
		super.onDestroy();
	}
}
