/*
 * Builds a two-level cart list. Each outer row is a Carts group showing its name and holds a
 * nested ListView driven by an inner CartItemAdapter filled with that group's CartInfo goods.
 * getView creates a new inner adapter on every call, so a recycled outer row always gets the
 * current group's children. Inner rows show the goods image, name and count, plus the price when
 * it is positive.
 */
package com.allevan.adapter.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.allevan.controls.NetImageView;
import com.allevan.entity.user.CartInfo;
import com.allevan.entity.user.Carts;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class CartAdapter extends BaseAdapter {
    private List<Carts> list = new ArrayList<Carts>();
    private LayoutInflater layoutInflater;
    private Context context;

    public CartAdapter(Context con) {
        layoutInflater = LayoutInflater.from(con);
        this.context = con;
    }

    public List<Carts> GetData() {
        return list;
    }

    /**
     * Prepends, so rows already in the list move to later positions.
     */
    public void InsertData(List<Carts> data) {
        list.addAll(0, data);
        notifyDataSetChanged();
    }

    public void AddMoreData(List<Carts> data) {
        list.addAll(data);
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
        // The position serves as the ID, so IDs change after rows are inserted ahead of it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.usercenter_cart_item,
                    parent, false);
        }
        Carts obj = list.get(position);
        CheckBox chk = (CheckBox) convertView
                .findViewById(R.id.item_chk);

        TextView item_tv_companyname = (TextView) convertView
                .findViewById(R.id.item_tv_companyname);

        ListView childListView = (ListView) convertView
                .findViewById(R.id.layout_listview);

        // A fresh inner adapter per bind keeps a recycled outer row from showing goods from the
        // group it held before.
        CartItemAdapter childAdapter = new CartItemAdapter(context);
        // addAll copies the elements of getSpcartlist into the inner adapter's own list; a null
        // list throws NullPointerException.
        childAdapter.AddMoreData(obj.getSpcartlist());
        childListView.setAdapter(childAdapter);

        item_tv_companyname.setText(obj.getName());

        return convertView;
    }

    /**
     * A non-static inner class, so each instance keeps a reference to its enclosing CartAdapter.
     */
    class CartItemAdapter extends BaseAdapter {
        private List<CartInfo> list = new ArrayList<CartInfo>();
        private LayoutInflater layoutInflater;
        private Context context;

        public CartItemAdapter(Context con) {
            layoutInflater = LayoutInflater.from(con);
            this.context = con;
        }

        public List<CartInfo> GetData() {
            return list;
        }

        public void InsertData(List<CartInfo> data) {
            list.addAll(0, data);
            notifyDataSetChanged();
        }

        public void AddMoreData(List<CartInfo> data) {
            list.addAll(data);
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
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.usercenter_cart_child_item,
                        parent, false);
            }
            CartInfo obj = list.get(position);
            CheckBox chk = (CheckBox) convertView
                    .findViewById(R.id.item_chk2);
            NetImageView item_img = (NetImageView) convertView
                    .findViewById(R.id.item_img);
            TextView item_tv_name = (TextView) convertView
                    .findViewById(R.id.item_tv_name);
            TextView item_tv_number = (TextView) convertView
                    .findViewById(R.id.item_tv_number);
            TextView item_tv_price = (TextView) convertView
                    .findViewById(R.id.item_tv_price);

            // Thousands separators are removed before parsing: "1,299.5" becomes 1299.5 and is
            // shown as "¥1299.50". A null or non-numeric price throws.
            double price = Double.parseDouble(obj.getPrice().replace(",", ""));

            // A zero or negative price hides the price view rather than showing ¥0.00.
            if (price > 0) {
                item_tv_price.setText(String.format("¥%.2f", price));
                item_tv_price.setVisibility(View.VISIBLE);
            } else {
                item_tv_price.setVisibility(View.GONE);
            }

            item_img.setImageUrl(obj.getGoodsimg());
            item_tv_name.setText(obj.getGoodsname());
            item_tv_number.setText(obj.getCount());
            // The goods ID is stored as the row's plain tag, with no key, for a click handler to
            // read.
            convertView.setTag(obj.getGoodsid());

            return convertView;
        }
    }


}
