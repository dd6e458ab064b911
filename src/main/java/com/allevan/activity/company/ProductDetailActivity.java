/*
 * Shows one product and lets the user choose its options, quantity, cart, purchase and favourite
 * state. InitControlsAndBind reads the product id from the intent and starts ProductTask.
 * ProductTask fills in the name, price and image, builds a grid of option buttons per property
 * row, preselects the default combination and greys out combinations with no stock. Option clicks
 * record the choice per row in mapSkus, then copy stock, price and detail id from the matching
 * PropertyDetail into overCount, checkPrice and itemID, which DoBuy and AddCart later read.
 * Actions that need a login start the login screen with a flag, and onActivityResult uses that
 * flag to resume the right action.
 */
package com.allevan.activity.company;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.ShareTo;

import com.allevan.asynctask.MenuTask;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.NetImageView;
import com.allevan.core.EtuiConfig;
import com.allevan.dialog.MyAlertDialog;
import com.allevan.entity.PropertyDetail;
import com.allevan.entity.PropertyInfo;
import com.allevan.entity.PropertyValue;
import com.allevan.entity.company.GoodsDetail;
import com.allevan.entity.company.GoodsResult;
import com.allevan.entity.parcelable.ConfirmCompanyObj;
import com.allevan.entity.parcelable.ConfirmOrderObj;
import com.allevan.entity.parcelable.ConfirmProductObj;
import com.allevan.entity.user.User;
import com.allevan.entity.user.UserResult;
import com.allevan.enums.LayoutEnum;
import com.allevan.enums.TabMainEnum;
import com.allevan.enums.UserTypeEnum;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.ImageUtils;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.allevan.utils.UIHelper;
import com.allevan.zxing.qrcode.InsertScanLog;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressLint("InlinedApi")
public class ProductDetailActivity extends RightMenuBaseActivity implements
		View.OnClickListener {
	/**
	 * Application object that holds the scan flag, login state, root URL, company name and main
	 * tab.
	 */
	MyApplication application;
	NetImageView detail_netimageview;
	TextView detail_tv_name, detail_tv_saleprice, detail_sum;
	ImageButton btn_share;
	ProgressBar layout_progressbar;
	Button btnPay, btnCart;

	RelativeLayout layout_buy_number;
	LinearLayout layout_buy_button;

	ScrollView layout_scrollview;
	private InsertScanLog insertScanLog;

	String companyID;
	String companyName;
	/**
	 * Task handles are kept so that onDestroy can cancel any task still running.
	 */
	ProductTask pt;
	CollectTask ct;
	IsFav ift;
	RelativeLayout layout_product_detail, layout_collect;
	LinearLayout layout_sku;
	RelativeLayout layout_number;
	Button layout_btn_add, layout_btn_sub;
	RelativeLayout detail_images;
	RelativeLayout detail_price2_layout;
	TextView layout_et_number, layout_tv_over_count, layout_product_property,
			tv_pric, tv_line;
	ImageView property_arrow, collect;
	TextView tv_collect;
	String productsImgUrl, className;

	String productImg, productName;
	MyProgressDialog dialog;
	int productID; // /商品ID
	/**
	 * Set from the stock count of the chosen combination on an option click.
	 */
	int limitCount = -1; // /限购数量
	/**
	 * DialogCancel counts finished load tasks against TaskCount; with TaskCount at 1, the first
	 * call closes the dialog.
	 */
	int TaskCount = 1;
	int loadIndex = 0;
	int buyNumber = 1;
	/**
	 * Passed to MenuTask; the intent value, defaulting to 1, always replaces this initial 2 for a
	 * valid product.
	 */
	int returnLevel = 2;
	/**
	 * Price of the current selection with commas stripped, for example "1,299" becomes 1299.0;
	 * copied into the order by DoBuy.
	 */
	double checkPrice;
	/**
	 * Detail id of the selected combination; it starts as the product's prodetailid and is reset
	 * to 0 when no option is selected.
	 */
	int itemID;
	/**
	 * Number of property rows; CheckAndUpdateButtonState handles only 1, 2 or 3 rows.
	 */
	int skuRows;
	int tradeType;
	User user;
	/**
	 * Stock combinations, each with a comma list of value ids (avids), a count and prices; null
	 * until ProductTask succeeds.
	 */
	List<PropertyDetail> propertyDetails = null;
	@SuppressLint("UseSparseArrays")
	Map<Integer, Button> mapSkus = new HashMap<Integer, Button>();
	Boolean flag = false;
	boolean editFlag = false;
	/**
	 * Stock of the current selection and the upper bound for the quantity; at 0, every buy or cart
	 * attempt fails the quantity check.
	 */
	int overCount = 0;
	/**
	 * When linkBuyUrl is non-empty, the buy button opens it in a web view instead of the order
	 * flow.
	 */
	String linkBuyUrl = "", linkTitle = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.company_product_detail_layout);
		application = (MyApplication) this.getApplication();
		InitView();
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {
		// The id defaults to 0 when the extra is missing, so a missing id takes the error toast
		// and finish branch.
		productID = this.getIntent().getIntExtra(
				"ETproductid2014", 0);
		if (productID <= 0) {
			Toast.ToastMessage(getApplicationContext(), "商品ID参数有误");
			this.finishActivity();
		} else {
			className = StringUtils.SafeString(this.getIntent().getStringExtra(
					"className"));
			returnLevel = this.getIntent().getIntExtra(
					"returnLevel", 1);

			// May be null when no user is stored; onResume only checks the favourite state when it
			// is not null.
			user = ConfigHelper.GetUserBySharePreference(
					"ETlogin2014", 0, this);
			if (productID <= 0)
				this.finishActivity();
			else {
				detail_price2_layout = (RelativeLayout) this
						.findViewById(R.id.detail_price2_layout);
				layout_buy_number = (RelativeLayout) this
						.findViewById(R.id.layout_buy_number);
				UIHelper.SetLayoutParams(layout_buy_number,
						LayoutEnum.Height, 640);
				layout_buy_button = (LinearLayout) this
						.findViewById(R.id.layout_buy_button);
				UIHelper.SetLayoutParams(layout_buy_button, LayoutEnum.Height,
						640);
				detail_images = (RelativeLayout) this
						.findViewById(R.id.detail_images);
				layout_scrollview = (ScrollView) this
						.findViewById(R.id.layout_scrollview);
				btn_share = (ImageButton) this.findViewById(R.id.btn_share);
				layout_progressbar = (ProgressBar) this
						.findViewById(R.id.layout_progressbar);

				detail_netimageview = (NetImageView) this
						.findViewById(R.id.detail_netimageview);
				detail_tv_name = (TextView) this
						.findViewById(R.id.detail_tv_name);
				detail_tv_saleprice = (TextView) this
						.findViewById(R.id.detail_tv_saleprice);
				detail_sum = (TextView) this.findViewById(R.id.detail_sum);
				tv_pric = (TextView) this.findViewById(R.id.pric);
				tv_line = (TextView) this.findViewById(R.id.tv_line);
				this.findViewById(R.id.layout_btn_back)
						.setOnClickListener(this);

				btnPay = (Button) this.findViewById(R.id.layout_btn_add_buy);
				btnCart = (Button) this.findViewById(R.id.layout_btn_add_cart);

				layout_number = (RelativeLayout) this
						.findViewById(R.id.layout_number);
				UIHelper.SetLayoutParams(layout_number, LayoutEnum.Width,
						640);
				layout_btn_add = (Button) this.findViewById(R.id.layout_btn_add2);
				layout_btn_sub = (Button) this.findViewById(R.id.layout_btn_sub2);
				UIHelper.SetLayoutParams(layout_btn_sub, LayoutEnum.Height,
						640);
				UIHelper.SetLayoutParams(layout_btn_sub, LayoutEnum.Width,
						640);
				UIHelper.SetLayoutParams(layout_btn_add, LayoutEnum.Height,
						640);
				UIHelper.SetLayoutParams(layout_btn_add, LayoutEnum.Width,
						640);
				layout_et_number = (TextView) this
						.findViewById(R.id.layout_et_number);
				UIHelper.SetLayoutParams(layout_et_number, LayoutEnum.Height,
						640);
				UIHelper.SetLayoutParams(layout_et_number, LayoutEnum.Width,
						640);
				layout_collect = (RelativeLayout) this
						.findViewById(R.id.layout_collect);
				layout_product_detail = (RelativeLayout) this
						.findViewById(R.id.layout_product_detail);
				UIHelper.SetLayoutParams(layout_product_detail,
						LayoutEnum.Height, 640);
				layout_sku = (LinearLayout) this.findViewById(R.id.layout_sku);
				layout_tv_over_count = (TextView) this
						.findViewById(R.id.layout_tv_over_count);
				layout_product_property = (TextView) this
						.findViewById(R.id.layout_product_property);
				property_arrow = (ImageView) this
						.findViewById(R.id.property_arrow);

				// One progress dialog is shared by every task in this activity, so each task
				// resets its message before showing it.
				dialog = new MyProgressDialog(ProductDetailActivity.this,
						this.getResources().getString(R.string.str_loading));

				collect = (ImageView) findViewById(R.id.collect);
				tv_collect = (TextView) findViewById(R.id.tv_collect);
				btn_share.setOnClickListener(this);

				// Clearing first means a reload after ET_NOTPAYTYPE starts with an empty option
				// grid and no old selections.
				DoClear();
				pt = new ProductTask();
				pt.execute();
			}
		}
	}

	/**
	 * 任务结束后回调更新UI
	 */
	private void DialogCancel() {
		// Listeners are attached only once loading has finished, so the buttons do nothing while
		// the product is loading. ProductTask calls this at the start of onPostExecute, even when
		// the result is null.
		loadIndex++;
		if (loadIndex >= TaskCount) {
			dialog.cancel();
			loadIndex = 0;
			layout_collect.setOnClickListener(this);
			layout_product_detail.setOnClickListener(this);
			layout_btn_add.setOnClickListener(this);
			layout_btn_sub.setOnClickListener(this);
			layout_et_number.setOnClickListener(this);
			btnPay.setOnClickListener(this);
			btnCart.setOnClickListener(this);
		}
	}

	private void SetImageRect() {
		// Makes the image area a square with the screen width as its side, before the image URL
		// loads.
		int rectW = EtuiConfig.ScreenWidth;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				rectW, rectW);
		layoutParams.width = rectW;
		layoutParams.height = rectW;
		detail_images.setLayoutParams(layoutParams);
		android.view.ViewGroup.LayoutParams para = detail_netimageview
				.getLayoutParams();
		para.height = rectW;
		para.width = rectW;
		detail_netimageview.setLayoutParams(para);
		detail_netimageview.setScaleType(ImageView.ScaleType.FIT_XY);
	}

	private void SetImageWidthAndHeight(Bitmap bmp) {
		// A square bitmap fills a screen-width square with FIT_XY. Otherwise the longer side picks
		// the mode: for example, 800x600 on a 720-wide screen gives CENTER_INSIDE, and 600x400
		// gives CENTER_CROP.
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		System.out.println(String.format("图片宽度=%d;高度=%d",
				bmp.getWidth(), bmp.getHeight()));
		int rectW = EtuiConfig.ScreenWidth;
		if (w == h) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					rectW, rectW);
			layoutParams.width = rectW;
			layoutParams.height = rectW;
			detail_images.setLayoutParams(layoutParams);
			android.view.ViewGroup.LayoutParams para = detail_netimageview
					.getLayoutParams();
			para.height = rectW;
			para.width = rectW;
			detail_netimageview.setLayoutParams(para);
			detail_netimageview.setScaleType(ImageView.ScaleType.FIT_XY);
		} else if (w > h) {
			if (w > rectW)
				detail_netimageview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			else
				detail_netimageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
		} else {
			if (h > rectW)
				detail_netimageview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			else
				detail_netimageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		detail_netimageview.setImageBitmap(bmp);
	}

	private void CheckAndUpdateButtonState() {
		// With nothing selected, every option button in every row is marked unselectable and
		// itemID is cleared, so no click is accepted afterwards.
		if (mapSkus.size() == 0) {
			for (int i = 0; i < layout_sku.getChildCount(); i++) {
				LinearLayout itemLayout = (LinearLayout) layout_sku
						.getChildAt(i);
				LinearLayout item_children_layout = (LinearLayout) itemLayout
						.findViewById(R.id.item_children_layout);
				for (int j = 0; j < item_children_layout.getChildCount(); j++) {
					LinearLayout itemChildLayout = (LinearLayout) item_children_layout
							.getChildAt(j);
					for (int k = 0; k < itemChildLayout.getChildCount(); k++) {
						RelativeLayout rl = (RelativeLayout) itemChildLayout
								.getChildAt(k);
						Button button_item_btn = (Button) rl
								.findViewById(R.id.button_item_btn);
						ImageView button_item_img = (ImageView) rl
								.findViewById(R.id.button_item_img);
						button_item_img.setBackgroundDrawable(null);
						button_item_btn.setTag(
								R.id.ET_SKU_CAN_CHECK_FLAG, 0);
						button_item_btn
								.setBackgroundResource(R.drawable.button_cannot_check);
					}
				}
			}
			itemID = 0;
			return;
		}

		// With one row, each value is tested alone. This branch only disables buttons; it never
		// re-enables one.
		if (skuRows == 1) {
			LinearLayout itemLayout = (LinearLayout) layout_sku.getChildAt(0);
			LinearLayout item_children_layout = (LinearLayout) itemLayout
					.findViewById(R.id.item_children_layout);
			for (int j = 0; j < item_children_layout.getChildCount(); j++) {
				LinearLayout itemChildLayout = (LinearLayout) item_children_layout
						.getChildAt(j);
				for (int k = 0; k < itemChildLayout.getChildCount(); k++) {
					RelativeLayout rl = (RelativeLayout) itemChildLayout
							.getChildAt(k);
					Button button_item_btn = (Button) rl
							.findViewById(R.id.button_item_btn);
					int itemID = StringUtils.SafeInt(
							button_item_btn.getTag(R.id.ET_ITEM_ID), 0);
					if (!IsCanBuy(itemID + "")) {
						button_item_btn.setTag(
								R.id.ET_SKU_CAN_CHECK_FLAG, 0);
						button_item_btn
								.setBackgroundResource(R.drawable.button_cannot_check);
					}
				}
			}
		} else if (skuRows == 2) {
			// With two rows, each row's candidates are tested against the other row's selection.
			// For example, if row 0 holds avid 5 and a row 1 candidate is 9, MatchRowByID(1, [5])
			// tests "5,9". A row with no selection contributes 0.
			int oneID = 0;
			int twoID = 0;
			if (mapSkus.get(0) != null)
				oneID = StringUtils.SafeInt(
						mapSkus.get(0).getTag(R.id.ET_ITEM_ID), 0);
			if (mapSkus.get(1) != null)
				twoID = StringUtils.SafeInt(
						mapSkus.get(1).getTag(R.id.ET_ITEM_ID), 0);

			List<Integer> oneList = new ArrayList<Integer>();
			oneList.add(oneID);
			MatchRowByID(1, oneList);

			List<Integer> twoList = new ArrayList<Integer>();
			twoList.add(twoID);
			MatchRowByID(0, twoList);

		} else if (skuRows == 3) {
			// With three rows, each row is tested with the other two selections kept in row order,
			// so the test string always lists the ids as row 0, row 1, row 2.
			int oneID = 0;
			int twoID = 0;
			int threeID = 0;
			if (mapSkus.get(0) != null)
				oneID = StringUtils.SafeInt(
						mapSkus.get(0).getTag(R.id.ET_ITEM_ID), 0);
			if (mapSkus.get(1) != null)
				twoID = StringUtils.SafeInt(
						mapSkus.get(1).getTag(R.id.ET_ITEM_ID), 0);
			if (mapSkus.get(2) != null)
				threeID = StringUtils.SafeInt(
						mapSkus.get(2).getTag(R.id.ET_ITEM_ID), 0);

			List<Integer> oneList = new ArrayList<Integer>();
			oneList.add(oneID);
			oneList.add(twoID);
			MatchRowByID(2, oneList);

			List<Integer> twoList = new ArrayList<Integer>();
			twoList.add(oneID);
			twoList.add(threeID);
			MatchRowByID(1, twoList);

			List<Integer> threeList = new ArrayList<Integer>();
			threeList.add(twoID);
			threeList.add(threeID);
			MatchRowByID(0, threeList);
		}

	}

	/**
	 * Returns the first entry whose avids contain the given ids as whole ids, or null when none
	 * does.
	 */
	private PropertyDetail GetPropertyDetail(String itemIDString) {
		PropertyDetail value = null;

		for (PropertyDetail propertyDetail : propertyDetails) {
			if (("," + propertyDetail.getAvids() + ",").contains("," + itemIDString + ",")) {
				value = propertyDetail;
				break;
			}
		}

		return value;
	}

	/**
	 * Returns 0 when the row has no selection, the same value SafeInt gives for a missing tag.
	 */
	private Integer GetItemIDByRow(int row) {
		Button btn = mapSkus.get(row);
		if (btn == null)
			return 0;
		return StringUtils.SafeInt(btn.getTag(R.id.ET_ITEM_ID), 0);
	}

	/**
	 * Inserting the candidate at index row keeps the ids in row order, so the joined string can
	 * match a contiguous part of an avids list. A candidate with no stock is disabled. A buyable
	 * candidate is re-enabled with the unchecked background, except the row's current selection,
	 * which keeps its checked look.
	 */
	private void MatchRowByID(int row, List<Integer> itemIDs) {
		int id = GetItemIDByRow(row);
		LinearLayout itemLayout = (LinearLayout) layout_sku.getChildAt(row);
		LinearLayout item_children_layout = (LinearLayout) itemLayout
				.findViewById(R.id.item_children_layout);
		for (int j = 0; j < item_children_layout.getChildCount(); j++) {
			LinearLayout itemChildLayout = (LinearLayout) item_children_layout
					.getChildAt(j);
			for (int k = 0; k < itemChildLayout.getChildCount(); k++) {
				RelativeLayout rl = (RelativeLayout) itemChildLayout
						.getChildAt(k);
				Button button_item_btn = (Button) rl
						.findViewById(R.id.button_item_btn);
				int candidateID = StringUtils.SafeInt(
						button_item_btn.getTag(R.id.ET_ITEM_ID), 0);

				List<Integer> list = new ArrayList<Integer>();
				list.addAll(itemIDs);
				list.add(row, candidateID);
				String checkString = JoinWithCommas(list);
				if (!IsCanBuy(checkString)) {
					button_item_btn.setTag(R.id.ET_SKU_CAN_CHECK_FLAG,
							0);
					button_item_btn
							.setBackgroundResource(R.drawable.button_cannot_check);
				} else if (id != candidateID) {
					button_item_btn.setTag(R.id.ET_SKU_CAN_CHECK_FLAG,
							1);
					button_item_btn
							.setBackgroundResource(R.drawable.button_notcheck);
				}
			}
		}
	}

	/**
	 * 无匹配的SKU组合时视为可购买
	 */
	private boolean IsCanBuy(String itemIDString) {
		// Only the first detail whose avids contain the query decides. For example, for avids
		// "3,7" and the query "3", ",3,7," contains ",3,", so the answer is that detail's count >
		// 0, and a count of "0" or unparsable text gives false.
		for (PropertyDetail propertyDetail : propertyDetails) {
			if (("," + propertyDetail.getAvids() + ",").contains("," + itemIDString + ",")) {
				int num = StringUtils.SafeInt(
						propertyDetail.getCount(), 0);
				return num > 0;
			}
		}

		return true;
	}

	private String JoinWithCommas(List<Integer> integers) {
		// Joins [5, 9] into "5,9"; an empty list gives "".
		String str = "";
		StringBuffer buffer = new StringBuffer();
		for (Integer integer : integers) {
			buffer.append(integer).append(",");
		}
		if (buffer.length() > 0)
			str = buffer.substring(0, buffer.length() - 1);
		return str;
	}

	private List<Integer> GetCheckItemID() {
		// The ids come out in the map's key iteration order, and that string is what
		// GetPropertyDetail matches against the avids.
		List<Integer> list = new ArrayList<Integer>();
		for (Iterator<Integer> it = mapSkus.keySet().iterator(); it.hasNext();) {
			Integer row = it.next();
			int itemID = StringUtils.SafeInt(
					mapSkus.get(row).getTag(R.id.ET_ITEM_ID), 0);
			list.add(itemID);
		}
		return list;
	}

	@Override
	protected void onDestroy() {
		// Cancels every running task and closes the dialog. It also clears the scan flag, so a
		// later product screen does not log a scan it did not come from.
		if (pt != null)
			pt.cancel(true);
		if (ift != null)
			ift.cancel(true);
		if (act != null)
			act.cancel(true);
		if (ct != null)
			ct.cancel(true);
		if (dialog != null)
			dialog.cancel();
		if (layout_scrollview != null) {
			layout_scrollview.removeAllViews();
			System.out.println("ProductDetailActivity"
					+ "页面图片和缓存资源清除完毕!");
		}
		if (application != null)
			application.setScan(false);
		System.gc();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onResume() {
		// Runs on every return to the screen, so the favourite icon is refreshed after a login or
		// after leaving the page.
		if (user != null) {
			ift = new IsFav();
			ift.execute();
		}
		super.onResume();
	}

	public void DoBuy() {
		// When tradeType is 99, nothing happens. Otherwise the quantity must be in 1..overCount,
		// and a valid quantity builds an order with one company and one product, with an empty
		// cart id and attribute value.
		if (tradeType != 99) {
			buyNumber = StringUtils.SafeInt(layout_et_number.getText()
					.toString(), 0);

			if (buyNumber <= 0) {
				Toast.makeText(ProductDetailActivity.this, "购买数量有误，请重新输入",
						Toast.LENGTH_SHORT).show();
			} else if (buyNumber > overCount) {
				Toast.makeText(ProductDetailActivity.this, "购买数量超过库存数量，请重新输入",
						Toast.LENGTH_SHORT).show();
			} else {
				ConfirmOrderObj orderObj = new ConfirmOrderObj();
				List<ConfirmCompanyObj> companyObjs = new ArrayList<ConfirmCompanyObj>();
				List<ConfirmProductObj> productObjs = new ArrayList<ConfirmProductObj>();
				ConfirmCompanyObj companyObj = new ConfirmCompanyObj();
				companyObj.setCompanyID(companyID);
				companyObj.setCompanyName(companyName);

				ConfirmProductObj productObj = new ConfirmProductObj();
				productObj.setDetailid(itemID + "");
				productObj.setCompanyid(companyID);
				productObj.setCartid("");
				productObj.setImg(productImg);
				productObj.setName(productName);
				productObj.setPrice(checkPrice + "");
				productObj.setCount(buyNumber + "");
				productObj.setTradetype(tradeType + "");
				productObj.setAttrvalue("");
				productObjs.add(productObj);
				companyObj.setProducts(productObjs);
				companyObjs.add(companyObj);
				orderObj.setCompanys(companyObjs);
				System.out.println("companyid=" + companyID + ";productid="
						+ itemID);
				IntentUtil.ShowConfirmOrder(ProductDetailActivity.this,
						orderObj);
			}
		}
	}

	public void AddCart() {
		// Uses the same quantity bounds as DoBuy. AddCartTask reads itemID, tradeType and
		// buyNumber from the fields when it runs.
		buyNumber = StringUtils.SafeInt(layout_et_number.getText()
				.toString(), 0);

		if (buyNumber <= 0) {
			Toast.makeText(ProductDetailActivity.this, "加入购物车数量有误，请重新输入",
					Toast.LENGTH_SHORT).show();
		} else if (buyNumber > overCount) {
			Toast.makeText(ProductDetailActivity.this,
					"加入购物车数量超过库存数量，请重新输入", Toast.LENGTH_SHORT).show();
		} else {
			act = new AddCartTask();
			act.execute();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("result=" + resultCode);
		// After a login, the flag returned by the login screen chooses what resumes: 0 or 2 buys,
		// 1 adds to the cart, and 3 favourites. The buy button passes tradeType as this flag.
		if (resultCode == EtuiConfig.ET_LOGIN_SUCCESS) {
			user = ConfigHelper.GetUserBySharePreference(
					"ETlogin2014", 0, this);
			int flag = data
					.getIntExtra(
							"ETloginflag2014",
							0);
			System.out.println("登录回来的标志值=" + flag);
			switch (flag) {
			case 0:
			case 2:
				DoBuy();
				break;
			case 1:
				AddCart();
				break;
			case 3:
				// Company accounts cannot favourite. Other users go through IsFavCallBack, so an
				// item that is already a favourite is not toggled off.
				user = ConfigHelper
						.GetUserBySharePreference(
								"ETlogin2014",
								0, ProductDetailActivity.this);
				if (user != null && user.getUserType() != null) {
					if (user.getUserType() == UserTypeEnum.Company) {
						Toast.ToastMessage(ProductDetailActivity.this,
								"您登陆的是商家账号，请使用用户账号登陆");
					} else
						new IsFavCallBack().execute();
				}
				break;

			default:
				break;
			}
		} else if (resultCode == EtuiConfig.ET_PAY_SUCCESS) {
			// A finished payment passes the code back, closes this screen and switches the main
			// tab to Person.
			setResult(resultCode);
			this.finishActivity();
			application.getTabMain().SetTabName(TabMainEnum.Person);
		} else if (resultCode == EtuiConfig.ET_NOTPAYTYPE) {
			// Reloads the product from scratch, starting from the cleared option grid.
			DoClear();
			new ProductTask().execute();
		}
	}

	/**
	 * 填充数据到页面
	 * */
	class ProductTask extends AsyncTask<Void, Integer, GoodsResult> {
		@Override
		protected GoodsResult doInBackground(Void... params) {
			return ETFactory.Instance().CreateProduct()
					.GetProductInfo(productID);
		}

		@Override
		protected void onPostExecute(GoodsResult result) {
			super.onPostExecute(result);
			DialogCancel();
			// A null result hides the whole scroll view and leaves the placeholders in place.
			if (result == null) {
				application.setScan(false);
				layout_scrollview.setVisibility(View.GONE);
			} else {
				// Missing details or a ret of "-1" shows a message and then finishes.
				if (result.getGoodsdetails() == null
						|| result.getRet().equals("-1")) {
					application.setScan(false);
					UIHelper.ShowDialogAndFinish(ProductDetailActivity.this,
							"抱歉，不存在该商品！");
					return;
				}
				GoodsDetail data = result.getGoodsdetails();
				companyID = data.getFirmid();
				companyName = data.getCompanyname();
				productImg = data.getImg();
				productName = data.getTitle();
				propertyDetails = data.getProdetaillist();
				skuRows = data.getPropertylist().size();
				buyNumber = 1;

				application.setCompanyName(data.getCompanyname());
				productsImgUrl = data.getImg();
				SetImageRect();
				// 加载原始图片
				detail_netimageview.setImageUrl(productsImgUrl,
						EtuiConfig.ScreenWidth, EtuiConfig.ScreenWidth);
				detail_tv_name.setText(data.getTitle());

				// The prices are shown before being parsed into checkPrice. The commas removed
				// here would otherwise break SafeDouble.
				setPriceTextVisibility(data.getPrice(), data.getOldprice());

				checkPrice = StringUtils.SafeDouble(
						data.getPrice().replace(",", ""), 0);
				itemID = StringUtils.SafeInt(data.getProdetailid(), 0);
				tradeType = StringUtils.SafeInt(data.getTradetype(), 0);
				layout_et_number.setText("1");

				// A product with an external buy link hides the cart and always shows the buy
				// button.
				if (!StringUtils.isEmpty(data.getLinkbuyurl())) {
					btnCart.setVisibility(View.GONE);
					btnPay.setVisibility(View.VISIBLE);
					linkBuyUrl = data.getLinkbuyurl();
					linkTitle = data.getTitle();
				}
				StringUtils.SafeInt(data.getHaspay(), 1);
				int paytype = StringUtils.SafeInt(data.getPaytype(), 1);
				// paytype defaults to 1. A paytype of 0, or 2 together with tradeType -1, hides
				// both the cart and the buy buttons.
				if (paytype == 0 || (paytype == 2 && tradeType == -1)) {
					btnCart.setVisibility(View.GONE);
					btnPay.setVisibility(View.GONE);
				}
				if (tradeType == 2)
					layout_product_property.setText("属性选择：");
				List<PropertyInfo> infos = data.getPropertylist();
				// Without properties, no option grid is built, and MenuTask and the scan log are
				// skipped.
				if (infos == null || infos.size() == 0) {
					application.setScan(false);
					return;
				}
				LayoutInflater inflater = LayoutInflater
						.from(ProductDetailActivity.this);
				// Three buttons per line, with five margins taken from the screen width; for
				// example, (720 - 10*5) / 3 = 223 pixels each.
				int threeWidth = (EtuiConfig.ScreenWidth - EtuiConfig.NorlmalMargin10 * 5) / 3;

				// The default id is a comma list with one value id per row, in row order; element
				// k preselects a value in row k.
				String defaultID = data.getDefaultid();
				System.out.println("defaultID=" + defaultID);
				String[] defaultArray = null;
				if (StringUtils.isNotEmpty(defaultID))
					defaultArray = defaultID.split(",");

				// The whole default combination is looked up, so its stock and detail id take over
				// before any click.
				PropertyDetail pd = GetPropertyDetail(defaultID);
				if (pd != null) {
					setPriceTextVisibility(data.getPrice(),
							data.getOldprice());

					itemID = StringUtils.SafeInt(
							pd.getProdetailid(), 0);
					detail_sum.getPaint().setFlags(
							Paint.STRIKE_THRU_TEXT_FLAG);
					layout_tv_over_count.setText(String.format(
							"库存:%s件", pd.getCount()));
					overCount = StringUtils.SafeInt(pd.getCount(), 0);
				}
				for (int k = 0; k < infos.size(); k++) {
					PropertyInfo info = infos.get(k);
					LinearLayout sku_item = (LinearLayout) inflater.inflate(
							R.layout.sku_item, null);
					LinearLayout sku_item_2 = (LinearLayout) inflater.inflate(
							R.layout.sku_item_2, null);
					TextView item_parent_name = (TextView) sku_item
							.findViewById(R.id.item_parent_name);
					LinearLayout item_children_layout = (LinearLayout) sku_item
							.findViewById(R.id.item_children_layout);
					item_parent_name.setText(info.getName());
					int width = threeWidth;
					for (int i = 0; i < info.getValuelist().size(); i++) {
						PropertyValue value = info.getValuelist().get(i);
						// A new line container starts at values 3, 6 and so on, so each line holds
						// at most three buttons.
						if (i > 0 && i % 3 == 0)
							sku_item_2 = (LinearLayout) inflater.inflate(
									R.layout.sku_item_2, null);
						System.out.println(value.getValue() + "--"
								+ value.getAvid());

						RelativeLayout sku_item_child = (RelativeLayout) inflater
								.inflate(R.layout.sku_item_child, null, false);
						RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.MATCH_PARENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
						layoutParams.width = width;
						sku_item_child.setLayoutParams(layoutParams);
						Button button_item_btn = (Button) sku_item_child
								.findViewById(R.id.button_item_btn);
						ImageView button_item_img = (ImageView) sku_item_child
								.findViewById(R.id.button_item_img);
						button_item_btn.setText(value.getValue());
						// These tags are read by onClick's default branch and by the state checks:
						// the value id, the row index, the can-check flag (starts at 1) and the
						// checked flag (starts at 0).
						button_item_btn.setTag(R.id.ET_ITEM_ID,
								Integer.parseInt(value.getAvid()));
						button_item_btn.setTag(R.id.ET_ROW_ID, k);
						button_item_btn.setTag(R.id.ET_SKU_CAN_CHECK_FLAG,
								1);
						button_item_btn.setTag(R.id.ET_SKU_CHECKED,
								0);
						button_item_btn.setOnClickListener(ProductDetailActivity.this);
						sku_item_2.addView(sku_item_child);

						// A value matching defaultArray[k] is drawn as selected and stored in
						// mapSkus, just as a click would store it.
						if (defaultArray != null && defaultArray.length > k) {
							if (value.getAvid().equals(defaultArray[k])) {
								button_item_img
										.setBackgroundResource(R.drawable.btncheck);
								button_item_btn
										.setBackgroundResource(R.drawable.button_check);
								button_item_btn.setTag(
										R.id.ET_SKU_CHECKED, 1);
								mapSkus.put(k, button_item_btn);
							}
						}

						// A line is attached once it holds its third value or the last value of
						// the row. Removing it first keeps addView from being called on a view
						// that already has a parent.
						if (i == info.getValuelist().size() - 1
								|| (i > 0 && (i + 1) % 3 == 0)) {
							if (sku_item_2 != null && sku_item_2.getChildCount() > 0) {
								item_children_layout.removeView(sku_item_2);
								item_children_layout.addView(sku_item_2);
							}
						}
					}
					layout_sku.addView(sku_item);
				}
				// Runs after all rows exist and mapSkus holds the defaults, because the checks
				// walk layout_sku by row index.
				CheckAndUpdateButtonState();

				new MenuTask(ProductDetailActivity.this,
						companyID, returnLevel).execute();

				// Logs the product only when the application's scan flag is set.
				insertScanLog();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMsg(getResources().getString(R.string.str_loading));
			dialog.show();
		}
	}

	/**
	 * 收藏商品
	 * */
	class CollectTask extends AsyncTask<Void, Integer, UserResult> {

		@Override
		protected UserResult doInBackground(Void... params) {
			return ETFactory
					.Instance()
					.CreateUser()
					.SetFavorite(user.getUserID(), "1", productID + "");
		}

		@Override
		protected void onPostExecute(UserResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			if (result == null) {
				Toast.makeText(ProductDetailActivity.this, "收藏失败",
						Toast.LENGTH_SHORT).show();
			} else {
				int value = StringUtils.SafeInt(result.getRet(), -1);
				if (value == 0 && !StringUtils.isEmpty(result.getMsg())) {
					if (result.getMsg().contains("取消")) {
						tv_collect.setText("收藏");
						collect.setBackgroundResource(R.drawable.icon_star_gray1);
					} else {
						tv_collect.setText("已收藏");
						collect.setBackgroundResource(R.drawable.icon_star_blue);
					}
				}
				Toast.makeText(ProductDetailActivity.this, result.getMsg(),
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMsg("正在收藏...");
			dialog.setAsyncTask(this,true);
			dialog.show();
		}
	}

	/**
	 * 添加购物车
	 * */
	AddCartTask act;

	/**
	 * Sends the current itemID, tradeType and buyNumber to the cart; a ret of 0 is treated as
	 * success, and any other ret shows the server message.
	 */
	class AddCartTask extends AsyncTask<Void, Integer, UserResult> {

		@Override
		protected UserResult doInBackground(Void... params) {
			return ETFactory
					.Instance()
					.CreateCart(ProductDetailActivity.this)
					.AddCar(user.getUserID(), itemID, tradeType, buyNumber);
		}

		@Override
		protected void onPostExecute(UserResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			if (result == null) {
				Toast.makeText(ProductDetailActivity.this, "加入购物车失败",
						Toast.LENGTH_SHORT).show();
			} else {
				int suc = StringUtils.SafeInt(result.getRet(), -1);
				if (suc == 0) {
					// 成功
					Toast.makeText(ProductDetailActivity.this, "成功加入购物车",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(ProductDetailActivity.this,
							result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMsg("加入购物车中...");
			dialog.show();
		}
	}

	/**
	 * 是否收藏
	 * */
	class IsFav extends AsyncTask<Void, Integer, UserResult> {

		@Override
		protected UserResult doInBackground(Void... params) {
			return ETFactory.Instance().CreateProduct()
					.IsFavPro(user.getUserID(), productID);
		}

		@Override
		protected void onPostExecute(UserResult result) {
			if (result != null && result.getRet().equals("0")) {
				tv_collect.setText("已收藏");
				collect.setBackgroundResource(R.drawable.icon_star_blue);
			} else {
				tv_collect.setText("收藏");
				collect.setBackgroundResource(R.drawable.icon_star_gray1);
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * 是否收藏
	 * */
	class IsFavCallBack extends AsyncTask<Void, Integer, UserResult> {

		@Override
		protected UserResult doInBackground(Void... params) {
			return ETFactory.Instance().CreateProduct()
					.IsFavPro(user.getUserID(), productID);
		}

		@Override
		protected void onPostExecute(UserResult result) {
			dialog.cancel();
			if (result != null) {
				if (result.getRet().equals("0")) {
					tv_collect.setText("已收藏");
					collect.setBackgroundResource(R.drawable.icon_star_blue);
				} else {
					ct = new CollectTask();
					ct.execute();
				}
				super.onPostExecute(result);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMsg("正在收藏...");
			dialog.setAsyncTask(this,true);
			dialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.layout_btn_back:
			// 返回
			DoBack();
			break;
		case R.id.layout_btn_add2:
			// 增加数量
			int num2 = StringUtils.SafeInt(
					layout_et_number.getText().toString(), 0) + 1;
			if (num2 <= overCount) {
				layout_et_number.setText(num2 + "");
				buyNumber = num2;
			}
			break;
		case R.id.layout_btn_sub2:
			// 减少数量
			int num = StringUtils.SafeInt(layout_et_number.getText()
					.toString(), 0) - 1;
			if (num >= 1) {
				layout_et_number.setText(num + "");
				buyNumber = num;
			}
			break;
		case R.id.layout_et_number:
			break;
		case R.id.layout_product_detail:
			IntentUtil.ShowProductWebActivity(ProductDetailActivity.this, 1,
					productID + "", detail_tv_name.getText().toString());
			break;
		case R.id.layout_btn_add_cart:
			// Login flag 1 makes onActivityResult call AddCart after the login.
			if (!application.isLogin()) {
				IntentUtil.ShowLogin(ProductDetailActivity.this,
						1);
			} else {
				AddCart();
			}
			break;
		case R.id.layout_collect:
			// 收藏
            if (!application.isLogin()){
                final MyAlertDialog dialog = new MyAlertDialog(ProductDetailActivity.this);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setMessage("请先登录");
                dialog.setPositiveButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                    }
                });
                dialog.setNegativeButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtil.ShowLogin(
                                ProductDetailActivity.this,
                                3);
                        dialog.dismiss();
                    }
                });
			} else {
				// The user is read again from storage so that a company account is refused before
				// the favourite request is sent.
				user = ConfigHelper.GetUserBySharePreference(
						"ETlogin2014", 0, this);
				if (user != null && user.getUserType() != null) {
					if (user.getUserType() == UserTypeEnum.Company) {
						Toast.ToastMessage(ProductDetailActivity.this,
								"您登陆的是商家账号，请使用用户账号登陆");
					} else {

						ct = new CollectTask();
						ct.execute();
					}

				}
			}
			break;
		case R.id.btn_share:
			// Shares the title, the locally cached image path, the full image URL and the product
			// page URL, which is the root URL plus "m/pr" and the id, passed twice.
			ShareTo.showOnekeyshare(
					this,
					null,
					false,
					detail_tv_name.getText().toString(),
					ImageUtils.getLocalImagePath(this, productImg),
					application.getRootUrl() + productsImgUrl,
					application.getRootUrl() + "m/pr" + productID,
					application.getRootUrl() + "m/pr" + productID);
			break;
		case R.id.layout_btn_add_buy:
			// 购买
			if (!StringUtils.isEmpty(linkBuyUrl)) {
				IntentUtil.ShowIndexWebView(ProductDetailActivity.this, linkBuyUrl,
						linkTitle);
			} else {
				if (!application.isLogin()) {
					// tradeType is passed as the login flag, so a later DoBuy happens only when it
					// is 0 or 2.
					IntentUtil.ShowLogin(ProductDetailActivity.this, tradeType);
				} else {
					DoBuy();
				}
			}
			break;
		default:
			// Clicks on disabled options are ignored, and clicking an already selected option does
			// nothing, so a selection can only be changed, never cleared.
			Button btn = (Button) v;
			int row = StringUtils.SafeInt(v.getTag(R.id.ET_ROW_ID), 0);
			int canCheck = StringUtils.SafeInt(
					v.getTag(R.id.ET_SKU_CAN_CHECK_FLAG), 0);
			int check = StringUtils.SafeInt(
					v.getTag(R.id.ET_SKU_CHECKED), 0);
			// 不可以选中时点击无效
			if (canCheck == 0)
				return;

			RelativeLayout layout = (RelativeLayout) btn.getParent();
			ImageView button_item_img = (ImageView) layout
					.findViewById(R.id.button_item_img);

			if (check == 0) {// 未选中则选中
				// Only one option per row stays selected, so the earlier choice in this row is
				// reset first.
				if (mapSkus.containsKey(row)) {// 判断之前是否有选中的
					Button prevButton = mapSkus.get(row);
					prevButton.setBackgroundResource(R.drawable.button_notcheck);
					RelativeLayout prevLayout = (RelativeLayout) prevButton
							.getParent();
					ImageView prevImg = (ImageView) prevLayout
							.findViewById(R.id.button_item_img);
					prevImg.setBackgroundDrawable(null);
					prevButton.setTag(R.id.ET_SKU_CHECKED, 0);
				}

				button_item_img.setBackgroundResource(R.drawable.btncheck);
				btn.setBackgroundResource(R.drawable.button_check);
				btn.setTag(R.id.ET_SKU_CHECKED, 1);
				mapSkus.put(row, btn);

				// The selections are joined and the detail is looked up before the buttons are
				// refreshed; CheckAndUpdateButtonState changes only the visible state of the
				// buttons.
				List<Integer> integers = GetCheckItemID();
				String idString = JoinWithCommas(integers);
				PropertyDetail data = GetPropertyDetail(idString);
				CheckAndUpdateButtonState();

				// For example, a detail with count "12" and price "1,299" sets overCount to 12 and
				// checkPrice to 1299.0, and itemID becomes its prodetailid. No match leaves the
				// previous values and shows an error.
				if (data != null) {
					overCount = StringUtils.SafeInt(data.getCount(), 0);
					layout_tv_over_count.setText(String.format("库存:%s件",
							data.getCount()));
					limitCount = Integer.parseInt(data.getCount());
					checkPrice = StringUtils.SafeDouble(data.getPrice()
							.replace(",", ""), 0);
					setPriceTextVisibility(data.getPrice(),
							data.getOldprice());
					itemID = Integer.parseInt(data.getProdetailid());
				} else
					Toast.makeText(ProductDetailActivity.this, "数据出错",
							Toast.LENGTH_SHORT).show();
			}

			break;
		}
	}

	/**
	 * Sets the quantity field and buyNumber together, so the two stay the same.
	 */
	public void UpdateNumber(int num) {
		buyNumber = num;
		layout_et_number.setText(num + "");
	}

	private void DoBack() {
		// 返回按钮
		Intent intent = new Intent();
		// When opened from CollectShopActivity, the result reports whether the item is still
		// favourited, judged from the label text.
		if (className.equals("CollectShopActivity")) {
			if (tv_collect.getText().toString().equals("已收藏")) {
				intent.putExtra("flag", "ok");
			} else {
				intent.putExtra("flag", "no");
			}
		}
		setResult(EtuiConfig.ET_RETURN_CODE, intent);
		super.finishActivity();
	}

	private void DoClear() {
		// Puts back the loading placeholders and empties both the option grid and the selection
		// map.
		detail_netimageview.setBackgroundDrawable(null);
		detail_tv_name.setText(this.getResources().getString(R.string.str_load));
		detail_tv_saleprice.setText(this.getResources().getString(
				R.string.str_load));
		detail_sum.setText(this.getResources().getString(R.string.str_load));
		if (layout_sku.getChildCount() > 0)
			layout_sku.removeAllViewsInLayout();
		if (mapSkus != null && mapSkus.size() > 0)
			mapSkus.clear();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Sets the same result code as the back button but adds no favourite flag.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(EtuiConfig.ET_RETURN_CODE);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * oldPrice is the old price. Both at 0 or below hides the prices, the buy buttons and the quantity
	 * row. Only a sale price hides the old price. Both positive shows both. Commas are stripped
	 * first, e.g. "1,299" becomes 1299. Text that will not parse makes Double.parseDouble throw.
	 */
	private void setPriceTextVisibility(String saleprice, String oldPrice) {
		if (Double
				.parseDouble(StringUtils.SafeString(oldPrice).replace(",", "")) <= 0) {
			if (Double.parseDouble(StringUtils.SafeString(saleprice).replace(
					",", "")) <= 0) {
				detail_price2_layout.setVisibility(View.GONE);
				layout_buy_button.setVisibility(View.GONE);
				layout_buy_number.setVisibility(View.GONE);
				tv_line.setVisibility(View.GONE);
			} else {
				tv_pric.setVisibility(View.GONE);
				detail_sum.setVisibility(View.GONE);
				detail_tv_saleprice.setVisibility(View.VISIBLE);
				detail_tv_saleprice.setText(String.format("¥%s", saleprice));
			}
		} else {
			detail_tv_saleprice.setText(String.format("¥%s", saleprice));
			detail_sum.setText(String.format("¥%s", oldPrice));
		}
	}

	private void insertScanLog() {
		// Clearing the flag before logging means a scan is logged at most once.
		if (application.isScan()) {
			application.setScan(false);
			insertScanLog = new InsertScanLog(this);
			insertScanLog.insertProduct(
					StringUtils.SafeString(productID), productName,
					productImg);

			insertScanLog.close();
		}

	}
}
