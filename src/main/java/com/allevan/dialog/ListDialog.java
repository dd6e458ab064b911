/*
 * Builds a custom AlertDialog whose list rows and buttons are created in code and added into two
 * containers from the listdialog layout. The constructor shows the dialog right away. Callers then
 * fill it with setItems and the two button setters, in any order. Each row is a left-aligned
 * button tagged with its index, and all rows share one click listener. One-dip lines separate the
 * rows.
 */
package com.allevan.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.allevan.utils.ScreenUtils;
import com.zenleren.activity.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class ListDialog {
	android.app.AlertDialog.Builder dialogBuilder;
	android.app.AlertDialog ad;
	Context context;
	/**
	 * listLayout holds the item rows and dividers, and buttonLayout holds the positive and
	 * negative buttons from left to right.
	 */
	LinearLayout listLayout,buttonLayout;
	public ListDialog(Context context) {
		this.context = context;
		dialogBuilder = new android.app.AlertDialog.Builder(context);
		ad = dialogBuilder.create();
		// show() runs before setContentView so that the custom layout replaces the content the
		// dialog installs when it is shown. Once shown, findViewById can locate the two
		// containers.
		ad.show();
		Window window = ad.getWindow();
		window.setContentView(R.layout.listdialog);
		listLayout = (LinearLayout) window.findViewById(R.id.layout_list);
		buttonLayout = (LinearLayout) window.findViewById(R.id.buttonLayout);

	}

	// 确定按钮点击事件
	public void setPositiveButton(String text,
			OnClickListener listener) {

		context.getResources();
		// The text_style resource is parsed into a ColorStateList so the button text color follows
		// its pressed and focused states. If parsing fails, the error is printed, no button is
		// added, and the parser is still closed in finally.
		XmlResourceParser xrp = context.getResources().getXml(
				R.drawable.text_style);
		try {
			ColorStateList cl = ColorStateList.createFromXml(context.getResources(),xrp);
			Button button = new Button(context);
			// The button is 100 by 40 dip, converted to pixels for the screen density by dip2px.
			LayoutParams params = new LayoutParams(
					ScreenUtils.dip2px(context, 100),
					ScreenUtils.dip2px(context, 40));
			button.setLayoutParams(params);
			button.setBackgroundResource(R.drawable.btn_circle_wht_stytle);
			button.setText(text);
			button.setTextColor(cl);
			button.setTextSize(18);
			button.setOnClickListener(listener);
			buttonLayout.addView(button);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			xrp.close();
		}
	}

	// 取消按钮点击事件
	public void setNegativeButton(String text,
			 OnClickListener listener) {
		Button button = new Button(context);
		LayoutParams params = new LayoutParams(ScreenUtils.dip2px(
				context, 100), ScreenUtils.dip2px(context, 40));
		button.setLayoutParams(params);
		button.setBackgroundResource(R.drawable.btn_circle_style);
		button.setText(text);
		button.setTextColor(Color.WHITE);
		button.setTextSize(18);
		button.setOnClickListener(listener);
		// If a button is already present, the negative button is inserted at index 1, right after
		// the first child, with a 70-pixel left margin. Otherwise it is added alone with no
		// margin.
		if(buttonLayout.getChildCount()>0){
			params.setMargins(70, 0, 0, 0);
			button.setLayoutParams(params);
			buttonLayout.addView(button, 1);
		}else{
			button.setLayoutParams(params);
			buttonLayout.addView(button);
		}
		
	}

	public void setItems(String[] items ,OnClickListener listener) {
		for (int i = 0; i < items.length; i++) {
			Button button = new Button(context);
			LayoutParams params = new LayoutParams(
					LayoutParams.MATCH_PARENT, ScreenUtils
							.dip2px(context, 40));
			button.setBackgroundResource(context.getResources()
					.getColor(R.color.transparent));
			button.setText(items[i]);
			button.setTextColor(Color.BLACK);
			button.setTextSize(18);
			button.setGravity(Gravity.LEFT);
			button.setOnClickListener(listener);
			// The index tag lets the shared listener tell rows apart. For example, the third item
			// carries 2 under the key R.id.ET_DEL_LOG.
			button.setTag(R.id.ET_DEL_LOG,i);
			button.setLayoutParams(params);
			listLayout.addView(button);
			// A divider follows every item except the last, so three items get two lines between
			// them and none below.
			if(items.length>0 && i<items.length-1){
				TextView tv_line = new TextView(context);
				LayoutParams lineParams = new LayoutParams(
						LayoutParams.MATCH_PARENT,
					ScreenUtils.dip2px(context, 1));
				tv_line.setBackgroundResource(R.color.background);
				tv_line.setLayoutParams(lineParams);
				listLayout.addView(tv_line);
			}
		}
	}

	public void dismiss() {
		ad.dismiss();
	}

	public void setCancelable(boolean value) {
		// These setters act on the dialog that is already showing, so they can be called at any
		// time after construction.
		ad.setCancelable(value);
	}

	public void setCanceledOnTouchOutside(boolean value) {
		ad.setCanceledOnTouchOutside(value);
	}
}
