/*
 * Shows news entries as grid cells, each with a title and an image and with the price field
 * hidden. The image area of each cell gets a height computed from the screen width, so that three
 * cells fit across. Both InsertData and AddMoreData append to the list and redraw, and getView
 * puts the entry and the flag on each cell as keyed tags for click handling elsewhere.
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
import com.allevan.entity.OtherPlatformNewsDetailInfo;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class TowHomeMenuAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private List<OtherPlatformNewsDetailInfo> list = new ArrayList<OtherPlatformNewsDetailInfo>();
	private View.OnClickListener listener;

	private Context context;
	private String flag;

	public TowHomeMenuAdapter(Context context, View.OnClickListener listener,String flag) {
		this.mInflater = LayoutInflater.from(context);
		this.listener = listener;
		this.context = context;
		this.flag=flag;
	}
	
	public TowHomeMenuAdapter(Context context,String flag){
		this.mInflater = LayoutInflater.from(context);		
		this.context = context;
		this.flag=flag;
	}

	public List<OtherPlatformNewsDetailInfo> GetData() {
		return list;
	}

	public void ClearData() {
		list.clear();
		this.notifyDataSetChanged();
	}

	public void InsertData(List<OtherPlatformNewsDetailInfo> data) {
		// Unlike the other adapters here, this appends at the end, so it acts the same as
		// AddMoreData.
		list.addAll(data);
		this.notifyDataSetChanged();
	}

	public void AddMoreData(List<OtherPlatformNewsDetailInfo> data) {
		list.addAll(data);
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
			view = mInflater.inflate(R.layout.new_product_list_item, parent,
					false);
			holder.itemLayout = (RelativeLayout) view.findViewById(R.id.item_layout);
			holder.netImageView = (NetImageView) view.findViewById(R.id.item_img);
			holder.tvPrice = (TextView) view.findViewById(R.id.item_price);
			holder.tvTitle = (TextView) view.findViewById(R.id.item_tv_title);

			// New params replace those from the layout file: full parent width, with the height
			// set just below.
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

			// Screen width minus four margins, split three ways, with integer division: width 1080
			// and margin 12 give (1080 - 48) / 3 = 344 pixels.
			param.height = (EtuiConfig.ScreenWidth - context.getResources()
					.getDimensionPixelSize(R.dimen.index_margin) * 4) / 3;

			// Done only when the cell is inflated; recycled cells keep this height.
			holder.itemLayout.setLayoutParams(param);
			view.setTag(R.id.ET_HOLDER, holder);
		} else {
			holder = (ViewHolder) view.getTag(R.id.ET_HOLDER);
		}
		OtherPlatformNewsDetailInfo data = list.get(position);
		// The layout is shared with the product adapter, and this adapter has no price to show, so
		// the field is hidden on every bind.
		holder.tvPrice.setVisibility(View.GONE);
		holder.tvTitle.setText(data.getTitle());
		holder.netImageView.setImageUrl(data.getFaceimage());
		view.setTag(R.id.ET_OBJ, data);
		view.setTag(R.id.ET_TYPE, flag);
		return view;
	}

	static class ViewHolder {
		public RelativeLayout itemLayout;
		public NetImageView netImageView;
		public TextView tvPrice;
		public TextView tvTitle;
	}
}
