/*
 * A dialog for editing an item's purchase quantity. It shows the unit price and the count, and
 * offers plus/minus buttons and an editable field. The text watcher keeps the field within 1 to
 * 999 and, when limitCount is above 0, no higher than limitCount. The button clicks only change
 * the text, so their values pass through the watcher's clamping. On OK the number is reported to
 * the host activity chosen by activityIndex, by casting context to that activity's class.
 */
package com.allevan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.allevan.activity.company.ProductDetailActivity;
import com.allevan.activity.usercenter.CartActivity;
import com.allevan.activity.usercenter.FoodAddActivity;
import com.allevan.activity.usercenter.MyFoodActivity;
import com.allevan.enums.ActivityEnum;
import com.allevan.utils.StringUtils;
import com.zenleren.activity.R;

/**
 * 购物车多件购买的弹出框
 */
public class UpdateNumberDialog extends Dialog implements View.OnClickListener {
	TextView tvPrice, tvCount;
	EditText etNumber;
	Button btnAdd, btnSub, btnOK, btnCancel;
	/**
	 * The watcher calls setText on its own field, which runs the watcher again synchronously;
	 * while flag is true that nested call skips the clamping.
	 */
	boolean flag = false;
	double price;
	int number;
	int limitCount;
	int activityIndex;
	/**
	 * For the cart, params[0] is the cart index and params[1] the item index; for the two food
	 * screens, params[0] is the only index used.
	 */
	Integer[] params;

	/**
	 * The context must be the activity that activityIndex names, because OK casts it to that
	 * class.
	 */
	Context context;

	public UpdateNumberDialog(Context context, int theme, double price,
			int number, int limitCount, int activityIndex, Integer... params) {
		super(context, theme);
		this.context = context;
		this.price = price;
		this.number = number;
		this.activityIndex = activityIndex;

		// 最大购买量的限制
		this.limitCount = limitCount;
		this.params = params;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_number_layout);

