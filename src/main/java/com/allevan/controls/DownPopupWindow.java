/*
 * Shows a list of strings in a drop-down popup anchored below a given view. The constructor stores
 * the data, alignment mode, anchor and click listener, sizes the width from a dimension resource
 * and builds the list and popup at once. popupWindwShowing and dismiss can therefore be called any
 * time after construction. Mode 1 aligns the popup to the anchor's left edge; mode 2 centres it
 * under the anchor.
 */
package com.allevan.controls;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.allevan.adapter.usercenter.OptionsAdapter;
import com.allevan.core.EtuiConfig;
import com.zenleren.activity.R;

import java.util.ArrayList;

public class DownPopupWindow {

	private int pwidth;

	private PopupWindow selectPopupWindow = null;

	private OptionsAdapter optionsAdapter = null;

	private ArrayList<String> datas = new ArrayList<String>();

	private ListView listView = null;

	private Context context;

	private int location;// 位置 1:居左 2:居中

	private View view;

	private AdapterView.OnItemClickListener itemClickListener;

	public DownPopupWindow(Context context, ArrayList<String> datas,
			int location, View view, AdapterView.OnItemClickListener clickListener) {
		this.context = context;
		this.datas = datas;
		this.location = location;
		this.view = view;
		this.itemClickListener = clickListener;
		initWedget();
	}

	private void initWedget() {
		// Mode 1 uses the 120 width resource; mode 2 and any other value use 160.
		switch (location) {
		case 1:
			pwidth = context.getResources().getDimensionPixelSize(R.dimen.normal_width_120);
			break;
		case 2:
			pwidth = context.getResources().getDimensionPixelSize(R.dimen.normal_width_160);
			break;
		default:
			pwidth = context.getResources().getDimensionPixelSize(R.dimen.normal_width_160);
			break;
		}

		initPopuWindow();
	}

	// 初始化下拉框
	private void initPopuWindow() {
		// The context is cast to Activity for its inflater and for the adapter, so it must be an
		// Activity.
		View loginwindow = ((Activity) context).getLayoutInflater().inflate(
				R.layout.usercenter_options, null);
		listView = (ListView) loginwindow.findViewById(R.id.list);
		listView.setSelector(R.color.transparent);
		optionsAdapter = new OptionsAdapter((Activity) context, datas);
		listView.setAdapter(optionsAdapter);
		selectPopupWindow = new PopupWindow(loginwindow, pwidth,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		selectPopupWindow.setOutsideTouchable(true);

		// A background is set so that outside touches can close the popup on older platform
		// versions.
		selectPopupWindow.setBackgroundDrawable(new BitmapDrawable());

		listView.setOnItemClickListener(itemClickListener);
	}

	public void popupWindwShowing() {
		// Modes other than 1 and 2 build the popup but never show it.
		switch (location) {
		case 1:
			selectPopupWindow.showAsDropDown(view, 0, 0);
			break;
		case 2:// 如果是居中,计算宽度,然后在父控件的宽度的基础上居中显示
			// x is where a centred popup would start and w is where a centred anchor would start,
			// so x - w is the offset from the anchor's left edge. Screen 720, popup 320, anchor
			// 400 gives x = 200, w = 160, offset 40 = (400 - 320) / 2. This assumes the anchor is
			// itself centred on screen.
			int x = (EtuiConfig.ScreenWidth - pwidth) / 2;
			int w = (EtuiConfig.ScreenWidth - view.getWidth()) / 2;
			selectPopupWindow.showAsDropDown(view, x - w, 0);
			break;
		}
	}

	public void dismiss() {
		selectPopupWindow.dismiss();
	}
}
