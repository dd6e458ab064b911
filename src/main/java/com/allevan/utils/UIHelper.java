package com.allevan.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.controller.order.OrderProcess;
import com.allevan.core.EtuiConfig;
import com.allevan.dialog.MyAlertDialog;
import com.allevan.entity.user.OrderProcessInfo;
import com.allevan.entity.user.Orderstatusinfo;
import com.allevan.enums.LayoutEnum;

public class UIHelper {

	/**
	 * Scales the sizes the layout gave the view (in units of a design baseWidth pixels wide) to
	 * the screen width: 88 on a 640 design is 132 px on a 960 px wide screen.
	 */
	public static void SetLayoutParams(View view, LayoutEnum type, int baseWidth) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp == null) {
			return;
		}
		int width = view.getResources().getDisplayMetrics().widthPixels;
		boolean all = type == LayoutEnum.WidthHeightAndMargin;
		if ((type == LayoutEnum.Width || type == LayoutEnum.WidthAndHeight || all) && lp.width > 0) {
			lp.width = lp.width * width / baseWidth;
		}
		if ((type == LayoutEnum.Height || type == LayoutEnum.WidthAndHeight || all) && lp.height > 0) {
			lp.height = lp.height * width / baseWidth;
		}
		if ((type == LayoutEnum.Magin || all) && lp instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) lp;
			mp.setMargins(mp.leftMargin * width / baseWidth, mp.topMargin * width / baseWidth,
					mp.rightMargin * width / baseWidth, mp.bottomMargin * width / baseWidth);
		}
		view.setLayoutParams(lp);
	}

	public static LinearLayout.LayoutParams SetLinearLayoutParams(int width, int height) {
		return new LinearLayout.LayoutParams(width, height);
	}

	/** Gives the grid the screen height less the status bar and reserveDip for the bars around it. */
	public static void setGridViewHeight(Activity activity, GridView gridView, int reserveDip) {
		ViewGroup.LayoutParams lp = gridView.getLayoutParams();
		if (lp == null) {
			return;
		}
		lp.height = activity.getResources().getDisplayMetrics().heightPixels - EtuiConfig.statusbarheight
				- ScreenUtils.dip2px(activity, reserveDip);
		gridView.setLayoutParams(lp);
	}

	public static void SetTextViewPrice(TextView textView, String price) {
		textView.setText("￥" + StringUtils.SafeString(price));
	}

	public static void setCursor(EditText editText) {
		editText.setSelection(editText.getText().length());
	}

	/** Tells the user msg and closes the screen when it is confirmed. */
	public static void ShowDialogAndFinish(final Activity activity, String msg) {
		final MyAlertDialog dialog = new MyAlertDialog(activity);
		dialog.setCancelable(false);
		dialog.setMessage(msg);
		dialog.setPositiveButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				activity.finish();
			}
		});
	}

	/** For a request that returned nothing: blames the network when it is down, else the data. */
	public static void DataNullAndCheckNetDialog(Activity activity) {
		final MyAlertDialog dialog = new MyAlertDialog(activity);
		dialog.setCancelable(true);
		dialog.setMessage(NetworkStateUtils.isConnected(activity) ? EtuiConfig.CONTENT_NULL : EtuiConfig.NETSTATES);
		dialog.setPositiveButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/** Runs the next step of an order (pay, take, review ...) that the chosen status leads to. */
	public static void MyAtion(Orderstatusinfo statusInfo, Context context, OrderProcessInfo processInfo) {
		new OrderProcess(context, statusInfo, processInfo).DoProcess();
	}
}
