/*
 * Lists news search results, and each row shows a title and a creation time taken from NewsInfo.
 * InsertData, AddMoreData and ClearData edit the backing list and notify the view. getView
 * inflates a row only when no recycled view is offered and keeps its three text views in a
 * ViewHolder under ET_HOLDER. It then binds the title and date and tags the row with the News
 * type, company id and news id.
 */
package com.allevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevan.entity.NewsInfo;
import com.allevan.enums.ETTypeEnum;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class SearchNewsAdapter extends BaseAdapter
{
	private List<NewsInfo> list = new ArrayList<NewsInfo>();
	private LayoutInflater layoutInflater;
	public SearchNewsAdapter(Context context) {
		layoutInflater = LayoutInflater.from(context);
	}
	
	public List<NewsInfo> GetData()
	{
		return list;
	}
	
	/**
	 * Prepends the batch, in its own order, ahead of the existing items; AddMoreData below appends
	 * instead.
	 */
	public void InsertData(List<NewsInfo> data)
	{
		list.addAll(0, data);
		this.notifyDataSetChanged();
	}
	
	public void AddMoreData(List<NewsInfo> data)
	{
		list.addAll(data);
		this.notifyDataSetChanged();
	}
	public void ClearData()
	{
		list.clear();
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() 
	{
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		// The position doubles as the id, so ids move when items are prepended.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		final ViewHolder holder;
		if (convertView == null) 
		{
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.company_news_item, parent, false);
			holder.tvDate = (TextView) convertView.findViewById(R.id.item_tv_date);
			// This title id comes from com.zenleren.woshare.R, not the R used for the other ids.
			holder.tvTitle = (TextView) convertView.findViewById(com.zenleren.woshare.R.id.tv_title);
			holder.tv_context=(TextView)convertView.findViewById(R.id.tv_context);
			// The content view is hidden once at inflation. getView never shows it again, so
			// recycled rows stay hidden too.
			holder.tv_context.setVisibility(View.GONE);
			convertView.setTag(R.id.ET_HOLDER, holder);
		} 
		else 
		{
			holder = (ViewHolder) convertView.getTag(R.id.ET_HOLDER);
		}
		
		NewsInfo data = list.get(position);
		holder.tvTitle.setText(data.getName());
		holder.tvDate.setText(data.getCreatetime());
		convertView.setTag(R.id.ET_TYPE, ETTypeEnum.News.GetTypeValue());
		convertView.setTag(R.id.ET_COMPANY_ID, data.getFirmid());
		convertView.setTag(R.id.ET_NEWS_ID, data.getId());
		return convertView;
	}
	
	private static class ViewHolder 
	{
		TextView tvDate;
		TextView tvTitle;
		TextView tv_context;
	}
}
