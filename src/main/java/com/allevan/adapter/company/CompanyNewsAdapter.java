/*
 * Supplies rows for a list of shop news, each showing a title, a time and a content text. The data
 * lives in one list that InsertData fills from the top, AddMoreData from the bottom and ClearData
 * empties, and each calls notifyDataSetChanged afterwards. getView inflates company_news_item once
 * per recycled view and caches its three text views in a holder under ET_HOLDER. It then fills
 * them and tags the row with the news id and company id for later lookup.
 */
package com.allevan.adapter.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevan.entity.company.CompanyInformationDetail;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺资讯
 *
 */
public class CompanyNewsAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private List<CompanyInformationDetail> list = new ArrayList<CompanyInformationDetail>();

	public CompanyNewsAdapter(Context context) {
		layoutInflater = LayoutInflater.from(context);
	}

	/***
	 * 获取List集合
	 */
	public List<CompanyInformationDetail> GetData() {
		return this.list;
	}

	/***
	 * 从顶部插入N行数据到List集合
	 * 
	 * @param newlist
	 */
	public void InsertData(List<CompanyInformationDetail> newlist) {
		this.list.addAll(0, newlist);
		this.notifyDataSetChanged();
	}

	/***
	 * 从底部加载N行数据到List集合
	 * 
	 * @param newlist
	 */
	public void AddMoreData(List<CompanyInformationDetail> newlist) {
		this.list.addAll(newlist);
		this.notifyDataSetChanged();
	}

	/***
	 * 清空数据
	 */
	public void ClearData() {
		this.list.clear();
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.company_news_item, parent, false);
			// The title id comes from a different package's R class than the other ids, so
			// company_news_item must contain a view with that id; otherwise the holder field is
			// null and setText below throws.
			holder.tvTitle = (TextView) convertView
					.findViewById(com.zenleren.woshare.R.id.tv_title);
			holder.tvDate = (TextView) convertView
					.findViewById(R.id.item_tv_date);
			holder.tvContext = (TextView) convertView
					.findViewById(R.id.tv_context);
			convertView.setTag(R.id.ET_HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.ET_HOLDER);
		}

		// The list view only asks for positions below getCount, so this get stays within the
		// list's bounds.
		CompanyInformationDetail item = this.list.get(position);
		holder.tvTitle.setText(item.getTitle());
		holder.tvDate.setText(item.getTime());
		holder.tvContext.setText(item.getContent());
		// These are keyed tags, so the row's plain tag stays free and the holder under ET_HOLDER
		// is untouched.
		convertView.setTag(R.id.ET_NEWS_ID, item.getInfoid());
		convertView.setTag(R.id.ET_COMPANY_ID, item.getFirmid());
		return convertView;
	}

	private static class ViewHolder {
		public TextView tvTitle;
		public TextView tvDate;
		public TextView tvContext;
	}
}
