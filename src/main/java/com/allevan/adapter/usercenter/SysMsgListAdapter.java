/*
 * Shows system messages as rows of a fixed title, the message name and its time. The backing list
 * is prepended to, appended to or cleared by callers, each followed by notifyDataSetChanged. Rows
 * reuse a holder stored under ET_HOLDER and carry the message id under ET_MSG_ID.
 */
package com.allevan.adapter.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevan.entity.user.SysMsgInfo;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息ListAdapter
 */
public class SysMsgListAdapter extends BaseAdapter {
	private List<SysMsgInfo> list = new ArrayList<SysMsgInfo>();
	private LayoutInflater layoutInflater;

	public SysMsgListAdapter(Context ctx) {
		layoutInflater = LayoutInflater.from(ctx);
	}

	public List<SysMsgInfo> GetData() {
		return this.list;
	}

	public void InsertData(List<SysMsgInfo> list2) { // 插入新的数据集合
		list.addAll(0, list2);
		notifyDataSetChanged();
	}

	public void AddMoreData(List<SysMsgInfo> list2) { // 在集合尾部添加数据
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
			convertView = layoutInflater.inflate(R.layout.usercenter_msg_item,
					parent, false);
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.item_tv_title);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.item_tv_name);
			holder.tvDate = (TextView) convertView
					.findViewById(R.id.item_tv_date);
			convertView.setTag(R.id.ET_HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.ET_HOLDER);
		}
		SysMsgInfo info = list.get(position);
		// String.format with %s writes "null" for a missing name or time instead of leaving the
		// text empty.
		holder.tvName.setText(String.format("%s", info.getName()));
		holder.tvDate.setText(String.format("%s", info.getTime()));
		// The title is the same fixed text for every message; nothing from SysMsgInfo feeds it.
		holder.tvTitle.setText("您关注的商品");
		convertView.setTag(R.id.ET_MSG_ID, info.getId());
		return convertView;
	}

	private static class ViewHolder {
		TextView tvTitle;
		TextView tvName;
		TextView tvDate;
	}
}
