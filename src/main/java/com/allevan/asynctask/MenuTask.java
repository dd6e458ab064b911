/*
 * Loads a company's menu in the background and passes it to the calling screen's
 * InitCompanyRadioGroupView, along with the company id and return level. A null or empty reply is
 * passed on as a null list, so the screen is still initialised. Contexts that are not
 * RightMenuBaseActivity subclasses receive nothing.
 */
package com.allevan.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.allevan.entity.company.MenuResult;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;

public class MenuTask extends AsyncTask<Object, Integer, MenuResult> {
	Context context;
	String companyId;
	int returnLevel = 0;

	public MenuTask(Context context, String companyId, int returnLevel) {
		super();
		this.context = context;
		this.companyId = companyId;
		this.returnLevel = returnLevel;
	}

	@Override
	protected MenuResult doInBackground(Object... params) {
		return ETFactory.Instance().CreateCompany().GetMenu(companyId);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected void onPostExecute(MenuResult result) {
		super.onPostExecute(result);

		// The two branches differ only in the list argument, so a change to the call has to be
		// made in both.
		if (result == null || result.getList() == null
				|| result.getList().size() == 0) {
			// 判断是否继承自侧滑父类
			if (RightMenuBaseActivity.class.isAssignableFrom(context.getClass())) {
				Log.i("menuTask", "继承侧滑父类");
				((RightMenuBaseActivity) context).InitCompanyRadioGroupView(
						companyId, returnLevel, null);
			}
		} else {

			// 判断是否继承自侧滑父类
			if (RightMenuBaseActivity.class.isAssignableFrom(context.getClass())) {
				Log.i("menuTask", "继承侧滑父类");
				((RightMenuBaseActivity) context).InitCompanyRadioGroupView(
						companyId, returnLevel, result.getList());
			}
		}

	}

}
