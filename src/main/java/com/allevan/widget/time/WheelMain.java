/*
 * Builds a row of three equal-width wheels inside the given view and keeps the day wheel's range
 * in step with the chosen year and month. Each wheel's index is an offset: from START_YEAR for
 * years, and from 0 for months and days. getTime turns the indexes back into a date.
 */
package com.allevan.widget.time;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.GregorianCalendar;

/** Year / month / day picker made of three wheels, placed into the given (timepicker) view. */
public class WheelMain {
	/**
	 * Static, so every picker shares them; set them before initDateTimePicker, because year
	 * indexes are relative to START_YEAR.
	 */
	private static int START_YEAR = 1990, END_YEAR = 2100;
	/**
	 * Zero leaves the wheels at their default text size.
	 */
	public int screenheight;
	private final WheelView wv_year, wv_month, wv_day;

	public WheelMain(View view) {
		LinearLayout row = new LinearLayout(view.getContext());
		wv_year = add(row);
		wv_month = add(row);
		wv_day = add(row);
		((ViewGroup) view).addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	private static WheelView add(LinearLayout row) {
		WheelView wheel = new WheelView(row.getContext());
		row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		return wheel;
	}

	public static void setSTART_YEAR(int year) {
		START_YEAR = year;
	}

	public static void setEND_YEAR(int year) {
		END_YEAR = year;
	}

	/** month counts from 0 as in Calendar. */
	public void initDateTimePicker(int year, int month, int day) {
		// Year 2014 with START_YEAR 1990 selects index 24.
		setup(wv_year, START_YEAR, END_YEAR, "年", year - START_YEAR);
		setup(wv_month, 1, 12, "月", month);
		setup(wv_day, 1, days(), "日", day - 1);
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int day = wv_day.getCurrentItem();
				// Rebuilding the day range keeps the index, clamped to the new month: the 31st
				// moved to February 2014 becomes index 27, the 28th.
				setup(wv_day, 1, days(), "日", day);
			}
		};
		wv_year.addChangingListener(listener);
		wv_month.addChangingListener(listener);
	}

	private void setup(WheelView wheel, int min, int max, String label, int current) {
		wheel.setAdapter(new NumericAdapter(min, max));
		wheel.setLabel(label);
		if (screenheight > 0)
			wheel.setTextSize(screenheight / 100 * 3);
		wheel.setCurrentItem(current);
	}

	private int days() {
		// The month index already counts from 0, as Calendar does.
		return new GregorianCalendar(START_YEAR + wv_year.getCurrentItem(), wv_month.getCurrentItem(), 1)
				.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);
	}

	/** The chosen date as yyyy-MM-dd. */
	public String getTime() {
		return String.format("%d-%02d-%02d", START_YEAR + wv_year.getCurrentItem(), wv_month.getCurrentItem() + 1,
				wv_day.getCurrentItem() + 1);
	}

	private static class NumericAdapter implements WheelAdapter {
		private final int min, max;

		NumericAdapter(int min, int max) {
			this.min = min;
			this.max = max;
		}

		public int getItemsCount() {
			return max - min + 1;
		}

		public String getItem(int index) {
			return String.valueOf(min + index);
		}

		public int getMaximumLength() {
			return String.valueOf(max).length();
		}
	}
}
