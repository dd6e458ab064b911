/*
 * Shows Product offers: InsertData prepends a batch and AddMoreData appends one, and each is
 * followed by notifyDataSetChanged. getView inflates product_list_item with a ViewHolder cached
 * under ET_HOLDER and sets a two-column row height from the screen width. It then binds price,
 * name and image and tags the view with the product id.
 */
package com.allevan.adapter.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.controls.NetImageView;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.Product;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 微商铺优惠信息
 */
public class CompanyYouhuiAdapter extends BaseAdapter {

	private List<Product> list = new ArrayList<Product>();
	private LayoutInflater layoutInflater;

	public CompanyYouhuiAdapter(Context context) {
		layoutInflater = LayoutInflater.from(context);
	}

	public List<Product> GetData() {
		return list;
	}

	public void InsertData(List<Product> products) {
		list.addAll(0, products);
		notifyDataSetChanged();
	}

	public void AddMoreData(List<Product> products) {
		list.addAll(products);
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

	private static class ViewHolder {
		public RelativeLayout itemLayout;
		public NetImageView netImageView;
		public TextView tvPrice, tvTitle;
	}

	@Override
	public View getView(int position, View cv, ViewGroup parent) {

		View convertView = null;

		ViewHolder holder;
		if (cv == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.product_list_item,
					parent, false);
			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.item_layout);
			holder.netImageView = (NetImageView) convertView
					.findViewById(R.id.item_img);
			holder.tvPrice = (TextView) convertView
					.findViewById(R.id.item_price);
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.item_tv_title);

			RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// With ScreenWidth 1080 and NorlmalMargin10 of 20, (1080 - 80) / 2 = 500 px; the
			// height is set only when the view is first inflated.
			layout.height = (EtuiConfig.ScreenWidth - (EtuiConfig.NorlmalMargin10 * 4)) / 2;
			holder.itemLayout.setLayoutParams(layout);

			convertView.setTag(R.id.ET_HOLDER, holder);
		} else {
			convertView = cv;
			holder = (ViewHolder) cv.getTag(R.id.ET_HOLDER);
		}

		Product product = list.get(position);
		// Only a positive price is shown, formatted to two decimals, so 12.5 becomes "¥12.50"; a
		// zero or negative price hides the field.
		if (product.getPrice() > 0.00) {
			holder.tvPrice.setVisibility(View.VISIBLE);
			holder.tvPrice.setText(String.format("¥%.2f", product.getPrice()));
		} else {
			// Clearing and hiding are needed because a recycled view would otherwise still show
			// the price of the row it last displayed.
			holder.tvPrice.setText("");
			holder.tvPrice.setVisibility(View.GONE);
		}
		holder.tvTitle.setText(product.getProductName());
		holder.netImageView.setImageUrl(product.getImageUrl());
        // The product id goes in the unkeyed tag, so it is read back with plain getTag() rather
        // than a resource key.
        convertView.setTag(product.getProductID());

		return convertView;
	}

}
