/*
 * Backs a grid of items, each shown as a round image with a title. InsertData prepends,
 * AddMoreData appends and ClearData empties the shared list, each refreshing the view. getView
 * sets the image height once at inflation as a quarter of the remaining screen width. It then
 * binds title and image and tags the row with the item id, the item itself and the constructor's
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

import com.allevan.controls.CircleImageView;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.OtherPlatformNewsDetailInfo;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class TowCookAdapter extends BaseAdapter {
    private List<OtherPlatformNewsDetailInfo> list = new ArrayList<OtherPlatformNewsDetailInfo>();

    View.OnClickListener clickListener;
    /**
     * Written unchanged to every row's ET_TYPE tag.
     */
    String flag;
    Context context;
    private LayoutInflater layoutInflater;

    public TowCookAdapter(Context context, View.OnClickListener clickListener, String flag) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.clickListener = clickListener;
        this.flag = flag;
    }

    public List<OtherPlatformNewsDetailInfo> GetData() {
        return list;
    }

    public void InsertData(List<OtherPlatformNewsDetailInfo> _list) {
        list.addAll(0, _list);
        notifyDataSetChanged();
    }

    public void AddMoreData(List<OtherPlatformNewsDetailInfo> _list) {
        list.addAll(_list);
        notifyDataSetChanged();
    }

    public void ClearData() {
        list.clear();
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
            convertView = layoutInflater.inflate(R.layout.user_get_card_item, parent, false);

            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.item_tv_img = (CircleImageView) convertView.findViewById(R.id.item_tv_img);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);

            // Example: ScreenWidth 1080, index_margin 20 px and one_margin 2 px give (1080 - 20 *
            // 5 - 2 * 8) / 4 = 964 / 4 = 241 px of image height; integer division drops any
            // remainder.
            int itemheight = (EtuiConfig.ScreenWidth - context.getResources().getDimensionPixelSize(R.dimen.index_margin) * 5 - context.getResources().getDimensionPixelSize(
                    R.dimen.one_margin) * 8) / 4;
            // Only the height is set, and only at inflation, so recycled rows keep it.
            holder.item_tv_img.getLayoutParams().height = itemheight;

            convertView.setTag(R.id.ET_HOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.ET_HOLDER);
        }

        OtherPlatformNewsDetailInfo info = list.get(position);
        holder.tv_name.setText(info.getTitle());
        holder.item_tv_img.setImageUrl(info.getFaceimage());
        // The item id goes under ET_USER_ID and the full item under ET_OBJ; both are rewritten on
        // every bind, so recycled rows never keep an earlier item.
        convertView.setTag(R.id.ET_USER_ID, info.getId());

        convertView.setTag(R.id.ET_OBJ, info);
        convertView.setTag(R.id.ET_TYPE, flag);
        return convertView;
    }

    private static class ViewHolder {
        public CircleImageView item_tv_img;
        public TextView tv_name;
        public RelativeLayout itemLayout;
    }
}
