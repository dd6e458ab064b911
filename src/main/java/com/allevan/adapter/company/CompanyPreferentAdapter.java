/*
 * Renders rows for shop discounts, each with a title, a value label, a remaining-count label and a
 * claim button. The button text depends on comparing the item's start time with a current-time
 * string. AddMoreData both appends items and records that time string, so it must have run before
 * rows are bound for the comparison to have a time. getView picks the value text from the numeric
 * use type and formats it through PreferentStringStyle. It colours the background, button and
 * count from that type and the frequency, then tags the row with the company id, discount id and
 * the discount category.
 */
package com.allevan.adapter.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.entity.company.CompanyPreferentDetail2;
import com.allevan.enums.CompanyIndexEnum;
import com.allevan.utils.DateUtil;
import com.allevan.utils.PreferentStringStyle;
import com.allevan.utils.StringUtils;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠店铺 list集合
 *
 */
public class CompanyPreferentAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private List<CompanyPreferentDetail2> list = new ArrayList<CompanyPreferentDetail2>();
	private Context context;// 引用上下文
	private View.OnClickListener clickListener;// 点击事件 j监听器

	//当前时间
	private String datenow;
	public CompanyPreferentAdapter(Context context,
			View.OnClickListener clickListener) {
		layoutInflater = LayoutInflater.from(context);
		this.clickListener = clickListener;
		this.context = context;

	}

	/***
	 * 获取List集合
	 */
	public List<CompanyPreferentDetail2> GetData() {
		return this.list;
	}

	/***
	 * 从顶部插入N行数据到List集合
	 * 
	 * @param newlist
	 */
	public void InsertData(List<CompanyPreferentDetail2> newlist) {
		this.list.addAll(0, newlist);
		this.notifyDataSetChanged();
	}

	/***
	 * 从底部加载N行数据到List集合
	 * 
	 * @param newlist
	 * @param date 当前时间
	 */
	public void AddMoreData(List<CompanyPreferentDetail2> newlist,String date) {
		datenow = date;
		this.list.addAll(newlist);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.list == null ? 0 : this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 清空数据
	 */
	public void Clear() {
		this.list.clear();
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.index_preferential_item, parent, false);
			holder.itemLayout = (LinearLayout) convertView
					.findViewById(R.id.item_layout);
			holder.tvPrice = (TextView) convertView
					.findViewById(R.id.item_price);
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.item_tv_title);
			holder.tvCount = (TextView) convertView
					.findViewById(R.id.tv_count);
			holder.tvRMB = (TextView) convertView
					.findViewById(R.id.tv_rmb);
			holder.btn_get = (TextView) convertView.findViewById(R.id.btn_get);
			convertView.setTag(R.id.ET_HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.ET_HOLDER);
		}
		CompanyPreferentDetail2 item = this.list.get(position);
		holder.tvTitle.setText(item.getTitle());
		// 当次数为-1 不设置次数
		if (item.getFrequency().equals("-1")) {
			// INVISIBLE rather than GONE keeps the label's space, so the row layout does not shift
			// between items.
			holder.tvCount.setVisibility(View.INVISIBLE);
		} else {
			holder.tvCount.setVisibility(View.VISIBLE);
			holder.tvCount.setText(item.getFrequency()+"次");
		}

		String singleString = null;

		
		//根据类型  来判断 显示的 文字效果状态
		switch (StringUtils.SafeInt(item.getUsetype(), -1)) {
		// Type 1 is a rebate: the rebate text passes through subZeroString and gets 折 appended,
		// and the currency label is hidden.
		case 1:
			holder.tvRMB.setVisibility(View.GONE);
			singleString = StringUtils
					.subZeroString(item.getRebate()) + "折";
			break;
		// For type 2 the frequency becomes the main value label, so the separate count is hidden
		// again; this runs after the -1 check above and overrides what it made visible.
		case 2:
			holder.tvRMB.setVisibility(View.GONE);
			singleString = item.getFrequency() + "次";
			holder.tvCount.setVisibility(View.INVISIBLE);
			break;
		case 3:
			// For types 3 and 4 the currency label is shown and ￥ is prepended before
			// subZeroString runs, so that utility sees the whole string including the sign.
			holder.tvRMB.setVisibility(View.VISIBLE);
			singleString =StringUtils.subZeroString("￥"+(item.getMoney()));
			
			break;
		case 4:
			holder.tvRMB.setVisibility(View.VISIBLE);
			singleString =StringUtils.subZeroString("￥"+(item.getMoney()));
			break;

		default:
			break;
		}
		// The raw use type string, not the parsed int, is what selects the text style.
		holder.tvPrice.setText(PreferentStringStyle.changeTextIndex(context,
				singleString, item.getUsetype()));
		
		// 设置颜色
		setColor(holder, item);
		//判断是否 时区内
		 
		if (DateUtil.compare_date(item.getStarttime() ,datenow)) {
			holder.btn_get.setText("即将开放领取");
		} else {
			holder.btn_get.setText("立即领取");
		}

		// The category value under ET_TYPE lets a shared click handler tell discount rows apart
		// from job or product rows.
		convertView.setTag(R.id.ET_COMPANY_ID, item.getFirmid());
		convertView.setTag(R.id.ET_PREFERENT_ID, item.getId());
		convertView.setTag(R.id.ET_TYPE,
				CompanyIndexEnum.Preferent.GetTypeValue());
		return convertView;
	}

	/**
	 * 设置颜色
	 * 
	 * @param holder
	 * @param item
	 */
	private void setColor(ViewHolder holder, CompanyPreferentDetail2 item) {

		// One colour, derived from the use type and frequency, is applied to the background, the
		// button text and the count text, so all three always match for a given item.
		int color = PreferentStringStyle.getBgColor(context, item.getUsetype(),
				item.getFrequency());
		holder.itemLayout.setBackgroundColor(color);
		holder.btn_get.setTextColor(color);
		holder.tvCount.setTextColor(color);

	}

	private static class ViewHolder {
		public LinearLayout itemLayout;
		public TextView tvPrice;
		public TextView tvTitle;
		public TextView tvCount;
		public TextView tvRMB;
		public TextView btn_get;
	}
}
