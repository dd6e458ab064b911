/*
 * Shows seats by name in the same spinner item layout used for dates and seat types. The SeatInfo
 * list belongs to the caller, so the insert, append and clear methods change it in place before
 * refreshing. Each row carries type 3 plus the seat id and status id in its tags, letting code
 * that receives the row view identify the seat and its state.
 */
package com.allevan.adapter.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevan.entity.company.SeatInfo;
import com.zenleren.activity.R;

import java.util.List;

public class FoodSeatAdapter extends BaseAdapter{
	private LayoutInflater layoutInflater;
	private List<SeatInfo> list;
	
	public FoodSeatAdapter(Context context,List<SeatInfo> list){
		this.layoutInflater = LayoutInflater.from(context);
		this.list = list;
	}
	public List<SeatInfo> GetData() {
		return this.list;
	}
	
	public void InsertData(List<SeatInfo> newsrc) {
		list.addAll(0, newsrc);
		notifyDataSetChanged();
	}

	public void AddMoreData(List<SeatInfo> newsrc) {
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
		SeatInfo item = this.list.get(position);
		holder.tvitem.setText(item.getName());
		// Type 3 sets seat rows apart from the date rows (1) and seat-type rows (2) built from the
		// same layout.
		convertView.setTag(R.id.ET_TYPE,3);
		convertView.setTag(R.id.ET_FOOD_SEAT_ID,item.getId());
		convertView.setTag(R.id.ET_FOOD_SEAT_STATE_ID,item.getStatusid());
		return convertView;
	}
	private static class Viewholder{
		TextView tvitem;
	}

}
