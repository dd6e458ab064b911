package com.allevan.asynctask;

import android.app.Activity;
import android.os.AsyncTask;

import com.allevan.entity.user.UserResult;
import com.allevan.factory.ETFactory;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.StringUtils;

/**
 * Asks where a product is shown: when the service gives a page address (ret "0", the address
 * in msg) the product opens as that web page, otherwise in the app's product screen.
 */
public class ProductJump extends AsyncTask<Void, Integer, UserResult> {
	private Activity activity;
	private int productID;
	private int returnLevel;

	public ProductJump(Activity activity, int productID, int returnLevel) {
		this.activity = activity;
		this.productID = productID;
		this.returnLevel = returnLevel;
	}

	@Override
	protected UserResult doInBackground(Void... params) {
		return ETFactory.Instance().CreateCompany().GetProductJump(productID);
	}

	@Override
	protected void onPostExecute(UserResult result) {
		if (result != null && "0".equals(result.getRet()) && StringUtils.isNotEmpty(result.getMsg())) {
			IntentUtil.ShowProductDetail2Web(activity, result.getMsg());
		} else {
			IntentUtil.ShowProductDetail2App(activity, productID, returnLevel, activity.getClass().getSimpleName());
		}
		super.onPostExecute(result);
	}
}
