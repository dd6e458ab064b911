/*
 * Backs a grid of products found by search. ClearData, InsertData (prepend) and AddMoreData
 * (append) change the shared list and refresh the view, and getView binds each product's price,
 * name and image into a recycled row. Row height is set once, when the row is inflated, from the
 * screen width. Keyed tags on the row carry the product kind, the product id and the company id.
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
import com.allevan.core.EtuiConfig;
import com.allevan.entity.ProductInfo;
import com.allevan.enums.ETTypeEnum;
import com.allevan.utils.UIHelper;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class SearchProductAdapter extends BaseAdapter {

    /**
     * Same list that GetData returns; a caller that edits it directly must call
     * notifyDataSetChanged itself.
     */
    private List<ProductInfo> list = new ArrayList<ProductInfo>();

    Context context;
    private LayoutInflater layoutInflater;

    public SearchProductAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
    }

    public List<ProductInfo> GetData() {
        return list;
    }

    public void ClearData() {
        list.clear();
        notifyDataSetChanged();
    }

    public void InsertData(List<ProductInfo> _list) {
        list.addAll(0, _list);
        notifyDataSetChanged();
    }

    public void AddMoreData(List<ProductInfo> _list) {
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
            convertView = layoutInflater.inflate(R.layout.product_list_item, parent, false);

            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
            holder.netImageView = (NetImageView) convertView.findViewById(R.id.item_img);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.item_price);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.item_tv_title);

            // Height is fixed only when the row is first inflated, and recycled rows keep it.
            // Example: ScreenWidth 1080 and normal_ten 30 px give (1080 - 30 * 3) / 2 = 495 px,
            // the width of one of two columns separated by three gaps.
            ViewGroup.LayoutParams params = holder.itemLayout.getLayoutParams();
            params.height = (EtuiConfig.ScreenWidth - context.getResources().getDimensionPixelSize(R.dimen.normal_ten) * 3) / 2;

            convertView.setTag(R.id.ET_HOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.ET_HOLDER);
        }

        ProductInfo data = list.get(position);

        // Price formatting is left to UIHelper.SetTextViewPrice instead of setting plain text.
        UIHelper.SetTextViewPrice(holder.tvPrice, data.getPrice());

        holder.tvTitle.setText(data.getName());

        holder.netImageView.setImageUrl(data.getImg());

        // Tags are rewritten on every bind, so a recycled row carries the current product's ids
        // and not those of the product it showed before.
        convertView.setTag(R.id.ET_TYPE, ETTypeEnum.Product.GetTypeValue());
        convertView.setTag(R.id.ET_PRODUCT_ID, data.getGoodsid());
        convertView.setTag(R.id.ET_COMPANY_ID, data.getFirmid());
        return convertView;
    }

    private static class ViewHolder {
        public RelativeLayout itemLayout;
        public NetImageView netImageView;
        public TextView tvPrice;
        public TextView tvTitle;
    }
}
