/*
 * Lets the user pick a logistics company from a list fetched for the logged-in user. The list is
 * sorted by collating the converted pinyin field and grouped under letter headers. A side letter
 * bar jumps to the first row of a letter and shows that letter in a floating overlay for one
 * second. Picking a row returns its name and pinyin as "name" and "code" through setResult and
 * finishes. ListAdapter's constructor rebuilds alphaIndexer and sections, and the letter listener
 * reads them. The overlay window is added in initOverlay during onCreate and removed in onDestroy.
 */
package com.allevan.activity.company.prize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.allevan.activity.company.car.CarBrandActivity;
import com.allevan.activity.company.car.MyLetterListView;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.NetImageView;
import com.allevan.entity.company.LogisticsConfig;
import com.allevan.entity.company.LogisticsConfigDetail;
import com.allevan.entity.user.User;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.Cn2Spell;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

import java.text.CollationKey;
import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class CompCenterLogisticsItemActivity extends RightMenuBaseActivity implements View.OnClickListener {

	private ListView mLogisticsList;
	ImageButton layout_btn_back;
	private BaseAdapter adapter;
	private TextView tv_title;
	private MyLetterListView letterListView;
	/**
	 * Replaced whenever a ListAdapter is built; maps each group's nameSort value to the position
	 * of its first row.
	 */
	private HashMap<String, Integer> alphaIndexer;// 存放存在的汉语拼音首字母和与之对应的列表位置
	/**
	 * Indexed by list position, not by letter: only positions that start a group hold a value, and
	 * the rest stay null.
	 */
	private String[] sections;// 存放存在的汉语拼音首字母
	private Handler handler;
	private OverlayThread overlayThread; // 显示首字母对话框
	private TextView overlay; // 首字母对话框
	private WindowManager windowManager; // 设置首字母对话框
	MyProgressDialog dialog;
	User user;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logist_layout);
		InitView();
		// The stored user's ID is parsed as an int when the list is requested.
		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);
		mLogisticsList = (ListView) findViewById(R.id.city_list);
		dialog = new MyProgressDialog(CompCenterLogisticsItemActivity.this, getResources().getString(R.string.str_loading));
		tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		tv_title.setText("选择物流公司");
		letterListView = (MyLetterListView) findViewById(R.id.carLetterListView);
		letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
		alphaIndexer = new HashMap<String, Integer>();
		handler = new Handler();
		overlayThread = new OverlayThread();
		// The overlay must exist before the letter bar can be touched.
		initOverlay();
		new NewTask().execute();

		// The task has not finished yet, so this logs the still-empty map created above.
		System.out.println("MAIN=" + alphaIndexer);
		mLogisticsList.setOnItemClickListener(new CityListOnItemClick());
		layout_btn_back.setOnClickListener(this);

	}

	// 物流公司列表点击事件
	class CityListOnItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
			// The item comes from the adapter, so the position matches the sorted order on screen.
			LogisticsConfigDetail logisticsConfigDetail = (LogisticsConfigDetail) mLogisticsList.getAdapter().getItem(pos);
			Intent intent = new Intent(CompCenterLogisticsItemActivity.this, CompCenterPLogisticsActivity.class);
			intent.putExtra("name", logisticsConfigDetail.getName());
			// The "code" extra carries the item's pinyin value, not a separate code field.
			intent.putExtra("code", logisticsConfigDetail.getPinyin());
			setResult(0, intent);
			finishActivity();
		}

	}

	class LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(final String s) {
			System.out.println(s);
			// Letters with no group in the list are ignored.
			if (alphaIndexer.get(s) != null) {
				int position = alphaIndexer.get(s);
				mLogisticsList.setSelection(position);
				// position is a group start, so sections holds the letter for it.
				overlay.setText(sections[position]);
				overlay.setVisibility(View.VISIBLE);
				System.out.println("location:" + position);
				// Removing the pending hide first means rapid touches restart the one-second timer
				// instead of hiding the overlay early.
				handler.removeCallbacks(overlayThread);
				// 延迟一秒后执行，让overlay为不可见
				handler.postDelayed(overlayThread, 1000);
			}
		}

	}

	// 设置overlay不可见
	private class OverlayThread implements Runnable {

		@Override
		public void run() {
			overlay.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The overlay was added straight to the window manager, so it is removed here when the
		// activity is destroyed.
		windowManager.removeView(overlay);
	}

	class NewTask extends AsyncTask<Void, Integer, LogisticsConfig> {

		@Override
		protected LogisticsConfig doInBackground(Void... params) {
			// Integer.parseInt throws if the stored user ID is not numeric.
			return ETFactory.Instance().createCompanyEvent().GetLogisticsConfig(Integer.parseInt(user.getUserID()));
		}

		@Override
		protected void onPostExecute(LogisticsConfig result) { // 任务结束后 执行方法
			super.onPostExecute(result);
			dialog.cancel();
			if (result == null) {
				Toast.ToastMessage(CompCenterLogisticsItemActivity.this, getResources().getString(R.string.str_error));
			} else {
				// A ret of "-1" shows the server's message instead of a list.
				if (result.getRet().equals("-1")) {
					Toast.ToastMessage(CompCenterLogisticsItemActivity.this, result.getMsg());
				} else {
					// The list is sorted in place before the adapter builds its index, so the
					// recorded positions match the displayed order.
					Collections.sort(result.getList(), comparator);
					setAdapter(result.getList());
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}

	Comparator<LogisticsConfigDetail> comparator = new Comparator<LogisticsConfigDetail>() {
		// Uses the default locale's collation rules.
		Collator collator = Collator.getInstance();

		@Override
		public int compare(LogisticsConfigDetail lhs, LogisticsConfigDetail rhs) {
			// Both keys are rebuilt on every comparison from the pinyin field passed through
			// Cn2Spell.
			CollationKey key1 = collator.getCollationKey(Cn2Spell.converterToSpell(lhs.getPinyin()));
			CollationKey key2 = collator.getCollationKey(Cn2Spell.converterToSpell(rhs.getPinyin()));
			return key1.compareTo(key2);
		}
	};

	/**
	 * 为ListView填充数据
	 * 
	 * @param list
	 */
	private void setAdapter(List<LogisticsConfigDetail> list) {
		// A null list leaves the ListView without an adapter.
		if (list != null) {
			adapter = new ListAdapter(this, list);
			mLogisticsList.setAdapter(adapter);
		}
	}

	private class ListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<LogisticsConfigDetail> list;

		public ListAdapter(Context context, List<LogisticsConfigDetail> list) {
			inflater = LayoutInflater.from(context);
			this.list = list;
			alphaIndexer = new HashMap<String, Integer>();
			sections = new String[list.size()];
			// The seed " " makes row 0 always start a group.
			String preStr = " ";
			for (int i = 0; i < list.size(); i++) {
				// 当前汉语拼音首字母
				String currentStr = list.get(i).getNameSort();
				// 上一个汉语拼音首字母，如果不存在为“ ”
				if (i - 1 >= 0)
					preStr = list.get(i - 1).getNameSort();
				// Example: nameSort values A, A, B, D give alphaIndexer {A:0, B:2, D:3} and
				// sections [A, null, B, D].
				if (!preStr.equals(currentStr)) {
					String name = list.get(i).getNameSort();
					alphaIndexer.put(name, i);
					sections[i] = name;
					System.out.println(name);
				}
			}
			System.out.println("Adapter=" + alphaIndexer);
		}

		@Override
		public int getCount() {
			return list.size();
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
			ViewHolder holder;
			// Views are recycled: a new row is inflated and its holder cached in the tag, and
			// otherwise the cached holder is reused.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.car_item, null);
				holder = new ViewHolder();
				// Hidden only at inflation, because recycled rows keep this state.
				convertView.findViewById(R.id.iv_right).setVisibility(View.GONE);
				holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.image_view = (NetImageView) convertView.findViewById(R.id.image_view);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			LogisticsConfigDetail model = list.get(position);
			holder.image_view.setVisibility(View.GONE);
			holder.name.setText(model.getName());
			// 当前汉语拼音首字母
			String currentStr = model.getNameSort();
			// 上一个汉语拼音首字母，如果不存在为“ ”
			String previewStr = (position - 1) >= 0 ? list.get(position - 1).getNameSort() : " ";
			// Uses the same previous-row rule as the constructor, so the headers appear exactly at
			// the positions in alphaIndexer. The else branch hides any header a recycled row still
			// shows.
			if (!previewStr.equals(currentStr)) {
				holder.alpha.setVisibility(View.VISIBLE);
				holder.alpha.setText(currentStr);
			} else {
				holder.alpha.setVisibility(View.GONE);
			}
			return convertView;
		}

		private class ViewHolder {
			TextView alpha;
			TextView name;
			NetImageView image_view;
		}

	}

	/**
	 * 
	 * 实现首字母对话框
	 */
	private void initOverlay() {
		overlay = (TextView) LayoutInflater.from(this).inflate(R.layout.car_overlay, null);
		// Starts invisible; the letter listener shows it, and OverlayThread later sets it to GONE.
		overlay.setVisibility(View.INVISIBLE);
		// Not focusable and not touchable, so touches pass through to the list underneath.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlay, lp);
	}

	/**
	 * 跳转到选择品牌页面
	 * 
	 * @param context
	 */
	public static void actionFilterDataLaunch(Context context) {
		// Opens CarBrandActivity for a result with request code 2; the context must be an Activity
		// or the cast throws.
		Intent i = new Intent(context, CarBrandActivity.class);
		((Activity) context).startActivityForResult(i, 2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only passes the result to the superclass.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			finishActivity();
			break;

		}
	}

}
