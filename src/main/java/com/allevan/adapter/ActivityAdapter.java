/*
 * Turns ActivityRockInfo records into small image-and-title cells for a list or grid. Callers fill
 * the adapter's own list through InsertData, AddMoreData or ClearData, and each of these calls
 * notifyDataSetChanged. getView reuses recycled cells through a ViewHolder stored under the
 * ET_HOLDER key and sizes the image once per inflated cell from the screen width. It then tags
 * each cell with its record and two type values.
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
import com.allevan.enums.CompanyIndexEnum;
import com.allevan.enums.IndexEnum;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	/**
	 * The adapter never reassigns this list. GetData returns this same list, so edits made through
	 * it reach the view only after a later notify.
	 */
	private List<ActivityRockInfo> list = new ArrayList<ActivityRockInfo>();
	Context context;

	public ActivityAdapter(Context context) {
		this.layoutInflater = LayoutInflater.from(context);
		this.context = context;
	}

	public List<ActivityRockInfo> GetData() {
		return this.list;
	}

	public void ClearData() {
		list.clear();
		this.notifyDataSetChanged();
	}

	/**
	 * Prepends the batch, so every existing position shifts down by data.size().
	 */
	public void InsertData(List<ActivityRockInfo> data) {
		list.addAll(0, data);
		this.notifyDataSetChanged();
	}

	public void AddMoreData(List<ActivityRockInfo> data) {

		list.addAll(data);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return null==list?0:list.size();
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

			convertView = layoutInflater.inflate(R.layout.activity_item_small,
					parent, false);

			holder.netImageView = (NetImageView) convertView
					.findViewById(R.id.item_img);
			// Half of the screen width after both outer margins and the column gap. For example,
			// ScreenWidth 1080, index_margin 30 and index_text_margin 20 give (1080 - 60 - 20) / 2
			// = 500, and the image height becomes 250.
			int viewWidth = (EtuiConfig.ScreenWidth - context.getResources()
					.getDimensionPixelSize(R.dimen.index_margin) * 2 - context
					.getResources().getDimensionPixelSize(
							R.dimen.index_text_margin)) / 2;
			holder.netImageView.getLayoutParams().height = viewWidth / 2;
			holder.tvTitle = (TextView) convertView.findViewById(R.id.item_title);
			
			// Storing the holder under ET_HOLDER leaves the plain tag free for the record set
			// below.
			convertView.setTag(R.id.ET_HOLDER, holder);
		} else
			holder = (ViewHolder) convertView.getTag(R.id.ET_HOLDER);
		
		ActivityRockInfo info = list.get(position);
		holder.netImageView.setImageUrl(info.getFaceimage());
		holder.tvTitle.setText(info.getTitle());
		convertView.setTag(info);
		
		// Record and type tags are rewritten on every bind, so a recycled cell never keeps the
		// previous row's tags.
		convertView.setTag(R.id.ET_TYPE_ID,IndexEnum.Activity.GetTypeValue());
		convertView.setTag(R.id.ET_TYPE,CompanyIndexEnum.Activity.GetTypeValue());
		
		return convertView;

	}

	private static class ViewHolder {
		TextView tvTitle;
		NetImageView netImageView;
	}
}
