/*
 * Backs a list of articles from another platform. InsertData and ClearData change the shared list,
 * setFocus stores a search term, and getView binds title, content and cover image into a recycled
 * row. When a focus term is set, title and content pass through StringUtils.getPromlinentText with
 * it, and the row gets padding and a rounded background. The hosting context's class decides
 * whether the bottom text shows, and each row is tagged with its item and the flag given to the
 * constructor.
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
import com.allevan.entity.OtherPlatformNewsDetailInfo;
import com.allevan.utils.ScreenUtils;
import com.allevan.utils.StringUtils;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class ServiceAdapter extends BaseAdapter {
    private List<OtherPlatformNewsDetailInfo> list = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Passed in by either constructor and written unchanged to each row's ET_TYPE tag.
     */
    private String flag;
    /**
     * Stays null when the two-argument constructor is used; getView then attaches no click
     * listener.
     */
    private View.OnClickListener listener;
    private String focus;

    public ServiceAdapter(Context context, View.OnClickListener listener, String flag) {
        this.mInflater = LayoutInflater.from(context);

        this.listener = listener;
        this.context = context;
        this.flag = flag;
    }

    public ServiceAdapter(Context context, String flag) {
        this.mInflater = LayoutInflater.from(context);

        this.context = context;
        this.flag = flag;
    }

    /**
     * Only stored here and read on each later bind, so visible rows pick up a new term only after
     * notifyDataSetChanged or a rebind.
     */
    public void setFocus(String focus) {
        this.focus = focus;
    }

    public List<OtherPlatformNewsDetailInfo> GetData() {
        return list;
    }

    public void ClearData() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to the end, unlike the prepending InsertData of the search adapters.
     */
    public void InsertData(List<OtherPlatformNewsDetailInfo> _list) {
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
            view = mInflater.inflate(R.layout.health_item_layout, viewGroup, false);
            holder.item_img_layout = (RelativeLayout) view.findViewById(R.id.item_img_layout);
            holder.item_img = (NetImageView) view.findViewById(R.id.item_img);
            holder.item_tv_content = (TextView) view.findViewById(R.id.item_tv_content);
            holder.item_tv_title = (TextView) view.findViewById(R.id.item_tv_title);
            holder.relation_layout = (RelativeLayout) view.findViewById(R.id.relation_layout);
            holder.tv_bottom = (TextView) view.findViewById(R.id.tv_bottom);
            view.setTag(R.id.ET_HOLDER, holder);
        } else {
            holder = (ViewHolder) view.getTag(R.id.ET_HOLDER);
        }

        OtherPlatformNewsDetailInfo info = list.get(position);

        // Padding is 5 dp on each side, converted to pixels through ScreenUtils.dip2px.
        if (StringUtils.isNotEmpty(focus)) {
            holder.relation_layout.setPadding(ScreenUtils.dip2px(context, 5), ScreenUtils.dip2px(context, 5), ScreenUtils.dip2px(context, 5), ScreenUtils.dip2px(context, 5));
            holder.relation_layout.setBackgroundResource(R.drawable.corner_white_none_border_layout_5);
            holder.item_tv_title.setText(StringUtils.getPromlinentText(focus, info.getTitle()));
            holder.item_tv_content.setText(StringUtils.getPromlinentText(focus, info.getContent()));
        } else {
            holder.item_tv_content.setText(info.getContent());
            holder.item_tv_title.setText(info.getTitle());
        }
        // When StringUtils.isEmpty reports no cover image, the whole image container is removed
        // with GONE so the text takes the freed space; the other branch sets VISIBLE again for
        // recycled rows.
        if (StringUtils.isEmpty(info.getFaceimage())) {
            holder.item_img_layout.setVisibility(View.GONE);
        } else {
            holder.item_img_layout.setVisibility(View.VISIBLE);
            holder.item_img.setImageUrl(info.getFaceimage());
        }

        // Compares the context's full class name, so only a context whose class is exactly
        // TowHomeActivity hides the bottom text; a subclass of it would still show it.
        if (context.getClass().getName().equals("com.allevan.activity.TowHomeActivity")) {
            holder.tv_bottom.setVisibility(View.GONE);
        } else {
            holder.tv_bottom.setVisibility(View.VISIBLE);
        }
        if (this.listener != null) {
            // The listener goes on the inner relation_layout, not on the row view returned to the
            // list.
            holder.relation_layout.setOnClickListener(listener);
        }

        // ET_OBJ holds the whole item, so a click handler can read it from the view without asking
        // the adapter.
        view.setTag(R.id.ET_OBJ, info);
        view.setTag(R.id.ET_TYPE, flag);

        return view;
    }

    static class ViewHolder {
        TextView item_tv_title, item_tv_content;
        NetImageView item_img;
        RelativeLayout item_img_layout;
        RelativeLayout relation_layout;
        TextView tv_bottom;
    }
}
