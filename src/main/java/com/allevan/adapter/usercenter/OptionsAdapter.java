package com.allevan.adapter.usercenter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/** Choices of a drop-down window, one text per row. */
public class OptionsAdapter extends BaseAdapter {
	private final Activity activity;
	private final ArrayList<String> list;

	public OptionsAdapter(Activity activity, ArrayList<String> list) {
		this.activity = activity;
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(activity);
			tv.setGravity(Gravity.CENTER);
			int pad = (int) (10 * activity.getResources().getDisplayMetrics().density);
			tv.setPadding(pad, pad, pad, pad);
			tv.setTextSize(15);
		}
		tv.setText(list.get(position));
		return tv;
	}
}
