/*
 * Backs a list of news search results, one card for each NewsInfo, showing its title, content,
 * creation time and an optional image. InsertData appends to the shared list and ClearData empties
 * it, each refreshing the view. GetData hands out that same list object, so edits made through it
 * show after the next refresh. getView writes the news id, type id, company type, the News type
 * value and the firm id as keyed tags on both the card layout and the row view, so a handler
 * attached to either can tell what was picked. Cards get a click listener only when the
 * two-argument constructor supplied one.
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
import com.allevan.entity.company.NewsInfo;
import com.allevan.enums.ETTypeEnum;
import com.allevan.utils.StringUtils;
import com.zenleren.activity.R;
import com.allevan.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsSearchAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<NewsInfo> list = new ArrayList<NewsInfo>();
	/**
	 * Null when the adapter is built through the one-argument constructor; in that case getView
	 * attaches no click handler to cards.
	 */
	private View.OnClickListener listener;
	private Context context;
	private String focus;

	public NewsSearchAdapter(Context myContext) {
		mInflater = LayoutInflater.from(myContext);
		this.context = myContext;
	}

	public NewsSearchAdapter(Context context,
			View.OnClickListener listener) {
		mInflater = LayoutInflater.from(context);
		this.listener = listener;
		this.context = context;
	}

	public void setFocus(String focus) {
		this.focus = focus;
	}

	public List<NewsInfo> GetData() {
		return list;
	}

	public void ClearData() {
		list.clear();
		notifyDataSetChanged();
	}

	public void InsertData(List<NewsInfo> data) {
		list.addAll(data);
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
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.hot_item, parent, false);
			holder.item_img_layout = (RelativeLayout) convertView
					.findViewById(R.id.item_img_layout);
			holder.item_img = (NetImageView) convertView
					.findViewById(R.id.item_img);
			holder.item_tv_content = (TextView) convertView
					.findViewById(R.id.item_tv_content);
			holder.item_tv_title = (TextView) convertView
					.findViewById(R.id.item_tv_title);
			holder.item_tv_time = (TextView) convertView
					.findViewById(R.id.item_tv_time);
			holder.relation_layout = (RelativeLayout) convertView
					.findViewById(R.id.relation_layout);
			// Keyed tag, so the id tags set on the same row view further down do not replace the
			// holder.
			convertView.setTag(R.id.ET_HOLDER, holder);

		} else {
			holder = (ViewHolder) convertView.getTag(R.id.ET_HOLDER);
		}

		final NewsInfo news = this.list.get(position);

		// Padding and background are applied on every bind, not only at inflation. Every card
		// therefore gets the same inset on all four sides, taken from ScreenUtils.dip2px for 5,
		// and the same rounded white background, whatever a recycled view carried before.
		holder.relation_layout.setPadding(ScreenUtils.dip2px(context, 5),
				ScreenUtils.dip2px(context, 5), ScreenUtils.dip2px(context, 5),
				ScreenUtils.dip2px(context, 5));
		holder.relation_layout
				.setBackgroundResource(R.drawable.corner_white_none_border_layout_5);

		holder.item_tv_title.setText(news.getTitle());

		holder.item_tv_content.setText(news.getContent());

		// 设置图片路径
		String imgUrl = news.getImg();

		// Results without an image URL hide the whole image container.
		if (StringUtils.isEmpty(imgUrl)) {
			holder.item_img_layout.setVisibility(View.GONE);

		} else {

			holder.item_img_layout.setVisibility(View.VISIBLE);
			holder.item_img.setImageUrl(imgUrl);
		}

		holder.item_tv_time.setText(news.getCreatetime());
		// The card layout carries the identifiers because it is the view handed to the click
		// listener, which can read them from the view's tags.
		holder.relation_layout.setTag(R.id.ET_NEWS_ID, news.getId());
		holder.relation_layout.setTag(R.id.ET_TYPE_ID, news.getTypeid());
		holder.relation_layout.setTag(R.id.ET_NEWS_TYPE_ID,
				news.getCompanytype());

		holder.relation_layout.setTag(R.id.ET_TYPE,
				ETTypeEnum.News.GetTypeValue());

		holder.relation_layout.setTag(R.id.ET_COMPANY_ID, news.getFirmid());
		holder.relation_layout.setTag(R.id.ET_NEWS_ID, news.getId());

		// With no listener, this adapter makes no card clickable.
		if (listener != null) {
			holder.relation_layout.setOnClickListener(listener);
		}

		// The same identifiers go on the row view as well, for handlers set at list level, such as
		// an item-click listener that receives the row view.
		convertView.setTag(R.id.ET_NEWS_ID, news.getId());
		convertView.setTag(R.id.ET_TYPE_ID, news.getTypeid());
		convertView.setTag(R.id.ET_NEWS_TYPE_ID, news.getCompanytype());
		convertView.setTag(R.id.ET_TYPE, ETTypeEnum.News.GetTypeValue());
		convertView.setTag(R.id.ET_COMPANY_ID, news.getFirmid());
		convertView.setTag(R.id.ET_NEWS_ID, news.getId());

		return convertView;
	}

	/**
	 * Caches each card's child views after the first lookup, so later binds reuse them through the
	 * ET_HOLDER tag.
	 */
	static class ViewHolder {
		RelativeLayout item_img_layout;
		NetImageView item_img;
		TextView item_tv_content;
		TextView item_tv_title;
		TextView item_tv_time;

		RelativeLayout relation_layout;

	}

}
