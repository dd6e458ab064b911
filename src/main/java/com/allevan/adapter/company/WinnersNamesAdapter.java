package com.allevan.adapter.company;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevan.entity.company.WinnerInfo;

import java.util.ArrayList;
import java.util.List;

/** Names of the winners of one award. */
public class WinnersNamesAdapter extends BaseAdapter {
	private final Context context;
	private final List<WinnerInfo> list = new ArrayList<WinnerInfo>();

	public WinnersNamesAdapter(Context context) {
		this.context = context;
	}

	public void AddMoreData(List<WinnerInfo> data) {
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
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(context);
			tv.setGravity(Gravity.CENTER);
			tv.setSingleLine();
			int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
			tv.setPadding(pad, pad, pad, pad);
		}
		tv.setText(list.get(position).getUsername());
		return tv;
	}
}
