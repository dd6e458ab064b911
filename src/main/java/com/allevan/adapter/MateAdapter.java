package com.allevan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.entity.Mater;

import java.util.ArrayList;
import java.util.List;

/** Materials of a recipe (ingredients, seasonings or tools): name and amount on one row. */
public class MateAdapter extends BaseAdapter {
	private final Context context;
	private final List<Mater> list = new ArrayList<Mater>();

	public MateAdapter(Context context) {
		this.context = context;
	}

	static TextView row(Context context) {
		TextView tv = new TextView(context);
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		tv.setPadding(pad, pad, pad, pad);
		tv.setTextSize(15);
		tv.setTextColor(0xFF333333);
		return tv;
	}

	public void InsertData(List<Mater> data) {
		list.addAll(data);
		notifyDataSetChanged();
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
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(context);
			row.addView(row(context), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
			row.addView(row(context));
		}
		Mater mater = list.get(position);
		((TextView) row.getChildAt(0)).setText(mater.getName());
		((TextView) row.getChildAt(1)).setText(mater.getNumber());
		return row;
	}
}
