/*
 * Lists job application records, showing a firm name and a job name on each row. The adapter
 * starts with its own empty list. Callers fill it at the front with InsertData or at the end with
 * AddMoreData, and empty it with ClearData. Each row view is tagged with the record id, the job
 * title and a company id that is always the string "0", so a click handler can read them straight
 * from the view.
 */
package com.allevan.adapter.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevan.entity.user.CandidateInfo;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class JobRecordAdapter extends BaseAdapter{
	private LayoutInflater layoutInflater;
	/**
	 * Owned by the adapter; GetData returns this same list, so changes made through it appear
	 * after the next refresh.
	 */
	private List<CandidateInfo> list = new ArrayList<CandidateInfo>();
	
	public JobRecordAdapter(Context context){
		this.layoutInflater = LayoutInflater.from(context);
	}
	
	public List<CandidateInfo> GetData() {
		return this.list;
	}

	public void InsertData(List<CandidateInfo> newsrc) {
		list.addAll(0, newsrc);
		notifyDataSetChanged();
	}

	public void AddMoreData(List<CandidateInfo> newsrc) {
		list.addAll(newsrc);
		notifyDataSetChanged();
	}

	public void ClearData() {
		list.clear();
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return this.list == null?0: this.list.size();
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = this.layoutInflater.inflate(R.layout.usercenter_jobrecord_item, parent,false);
			holder.frim = (TextView)convertView.findViewById(R.id.tv_frimname);
			holder.job = (TextView)convertView.findViewById(R.id.tv_jobname);
			convertView.setTag(R.id.ET_HOLDER, holder);
		}else {
			holder  = (ViewHolder)convertView.getTag(R.id.ET_HOLDER);
		}
		CandidateInfo item = this.list.get(position);

		// String.format with %s writes a null name as the text "null" instead of throwing.
		holder.job.setText(String.format("%s", item.getJobname()));
		holder.frim.setText(String.format("%s",item.getFirmname()));
		convertView.setTag(R.id.ET_JOBRECODE_ID,item.getId());
		convertView.setTag(R.id.ET_JOB_TITLE,item.getJobname());
		convertView.setTag(R.id.ET_COMPANY_ID,"0");
		return convertView;
	}
	/**
	 * Cached text views for one row, kept under the ET_HOLDER tag.
	 */
	private static class ViewHolder{
		TextView frim;
		TextView job;
	}
}
