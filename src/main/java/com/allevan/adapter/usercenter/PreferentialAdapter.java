/*
 * Feeds a list view of coupon rows from an in-memory list that callers fill with InsertData at the
 * front or AddMoreData at the end, or empty with ClearData; each of these calls
 * notifyDataSetChanged so the view rebinds. getView reuses the row layout, shortens long titles
 * and picks the status label from the coupon's prestatus code. For code "0" only, it calls
 * DateCompare to tell a still-valid coupon from one whose end date has passed. Each row view is
 * tagged with the coupon id under ET_PREFERENT_ID.
 */
package com.allevan.adapter.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevan.entity.company.CompanyPreferentDetail2;
import com.zenleren.activity.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PreferentialAdapter extends BaseAdapter {
	Context myContext;
	private List<CompanyPreferentDetail2> list = new ArrayList<CompanyPreferentDetail2>();
	private LayoutInflater layoutInflater;

	public PreferentialAdapter(Context ctx) {
		layoutInflater = LayoutInflater.from(ctx);
		myContext = ctx;
	}

	/**
	 * Returns the live backing list, so changes made through it are not followed by
	 * notifyDataSetChanged unless the caller triggers one.
	 */
	public List<CompanyPreferentDetail2> GetData() {
		return this.list;
	}

	public void InsertData(List<CompanyPreferentDetail2> list2) { // 插入新的数据集合
		list.addAll(0, list2);
		notifyDataSetChanged();
	}

	public void AddMoreData(List<CompanyPreferentDetail2> list2) { // 在集合尾部添加数据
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

	/**
	 * Returns true only when today's date is strictly after the given yyyy-MM-dd date. Both dates
	 * are parsed at day precision, so a coupon ending today gives a difference of 0 and counts as
	 * not expired. Text that does not match the pattern makes parse throw ParseException.
	 */
	public boolean DateCompare(String str) throws Exception {
		SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");
		String date = simple.format(new Date());
		System.out.println(date
				+ "==================================");
		Date d1 = simple.parse(str);
		// 当前时间
		Date d2 = simple.parse(date);
		long diff = d2.getTime() - d1.getTime(); // 毫秒差值
		if (diff > 0) {
			return true;
		} else
			return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.usercenter_preferential_item_layout, parent, false);
		}
		// Views are looked up by id on every bind because this adapter keeps no holder.
		CompanyPreferentDetail2 pre = list.get(position);
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		TextView tv_status = (TextView) convertView
				.findViewById(R.id.tv_status);
		TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);
		// Cleared first so a recycled row never keeps the date range of the coupon it showed
		// before; only the valid-coupon branch sets it again.
		tv_time.setText("");
		// Titles longer than 8 characters keep their first 7 plus "...", so a 10-character title
		// shows as 7 characters and the ellipsis, while a title of exactly 8 is shown whole.
		if (pre.getTitle().length() > 8) {
			String content = pre.getTitle().substring(0, 7) + "...";
			tv_name.setText(content);
		} else {
			tv_name.setText(pre.getTitle());
		}
		String money = pre.getMoney();
		String[] moneyParts = new String[2];
		// Splits the money text at its first '.', so "12.50" becomes "12" and ".50". Text without
		// a '.' is kept whole in the first part.
		int last = money.indexOf(".");
		if (last < 0) {
			last = money.length();
		}
		moneyParts[0] = money.substring(0, last);
		moneyParts[1] = money.substring(last);
		// 优惠券状态（0：可使用，1：已使用，2：已过期，3：已废除）
		if (pre.getPrestatus().equals("0"))

		{
			// tv_status is not reset before this chain, so a parse failure here or a prestatus
			// outside 0 to 3 leaves the label the recycled row showed before.
			try {
				if (DateCompare(pre.getEndtime())) {
					tv_status.setText("已过期");
				} else {
					tv_status.setText("有效期限");
					tv_time.setText(pre.getStarttime() + "\n" + pre.getEndtime());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (pre.getPrestatus().equals("1")) {
			tv_status.setText("已使用");
		} else if (pre.getPrestatus().equals("2")) {
			tv_status.setText("已过期");
		} else if (pre.getPrestatus().equals("3")) {
			tv_status.setText("已废除");
		}
		convertView.setTag(R.id.ET_PREFERENT_ID, pre.getId());
		return convertView;
	}

}
