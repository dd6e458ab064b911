/*
 * Lays out every row of a BaseAdapter as children of a vertical LinearLayout, for lists that do
 * not scroll on their own. setAdapter builds all rows at once, wraps each row except the last with
 * a separator below, and then wires clicks. Each row's layout_content view gets a listener that
 * forwards its position and item id to the stored OnItemClickListener. Rows are not recycled, and
 * adapter changes show only when rows are added, removed or rebound by hand.
 */
package com.allevan.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.allevan.adapter.usercenter.car.CarRecordAdapter;
import com.zenleren.activity.R;

public class LinearLayoutForListView extends LinearLayout {

	private BaseAdapter adapter;
	private AdapterView.OnItemClickListener onItemClickListener;

	public LinearLayoutForListView(Context context) {
		super(context);
		this.setOrientation(VERTICAL);
	}

	public LinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOrientation(VERTICAL);
	}

	public void setAdapter(BaseAdapter adpater) {
		this.adapter = adpater;
		bindLinearLayout();
	}

	public BaseAdapter getAdpater() {
		return adapter;
	}

	public void bindLinearLayout() {
		// getView gets null for both convertView and parent, so every row is built fresh. Existing
		// children are not removed first.
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			View v = adapter.getView(i, null, null);
			if (i != count - 1) {
				v = addLine(v);
			}
			this.addView(v, i);
		}
		// Runs after the rows exist, because the listener wiring walks the current children.
		setItemClickListener();
		Log.v("countTAG", "" + count);
	}
	/**
	 * 
	 * @Description 删除ListView某一条View
	 * @param postion
	 * @return void
	 *
	 */
	public void removeViewByPostion(int postion){
		this.removeViewAt(postion);
	}

	public void addViewByPostion(CarRecordAdapter record,int postion){
		// Inserts the adapter's first row at the given index without a separator wrapper. It has
		// no click listener until setOnItemClickListener is called again.
		this.addView(record.getView(0, null, null), postion);
	}
	
	public View addLine(View view) {

		// The line is 0 dp, which converts to 0 px, so the separator takes no space; this value
		// sets its thickness.
		float line = 0;

		View lineView = new View(view.getContext());
		// 将DP值转换为PX值
		float fpx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				line, view.getResources().getDisplayMetrics());
		int ipx = Math.round(fpx);
		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				ipx);
		lineView.setLayoutParams(layoutparams);// 设置布局参数
		// getSolidColor is 0 unless the row view overrides it, so by default the line is
		// transparent.
		lineView.setBackgroundColor(view.getSolidColor());// 设置背景颜色
		LinearLayout ly = new LinearLayout(view.getContext());
		ly.setOrientation(LinearLayout.VERTICAL);
		ly.addView(view);
		ly.addView(lineView);
		return ly;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
		setItemClickListener();
	}
	
	public AdapterView.OnItemClickListener getOnItemClickListener() {
		return onItemClickListener;
	}

	private void setItemClickListener() {
		if (adapter != null) {
			for (int i = 0; i < getChildCount(); i++) {
				// Every child must contain a layout_content view, because clickArea is used
				// without a null check.
				View clickArea = getChildAt(i).findViewById(R.id.layout_content);/****针对当前项目做的修改****/
				if(onItemClickListener != null){
					// The item goes in the tag for the listener to read. Position and id are
					// captured now, so they go stale if rows are later added or removed by
					// position.
					clickArea.setTag(adapter.getItem(i));
					clickArea.setOnClickListener(new ItemClickListener(
							clickArea,
							i, adapter.getItemId(i)));
				}
			}
		} else {
			return;
		}
	}

	class ItemClickListener implements OnClickListener {
		View view;
		int position;
		long id;

		public ItemClickListener(View view, int position, long id) {
			this.view = view;
			this.position = position;
			this.id = id;
		}

		@Override
		public void onClick(View v) {
			// The AdapterView argument is null, so listeners must not rely on their first
			// parameter.
			onItemClickListener.onItemClick(null, view, position, id);
		}

	}

}
