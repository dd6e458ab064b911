/*
 * Backs a list of the user's cars. Callers change the data through InsertData, AddMoreData or
 * ClearData, and each of these redraws the list. getView binds each CarInfo into a reused row. On
 * every row, the info button, picture area and logo area carry the car's fields as view tags and
 * send their clicks to the hosting MyCarsActivity, so the context passed in must be that activity.
 */
package com.allevan.adapter.usercenter.car;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.activity.usercenter.car.MyCarsActivity;
import com.allevan.controls.NetImageView;
import com.allevan.entity.user.car.CarInfo;
import com.allevan.utils.ShowCarTypeUtils;
import com.allevan.utils.StringUtils;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

public class CarAdapter extends BaseAdapter {
	private List<CarInfo> list = new ArrayList<CarInfo>();
	private LayoutInflater layoutInflater;
	Context context;
	private static class ViewHolder {
		NetImageView img;
		TextView item_tv_carmodel, item_tv_username,
				item_tv_modelname2;
		ImageView type_img;
		RelativeLayout layout_img;
		RelativeLayout item_btn_ok;
		RelativeLayout relation_logo;
	}

	/**
	 * The context must be a MyCarsActivity, because getView casts it to that type to use it as a
	 * click listener; any other context throws a ClassCastException on the first row drawn.
	 */
	public CarAdapter(Context context) {		
		layoutInflater = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * 顶端插入数据
	 * 
	 * @param data
	 */
	public void InsertData(List<CarInfo> data) {
		// Index 0 puts the whole batch ahead of the current rows and keeps the batch's own order,
		// e.g. inserting [C, D] before [A, B] gives [C, D, A, B].
		list.addAll(0, data);
		notifyDataSetChanged();
	}

	/**
	 * 底端增加数据
	 * 
	 * @param data
	 */
	public void AddMoreData(List<CarInfo> data) {
		list.addAll(data);
		notifyDataSetChanged();
	}

	public void ClearData() {
		list.clear();
		notifyDataSetChanged();
	}

	public int getCount() {
		return list == null ? 0 : list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// A row is inflated and its children looked up only once; the holder is kept under the
		// ET_HOLDER key so a reused view skips findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.usercenter_car_item,
					parent, false);
			holder.img = (NetImageView) convertView.findViewById(R.id.item_img);
			holder.item_tv_carmodel = (TextView) convertView
					.findViewById(R.id.item_tv_carmodel);
			holder.item_tv_username = (TextView) convertView
					.findViewById(R.id.item_tv_username);
			holder.item_tv_modelname2 = (TextView) convertView
					.findViewById(R.id.item_tv_modelname2);
			holder.type_img = (ImageView) convertView
					.findViewById(R.id.type_img);
			holder.layout_img = (RelativeLayout) convertView
					.findViewById(R.id.layout_img);
			holder.item_btn_ok = (RelativeLayout) convertView
					.findViewById(R.id.item_btn_ok);
			holder.relation_logo = (RelativeLayout) convertView
					.findViewById(R.id.relation_logo);
			convertView.setTag(R.id.ET_HOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.ET_HOLDER);
		}
		final CarInfo data = list.get(position);
		holder.img.setImageUrlForCar(data.getCarimg());
		// The owner value, passed through StringUtils.SafeString, both picks the icon below and is
		// attached to the info button as ET_CAR_TYPE.
		String type = StringUtils.SafeString(data.getCarowner());
		ShowCarTypeUtils.showCarType(holder.item_tv_modelname2, data.getModel());
		holder.item_tv_carmodel.setText(data.getCarcode());
		holder.item_tv_username.setText(data.getCarownername());

		// An attention code equal to "12345678" forces the delete icon whatever the owner is;
		// otherwise only the owner value "车主" (car owner) gets the info icon. Every branch sets an
		// image, so a reused row never keeps the icon of the car shown before.
		if (StringUtils.SafeString(data.getAttentioncode()).equals("12345678")) {
			holder.type_img.setImageResource(R.drawable.icon_car_del);
		} else {

			if (type.equals("车主")) {
				holder.type_img.setImageResource(R.drawable.icon_carinfo);
			} else {
				holder.type_img.setImageResource(R.drawable.icon_car_del);
			}
		}

		// 车辆信息按钮，携带车辆数据
		holder.item_btn_ok.setTag(R.id.ET_CAR_TYPE, type);
		// The tags are rewritten on every bind because the button may belong to a reused row,
		// which would otherwise still hold an earlier car's fields.
		holder.item_btn_ok.setTag(R.id.ET_CAR_ID, data.getId());
		holder.item_btn_ok.setTag(R.id.ET_CAR_MODE, data.getModel());
		holder.item_btn_ok.setTag(R.id.ET_CAR_USERID, data.getUsreid());
		holder.item_btn_ok.setTag(R.id.ET_CAR_CARCODE, data.getCarcode());
		holder.item_btn_ok.setTag(R.id.ET_CAR_BUYDATE, data.getBuydate());
		holder.item_btn_ok.setTag(R.id.ET_CAR_USERTYPE, data.getUsetype());
		holder.item_btn_ok.setTag(R.id.ET_CAR_ENGINECODE, data.getEnginecode());
		holder.item_btn_ok.setTag(R.id.ET_CAR_CARSIGN, data.getCarsign());
		holder.item_btn_ok.setTag(R.id.ET_CAR_ATTENTIONCODE,
				data.getAttentioncode());
		holder.item_btn_ok.setTag(R.id.ET_USERNAEM, data.getCarownername());
		holder.item_btn_ok.setTag(R.id.ET_MOBILE, data.getMobile());
		holder.item_btn_ok.setTag(R.id.ET_CAROWNER, data.getCarowner());
		holder.item_btn_ok.setOnClickListener((MyCarsActivity) context);

		// 车辆图片
		holder.layout_img.setTag(R.id.ET_CAR_ID, data.getId());
		holder.layout_img.setOnClickListener((MyCarsActivity) context);

		// 关联品牌Logo
		holder.relation_logo.setTag(R.id.ET_CAR_ID, data.getId());
		// The logo area also carries the row's list position alongside the car id.
		holder.relation_logo.setTag(R.id.ET_CAR_LIST_ID, position);
		holder.relation_logo.setOnClickListener((MyCarsActivity) context);

		// The plain tag, separate from the keyed tags, holds the car id.
		convertView.setTag(data.getId());
		return convertView;
	}
}
