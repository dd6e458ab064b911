/*
 * Single-choice list dialog that hands the tapped DialogEntity to the screen that opened it.
 * AddData must run before any tap: it stores the entries and the key, builds one label per entry,
 * and pre-checks rows. A tap rewrites every entry's checked flag, dismisses the dialog, and passes
 * the entry to the context cast to the screen class that type selects.
 */
package com.allevan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.allevan.activity.company.ConfirmOrderActivity;
import com.allevan.activity.company.car.CarAddActivity;
import com.allevan.activity.company.prize.DrawDetailActivity;
import com.allevan.activity.usercenter.CollectActivity;
import com.allevan.activity.usercenter.UserInfoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Single-choice list of {@link DialogEntity}; the picked entry goes back to the screen that opened
 * it (type 1 order confirmation, 2 car, 3 user info, 4 prize draw, 5 collection) through its
 * UpdateCustomerView. For cards the remaining uses or money (map / dmap, else the card's own) are
 * shown.
 */
public class CommonDialog extends Dialog implements AdapterView.OnItemClickListener {
	/**
	 * type selects the screen class in onItemClick; defaultid is compared as text with each
	 * entry's id to pre-check its row.
	 */
	private final int type, defaultid;
	private HashMap<String, Integer> map;
	private HashMap<String, Double> dmap;
	private boolean isCard;
	private List<DialogEntity> data;
	private String key;
	private final ListView listView;
	private final Context context;

	public CommonDialog(Context context, int theme, int type, int defaultid) {
		super(context, theme);
		this.type = type;
		this.defaultid = defaultid;
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		listView = new ListView(context);
		listView.setBackgroundColor(0xFFFFFFFF);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setOnItemClickListener(this);
		setContentView(listView);
		setCanceledOnTouchOutside(true);
	}

	/**
	 * map and dmap are read only when isCard is true, and only for entries whose usetype calls for
	 * a count or an amount.
	 */
	public CommonDialog(Context context, int theme, int type, int defaultid, HashMap<String, Integer> map,
			HashMap<String, Double> dmap, boolean isCard) {
		this(context, theme, type, defaultid);
		this.map = map;
		this.dmap = dmap;
		this.isCard = isCard;
	}

	public void AddData(List<DialogEntity> data) {
		// Passes no key; only the type 1 screen receives the key back.
		AddData(data, null);
	}

	public void AddData(List<DialogEntity> data, String key) {
		this.data = data;
		this.key = key;
		List<String> labels = new ArrayList<String>();
		for (DialogEntity e : data) {
			String label = e.getValue();
			// Usetype "2" appends a remaining count and "3" or "4" a remaining amount. A value for
			// the id in map or dmap wins over the entry's own frequency or money: id "7" with map
			// {7=3} shows 3 whatever frequency holds.
			if (isCard && "2".equals(e.getUsetype()))
				label += " 剩余" + (map.containsKey(e.getId()) ? map.get(e.getId()) : e.getFrequency()) + "次";
			else if (isCard && ("3".equals(e.getUsetype()) || "4".equals(e.getUsetype())))
				label += " 剩余¥" + (dmap.containsKey(e.getId()) ? dmap.get(e.getId()) : e.getMoney());
			labels.add(label);
		}
		listView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_single_choice, labels));
		// A row is checked if its entry is flagged or its id equals defaultid; in single-choice
		// mode each new check clears the last, so the last match stays checked.
		for (int i = 0; i < data.size(); i++)
			if (data.get(i).isChecked() || String.valueOf(defaultid).equals(data.get(i).getId()))
				listView.setItemChecked(i, true);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Flags on all entries are reset, so the same list given to AddData again pre-checks only
		// the row tapped now.
		for (int i = 0; i < data.size(); i++)
			data.get(i).setChecked(i == position);
		dismiss();
		DialogEntity e = data.get(position);
		// The context must be the activity class matching type for its cast to succeed; a type
		// outside 1 to 5 only dismisses.
		switch (type) {
		case 1:
			((ConfirmOrderActivity) context).UpdateCustomerView(e, key);
			break;
		case 2:
			((CarAddActivity) context).UpdateCustomerView(e);
			break;
		case 3:
			((UserInfoActivity) context).UpdateCustomerView(e);
			break;
		case 4:
			((DrawDetailActivity) context).UpdateCustomerView(e);
			break;
		case 5:
			((CollectActivity) context).UpdateCustomerView(e);
			break;
		}
	}
}
