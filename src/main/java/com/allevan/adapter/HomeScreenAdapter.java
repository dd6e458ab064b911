/*
 * Feeds a Gallery-style image carousel from a list of adInfo banners, each shown as a square,
 * screen-wide NetImageView loaded from a URL. Callers fill the list through InsertData,
 * AddMoreData or Clear, and each of these notifies observers so the widget redraws. With more than
 * one banner the reported count is effectively unbounded, and getItem and getView map every
 * position back into the list with a modulo, so scrolling appears to loop endlessly.
 */
package com.allevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.allevan.controls.NetImageView;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.adInfo;
import com.allevan.enums.IndexEnum;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class HomeScreenAdapter extends BaseAdapter {
    /**
     * Backing list. GetData hands out this live list itself, so edits made through it skip
     * notifyDataSetChanged.
     */
    private List<adInfo> list = new ArrayList<adInfo>();
    private LayoutInflater layoutInflater;
    Context context;

    public HomeScreenAdapter(Context context) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
    }

    public List<adInfo> GetData() {
        return list;
    }

    public void InsertData(List<adInfo> data) {
        // Prepends the whole batch at index 0 and keeps its internal order, so new banners come
        // before the existing ones.
        this.list.addAll(0, data);
        notifyDataSetChanged();
    }

    public void AddMoreData(List<adInfo> data) {
        this.list.addAll(data);
        notifyDataSetChanged();
    }

    public void Clear() {
        this.list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With two or more banners the widget is told there are Integer.MAX_VALUE rows and
        // positions wrap around. A single banner reports 1 so it does not repeat, and an empty
        // list reports 0.
        return list.size() > 1 ? Integer.MAX_VALUE : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Wraps the position into the list. For example, with 3 banners position 7 gives 7 % 3 =
        // 1. The list must not be empty, because a zero size makes the modulo throw
        // ArithmeticException.
        return list.get(position%list.size());
    }

    @Override
    public long getItemId(int position) {
        // Returns the raw, unwrapped position, so the same banner gets a different id on each lap.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.gallery_image, null);
            Gallery.LayoutParams params = new Gallery.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            convertView.setLayoutParams(params);

            holder.imageView = (NetImageView) convertView.findViewById(R.id.gallery_image);
            // Sizes the image as a square whose side is the screen width.
            int rectW = EtuiConfig.ScreenWidth;
            ViewGroup.LayoutParams para = holder.imageView.getLayoutParams();
            para.height = rectW;
            para.width = rectW;
            holder.imageView.setLayoutParams(para);

            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            convertView.setTag(R.id.ET_HOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.ET_HOLDER);
        }
        // Binds the wrapped banner, as in getItem. The plain tag carries the banner's link URL and
        // ET_TYPE_ID carries the Screen type value, for code that later reads these tags from the
        // view.
        adInfo data = list.get(position%list.size());
        holder.imageView.setImageUrl(data.getImgurl());
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        convertView.setTag(data.getUrl());
        convertView.setTag(R.id.ET_TYPE_ID, IndexEnum.Screen.GetTypeValue());
        return convertView;
    }

    private static class ViewHolder {
        NetImageView imageView;
    }

}
