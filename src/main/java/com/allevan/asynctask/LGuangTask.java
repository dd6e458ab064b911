/*
 * Fetches the company jump parameters. When the reply has a ret of "0" and a list, it marks
 * company jump as enabled on MyApplication and stores both the list and its ids. Any other reply
 * leaves the application untouched.
 */
package com.allevan.asynctask;

import android.os.AsyncTask;

import com.allevan.entity.CompanyJumpInfo;
import com.allevan.entity.CompanyJumpResult;
import com.allevan.factory.ETFactory;
import com.allevan.utils.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class LGuangTask extends AsyncTask<Void, Integer, CompanyJumpResult> {

	private MyApplication application;

	public LGuangTask(MyApplication context) {
		this.application = context;
	}

	@Override
	protected CompanyJumpResult doInBackground(Void... params) {

		return ETFactory.Instance().CreateCompany().GetCompanyJumpParam();

	}

	@Override
	protected void onPostExecute(CompanyJumpResult result) {
		if (result != null) {
			if ("0".equals(result.getRet()) && result.getInfo() != null) {

				application.setCompanyJump(true);
				application.setCompanyJumps(result.getInfo());

				// Ids are collected in list order, so entry i here matches entry i of the stored
				// list.
				List<String> ids = new ArrayList<String>();
				for (int i = 0, j = result.getInfo().size(); i < j; i++) {
					CompanyJumpInfo info = result.getInfo().get(i);
					ids.add(info.getId());

				}

				application.setCompanyJumpIds(ids);

			}
			super.onPostExecute(result);
		}
	}

}
