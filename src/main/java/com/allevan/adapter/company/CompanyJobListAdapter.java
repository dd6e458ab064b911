/*
 * Feeds a list of job titles, one line of text per row, from a single in-memory list. InsertData
 * prepends, AddMoreData appends and ClearData empties the list, and each then calls
 * notifyDataSetChanged. getView inflates job_item_2 only when no view is offered for reuse and
 * finds its title view again through the holder under ET_HOLDER. On every bind it writes the job
 * id, title, url and company id into keyed tags, so click handling can recover the job from the
 * row view.
 */
package com.allevan.adapter.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevan.entity.company.CompanyJobDetail2;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 招聘店铺，只有标题
 *
 */
public class CompanyJobListAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private List<CompanyJobDetail2> list = new ArrayList<CompanyJobDetail2>();

	public CompanyJobListAdapter(Context context) {
		layoutInflater = LayoutInflater.from(context);
	}

	/***
	 * 获取List集合
	 */
	public List<CompanyJobDetail2> GetData() {
		return this.list;
	}

	/***
	 * 从顶部插入N行数据到List集合
	 * 
	 * @param newlist
	 */
	public void InsertData(List<CompanyJobDetail2> newlist) {
		this.list.addAll(0, newlist);
		this.notifyDataSetChanged();
	}

	/***
	 * 从底部加载N行数据到List集合
	 * 
	 * @param newlist
	 */
	public void AddMoreData(List<CompanyJobDetail2> newlist) {
		this.list.addAll(newlist);
		this.notifyDataSetChanged();
	}
	
	/***
	 * 清空数据
	 */
	public void ClearData() {
		// Clearing keeps the same list object, so a reference taken earlier through GetData stays
		// in step with the adapter.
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
			convertView = layoutInflater.inflate(R.layout.job_item_2,
					parent, false);
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.item_tv_title);
			// The holder is stored only when a row is first inflated; recycled rows fetch it again
			// in the else branch.
			convertView.setTag(R.id.ET_HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.ET_HOLDER);
		}

		CompanyJobDetail2 item = this.list.get(position);
		holder.tvTitle.setText(item.getJobname());
		// These tags are set on every bind, since a reused view still holds the tags of its
		// previous row.
		convertView.setTag(R.id.ET_JOB_ID, item.getJobid());
		convertView.setTag(R.id.ET_JOB_TITLE, item.getJobname());
		convertView.setTag(R.id.ET_JOB_URL, item.getJoburl());
		convertView.setTag(R.id.ET_COMPANY_ID, item.getFirmid());
		
		return convertView;
	}

	private static class ViewHolder {
		public TextView tvTitle;
	}
}
