/*
 * Backs a list of activity entries that share the article row layout. InsertData prepends,
 * AddMoreData appends and ClearData empties the shared list, each refreshing the view. getView
 * fills title and remark and hides the image area when there is no cover image. It hides the
 * bottom text only inside TowHomeActivity and tags each row with its item and the constructor's
 * flag.
 */
package com.allevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.controls.NetImageView;
import com.allevan.entity.AllActivityInfo;
import com.allevan.utils.StringUtils;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class TowHomeActivityAdapter extends BaseAdapter {

    private List<AllActivityInfo> list = new ArrayList<AllActivityInfo>();

    Context context;
    /**
     * Copied unchanged into every row's ET_TYPE tag.
     */
    String flag;
    private LayoutInflater layoutInflater;

    public TowHomeActivityAdapter(Context context,String flag) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.flag=flag;
    }

    public List<AllActivityInfo> GetData() {
        return list;
    }

    public void ClearData() {
        list.clear();
        notifyDataSetChanged();
    }

    public void InsertData(List<AllActivityInfo> _list) {
        list.addAll(0, _list);
        notifyDataSetChanged();
    }

    public void AddMoreData(List<AllActivityInfo> _list) {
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
            // Uses the same health_item_layout as ServiceAdapter but never touches its
            // relation_layout, so no padding, background or click listener is set here.
            convertView = layoutInflater.inflate(R.layout.health_item_layout, parent, false);

            holder.item_img_layout = (RelativeLayout) convertView.findViewById(R.id.item_img_layout);
            holder.item_img = (NetImageView) convertView.findViewById(R.id.item_img);
            holder.item_tv_content = (TextView) convertView.findViewById(R.id.item_tv_content);
            holder.item_tv_title = (TextView) convertView.findViewById(R.id.item_tv_title);
            holder.tv_bottom=(TextView) convertView.findViewById(R.id.tv_bottom);

            convertView.setTag(R.id.ET_HOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.ET_HOLDER);
        }

        AllActivityInfo info = list.get(position);
        // The content line shows the entry's remark.
        holder.item_tv_content.setText(info.getRemark());
        holder.item_tv_title.setText(info.getTitle());
        // Visibility is set in both branches because rows are recycled: a row that hid its image
        // for one entry must show it again for the next.
        if (StringUtils.isEmpty(info.getFaceimage())) {
            holder.item_img_layout.setVisibility(View.GONE);
        }else {
            holder.item_img_layout.setVisibility(View.VISIBLE);
            holder.item_img.setImageUrl(info.getFaceimage());
        }
        
        // Exact class-name match: only a context whose class is precisely TowHomeActivity hides
        // the bottom text.
        if (context.getClass().getName().equals("com.allevan.activity.TowHomeActivity")) {
            holder.tv_bottom.setVisibility(View.GONE);
        }else {
            holder.tv_bottom.setVisibility(View.VISIBLE);
        }
        // ET_OBJ carries the whole AllActivityInfo rather than an id.
        convertView.setTag(R.id.ET_OBJ, info);
        convertView.setTag(R.id.ET_TYPE, flag);
        return convertView;
    }

    private static class ViewHolder {
        RelativeLayout item_img_layout;
        NetImageView item_img;
        TextView item_tv_title, item_tv_content;
        TextView tv_bottom;
    }
}
