// Stand-in for the zq base-adapter-helper library: holds a row's views by id and binds values to them.
package com.zq.adapter.helper;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class BaseAdapterHelper {
	private final SparseArray<View> views = new SparseArray<View>();
	private final View convertView;

	private BaseAdapterHelper(View convertView) {
		this.convertView = convertView;
		convertView.setTag(this);
	}

	static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId) {
		if (convertView == null)
			return new BaseAdapterHelper(LayoutInflater.from(context).inflate(layoutId, parent, false));
		return (BaseAdapterHelper) convertView.getTag();
	}

	public View getView() {
		return convertView;
	}

	@SuppressWarnings("unchecked")
	public <V extends View> V getView(int viewId) {
		View v = views.get(viewId);
		if (v == null) {
			v = convertView.findViewById(viewId);
			views.put(viewId, v);
		}
		return (V) v;
	}

	public BaseAdapterHelper setText(int viewId, String value) {
		TextView v = getView(viewId);
		v.setText(value);
		return this;
	}

	public BaseAdapterHelper setLayoutParam(int viewId, int width, int height) {
		View v = getView(viewId);
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		lp.width = width;
		lp.height = height;
		v.setLayoutParams(lp);
		return this;
	}

	/** Loads the param's image URL into the ImageView through Universal Image Loader. */
	public BaseAdapterHelper setImageUrl(int viewId, NetImageParam param) {
		ImageView v = getView(viewId);
		ImageLoader.getInstance().displayImage(param.getImgUrl(), v);
		return this;
	}

	public BaseAdapterHelper setTag(int viewId, int key, Object tag) {
		getView(viewId).setTag(key, tag);
		return this;
	}

	public BaseAdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
		getView(viewId).setOnClickListener(listener);
		return this;
	}
}
