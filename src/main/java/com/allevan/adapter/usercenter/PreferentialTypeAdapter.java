/*
 * Adapts a list of string pairs into single-title rows, where element 1 of each inner list is the
 * shown text and element 0 is its numeric type id. Rows reuse a holder stored under ET_HOLDER.
 * getView tags each row with ET_TYPE 0 and the parsed id under ET_TYPE_ID so the chosen type can
 * be read back from the view.
 */
package com.allevan.adapter.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenleren.activity.R;

import java.util.ArrayList;

public class PreferentialTypeAdapter extends BaseAdapter {
	Context context;
	private ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
	private LayoutInflater layoutInflater;

	public PreferentialTypeAdapter(Context ctx) {
		layoutInflater = LayoutInflater.from(ctx);
		context = ctx;
	}

	public ArrayList<ArrayList<String>> GetData() {
		return this.list;
	}

	/**
	 * Prepends the new pairs, so they appear above existing rows in their given order.
	 */
	public void InsertData(ArrayList<ArrayList<String>> list2) { // 插入新的数据集合
		list.addAll(0, list2);
		notifyDataSetChanged();
	}

	public void AddMoreData(ArrayList<ArrayList<String>> list2) { // 在集合尾部添加数据
		list.addAll(list2);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return null == list ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.textview2, parent,
					false);
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.item_tv_title);
			convertView.setTag(R.id.ET_HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.ET_HOLDER);
		}
		// Each inner list needs at least two elements; fewer raises IndexOutOfBoundsException
		// here.
		ArrayList<String> map = list.get(position);

		holder.tvTitle.setText(map.get(1));
		convertView.setTag(R.id.ET_TYPE, 0);
		// Element 0 must be an integer string, otherwise Integer.parseInt throws
		// NumberFormatException while binding the row.
		convertView.setTag(R.id.ET_TYPE_ID, Integer.parseInt(map.get(0)));
		return convertView;
	}

	private static class ViewHolder {

		TextView tvTitle;

	}
}
