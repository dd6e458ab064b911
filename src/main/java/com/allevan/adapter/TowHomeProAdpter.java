/*
 * Shows product entries as grid cells with a name, a formatted price and an image. The image area
 * of each cell gets a height computed from the screen width, as with the news grid. An optional
 * click listener given to the constructor is attached to each cell, and the entry and the flag are
 * put on the root view as keyed tags. InsertData adds at the front and AddMoreData at the end, and
 * each redraws the view.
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
import com.allevan.entity.OtherPlatProInfo;
import com.allevan.utils.UIHelper;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class TowHomeProAdpter extends BaseAdapter {
	private LayoutInflater layoutInflater;

	private List<OtherPlatProInfo> list = new ArrayList<OtherPlatProInfo>();
	private View.OnClickListener listener;
	private Context myContext;
	private String flag;

	/**
	 * Pass a listener to make cells clickable; the two-argument constructor leaves it null.
	 */
	public TowHomeProAdpter(Context context, View.OnClickListener listener,String flag) {
		layoutInflater = LayoutInflater.from(context);
		myContext = context;
		this.listener = listener;
		this.flag=flag;
	}
	
	public TowHomeProAdpter(Context context,String flag){
		layoutInflater = LayoutInflater.from(context);
		myContext = context;
		this.flag=flag;
	}

	public List<OtherPlatProInfo> GetData() {
		return list;
	}

	public void InsertData(List<OtherPlatProInfo> data) {
		// The new batch goes above the existing products, in its own order.
		list.addAll(0, data);
		this.notifyDataSetChanged();
	}

	public void AddMoreData(List<OtherPlatProInfo> data) {
		list.addAll(data);
		this.notifyDataSetChanged();
	}

	public void ClearData() {
		list.clear();
		this.notifyDataSetChanged();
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
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = layoutInflater.inflate(R.layout.new_product_list_item,
					parent, false);
			holder.itemLayout = (RelativeLayout) view.findViewById(R.id.item_layout);
			holder.netImageView = (NetImageView) view
					.findViewById(R.id.item_img);
			holder.tvPrice = (TextView) view.findViewById(R.id.item_price);
			holder.tvTitle = (TextView) view.findViewById(R.id.item_tv_title);
			
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

			// Three cells across after four margins: width 720 and margin 8 give (720 - 32) / 3 =
			// 229 pixels, with the fraction dropped.
			param.height = (EtuiConfig.ScreenWidth - myContext.getResources()
					.getDimensionPixelSize(R.dimen.index_margin) * 4) / 3;

			holder.itemLayout.setLayoutParams(param);
			view.setTag(R.id.ET_HOLDER, holder);
		} else {
			holder = (ViewHolder) view.getTag(R.id.ET_HOLDER);
		}
		OtherPlatProInfo data = list.get(position);
		
		
		// UIHelper formats the price into the text view, so price display rules live there and not
		// here.
		UIHelper.SetTextViewPrice(holder.tvPrice, data.getPrice_new());
		holder.tvTitle.setText(data.getName());
		holder.netImageView.setImageUrl(data.getFaceimage());
		
		// One listener instance serves every cell, so it can tell cells apart only through the
		// view it is handed.
		if(listener!=null){
			holder.itemLayout.setOnClickListener(listener);
		}
		// The entry and the flag are re-set on every bind, so a recycled view always carries the
		// current row's entry.
		view.setTag(R.id.ET_OBJ, data);
		view.setTag(R.id.ET_TYPE, flag);
		return view;
	}

	private static class ViewHolder {
		public RelativeLayout itemLayout;
		public NetImageView netImageView;
		public TextView tvPrice;
		public TextView tvTitle;
	}
}