		initControls();
		initBind();
	}

	/**
	 * * 初始化控件
	 */
	private void initControls() {
		tvPrice = (TextView) findViewById(R.id.update_number_tv_price);
		tvCount = (TextView) findViewById(R.id.update_number_tv_count);
		etNumber = (EditText) findViewById(R.id.update_number_et_number);
		btnAdd = (Button) findViewById(R.id.update_number_btn_add);
		btnSub = (Button) findViewById(R.id.update_number_btn_sub);
		btnOK = (Button) findViewById(R.id.update_number_btn_OK);
		btnCancel = (Button) findViewById(R.id.update_number_btn_cancel);

		// setMaxEms limits the field's width in ems, not the number of characters.
		etNumber.setMaxEms(3);
	}

	/**
	 * 事件绑定
	 */
	private void initBind() {

		btnAdd.setOnClickListener(this);
		btnSub.setOnClickListener(this);
		btnOK.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

		tvPrice.setText(String.format("￥%.2f", price));
		tvCount.setText(String.format("× %d", number));
		etNumber.setText(String.valueOf(number));
		etNumber.setSelection(etNumber.length());

		// Only one branch of this chain runs, so a starting number of 1 disables minus alone even
		// when limitCount is also 1.
		if (number <= 1) {
			btnSub.setEnabled(false);
		} else if (number >= 999) {
			btnAdd.setEnabled(false);
		} else if (limitCount > 0) {
			if (number >= limitCount) {
				btnAdd.setEnabled(false);
			}
		}

		etNumber.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String value = etNumber.getText().toString().trim();
				if (value != null && value.length() > 0 && flag != true) {
					flag = true;
					int number = Integer.parseInt(value);
					// Typing "0" is replaced with 1 and disables minus.
					if (number == 0) {
						UpdateNumberDialog.this.number = 1;
						etNumber.setText(String
								.valueOf(UpdateNumberDialog.this.number));
						tvCount.setText(String.format("× %d",
								UpdateNumberDialog.this.number));
						btnSub.setEnabled(false);
						btnAdd.setEnabled(true);
					} else if (number >= 999) {
						UpdateNumberDialog.this.number = 999;
						etNumber.setText(String
								.valueOf(UpdateNumberDialog.this.number));
						tvCount.setText(String.format("× %d",
								UpdateNumberDialog.this.number));
						btnSub.setEnabled(true);
						btnAdd.setEnabled(false);
					} else {
						btnSub.setEnabled(true);
						btnAdd.setEnabled(true);
						tvCount.setText(String.format("× %d", number));
						// With limitCount 5, typing 5 disables plus; typing 7 resets the field to
						// 5 and shows the limit toast.
						if (limitCount > 0) {
							if (number >= limitCount) {
								btnAdd.setEnabled(false);
								if (number > limitCount) {
									UpdateNumberDialog.this.number = limitCount;
									etNumber.setText(String
											.valueOf(UpdateNumberDialog.this.number));
									tvCount.setText(String.format("× %d",
											UpdateNumberDialog.this.number));
									Toast.makeText(
											context,
											String.format("这件商品每人限购%d件",
													limitCount), Toast.LENGTH_SHORT)
											.show();
								}
							}
						}
					}

					// Cleared only after the nested setText calls have returned, so later user
					// edits are clamped again.
					flag = false;
				} else if (value.length() == 0) {
					btnSub.setEnabled(false);
				}
			}
		});

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_number_btn_sub:
			// Minus is disabled at 1, and the setText call passes through the watcher, which turns
			// a 0 into 1.
			number = Integer.parseInt(etNumber.getText().toString()) - 1;
			etNumber.setText(String.valueOf(number));
			tvCount.setText(String.format("× %d", number));
			break;
		case R.id.update_number_btn_add:
			// Plus on an empty field starts the count at 1.
			if (StringUtils.isEmpty(etNumber.getText().toString())) {
				number = 1;
				etNumber.setText(String.valueOf(number));
				tvCount.setText(String.format("× %d", number));

			} else {
				// The watcher caps the incremented value at 999 or limitCount.
				number = Integer.parseInt(etNumber.getText().toString()) + 1;
				etNumber.setText(String.valueOf(number));
				tvCount.setText(String.format("× %d", number));
			}
			break;
		case R.id.update_number_btn_cancel:
			this.dismiss();
			break;
		case R.id.update_number_btn_OK:
			// OK on an empty field does nothing and leaves the dialog open.
			if (etNumber.getText().toString().length() != 0) {
				number = Integer.parseInt(etNumber.getText().toString());
				if (limitCount > 0) {
					// A number above the limit is rejected here and the dialog stays open so it
					// can be corrected.
					if (number > limitCount) {
						Toast.makeText(context,
								String.format("这件商品每人限购%d件", limitCount),
								Toast.LENGTH_LONG).show();
						return;
					}
				}

				// The PreferentDetail branch reports nothing, and an index matching no branch just
				// dismisses.
				if (activityIndex == ActivityEnum.ProductDetail
						.GetActivityValue()) {
					// 商品详情界面
					((ProductDetailActivity) context).UpdateNumber(number);

				} else if (activityIndex == ActivityEnum.PreferentDetail
						.GetActivityValue()) {
					// 易惠详细界面
				} else if (activityIndex == ActivityEnum.Cart
						.GetActivityValue()) {
					// 购物车界面
					if (params.length > 0) {
						// -1 marks a missing index; if either is missing, a toast is shown instead
						// of an update, but the dialog is still dismissed.
						int cartIndex = -1;
						int itemIndex = -1;
						if (params.length > 0) {
							cartIndex = params[0];
						}
						if (params.length > 1) {
							itemIndex = params[1];
						}
						if (cartIndex != -1 && itemIndex != -1)
							((CartActivity) context).UpdateNumber(number,
									cartIndex, itemIndex);
						else
							Toast.makeText(context, "数量修改有误",
									Toast.LENGTH_SHORT).show();
					}
				} else if (activityIndex == ActivityEnum.Food.GetActivityValue()) {
					// 食物添加界面
					if (params.length > 0) {
						int index = params[0];
						((FoodAddActivity) context).UpdateNumber(index, number);
					}
				} else if (activityIndex == ActivityEnum.MyFood
						.GetActivityValue()) {
					// 我的食物
					if (params.length > 0) {
						int index = params[0];
						((MyFoodActivity) context).UpdateNumber(index, number);
					}
				}
				// The dialog is dismissed after any dispatch, including a failed cart update.
				this.dismiss();
			}
			break;
		}
	}
}
