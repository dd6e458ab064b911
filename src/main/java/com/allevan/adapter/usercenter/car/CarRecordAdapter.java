/*
 * Shows a car's service records in a list whose layout depends on a tab type set from outside.
 * Records arrive through InsertData, AddMoreData or ClearData, and each of these redraws the list.
 * getView reuses rows and chooses which blocks to show from tabType and the record's review level.
 * It then tags each row with the tab type and the record so the optional click listener can tell
 * what was tapped.
 */
package com.allevan.adapter.usercenter.car;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.entity.user.car.CarServerRecord;
import com.allevan.enums.CarServerEnum;
import com.allevan.utils.StringUtils;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class CarRecordAdapter extends BaseAdapter {
	private List<CarServerRecord> list;
	private LayoutInflater layoutInflater;
	private View.OnClickListener clickListener;
	private Context context;
	/**
	 * This is 0 until setTabType is called; getView reads it on every bind, so it decides the
	 * layout of every row drawn after it changes.
	 */
	private int tabType;

	private class ViewHolder {
		RelativeLayout layout_right;
		TextView item_tv_date, item_tv_miles, item_tv_project;
		RatingBar item_ratingBar;
		TextView tv_status;
		LinearLayout item_tv_appraisetip;

		RelativeLayout layout_tv_project_tip;
		LinearLayout layout_img_right;
		TextView layout_server_status;
	}

	/**
	 * clickListener may be null, in which case rows get no click handler.
	 */
	public CarRecordAdapter(Context context,
			View.OnClickListener clickListener) {
		layoutInflater = LayoutInflater.from(context);
		this.context = context;
		this.list = new ArrayList<CarServerRecord>();
		this.clickListener = clickListener;
	}

	/**
	 * 顶端插入数据
	 * 
	 * @param data
	 */
	public void InsertData(List<CarServerRecord> data) {
		list.addAll(0, data);
		notifyDataSetChanged();
	}

	/**
	 * 底端增加数据
	 * 
	 * @param data
	 */
	public void AddMoreData(List<CarServerRecord> data) {
		list.addAll(data);
		notifyDataSetChanged();
	}

	public void ClearData() {
		list.clear();
		notifyDataSetChanged();
	}

	public int getCount() {
		return list == null ? 0 : list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Log.i("getView", "getView is " + position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.usercenter_carrecord_item, parent, false);
			holder.layout_right = (RelativeLayout) convertView.findViewById(R.id.layout_right);
			holder.item_tv_date = (TextView) convertView.findViewById(R.id.item_tv_date);
			holder.item_tv_miles = (TextView) convertView.findViewById(R.id.item_tv_miles);
			holder.item_tv_project = (TextView) convertView.findViewById(R.id.item_tv_project);
			holder.item_ratingBar = (RatingBar) convertView.findViewById(R.id.item_ratingBar);
			holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			holder.item_tv_appraisetip = (LinearLayout) convertView.findViewById(R.id.item_tv_appraisetip);

			holder.layout_tv_project_tip = (RelativeLayout) convertView.findViewById(R.id.layout_tv_project_tip);
			holder.layout_img_right = (LinearLayout) convertView.findViewById(R.id.layout_img_right);
			holder.layout_server_status = (TextView) convertView.findViewById(R.id.layout_server_status);

			convertView.setTag(R.id.ET_HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.ET_HOLDER);
		}
		// 界面内容布局显示
		if (tabType == CarServerEnum.Server.GetCarValue()) {
			holder.layout_tv_project_tip.setVisibility(View.GONE);
			holder.layout_img_right.setVisibility(View.VISIBLE);
			holder.item_tv_appraisetip.setVisibility(View.VISIBLE);

		} else {
			holder.layout_tv_project_tip.setVisibility(View.VISIBLE);
			holder.item_tv_appraisetip.setVisibility(View.GONE);
			holder.layout_img_right.setVisibility(View.GONE);
		}
		CarServerRecord data = list.get(position);
		holder.item_tv_date.setText(data.getServicedate());
		// Mileage gets a kilometre suffix, e.g. 1200 becomes "1200公里".
		holder.item_tv_miles.setText(data.getMileage() + "公里");
		holder.item_tv_project.setText(data.getProjectname());
		// A non-zero level from SafeInt replaces the status text with a read-only rating bar, e.g.
		// a level of 4 shows four stars. A level of 0 shows the status text instead.
		if (StringUtils.SafeInt(data.getReviewlevel(), 0) != 0) {
			holder.tv_status.setVisibility(View.GONE);
			holder.item_ratingBar.setVisibility(View.VISIBLE);
			holder.item_ratingBar.setRating(StringUtils.SafeInt(
					data.getReviewlevel(), 0));
			holder.item_ratingBar.setIsIndicator(true);
		} else {
			holder.tv_status.setVisibility(View.VISIBLE);
			holder.item_ratingBar.setVisibility(View.GONE);
		}

		// Only the last row stretches layout_right to fill its height, and the other rows wrap
		// their content. The else branch resets a row that was last before more data was appended.
		if (position == getCount() - 1) {
			LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			holder.layout_right.setLayoutParams(lParams);
		} else {
			LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			holder.layout_right.setLayoutParams(lParams);
		}

		// The tab type is stored next to the record so the listener can read both from the clicked
		// view.
		convertView.setTag(R.id.ET_TYPE, tabType);
		convertView.setTag(R.id.ET_OBJ, data);
		if (clickListener != null) {
			convertView.setOnClickListener(clickListener);
		}
		return convertView;
	}

	public int getTabType() {
		return tabType;
	}

	/**
	 * This does not call notifyDataSetChanged, so rows already on screen keep their old layout
	 * until the list is redrawn.
	 */
	public void setTabType(int tabType) {
		this.tabType = tabType;
	}

}
