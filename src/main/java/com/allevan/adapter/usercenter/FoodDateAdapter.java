/*
 * Shows a list of date strings in the spinner item layout, one text per row. The list comes from
 * the caller and is used directly, so InsertData, AddMoreData and ClearData change the caller's
 * list as well. Each row is tagged with type 1 and its date, so code given the row view can tell
 * it is a date row and read the date without going back to the adapter.
 */
package com.allevan.adapter.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenleren.activity.R;

import java.util.List;

public class FoodDateAdapter extends BaseAdapter{
	private LayoutInflater layoutInflater;
	private List<String> list;
	
	public FoodDateAdapter(Context context,List<String> list){
		this.layoutInflater = LayoutInflater.from(context);
		this.list = list;
	}
	public List<String> GetData() {
		return this.list;
	}
	
	public void InsertData(List<String> newsrc) {
		list.addAll(0, newsrc);
		notifyDataSetChanged();
	}

	public void AddMoreData(List<String> newsrc) {
		list.addAll(newsrc);
		notifyDataSetChanged();
	}

	public void ClearData() {
		list.clear();
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// A null list counts as empty.
		return this.list == null?0: this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Viewholder holder;
		if (convertView == null) {
			holder = new Viewholder();
			convertView = this.layoutInflater.inflate(
					R.layout.usercenter_address_spinner_item, parent, false);
			holder.tvitem = (TextView) convertView.findViewById(R.id.item_address_spinner);
			convertView.setTag(R.id.ET_HOLDER, holder);
		} else {
			holder = (Viewholder) convertView.getTag(R.id.ET_HOLDER);
		}
		String date = this.list.get(position);
		holder.tvitem.setText(date);
		convertView.setTag(R.id.ET_TYPE,1);
		convertView.setTag(R.id.ET_FOOD_DATE,date);
		return convertView;
	}
	/**
	 * Holds the row's single text view, cached under ET_HOLDER.
	 */
	private static class Viewholder{
		TextView tvitem;
	}

}
