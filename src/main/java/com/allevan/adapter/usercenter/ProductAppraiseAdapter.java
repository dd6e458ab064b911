/*
 * Binds goods to rows where the user rates and reviews each product. The review field, its
 * container, the name card, the rating bar and the row itself are each tagged with the product id
 * under ET_PRODUCT_ID. The hosting ProductAppraiseActivity receives rating changes and uses that
 * tag to tell which product a rating belongs to. Rows are recycled, but views are looked up by id
 * on every bind.
 */
package com.allevan.adapter.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.activity.usercenter.ProductAppraiseActivity;
import com.allevan.controls.NetImageView;
import com.allevan.entity.user.GoodsInfo;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class ProductAppraiseAdapter extends BaseAdapter {
	Context myContext;
	/**
	 * Overwritten on every getView, so it refers to the review field of the row bound most
	 * recently, not to any particular product.
	 */
	EditText appraiseEdit;
	private List<GoodsInfo> list = new ArrayList<GoodsInfo>();
	private LayoutInflater layoutInflater;

	public ProductAppraiseAdapter(Context ctx) {
		layoutInflater = LayoutInflater.from(ctx);
		myContext = ctx;
	}

	public List<GoodsInfo> GetData() {
		return this.list;
	}

	public void InsertData(List<GoodsInfo> list2) { // 插入新的数据集合
		list.addAll(0, list2);
		notifyDataSetChanged();
	}

	public void AddMoreData(List<GoodsInfo> list2) { // 在集合尾部添加数据
		list.addAll(list2);
		notifyDataSetChanged();
	}

	public void ClearData() {
		list.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		return null == list ? 0 : list.size();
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

			convertView = layoutInflater.inflate(
					R.layout.usercenter_product_appraise_item, parent, false);
		}

		GoodsInfo product = list.get(position);
		TextView tv_product = (TextView) convertView
				.findViewById(R.id.tv_product);
		tv_product.setText(product.getName());
		appraiseEdit = (EditText) convertView.findViewById(R.id.et_appraise);
		RatingBar bar1 = (RatingBar) convertView.findViewById(R.id.ratingBar1);
		RelativeLayout layout_appraise = (RelativeLayout) convertView
				.findViewById(R.id.relative_appraise);
		LinearLayout layout_name_card = (LinearLayout) convertView
				.findViewById(R.id.layout_name_card);
		appraiseEdit.setTag(R.id.ET_PRODUCT_ID, product.getId());
		layout_appraise.setTag(R.id.ET_PRODUCT_ID, product.getId());
		layout_name_card.setTag(R.id.ET_PRODUCT_ID, product.getId());
		bar1.setTag(R.id.ET_PRODUCT_ID, product.getId());
		// The cast means the adapter must be built from a ProductAppraiseActivity, or binding
		// throws ClassCastException. The listener is set again on each bind, so a recycled bar
		// keeps reporting to the activity while its tag now names the new product.
		bar1.setOnRatingBarChangeListener((ProductAppraiseActivity) myContext);
		NetImageView netImageView = (NetImageView) convertView
				.findViewById(R.id.item_img);
		netImageView.setImageUrl(product.getImg());
		convertView.setTag(R.id.ET_PRODUCT_ID, product.getId());
		return convertView;
	}
}
