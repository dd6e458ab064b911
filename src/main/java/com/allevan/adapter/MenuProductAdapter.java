/*
 * Builds one product block for a category: up to five products shown as image tiles with prices,
 * plus one tile for the category itself. The constructor copies at most the first five products
 * from MenuProducts and inserts a null entry where the category tile should go. getView treats
 * that null as the category tile, showing the category image and hiding the price. Tiles are sized
 * so three fit across the screen.
 */
package com.allevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevan.controls.NetImageView;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.MenuProducts;
import com.allevan.entity.RecomDetail;
import com.allevan.enums.IndexEnum;
import com.allevan.utils.UIHelper;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class MenuProductAdapter extends BaseAdapter {
    private MenuProducts products = new MenuProducts();
    private List<RecomDetail> list = new ArrayList<RecomDetail>();
    private LayoutInflater layoutInflater;
    Context context;

    public MenuProductAdapter(Context context, MenuProducts products) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.products = products;
        List<RecomDetail> allProducts = products.getProducts();
        // Copies only indices 0 to 4, so at most five products are used. Later products are left
        // for MenuProductTextAdapter, which lists from index 5 onward.
        for (int i = 0; i < allProducts.size(); i++) {
            if (i > 4) {
                break;
            }
            this.list.add(allProducts.get(i));
        }
        // Inserts the null category tile. If isLeftOrRight() is true it goes first. Otherwise,
        // with five products it goes at index 2, giving [p0, p1, null, p2, p3, p4]. With two
        // products it goes at index 1, giving [p0, null, p1]. With one product it goes first,
        // giving [null, p0]. With no products and a false flag, no tile is added and the count is
        // 0.
        if (products.isLeftOrRight()) {
            this.list.add(0,null);
        } else {
            if (list.size() >= 3) {
                this.list.add(2, null);
            } else if (list.size() > 0) {
                this.list.add(list.size() - 1, null);
            }
        }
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
            convertView = layoutInflater.inflate(R.layout.product_item, parent, false);
            // The cast assumes the parent is an AbsListView such as a GridView, since inflating
            // with that parent gives the view params of that class.
            AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView.getLayoutParams();
            int index_margin = context.getResources().getDimensionPixelSize(R.dimen.index_margin);
            int item_margin = context.getResources().getDimensionPixelSize(R.dimen.item_margin);
            // Three columns with two outer margins and two inner gaps. Only the height is set, so
            // tiles stay as tall as one column is wide only if the grid keeps the same spacing.
            params.height = (EtuiConfig.ScreenWidth - index_margin * 2 - item_margin * 2) / 3;
            convertView.setLayoutParams(params);
            holder.netImageView = (NetImageView) convertView.findViewById(R.id.item_img);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.item_price);
            convertView.setTag(R.id.ET_HOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.ET_HOLDER);
        }
        RecomDetail data = list.get(position);
        // Both branches set the price visibility, because a recycled view may have been the
        // hidden-price category tile, or the other way round.
        if (data == null) {
            holder.netImageView.setImageResource(products.getImage());
            holder.tvPrice.setVisibility(View.GONE);
            convertView.setTag(products.getId());
            convertView.setTag(R.id.ET_TITLE, products.getName());
            convertView.setTag(R.id.ET_TYPE_ID, IndexEnum.Menu.GetTypeValue());
        } else {
            holder.tvPrice.setVisibility(View.VISIBLE);
            UIHelper.SetTextViewPrice(holder.tvPrice, data.getPrice());
            holder.netImageView.setImageUrl(data.getImg());

            convertView.setTag(R.id.ET_PRODUCT_ID, data.getId());
            convertView.setTag(R.id.ET_COMPANY_ID, data.getFirmid());
            convertView.setTag(R.id.ET_TYPE_ID, IndexEnum.New.GetTypeValue());
        }

        return convertView;
    }

    private static class ViewHolder {
        NetImageView netImageView;
        TextView tvPrice;
    }
}
