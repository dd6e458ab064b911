/*
 * Backs a product list with CompanyProductDetail2 rows. Callers prepend with InsertData, append
 * with AddMoreData or empty the list with ClearData, and each of these calls notifyDataSetChanged
 * so the list view re-reads getCount and getView. getView inflates product_list_item only for a
 * new view and sizes its item layout from the screen width. It keeps the child views in a
 * ViewHolder under the ET_HOLDER tag, then binds price, title and image and tags the row with its
 * goods and firm ids.
 */
package com.allevan.adapter.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.activity.company.PreferentCanBuyActivity;
import com.allevan.controls.NetImageView;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.company.CompanyProductDetail2;
import com.allevan.utils.UIHelper;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表
 */
public class CompanyProductListAdapter extends BaseAdapter {

	/**
	 * The adapter keeps this one list and never replaces it, so GetData hands out the same list
	 * that getView reads.
	 */
	private List<CompanyProductDetail2> list = new ArrayList<CompanyProductDetail2>();
	private LayoutInflater layoutInflater;
	private Context myContext;

	public CompanyProductListAdapter(Context context) {
		layoutInflater = LayoutInflater.from(context);
		myContext = context;
	}

	public List<CompanyProductDetail2> GetData() {
		return list;
	}

	public void InsertData(List<CompanyProductDetail2> data) {
		// Index 0 puts the new batch before the existing rows and keeps the batch's own order.
		list.addAll(0, data);
		notifyDataSetChanged();
	}

	public void AddMoreData(List<CompanyProductDetail2> data) {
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

			// Row height is set only when a view is first inflated, and a recycled view keeps it.
			// The test needs an exact class match on the hosting Context, so a subclass of
			// PreferentCanBuyActivity takes the other branch.
			if (myContext.getClass().equals(PreferentCanBuyActivity.class)) {
				// Three-column sizing: with ScreenWidth 1080 and index_margin 20, (1080 - 80) / 3
				// = 333 px.
				layout.height = (EtuiConfig.ScreenWidth - myContext
						.getResources()
						.getDimensionPixelSize(R.dimen.index_margin) * 4) / 3;
			} else {
				// Two-column sizing: with the same numbers, (1080 - 60) / 2 = 510 px.
				layout.height = (EtuiConfig.ScreenWidth - myContext
						.getResources()
						.getDimensionPixelSize(R.dimen.index_margin) * 3) / 2;
			}
			holder.itemLayout.setLayoutParams(layout);

			convertView.setTag(R.id.ET_HOLDER, holder);
		} else {
			convertView = cv;
			holder = (ViewHolder) cv.getTag(R.id.ET_HOLDER);
		}

		CompanyProductDetail2 product = list.get(position);

		UIHelper.SetTextViewPrice(holder.tvPrice, product.getPrice());
		
		holder.tvTitle.setText(product.getName());
		holder.netImageView.setImageUrl(product.getImg());
		// These keyed tags put the row's goods id and firm id on the view, so code holding only
		// the view can tell which product it shows.
		convertView.setTag(R.id.ET_PRODUCT_ID, product.getGoodsid());
		convertView.setTag(R.id.ET_COMPANY_ID, product.getFirmid());

		return convertView;
	}

}
