/*
 * Lists NewsInfo items with title, content, an optional image and creation time. InsertData
 * appends a page and ClearData empties the list. setFocus stores a term that switches binding to a
 * padded, rounded card, with both texts passed through StringUtils.getPromlinentText. Each row's
 * card and root view are tagged with the news id, type id, company type, firm id and the News type
 * value. An optional listener from the second constructor is set on the card.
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

public class HotAdapter extends BaseAdapter {

	private List<NewsInfo> list;
	/**
	 * Search term read by getView; null or empty means plain text.
	 */
	private String focus;

	private LayoutInflater mInflater;
	private Context context;
	private View.OnClickListener listener;
	
	public HotAdapter(Context context) {
		list = new ArrayList<NewsInfo>();
		mInflater = LayoutInflater.from(context);
		this.context=context;
	}
	public HotAdapter(Context context, View.OnClickListener listener) {
		list = new ArrayList<NewsInfo>();
		mInflater = LayoutInflater.from(context);
		this.listener=listener;
		this.context=context;
	}
	
	/**
	 * No refresh is triggered here, so rows pick up the term when they are next bound.
	 */
	public void setFocus(String focus) {
		this.focus = focus;
	}

	public List<NewsInfo> GetData() {
		return list;
	}

	/**
	 * 清空所有数据
	 */
	public void ClearData() {
		list.clear();
		notifyDataSetChanged();
	}

	/**
	 * 加入新分页的数据
	 * 
	 * @param data
	 */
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
	public View getView(int position, View cv, ViewGroup parent) {
		// Ends up as either a freshly inflated hot_item or the recycled view passed in as cv.
		View view = null;

		ViewHolder holder;
		if (cv == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.hot_item, parent, false);

			holder.item_img_layout = (RelativeLayout) view.findViewById(R.id.item_img_layout);
			holder.item_img = (NetImageView) view.findViewById(R.id.item_img);
			holder.item_tv_content = (TextView) view.findViewById(R.id.item_tv_content);
			holder.item_tv_title = (TextView) view.findViewById(R.id.item_tv_title);
			holder.item_tv_time = (TextView) view.findViewById(R.id.item_tv_time);
			holder.relation_layout = (RelativeLayout) view.findViewById(R.id.relation_layout);
			
			view.setTag(R.id.ET_HOLDER, holder);
		} else {
			view = cv;
			holder = (ViewHolder) cv.getTag(R.id.ET_HOLDER);
		}

		NewsInfo news = list.get(position);
		
		if(StringUtils.isNotEmpty(focus)){
			// Pads the card by 5 dp on each side, converted to pixels by ScreenUtils.dip2px for
			// this context.
			holder.relation_layout.setPadding(
					ScreenUtils.dip2px(context, 5),
					ScreenUtils.dip2px(context, 5),
					ScreenUtils.dip2px(context, 5),
					ScreenUtils.dip2px(context, 5));
			holder.relation_layout.setBackgroundResource(R.drawable.corner_white_none_border_layout_5);
			holder.item_tv_title.setText(StringUtils.getPromlinentText(focus, news.getTitle()));
			holder.item_tv_content.setText(StringUtils.getPromlinentText(focus, news.getContent()));
		}else{
			holder.item_tv_content.setText(news.getContent());
			holder.item_tv_title.setText(news.getTitle());
		}

		// A news item with no image hides the image container rather than showing an empty slot.
		if (StringUtils.isEmpty(news.getImg())) {
			holder.item_img_layout.setVisibility(View.GONE);
		} else {
			holder.item_img_layout.setVisibility(View.VISIBLE);
			holder.item_img.setImageUrl(news.getImg());
		}
		holder.item_tv_time.setText(news.getCreatetime());
		
		// These keyed tags let code holding the card view read which news item, type, company type
		// and firm the row shows.
		holder.relation_layout.setTag(R.id.ET_NEWS_ID, news.getId());
		holder.relation_layout.setTag(R.id.ET_TYPE_ID, news.getTypeid());

		holder.relation_layout.setTag(R.id.ET_NEWS_TYPE_ID, news.getCompanytype());
		// ET_TYPE gets ETTypeEnum.News's type value, which marks the card as a news entry.
		holder.relation_layout.setTag(R.id.ET_TYPE, ETTypeEnum.News.GetTypeValue());
		holder.relation_layout.setTag(R.id.ET_COMPANY_ID, news.getFirmid());
		holder.relation_layout.setTag(R.id.ET_NEWS_ID, news.getId());
		
		// Only the card receives the listener, and with none given, this adapter sets no click
		// handler.
		if(listener!=null){
			holder.relation_layout.setOnClickListener(listener);
		}
		// The same tags are repeated on the row's root view, so code that gets the whole row finds
		// the same data as code that gets the card.
		view.setTag(R.id.ET_NEWS_ID, news.getId());
		view.setTag(R.id.ET_TYPE_ID, news.getTypeid());
		view.setTag(R.id.ET_NEWS_TYPE_ID, news.getCompanytype());
		view.setTag(R.id.ET_TYPE, ETTypeEnum.News.GetTypeValue());
		view.setTag(R.id.ET_COMPANY_ID, news.getFirmid());
		view.setTag(R.id.ET_NEWS_ID, news.getId());
		
		return view;
	}

	static class ViewHolder {

		NetImageView item_img;
		RelativeLayout item_img_layout;
		RelativeLayout relation_layout;
		TextView item_tv_title;
		TextView item_tv_content;
		TextView item_tv_time;
	}
}
