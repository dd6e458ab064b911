/*
 * Backs a list view of job entries, each row showing a job name and its condition text. InsertData
 * adds rows at the front and AddMoreData adds them at the end, and each calls notifyDataSetChanged
 * so the view redraws. getView reuses rows through a holder kept under the ET_HOLDER tag. It also
 * stamps every row with the job's type, id and url and a fixed job category value, so a click
 * handler can read them back from the view alone.
 */
package com.allevan.adapter.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevan.entity.company.CompanyJobDetail;
import com.allevan.enums.CompanyIndexEnum;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 简历集合类
 */
public class CompanyJobAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	/**
	 * The list is created here and never replaced, so GetData returns the live list, and changes
	 * made through that reference do not trigger a redraw.
	 */
	private List<CompanyJobDetail> list = new ArrayList<CompanyJobDetail>();

	public CompanyJobAdapter(Context context) {
		layoutInflater = LayoutInflater.from(context);
	}

	/***
	 * 获取List集合
	 */
	public List<CompanyJobDetail> GetData() {
		return this.list;
	}

	/***
	 * 从顶部插入N行数据到List集合
	 * 
	 * @param newlist
	 */
	public void InsertData(List<CompanyJobDetail> newlist) {
		this.list.addAll(0, newlist);
		this.notifyDataSetChanged();
	}

	/***
	 * 从底部加载N行数据到List集合
	 * 
	 * @param newlist
	 */
	public void AddMoreData(List<CompanyJobDetail> newlist) {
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
		// The position doubles as the id, so ids shift whenever InsertData puts rows at the top.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.company_job_item,
					parent, false);
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.item_tv_title);
			holder.tvContent = (TextView) convertView
					.findViewById(R.id.item_tv_content);
			// The holder goes under its own key because the plain setTag call below overwrites the
			// view's untagged slot on every bind.
			convertView.setTag(R.id.ET_HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.ET_HOLDER);
		}

		CompanyJobDetail item = this.list.get(position);
		holder.tvTitle.setText(item.getJobname());
		holder.tvContent.setText(item.getCondition());

		// All tags are rewritten on each bind because a recycled view still carries the values of
		// the row it showed before.
		convertView.setTag(item.getType());
		convertView.setTag(R.id.ET_JOB_ID, item.getJobid());
		convertView.setTag(R.id.ET_JOB_URL, item.getJoburl());
		convertView.setTag(R.id.ET_TYPE,
				CompanyIndexEnum.Job.GetTypeValue());
		return convertView;
	}

	private static class ViewHolder {
		public TextView tvTitle;
		public TextView tvContent;
	}
}
