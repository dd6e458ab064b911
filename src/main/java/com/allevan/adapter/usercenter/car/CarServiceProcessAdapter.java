/*
 * Shows a car's service progress as a list of dated steps. AddMoreData and ClearData change the
 * list and redraw it, and getView binds each step's time and content into a reused row.
 */
package com.allevan.adapter.usercenter.car;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevan.entity.user.car.CarServiceProcessInfo;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class CarServiceProcessAdapter extends BaseAdapter {
	private List<CarServiceProcessInfo> infos;
	private LayoutInflater layoutInflater;
	private Context context;

	private class ViewHolder {
		TextView item_tv_date, item_tv_title, item_tv_line;
	}

	public CarServiceProcessAdapter(Context context) {
		this.infos = new ArrayList<CarServiceProcessInfo>();
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * 底部添加数据
	 */
	public void AddMoreData(List<CarServiceProcessInfo> list) {
		infos.addAll(list);
		notifyDataSetChanged();
	}

	public void ClearData() {
		infos.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// infos is set in the constructor and never reassigned, so size() is called directly
		// without a null check.
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.usercenter_car_server_item, parent, false);

			holder.item_tv_date = (TextView) convertView
					.findViewById(R.id.item_tv_date);
			holder.item_tv_title = (TextView) convertView
					.findViewById(R.id.item_tv_title);
			holder.item_tv_line = (TextView) convertView
					.findViewById(R.id.item_tv_line);
			// The holder is kept under the ET_HOLDER key so a reused row skips the findViewById
			// lookups.
			convertView.setTag(R.id.ET_HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.ET_HOLDER);
		}
		CarServiceProcessInfo data = infos.get(position);
		holder.item_tv_date.setText(data.getCreatetime());
		holder.item_tv_title.setText(data.getContent());
		// The connector line is hidden on the last row only when there are at least two steps;
		// e.g. with three steps, position 2 hides it, but a single step keeps its line. The else
		// branch restores the line on reused rows.
		if (infos.size() > 1 && position == infos.size() - 1)
			holder.item_tv_line.setVisibility(View.GONE);
		else
			holder.item_tv_line.setVisibility(View.VISIBLE);

		return convertView;
	}

}
