/*
 * Backs a list of job entries, showing only each entry's firm name in a single TextView. Callers
 * grow the list with InsertData at the front or AddMoreData at the end, and empty it with
 * ClearData or Clear, which behave the same. Each row view is tagged with the Job type value, the
 * job URL and the firm name, so a click handler can open the job without looking up the adapter's
 * data.
 */
package com.allevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevan.entity.JobDetail;
import com.allevan.enums.IndexEnum;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class JobAdapter extends BaseAdapter {
    private List<JobDetail> list = new ArrayList<JobDetail>();
    private LayoutInflater layoutInflater;

    public JobAdapter(Context context) {
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Returns the live list rather than a copy, so changes made through it do not notify the view.
     */
    public List<JobDetail> GetData() {
        return list;
    }

    public void ClearData() {
        list.clear();
        notifyDataSetChanged();
    }

    public void InsertData(List<JobDetail> data) {
        // Inserts the batch at index 0 in its given order, ahead of any existing jobs.
        this.list.addAll(0, data);
        notifyDataSetChanged();
    }

    public void AddMoreData(List<JobDetail> data) {
        this.list.addAll(data);
        notifyDataSetChanged();
    }

    public void Clear() {
        this.list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.job_item, parent, false);

            holder.tvTitle = (TextView) convertView.findViewById(R.id.item_tv_title);
            convertView.setTag(R.id.ET_HOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.ET_HOLDER);
        }
        JobDetail data = list.get(position);
        // Formatting with "%s" turns a null firm name into the text "null" instead of failing.
        holder.tvTitle.setText(String.format("%s", data.getFirmname()));
        // These tags are rewritten on every bind, so a recycled row never keeps another job's URL.
        convertView.setTag(R.id.ET_TYPE_ID, IndexEnum.Job.GetTypeValue());
        convertView.setTag(R.id.ET_JOB_URL, data.getUrl());
        convertView.setTag(R.id.ET_JOB_TITLE, data.getFirmname());

        return convertView;
    }

    private static class ViewHolder {
        TextView tvTitle;
    }
}
