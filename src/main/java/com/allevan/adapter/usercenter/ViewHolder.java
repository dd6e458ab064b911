/*
 * Holds an image and a text view for row reuse; inside each adapter, the nested ViewHolder class
 * shadows it.
 */
package com.allevan.adapter.usercenter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder// 优化listView，为每一个item读自己的holder
{
	ImageView imageView;
	TextView textView;

}
