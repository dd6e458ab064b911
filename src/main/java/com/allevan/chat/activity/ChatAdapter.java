/*
 * Supplies the rows of a chat list view: a single header row followed by one row per ChatMessage
 * in an in-memory list. The mutators change that list and then call notifyDataSetChanged so the
 * view asks again for getCount and getView. getView picks the header, time-separator, left or
 * right layout by position, ids and the current user, filling text and avatars.
 */
package com.allevan.chat.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allevan.chat.socket.ChatMessage;
import com.allevan.controls.CircleImageView;
import com.allevan.entity.user.User;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.StringUtils;
import com.zenleren.activity.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 聊天记录对应的适配器
 * 
 */
@SuppressLint("SimpleDateFormat")
public class ChatAdapter extends BaseAdapter {
	/**
	 * Rows after the header map to this list at index position minus headerRows.
	 */
	private List<ChatMessage> list = new ArrayList<ChatMessage>();
	// number of header rows shown before the messages
	private int headerRows = 1;
	private User user;

	/**
	 * Avatar URL for left-hand rows; an empty value leaves the layout's default image.
	 */
	public String pic = "";
	LayoutInflater inflater;
	private Context context;

	public ChatAdapter( Context context, User user) {
		this.inflater = LayoutInflater.from(context);
		this.user=user;
		this.context = context;

	}

	public void setList(List<ChatMessage> list) {
		// Keeps the caller's list object itself, so the caller's later changes appear after the
		// next notify.
		this.list = list;
		notifyDataSetChanged();
	}

	public void addMsg(ChatMessage data) {
		list.add(data);
		notifyDataSetChanged();
	}

	public void insert(ChatMessage data) {
		// Prepends, so existing messages shift down by one index.
		list.add(0, data);
		notifyDataSetChanged();
	}

	public void insert(List<ChatMessage> data) {
		// Prepends the whole batch in its given order ahead of the current messages.
		list.addAll(0, data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// One extra header row precedes the messages, so the count is the message count plus
		// headerRows.
		return list.size() + headerRows;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void clear() {
		list.clear();
		notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {

		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View view, ViewGroup group) {
		ChatMessage data;

		// The passed-in view is never reused; every call inflates a fresh layout.
		if (position == 0) {
			view = inflater.inflate(R.layout.chat_list_item_first, null);
			// Tag value 0 marks the header, and 1 marks a message row; time rows get neither tag.
			view.setTag(R.id.T_MSG_ITEM_ID, 0);
		} else {
			data = list.get(position - headerRows);
			// a message with all ids "0" is a time separator
			if (data.msgid.equals("0") && data.sendid.equals("0")
					&& data.receiveid.equals("0")) {
				view = inflater.inflate(R.layout.chat_list_item_time, null);

				// display time
				TextView tv_time = (TextView) view
						.findViewById(R.id.tv_item_time);

				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				try {
					Date date = formatter.parse(data.time);
					// Today's times show as zero-padded hours, minutes and seconds, e.g. 9:05:30
					// becomes "09:05:30"; other days show the full parsed format.
					if (DateUtils.isToday(date.getTime())) {
						String datetime = "";
						if (date.getHours() > 9) {
							datetime += date.getHours();
						} else {
							datetime += "0" + date.getHours();
						}
						if (date.getMinutes() > 9) {
							datetime += ":" + date.getMinutes();
						} else {
							datetime += ":0" + date.getMinutes();
						}
						if (date.getSeconds() > 9) {
							datetime += ":" + date.getSeconds();
						} else {
							datetime += ":0" + date.getSeconds();
						}
						tv_time.setText(datetime);
					} else {
						tv_time.setText(formatter.format(date));
					}
				} catch (ParseException e) {
					// On a parse failure the time text keeps whatever the layout set.
					Log.d("TAG", e.getMessage());
					e.printStackTrace();
				}

			} else {
				// A message addressed to the current user is drawn as incoming on the left with
				// pic; any other is drawn on the right.
				if (data.receiveid.equals(
						user.getUserID())) {
					view = inflater.inflate(R.layout.chat_listview_item_left,
							null);

					// 头像
					CircleImageView avatar = (CircleImageView) view
							.findViewById(R.id.avatar_chat_left);

					// display message
					TextView tv = (TextView) view
							.findViewById(R.id.message_chat_left);
					tv.setText(data.content);

					if (!StringUtils.isEmpty(pic)) {
						avatar.setImageUrl(pic);
					}

					view.setTag(R.id.T_MSG_ITEM_ID, 1);
					view.setTag(R.id.T_MSG_ITEM_TAG, data);
				} else {
					view = inflater.inflate(R.layout.chat_listview_item_right,
							null);

					// 头像
					CircleImageView avatar = (CircleImageView) view
							.findViewById(R.id.avatar_chat_right);
					// display message
					TextView tv = (TextView) view
							.findViewById(R.id.message_chat_right);
					tv.setText(data.content);

					// The right-hand avatar is read from shared preferences on each call.
					String headimg = ConfigHelper
							.GetUserHeadBySharePreference(
									"EThead2014",
									0, context);
					if (!StringUtils.isEmpty(headimg)) {
						avatar.setImageUrl(headimg);
					}

					view.setTag(R.id.T_MSG_ITEM_ID, 1);
					// Storing the ChatMessage lets code holding the view get its message back.
					view.setTag(R.id.T_MSG_ITEM_TAG, data);
				}
			}
		}

		return view;
	}
}
