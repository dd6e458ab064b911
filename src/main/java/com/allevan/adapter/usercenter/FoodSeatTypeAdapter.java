/*
 * Lists seat types by name in the spinner item layout, using the caller's list directly, so
 * inserts, appends and clears change that list. Rows are recycled through a holder stored under
 * ET_HOLDER. Each row is tagged with type 2 and the seat type id, so whatever receives the row
 * view can read which kind of row it is and which seat type it stands for.
 */
package com.allevan.adapter.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevan.entity.company.SeatType;
import com.zenleren.activity.R;

import java.util.List;

public class FoodSeatTypeAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private List<SeatType> list;

	public FoodSeatTypeAdapter(Context context, List<SeatType> list) {
		this.layoutInflater = LayoutInflater.from(context);
		this.list = list;
	}

	public List<SeatType> GetData() {
		return this.list;
	}

	public void InsertData(List<SeatType> newsrc) {
		// Prepended items take the first positions, pushing existing rows down by the size of
		// newsrc.
		list.addAll(0, newsrc);
		notifyDataSetChanged();
	}

	public void AddMoreData(List<SeatType> newsrc) {
		list.addAll(newsrc);
		notifyDataSetChanged();
	}

	public void ClearData() {
		list.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Zero when the list is null.
		return this.list == null ? 0 : this.list.size();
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
			holder.tvitem = (TextView) convertView
					.findViewById(R.id.item_address_spinner);
			convertView.setTag(R.id.ET_HOLDER, holder);
		} else {
			holder = (Viewholder) convertView.getTag(R.id.ET_HOLDER);
		}
		SeatType item = this.list.get(position);
		holder.tvitem.setText(item.getName());
		// Type 2 marks a seat-type row; date rows use 1 and seat rows use 3.
		convertView.setTag(R.id.ET_TYPE, 2);
		convertView.setTag(R.id.ET_FOOD_TYPE_ID, item.getId());
		return convertView;
	}

	private static class Viewholder {
		TextView tvitem;
	}
}
