package com.allevan.adapter.usercenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevan.entity.company.ProductClassInfo;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

/** Food categories; each row shows the name in item_tv_title and carries the id as ET_TYPE_ID. */
public class FoodTypeAdapter extends BaseAdapter {
	private final Context context;
	private final List<ProductClassInfo> list = new ArrayList<ProductClassInfo>();

	public FoodTypeAdapter(Context context) {
		this.context = context;
	}

	public void AddMoreData(List<ProductClassInfo> data) {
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
			tv.setId(R.id.item_tv_title);
			int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
			tv.setPadding(pad, pad, pad, pad);
			tv.setTextSize(15);
		}
		ProductClassInfo info = list.get(position);
		tv.setText(info.getName());
		tv.setTag(R.id.ET_TYPE_ID, info.getId());
		return tv;
	}
}
