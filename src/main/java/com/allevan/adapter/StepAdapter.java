/*
 * Lists Step items, each row showing the step's remark, its image and its 1-based number.
 * InsertData appends to the shared list and ClearData empties it, both refreshing the view.
 * getView reuses rows through a ViewHolder kept under the ET_HOLDER tag.
 */
package com.allevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevan.controls.NetImageView;
import com.allevan.entity.Step;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class StepAdapter extends BaseAdapter {

    /**
     * Returned as is by GetData; step numbers follow list order, so inserting or removing an item
     * renumbers every later row.
     */
    private List<Step> list = new ArrayList<Step>();
    private LayoutInflater mInflater;

    public StepAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    public List<Step> GetData() {
        return list;
    }

    public void ClearData() {
        list.clear();
        notifyDataSetChanged();
    }

    public void InsertData(List<Step> _list) {
        list.addAll(_list);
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.step_layout, viewGroup, false);

            holder.item_tv_title = (TextView) view.findViewById(R.id.item_tv_title);
            holder.item_img = (NetImageView) view.findViewById(R.id.item_img);
            holder.temp_img = (TextView) view.findViewById(R.id.temp_img);

            view.setTag(R.id.ET_HOLDER, holder);
        } else {
            holder = (ViewHolder) view.getTag(R.id.ET_HOLDER);
        }
        Step step = list.get(position);
        holder.item_tv_title.setText(step.getRemark());
        holder.item_img.setImageUrl(step.getFaceimage());
        // The number comes from the row position, not from the Step; the int sum is computed
        // before the string concatenation, so position 0 shows "1" and position 9 shows "10".
        holder.temp_img.setText(position + 1 + "");

        return view;
    }

    static class ViewHolder {
        TextView item_tv_title;
        NetImageView item_img;
        TextView temp_img;
    }
}
