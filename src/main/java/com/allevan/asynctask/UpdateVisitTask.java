package com.allevan.asynctask;

import android.os.AsyncTask;

import com.allevan.entity.user.UserResult;
import com.allevan.factory.ETFactory;

/** Counts a visit: execute(accessType, accessID, userID), userID 0 for a guest. */
public class UpdateVisitTask extends AsyncTask<Integer, Integer, UserResult> {

	@Override
	protected UserResult doInBackground(Integer... params) {
		return ETFactory.Instance().CreateUser().UpdateVisitCount(params[0], params[1], params[2]);
	}
}
