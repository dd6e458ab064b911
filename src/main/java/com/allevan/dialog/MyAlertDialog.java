/*
 * Alert built in code and shown from its constructor, so callers fill it in while it is already on
 * screen. Top to bottom it holds a bold title, a message, a container for custom views and a row
 * of two equal-width buttons. All but the container stay hidden until their setter runs. The
 * setters change only text, listener and visibility, so a button's listener has to dismiss the
 * dialog itself.
 */
package com.allevan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Alert shown as soon as it is made: optional title, message, a custom view and up to two buttons
 * (positive on the left, negative on the right), each shown once it is set.
 */
public class MyAlertDialog extends Dialog {
	private final TextView mTitle, mMessage;
	private final LinearLayout mContent;
	private final Button mPositive, mNegative;

	public MyAlertDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 16 dp in pixels: density 2.0 gives 32 px padding on every side.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);
		root.setBackgroundColor(0xFFFFFFFF);
		mTitle = text(root, 18);
		mTitle.setTypeface(Typeface.DEFAULT_BOLD);
		mMessage = text(root, 16);
		mContent = new LinearLayout(context);
		mContent.setOrientation(LinearLayout.VERTICAL);
		root.addView(mContent);
		LinearLayout buttons = new LinearLayout(context);
		root.addView(buttons);
		mPositive = button(buttons);
		// Added after mPositive, so the positive button sits on the left. Width 0 with weight 1
		// splits the row evenly, and a button left alone takes the whole row because a gone view
		// takes no space.
		mNegative = button(buttons);
		setContentView(root);
		show();
	}

	/**
	 * Each text view starts gone, so an unset title or message takes no room.
	 */
	private static TextView text(LinearLayout parent, int sp) {
		TextView tv = new TextView(parent.getContext());
		tv.setTextSize(sp);
		tv.setTextColor(0xFF333333);
		tv.setGravity(Gravity.CENTER);
		tv.setVisibility(View.GONE);
		parent.addView(tv);
		return tv;
	}

	private static Button button(LinearLayout parent) {
		Button b = new Button(parent.getContext());
		b.setVisibility(View.GONE);
		parent.addView(b, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		return b;
	}

	public void setTitle(String title) {
		mTitle.setText(title);
		mTitle.setVisibility(View.VISIBLE);
	}

	public void setMessage(String message) {
		mMessage.setText(message);
		// Centring again undoes an earlier setMessageLeft.
		mMessage.setGravity(Gravity.CENTER);
		mMessage.setVisibility(View.VISIBLE);
	}

	public void setMessageLeft(String message) {
		setMessage(message);
		// Applied after setMessage, which always centres.
		mMessage.setGravity(Gravity.LEFT);
	}

	public void setView(View view) {
		// Views are appended, so each call stacks another view below the last.
		mContent.addView(view);
	}

	public void setPositiveButton(String text, View.OnClickListener listener) {
		mPositive.setText(text);
		mPositive.setOnClickListener(listener);
		mPositive.setVisibility(View.VISIBLE);
	}

	public void setNegativeButton(String text, View.OnClickListener listener) {
		mNegative.setText(text);
		mNegative.setOnClickListener(listener);
		mNegative.setVisibility(View.VISIBLE);
	}
}
