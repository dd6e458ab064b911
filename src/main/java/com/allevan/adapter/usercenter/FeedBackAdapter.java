package com.allevan.adapter.usercenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.entity.user.MessageInfo;

import java.util.List;

/** The messages of a feedback thread: time, then the text. */
public class FeedBackAdapter extends BaseAdapter {
	private final Context context;
	private final List<MessageInfo> list;

	public FeedBackAdapter(Context context, List<MessageInfo> list) {
		this.context = context;
		this.list = list;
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
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(context);
			row.setOrientation(LinearLayout.VERTICAL);
			int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
			row.setPadding(pad, pad, pad, pad);
			TextView time = new TextView(context);
			time.setTextSize(12);
			time.setTextColor(0xFF999999);
			row.addView(time);
			TextView content = new TextView(context);
			content.setTextSize(15);
			content.setTextColor(0xFF333333);
			row.addView(content);
		}
		MessageInfo info = list.get(position);
		((TextView) row.getChildAt(0)).setText(info.getTime());
		((TextView) row.getChildAt(1)).setText(info.getContent());
		return row;
	}
}
