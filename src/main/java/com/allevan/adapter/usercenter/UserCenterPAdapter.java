/*
 * Lists the user's prizes with a cover image sized to the screen, the prize level and name, and a
 * dispatched state read from three logistics fields. getView tags the row container with "2" or
 * "1" under ET_SEND_PRIZE and with the prize pid under ET_DRAW_ID, and tags the logistics button
 * with the whole MyWinInfo. Both clicks are routed to the hosting PrizeActivity, so the adapter
 * must be constructed with a PrizeActivity as its context.
 */
package com.allevan.adapter.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.activity.usercenter.PrizeActivity;
import com.allevan.controls.NetImageView;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.user.event.MyWinInfo;
import com.allevan.utils.StringUtils;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class UserCenterPAdapter extends BaseAdapter {
	private Context myContext;
	private List<MyWinInfo> list = new ArrayList<MyWinInfo>();
	private LayoutInflater layoutInflater;

	public UserCenterPAdapter(Context ctx) {
		layoutInflater = LayoutInflater.from(ctx);
		myContext = ctx;
	}

	public List<MyWinInfo> GetData() {
		return this.list;
	}

	public void InsertData(List<MyWinInfo> list2) { // 插入新的数据集合
		list.addAll(0, list2);
		notifyDataSetChanged();
	}

	public void AddMoreData(List<MyWinInfo> list2) { // 在集合尾部添加数据
		list.addAll(list2);
		notifyDataSetChanged();
	}

	public void ClearData() {
		list.clear();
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
			convertView = layoutInflater.inflate(R.layout.usercenter_prize_item, parent, false);
			holder.my_linear = (LinearLayout) convertView.findViewById(R.id.my_linear);
			holder.item_tv_title = (TextView) convertView.findViewById(R.id.item_tv_title);
			holder.item_tv_img = (NetImageView) convertView.findViewById(R.id.item_tv_img);
			holder.tv_level = (TextView) convertView.findViewById(R.id.tv_level);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			holder.layout_btn_wuliu = (Button) convertView.findViewById(R.id.layout_btn_wuliu);
			convertView.setTag(R.id.ET_HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.ET_HOLDER);
		}
		MyWinInfo info = list.get(position);
		holder.item_tv_title.setText(info.getTitle());
		holder.item_tv_img.setImageUrl(info.getCover());
		// The cover spans the screen width less spa3 on each side and is half as tall as it is
		// wide; with ScreenWidth 720 and spa3 of 20 pixels that gives 680 by 340.
		int padding = myContext.getResources().getDimensionPixelSize(R.dimen.spa3);
		ViewGroup.LayoutParams params = holder.item_tv_img.getLayoutParams();
		params.width = EtuiConfig.ScreenWidth - padding * 2;
		params.height = params.width / 2;
		holder.tv_level.setText(info.getLevel());
		holder.tv_name.setText(info.getName());

		// A prize counts as dispatched only when all three logistics values are non-empty. In that
		// case the status text and logistics button show and the row is tagged "2"; otherwise both
		// are hidden and the tag is "1". Each branch sets visibility both ways, so a recycled row
		// never keeps the previous row's state.
		if (StringUtils.isNotEmpty(info.getLogistics()) && StringUtils.isNotEmpty(info.getLogisticscode())
				&& StringUtils.isNotEmpty(info.getEnlogistics())) {
			holder.tv_status.setVisibility(View.VISIBLE);
			holder.tv_status.setText("奖品已派发");
			holder.layout_btn_wuliu.setVisibility(View.VISIBLE);
			holder.my_linear.setTag(R.id.ET_SEND_PRIZE, "2");
		} else {
			holder.tv_status.setVisibility(View.GONE);
			holder.layout_btn_wuliu.setVisibility(View.GONE);
			holder.my_linear.setTag(R.id.ET_SEND_PRIZE, "1");
		}
		// The button carries the full record, while the row container carries only the pid.
		holder.layout_btn_wuliu.setTag(R.id.ET_DRAW_ID, info);
		holder.my_linear.setTag(R.id.ET_DRAW_ID, info.getPid());
		holder.layout_btn_wuliu.setOnClickListener((PrizeActivity) myContext);
		holder.my_linear.setOnClickListener((PrizeActivity) myContext);
		return convertView;
	}

	private static class ViewHolder {
		public NetImageView item_tv_img;
		public TextView item_tv_title;
		public TextView tv_name;
		public TextView tv_level;
		public TextView tv_status;
		public Button layout_btn_wuliu;
		private LinearLayout my_linear;
	}
}
