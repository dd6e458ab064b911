/*
 * Lists, as name and price text rows, the products of a MenuProducts group that come after the
 * first five, which the image tile adapter leaves out. The constructor copies them in reverse
 * order, and getView binds each one and tags its row with the product id, firm id and New type
 * value.
 */
package com.allevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevan.entity.MenuProducts;
import com.allevan.entity.RecomDetail;
import com.allevan.enums.IndexEnum;
import com.allevan.enums.LayoutEnum;
import com.allevan.utils.UIHelper;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class MenuProductTextAdapter extends BaseAdapter {
    private MenuProducts products = new MenuProducts();
    private List<RecomDetail> list = new ArrayList<RecomDetail>();
    private LayoutInflater layoutInflater;
    Context context;

    public MenuProductTextAdapter(Context context, MenuProducts products) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.products = products;
        List<RecomDetail> allProducts = products.getProducts();
        // Walks backwards from the last product down to index 5. For example, with 8 products the
        // rows are indices 7, 6 and 5. With five or fewer products the list stays empty.
        for (int i = allProducts.size() -1; i >= 5; i--) {
            this.list.add(allProducts.get(i));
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
            convertView = layoutInflater.inflate(R.layout.index_product_text_item, parent, false);
            holder.tvName = (TextView) convertView.findViewById(R.id.item_name);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.item_price);
            // The UIHelper layout adjustments run only when a row is first inflated, so recycled
            // rows keep them and they are not applied twice.
            UIHelper.SetLayoutParams(holder.tvName, LayoutEnum.Magin, 640);
            UIHelper.SetLayoutParams(holder.tvPrice, LayoutEnum.Magin, 640);
            convertView.setTag(R.id.ET_HOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.ET_HOLDER);
        }
        RecomDetail data = list.get(position);
        holder.tvName.setText(data.getName());
        // The price text goes through the same UIHelper.SetTextViewPrice used by the image tiles,
        // so prices look the same in both adapters.
        UIHelper.SetTextViewPrice(holder.tvPrice, data.getPrice());

        // These tags match those set on product tiles in MenuProductAdapter, so one click handler
        // can serve both.
        convertView.setTag(R.id.ET_PRODUCT_ID, data.getId());
        convertView.setTag(R.id.ET_COMPANY_ID, data.getFirmid());
        convertView.setTag(R.id.ET_TYPE_ID, IndexEnum.New.GetTypeValue());

        return convertView;
    }

    private static class ViewHolder {
        TextView tvName;
        TextView tvPrice;
    }
}
