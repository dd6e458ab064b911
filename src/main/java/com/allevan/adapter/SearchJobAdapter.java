/*
 * Presents job search results as single-line rows. The list changes through ClearData, InsertData
 * and AddMoreData, and each of these notifies the view. getView reuses rows through a ViewHolder
 * under ET_HOLDER. It attaches the job's type, company id, job number, url and name as keyed tags,
 * so these details travel with the row view.
 */
package com.allevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevan.entity.JobsInfo;
import com.allevan.enums.ETTypeEnum;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class SearchJobAdapter extends BaseAdapter
{
	private List<JobsInfo> list = new ArrayList<JobsInfo>();
	private LayoutInflater layoutInflater;
	public SearchJobAdapter(Context context) {
		layoutInflater = LayoutInflater.from(context);
	}
	
	public List<JobsInfo> GetData()
	{
		return list;
	}
	
	public void ClearData()
	{
		list.clear();
		this.notifyDataSetChanged();
	}
	
	public void InsertData(List<JobsInfo> data)
	{
		list.addAll(0, data);
		this.notifyDataSetChanged();
	}
	
	public void AddMoreData(List<JobsInfo> data)
	{
		list.addAll(data);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		final ViewHolder holder;
		if (convertView == null) 
		{
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.job_item_2, parent, false);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.item_tv_title);
			convertView.setTag(R.id.ET_HOLDER, holder);
		} 
		else 
		{
			holder = (ViewHolder) convertView.getTag(R.id.ET_HOLDER);
		}
		
		JobsInfo data = list.get(position);
		// The title is the name followed by the head count: name "Engineer" with count 3 gives
		// "Engineer(3人)". %s accepts any count type and prints "null" for a null value.
		holder.tvTitle.setText(String.format("%s(%s人)", data.getJobname(),data.getJobpeoplecount()));
		// Every tag is rewritten on each call, so a recycled row carries only the current job's
		// values.
		convertView.setTag(R.id.ET_TYPE, ETTypeEnum.Jobs.GetTypeValue());
		convertView.setTag(R.id.ET_COMPANY_ID, data.getFirmid());
		convertView.setTag(R.id.ET_JOB_ID, data.getJobsn());
		convertView.setTag(R.id.ET_JOB_URL, data.getUrl());
		convertView.setTag(R.id.ET_JOB_TITLE, data.getJobname());
		return convertView;
	}
	
	private static class ViewHolder 
	{
		TextView tvTitle;
	}
}
