/*
 * Turns ActivityRockInfo records into large cards that show an image, a title and a date range.
 * Callers manage the list through InsertData, AddMoreData and ClearData, and each of these is
 * followed by notifyDataSetChanged. getView inflates activity_item_big only when no recycled cell
 * is offered and keeps that cell's views in a ViewHolder under ET_HOLDER. On every bind it writes
 * the record into both the cell's plain tag and the detail view's tag.
 */
package com.allevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevan.controls.NetImageView;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.user.activity.ActivityRockInfo;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityListAdapter extends BaseAdapter {
	
	private LayoutInflater layoutInflater;
	private List<ActivityRockInfo> list = new ArrayList<ActivityRockInfo>();
	Context context;
	
	public ActivityListAdapter(Context context)
	{
		this.layoutInflater = LayoutInflater.from(context);
		this.context=context;
	}

	public List<ActivityRockInfo> GetData(){
		return this.list;
	}
	
	public void ClearData()
	{
		list.clear();
		this.notifyDataSetChanged();
	}
	
	public void InsertData(List<ActivityRockInfo> data)
	{
		// Adds the batch at the front, so items already shown move down.
		list.addAll(0,data);
		this.notifyDataSetChanged();
	}
	
	public void AddMoreData(List<ActivityRockInfo> data)
	{
		
		list.addAll(data);
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return null == list ? 0 : list.size();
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
		ViewHolder holder;
		if (convertView == null) {

			holder = new ViewHolder();

			convertView = layoutInflater.inflate(R.layout.activity_item_big,
					parent, false);

			holder.netImageView = (NetImageView) convertView
					.findViewById(R.id.item_img);
			// The image spans the screen width less normal_width_40 and is half as tall; for
			// example, 1080 - 40 = 1040 gives a height of 520 pixels. This is set only at
			// inflation because recycled cells keep their params.
			final int viewWidth = EtuiConfig.ScreenWidth
					- context.getResources().getDimensionPixelSize(
							R.dimen.normal_width_40);
		
			holder.netImageView.getLayoutParams().height = viewWidth / 2;
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.item_title);
			holder.tvTime = (TextView) convertView
					.findViewById(R.id.item_time);
			holder.tvDetail = (TextView) convertView
					.findViewById(R.id.item_detail);

			convertView.setTag(R.id.ET_HOLDER, holder);
		} else
			holder = (ViewHolder) convertView.getTag(R.id.ET_HOLDER);

		ActivityRockInfo info = list.get(position);
		holder.netImageView.setImageUrl(info.getFaceimage());
		holder.tvTitle.setText(info.getTitle());
		// Start and end dates are inserted exactly as the getters return them, joined by 至.
		holder.tvTime.setText(String.format("%s 至 %s", info.getStartdate(), info.getEnddate()));
	
		// The detail view carries the record itself, so a handler attached to it can read the
		// record without knowing the row position.
		holder.tvDetail.setTag(info);
		convertView.setTag(info);
		return convertView;

	}

	private static class ViewHolder {
		TextView tvTitle;
		TextView tvTime;
		TextView tvDetail;
		NetImageView netImageView;
	}

}
