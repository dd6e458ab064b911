/*
 * Backs the prize level list, one row for each Awards entry, showing its grade and a "name ×
 * count" line. InsertData puts new entries at the front, AddMoreData adds them at the end, and
 * ClearData empties the list; each call refreshes the view. Every row's button carries the award
 * id, name and grade as tags and is wired to the hosting context, which has to be a
 * CompCenterPDetailActivity.
 */
package com.allevan.adapter.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.activity.company.prize.CompCenterPDetailActivity;
import com.allevan.entity.company.Awards;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class PrizeLevelAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private List<Awards> list = new ArrayList<Awards>();
	Context myContext;

	public PrizeLevelAdapter(Context context) {
		this.layoutInflater = LayoutInflater.from(context);
		myContext = context;
	}

	public List<Awards> GetData() {
		return list;
	}

	public void InsertData(List<Awards> data) {
		// Inserting at index 0 keeps the order of the incoming batch but places the whole batch
		// ahead of existing entries.
		list.addAll(0, data);
		notifyDataSetChanged();
	}

	public void AddMoreData(List<Awards> data) {
		list.addAll(data);
		notifyDataSetChanged();
	}

	public void ClearData() {
		list.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * No holder is used, so the child views are looked up again on every bind.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.compcenter_prize_item,
					parent, false);
		}

		final Awards data = this.list.get(position);
		RelativeLayout relative_btn = (RelativeLayout) convertView
				.findViewById(R.id.relative_btn);
		TextView tv_level = (TextView) convertView.findViewById(R.id.tv_level);
		TextView tv_prize = (TextView) convertView.findViewById(R.id.tv_prize);

		tv_level.setText(data.getGrade());
		// For an award named "Cup" with count 3, the row reads "Cup × 3".
		tv_prize.setText(data.getName() + " × " + data.getCount());

		relative_btn.setTag(R.id.ET_AWARD_DETAIL_ID, data.getId());
		relative_btn.setTag(R.id.ET_AWARD_DETAIL_NAME, data.getName());
		relative_btn.setTag(R.id.ET_SEND_PRIZE_level, data.getGrade());

		// The constructor's context must be a CompCenterPDetailActivity, since any other context
		// makes this cast throw ClassCastException. That activity receives the clicks and can read
		// the tags set above.
		relative_btn.setOnClickListener((CompCenterPDetailActivity) myContext);

		return convertView;
	}
}
