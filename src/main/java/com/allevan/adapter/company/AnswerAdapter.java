package com.allevan.adapter.company;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.entity.OtherPlatformNewsDetailInfo;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Questions with their answers (title and content of each item). Rows carry the item as ET_OBJ
 * and the flag as ET_TYPE.
 */
public class AnswerAdapter extends BaseAdapter {
	private final Context context;
	private final String flag;
	private final List<OtherPlatformNewsDetailInfo> list = new ArrayList<OtherPlatformNewsDetailInfo>();
	private int paddingLeftRight;

	public AnswerAdapter(Context context, String flag) {
		this.context = context;
		this.flag = flag;
	}

	public void setPaddingLeftRight(int padding) {
		paddingLeftRight = padding;
	}

	public void ClearData() {
		list.clear();
		notifyDataSetChanged();
	}

	public void InsertData(List<OtherPlatformNewsDetailInfo> data) {
		list.addAll(data);
		notifyDataSetChanged();
	}

	public void AddMoreData(List<OtherPlatformNewsDetailInfo> data) {
		InsertData(data);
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
			int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
			row.setPadding(paddingLeftRight, pad, paddingLeftRight, pad);
			for (int i = 0; i < 2; i++) {
				TextView tv = new TextView(context);
				tv.setTextSize(i == 0 ? 16 : 14);
				tv.setTextColor(i == 0 ? 0xFF333333 : 0xFF808080);
				row.addView(tv);
			}
		}
		OtherPlatformNewsDetailInfo info = list.get(position);
		((TextView) row.getChildAt(0)).setText("问：" + info.getTitle());
		((TextView) row.getChildAt(1)).setText("答：" + info.getContent());
		row.setTag(R.id.ET_OBJ, info);
		row.setTag(R.id.ET_TYPE, flag);
		return row;
	}
}
