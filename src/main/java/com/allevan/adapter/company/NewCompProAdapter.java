/*
 * Backs a product list with SearchProInfo items. InsertData prepends a batch, AddMoreData appends
 * one and ClearData empties the list, and each is followed by notifyDataSetChanged. getView
 * inflates new_product_list_item only for a new view, sizes its item layout for three columns and
 * caches the children under ET_HOLDER. It then binds price, name and face image, and tags both the
 * item layout and the row with the product under ET_OBJ.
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
import com.allevan.entity.SearchProInfo;
import com.allevan.utils.UIHelper;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 *  新首页 微商产品适配器
 */
public class NewCompProAdapter extends BaseAdapter {

	private List<SearchProInfo> list = new ArrayList<SearchProInfo>();
	private LayoutInflater layoutInflater;
	private Context myContext;
	/**
	 * Optional; only the two-argument constructor sets it.
	 */
	private View.OnClickListener listener;

	public NewCompProAdapter(Context context) {
		layoutInflater = LayoutInflater.from(context);
		myContext = context;
	}
	
	public NewCompProAdapter(Context context,View.OnClickListener listener) {
		layoutInflater = LayoutInflater.from(context);
		myContext = context;
		this.listener=listener;
	}

	public List<SearchProInfo> GetData() {
		return list;
	}

	public void InsertData(List<SearchProInfo> data) {
		// Index 0 places the batch ahead of the existing rows and keeps the batch's own order.
		list.addAll(0, data);
		notifyDataSetChanged();
	}

	public void AddMoreData(List<SearchProInfo> data) {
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
			convertView = layoutInflater.inflate(R.layout.new_product_list_item,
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
			// With ScreenWidth 1080 and index_margin 20, (1080 - 80) / 3 = 333 px; the height is
			// computed only when the view is first inflated.
			layout.height = (EtuiConfig.ScreenWidth - 4 * myContext
					.getResources().getDimensionPixelSize(R.dimen.index_margin)) / 3;
			holder.itemLayout.setLayoutParams(layout);

			convertView.setTag(R.id.ET_HOLDER, holder);
		} else {
			convertView = cv;
			holder = (ViewHolder) cv.getTag(R.id.ET_HOLDER);
		}

		SearchProInfo product = list.get(position);

		// The price is handed to UIHelper.SetTextViewPrice, which fills tvPrice.
		UIHelper.SetTextViewPrice(holder.tvPrice, product.getPrice());
		
		holder.tvTitle.setText(product.getName());
		holder.netImageView.setImageUrl(product.getFaceimage());
		// The listener goes on the item layout, not the row root; with no listener, this adapter
		// sets no click handler.
		if(listener!=null){
			holder.itemLayout.setOnClickListener(listener);
		}
		// Tagging both views with the product lets code holding either one look it up under
		// ET_OBJ.
		holder.itemLayout.setTag(R.id.ET_OBJ, product);
		convertView.setTag(R.id.ET_OBJ, product);

		return convertView;
	}

}
