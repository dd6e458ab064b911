/*
 * Lists a car's service log entries with the same row layout as the record list, but always in the
 * Server tab arrangement. The current user is read once, when the adapter is built. That user's
 * type, together with each entry's service status, decides whether a status label shows on the
 * row. Data comes in through AddMoreData or ClearData, each of which redraws the list. Every row
 * is tagged with the Server type and its entry for the optional click listener.
 */
package com.allevan.adapter.usercenter.car;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.entity.user.User;
import com.allevan.entity.user.car.CarServiceLogInfo;
import com.allevan.enums.CarServerEnum;
import com.allevan.enums.CarServerStatusEnum;
import com.allevan.enums.UserTypeEnum;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.StringUtils;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class CarServiceLogAdapter extends BaseAdapter {
	private List<CarServiceLogInfo> list = new ArrayList<CarServiceLogInfo>();
	private LayoutInflater layoutInflater;
	private View.OnClickListener clickListener;
	private Context context;
	/**
	 * This is fetched once in the constructor from ConfigHelper and never refreshed; getView reads
	 * its user type for every row, so it must be non-null.
	 */
	private User user;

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

	public CarServiceLogAdapter(Context context,
			View.OnClickListener clickListener) {
		this.layoutInflater = LayoutInflater.from(context);
		this.context = context;
		this.clickListener = clickListener;
		this.user = ConfigHelper.GetUserBySharePreference(
				"ETlogin2014", 0,
				context);
	}

	/**
	 * 底端增加数据
	 * 
	 * @param data
	 */
	public void AddMoreData(List<CarServiceLogInfo> data) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.usercenter_carrecord_item, parent, false);
			holder.layout_right = (RelativeLayout) convertView
					.findViewById(R.id.layout_right);
			holder.item_tv_date = (TextView) convertView
					.findViewById(R.id.item_tv_date);
			holder.item_tv_miles = (TextView) convertView
					.findViewById(R.id.item_tv_miles);
			holder.item_tv_project = (TextView) convertView
					.findViewById(R.id.item_tv_project);
			holder.item_ratingBar = (RatingBar) convertView
					.findViewById(R.id.item_ratingBar);
			holder.tv_status = (TextView) convertView
					.findViewById(R.id.tv_status);
			holder.item_tv_appraisetip = (LinearLayout) convertView
					.findViewById(R.id.item_tv_appraisetip);

			holder.layout_tv_project_tip = (RelativeLayout) convertView
					.findViewById(R.id.layout_tv_project_tip);
			holder.layout_img_right = (LinearLayout) convertView
					.findViewById(R.id.layout_img_right);
			holder.layout_server_status = (TextView) convertView
					.findViewById(R.id.layout_server_status);
			convertView.setTag(R.id.ET_HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.ET_HOLDER);
		}
		// 界面内容布局显示
		holder.layout_tv_project_tip.setVisibility(View.GONE);
		holder.layout_img_right.setVisibility(View.VISIBLE);
		holder.item_tv_appraisetip.setVisibility(View.VISIBLE);

		CarServiceLogInfo data = list.get(position);
		holder.item_tv_date.setText(data.getServicetime());
		holder.item_tv_miles.setText(data.getServicemileage() + "公里");
		holder.item_tv_project.setVisibility(View.GONE);
		// A non-zero level from SafeInt shows a read-only rating bar in place of the status text,
		// e.g. a level of 3 shows three stars.
		if (StringUtils.SafeInt(data.getLevel(), 0) != 0) {
			holder.tv_status.setVisibility(View.GONE);
			holder.item_ratingBar.setVisibility(View.VISIBLE);
			holder.item_ratingBar.setRating(StringUtils.SafeInt(
					data.getLevel(), 0));
			holder.item_ratingBar.setIsIndicator(true);
		} else {
			holder.tv_status.setVisibility(View.VISIBLE);
			holder.item_ratingBar.setVisibility(View.GONE);
		}

		// SafeInt is given 1 as its default before the status is compared with the
		// CarServerStatusEnum values.
		int isservice = StringUtils.SafeInt(data.getServicestatus(), 1);
		// Company users see a label while the car is being serviced ("服务中", in service) and when
		// the status is NotConfirm (a two-line "未完成 结算单", unfinished settlement); any other status
		// hides it.
		if (user.getUserType() == UserTypeEnum.Company) {
			if (isservice == CarServerStatusEnum.Servicing.GetCarStateValue()) {
				holder.layout_server_status.setVisibility(View.VISIBLE);
				holder.layout_server_status.setText("服务中");
			} else if (isservice == CarServerStatusEnum.NotConfirm
					.GetCarStateValue()) {
				holder.layout_server_status.setVisibility(View.VISIBLE);
				holder.layout_server_status.setText("未完成\n结算单");
			} else
				holder.layout_server_status.setVisibility(View.GONE);
		} else if (user.getUserType() == UserTypeEnum.User) {
			// Ordinary users see the label only for the in-service status, and every other status
			// hides it.
			if (isservice == CarServerStatusEnum.Servicing.GetCarStateValue()) {
				holder.layout_server_status.setVisibility(View.VISIBLE);
				holder.layout_server_status.setText("服务中");
			} else
				holder.layout_server_status.setVisibility(View.GONE);
		}

		// The type tag is always the Server value rather than a field, so the click listener gets
		// the same type it would get from a Server-tab record row.
		convertView.setTag(R.id.ET_TYPE, CarServerEnum.Server.GetCarValue());
		convertView.setTag(R.id.ET_OBJ, data);
		if (clickListener != null) {
			convertView.setOnClickListener(clickListener);
		}
		return convertView;
	}
}
