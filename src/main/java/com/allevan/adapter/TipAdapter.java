package com.allevan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Numbered cooking tips of a recipe. */
public class TipAdapter extends BaseAdapter {
	private final Context context;
	private final List<String> list = new ArrayList<String>();

	public TipAdapter(Context context) {
		this.context = context;
	}

	public void InsertData(List<String> data) {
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
		TextView tv = convertView != null ? (TextView) convertView : MateAdapter.row(context);
		tv.setText((position + 1) + ". " + list.get(position));
		return tv;
	}
}
