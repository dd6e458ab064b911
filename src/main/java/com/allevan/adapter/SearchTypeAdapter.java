/*
 * Backs a list of product types. InsertData prepends to the shared list and AddMoreData appends to
 * it, and getView shows each type name in a recycled single-text row. Each row is tagged with a
 * fixed type of 0 and the type id, so code holding the row can tell which type was picked.
 */
package com.allevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevan.entity.ProductType;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class SearchTypeAdapter extends BaseAdapter {

    /**
     * There is no ClearData here; removing entries means editing the list that GetData returns and
     * then calling notifyDataSetChanged.
     */
    private List<ProductType> list = new ArrayList<ProductType>();

    Context context;
    private LayoutInflater layoutInflater;

    public SearchTypeAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
    }

    public List<ProductType> GetData() {
        return list;
    }

    public void InsertData(List<ProductType> _list) {
        list.addAll(0, _list);
        notifyDataSetChanged();
    }

    public void AddMoreData(List<ProductType> _list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.textview2, parent, false);

            holder.tvTitle = (TextView) convertView.findViewById(R.id.item_tv_title);

            convertView.setTag(R.id.ET_HOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.ET_HOLDER);
        }

        ProductType pt = list.get(position);

        holder.tvTitle.setText(pt.getTypeName());

        // ET_TYPE is the constant 0 for every row, while the other adapters here take it from
        // ETTypeEnum or from a constructor flag.
        convertView.setTag(R.id.ET_TYPE, 0);
        convertView.setTag(R.id.ET_TYPE_ID, pt.getTypeID());
        return convertView;
    }

    private static class ViewHolder {
        TextView tvTitle;
    }
}
