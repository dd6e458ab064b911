/*
 * Asks the server about one car service log while a progress dialog is shown. It then either
 * toasts the server message or opens the service detail screen with that message and the log id.
 */
package com.allevan.asynctask;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;

import com.allevan.controls.MyProgressDialog;
import com.allevan.entity.user.CommonResult;
import com.allevan.factory.ETFactory;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;

public class GetCarServiceStatusTask extends AsyncTask<Void, Integer, CommonResult> {

	private MyProgressDialog dialog;
	private Context context;
	private int logId = 0;
	private Fragment fragment;

	public GetCarServiceStatusTask(Context context,Fragment fragment,int logId) {
		this.logId = logId;
		this.context = context;
		this.fragment = fragment;
	    dialog = new MyProgressDialog(context,null);
	}

	@Override
	protected CommonResult doInBackground(Void... params) {
		return ETFactory.Instance().CreateCarControl().GetServiceLogIsService(logId);
	}

	@Override
	protected void onPostExecute(CommonResult result) {
		super.onPostExecute(result);
		if (dialog.isShowing()) {
			dialog.cancel();
		}
		// With a null result, nothing happens beyond closing the dialog.
		if(result!=null){
			// A ret of -1 shows the message as an error; every other value opens the detail
			// screen.
			if(StringUtils.SafeInt(result.getRet(),0)==-1){
				Toast.ToastMessage(context,result.getMsg());
			}else{
				if(fragment==null){
					// The context must be an Activity for this cast. The fragment overload is used
					// only when a fragment was supplied.
					IntentUtil.ShowCarServerDetail((Activity)context,result.getMsg(),logId+"");
				}else{
					IntentUtil.ShowCarServerDetail((Activity)context,fragment,result.getMsg(),logId+"");
				}
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog.setAsyncTask(this,true);
		dialog.show();
	}
}
