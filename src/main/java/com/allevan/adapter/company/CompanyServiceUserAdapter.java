package com.allevan.adapter.company;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevan.entity.company.AttentionUser;
import com.allevan.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/** Users following a car, to pick the one a service is registered for. Each row's tag is its user. */
public class CompanyServiceUserAdapter extends BaseAdapter {
	private final Context context;
	private final List<AttentionUser> list = new ArrayList<AttentionUser>();

	public CompanyServiceUserAdapter(Context context) {
		this.context = context;
	}

	public void clear() {
		list.clear();
		notifyDataSetChanged();
	}

	public void setList(List<AttentionUser> data) {
		list.addAll(data);
		notifyDataSetChanged();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(context);
			int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
			tv.setPadding(pad, pad, pad, pad);
			tv.setTextSize(16);
		}
		AttentionUser user = list.get(position);
		tv.setText(StringUtils.isEmpty(user.getMobile()) ? "用户" + user.getUserid() + "（未绑定手机）" : user.getMobile());
		tv.setTag(user);
		return tv;
	}
}
