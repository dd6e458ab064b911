/*
 * Checks whether the logged-in user already follows a car and routes on the reply. A ret of "0"
 * opens AttentionCarActivity, "1" opens MyCarsActivity and "-1" shows the server message. After
 * any non-null reply, it rewrites the stored login record for the same user with fixed values in
 * three of its fields. The progress dialog is attached to the application's main tab host rather
 * than to the calling context.
 */
package com.allevan.asynctask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.allevan.activity.usercenter.car.AttentionCarActivity;
import com.allevan.activity.usercenter.car.MyCarsActivity;
import com.allevan.controls.MyProgressDialog;
import com.allevan.entity.Current;
import com.allevan.entity.user.User;
import com.allevan.factory.ETFactory;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.MyApplication;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

public class HasAttentionOrNotTask extends AsyncTask<Void, Integer, Current> {
	private Context context;
	private User user;
	private MyProgressDialog progressDialog;

	public HasAttentionOrNotTask(Context context) {
		this.context = context;
		// The context must be an Activity whose application is a MyApplication, or these casts
		// fail.
		MyApplication application = (MyApplication) ((Activity) context).getApplication();
		this.progressDialog = new MyProgressDialog(application.getTabMain(),"请稍后");
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0,this.context);
	}

	@Override
	protected Current doInBackground(Void... params) {
		if (user == null) {
			// Without a stored user the task returns null, which onPostExecute reports as an
			// error.
			return null;
		}
		return ETFactory.Instance().CreateCarControl()
				.HasAttentionOrNot(user.getUserID());
	}

	@Override
	protected void onPostExecute(Current result) {
		progressDialog.cancel();
		if (result == null) {
			Toast.ToastMessage(context,
					context.getResources().getString(R.string.str_error));
		} else {
			if (result.getRet().equals("-1")) {
				Toast.makeText(context, result.getMsg(), Toast.LENGTH_LONG)
						.show();
			}
			if (result.getRet().equals("0")) {
				Intent intent = new Intent(context, AttentionCarActivity.class);
				// This extra tells AttentionCarActivity which screen started it.
				intent.putExtra("classname", "IndexActivity");
				context.startActivity(intent);
			}
			if (result.getRet().equals("1")) {
				Intent intent = new Intent(context, MyCarsActivity.class);
				context.startActivity(intent);
			}

			// user is non-null here, because a null user makes doInBackground return null. The
			// other fields are copied unchanged from the stored user.
			String value = ConfigHelper.SetUserJson(user.getToken(),
					user.getUserCode(), user.getUserNickName(),
					user.getUserTrueName(), user.getUserName(),
					user.getUserPwd(), 0, user.getUserID(), user.getFlag(),
					user.getUserType(), user.getCarID(), user.getPorwer(),
					user.getPhone(), "n", "y", user.getIgpd());

			ConfigHelper.SetSharePReferencesValue("ETlogin2014", value,0, context);

			super.onPostExecute(result);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog.setAsyncTask(this, true);
		progressDialog.show();
	}
}
