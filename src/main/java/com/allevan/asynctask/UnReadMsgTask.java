package com.allevan.asynctask;

import android.app.Activity;
import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.activity.TabMain;
import com.allevan.chat.sqlite.DatabaseHelper;
import com.allevan.entity.user.User;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.MyApplication;
import com.melvirex.allevan.action.PushSqlite;

/**
 * Counts the logged-in user's unread chat messages and notices, shows the count on the given
 * badge (when there is one) and the red dot of the main tabs' person tab.
 */
public class UnReadMsgTask extends AsyncTask<Void, Integer, Integer> {
	private Activity activity;
	private RelativeLayout layout_num;
	private TextView tv_num;

	public UnReadMsgTask(Activity activity, RelativeLayout layout_num, TextView tv_num) {
		this.activity = activity;
		this.layout_num = layout_num;
		this.tv_num = tv_num;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		User user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, activity);
		if (user == null || user.getUserID() == null) {
			return 0;
		}
		PushSqlite.openDatabase(activity);
		DatabaseHelper.init(activity);
		int count = PushSqlite.queryAllUnread(user.getUserID());
		Cursor cursor = DatabaseHelper.query(DatabaseHelper.T_SESSION, DatabaseHelper.T_SESSION_FIELDS, "login_id=?",
				new String[] { user.getUserID() }, null, null, null);
		while (cursor.moveToNext()) {
			count += cursor.getInt(cursor.getColumnIndex("msg_num"));
		}
		cursor.close();
		return count;
	}

	@Override
	protected void onPostExecute(Integer count) {
		if (layout_num != null && tv_num != null) {
			layout_num.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
			tv_num.setText(count > 99 ? "99+" : String.valueOf(count));
		}
		TabMain tab = ((MyApplication) activity.getApplication()).getTabMain();
		if (tab != null) {
			if (count > 0) {
				tab.setPersonIcon(3);
			} else {
				tab.setPersonIconAuto();
			}
		}
		super.onPostExecute(count);
	}
}
