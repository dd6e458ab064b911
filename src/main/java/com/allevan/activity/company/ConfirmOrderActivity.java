/*
 * Shows an order confirmation screen for the shops and products passed in the launching intent,
 * lets the user pick an address, a delivery and payment method per shop and a discount card per
 * product, and submits the order. InitControlsAndBind reads the order and builds the rows with
 * SetProductLayout, either directly or after GetShoppingInfoByProduct, while AddressTask loads the
 * default address. Row clicks store a ControlsType in the shared controlsType field and open a
 * picker. Picks are applied by the UpdateCustomerView overloads, which find the row through that
 * field, so it must point at the right row before each call. Those overloads keep proMap, comMap,
 * cmap, totalMoney and payOrderMoney in step. The confirm button checks the choices, then
 * OrderTask sends getJsonString's output and routes to online payment or the result page.
 */
package com.allevan.activity.company;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.activity.usercenter.OrderPayOKActivity;
import com.allevan.alipay.PayOnline;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.NetImageView;
import com.allevan.core.EtuiConfig;
import com.allevan.dialog.CommonDialog;
import com.allevan.dialog.DialogEntity;
import com.allevan.dialog.MyAlertDialog;
import com.allevan.dialog.OrderDialog;
import com.allevan.entity.company.GetShoppingInfoResult;
import com.allevan.entity.company.PayKey;
import com.allevan.entity.parcelable.ConfirmCompanyObj;
import com.allevan.entity.parcelable.ConfirmOrderObj;
import com.allevan.entity.parcelable.ConfirmProductObj;
import com.allevan.entity.user.AddressInfo;
import com.allevan.entity.user.AddressListResult;
import com.allevan.entity.user.AddressResult;
import com.allevan.entity.user.CreateOrderResult;
import com.allevan.entity.user.FreightInfo;
import com.allevan.entity.user.GetShoppingInfobyProResult;
import com.allevan.entity.user.OrderComInfo;
import com.allevan.entity.user.OrderDataInfo;
import com.allevan.entity.user.OrderProInfo;
import com.allevan.entity.user.OrderProcessInfo;
import com.allevan.entity.user.PayTypeInfo;
import com.allevan.entity.user.PreCaptchaModel;
import com.allevan.entity.user.User;
import com.allevan.enums.ActivityEnum;
import com.allevan.enums.LayoutEnum;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.AppUtil;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.allevan.utils.UIHelper;
import com.google.gson.Gson;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 确定订单页面
 */
public class ConfirmOrderActivity extends RightMenuBaseActivity implements
		View.OnClickListener {
	public static String keyString;
	/**
	 * Set true once any product has trade type "0"; the address and dispatch rows are then shown,
	 * and confirm requires every shop to have a dispatch method.
	 */
	private boolean flag;
	/**
	 * True when any product has trade type "-1"; GetPayList then leaves out pay type "2".
	 */
	private boolean tradeflag;
	List<ConfirmOrder> confirmOrders = new ArrayList<ConfirmOrder>();
	Button btnOrder;
	OrderDataInfo orderInfo;
	/**
	 * Row targeted by the current picker. onClick and the three-argument UpdateCustomerView write
	 * it, and the other overloads read its indexes to find views in layout_products.
	 */
	ControlsType controlsType;// 公用类句柄
	OrderProInfo proInfo;// 单个商品
	OrderComInfo comInfo;// 单个商家

	MyApplication application;
	List<OrderProInfo> prolist = new ArrayList<OrderProInfo>();
	List<OrderComInfo> comlist = new ArrayList<OrderComInfo>();

	/**
	 * Per-product order line keyed by detail id: chosen card id, units and money taken from the
	 * card, and the line total. A second product with the same detail id replaces the first entry.
	 */
	Map<String, OrderProInfo> proMap = new HashMap<String, OrderProInfo>();

	/**
	 * Per-shop order entry keyed by company id; expid "0" means no dispatch method chosen yet.
	 */
	Map<String, OrderComInfo> comMap = new HashMap<String, OrderComInfo>();

	TextView layout_tv_contact;
	TextView layout_tv_tel;
	TextView layout_tv_address;
	TextView layout_tv_price;

	User user;
	String cartIDString;
	/**
	 * "-1" means no payment method picked; confirm refuses to submit until UpdateCustomerView type
	 * 3 replaces it.
	 */
	String paytype = "-1";
	String companyName;
	int type;
	String[] str = new String[0];
	/** 收货人地址 */
	RelativeLayout layout_address;
	/** 控制栏 */
	RelativeLayout layout_controls;
	/** 底部栏 **/
	RelativeLayout rlayout_bottom;
	LinearLayout layout_products;
	MyProgressDialog dialog;
	/**
	 * "0" means no address; confirm rejects it while the address row is visible.
	 */
	String addressID = "0";
	/**
	 * Company id of the shop last touched. GetShoppingTask copies it into shopID when constructed,
	 * so it must be set before each task is created.
	 */
	String ComID;
	int count;
	String countString;
	String attrValue;
	ConfirmProductObj proObj;
	ConfirmOrderObj orderObj;
	ConfirmCompanyObj companyObj;
	List<FreightInfo> freightlist;
	/**
	 * Shop subtotal keyed by the shop's index as a string, matching
	 * controlsType.getControlCompanyIndex() + "".
	 */
	private HashMap<String, Double> cmap;// 店铺序号 店铺小计
	/**
	 * Dispatch options per company id, filled by GetShoppingTask type 1; pmap below holds card
	 * options per product detail id, filled by type 0.
	 */
	private HashMap<String, List<DialogEntity>> amap;// 配送方式
	private HashMap<String, List<DialogEntity>> pmap;// 优惠卡
	/**
	 * Remaining uses per card id, seeded from the card's frequency on first use; a value of -1
	 * comes from a frequency that is not a number.
	 */
	private HashMap<String, Integer> map;// 临时变化的次数
	/**
	 * Remaining balance per card id, seeded only for card types 3 and 4 from the entity's money.
	 */
	private HashMap<String, Double> dmap;// 临时变化的金额
	private HashMap<String, ControlsType> imap;
	private HashMap<String, List<DialogEntity>> paymap;// 支付方式
	/**
	 * Dispatch fee per company id; the sum over all shops is added to totalMoney to give
	 * payOrderMoney.
	 */
	private HashMap<String, Double> fmap = new HashMap<String, Double>();// 店铺ID 配送费

	List<PreCaptchaModel> prelist;
	PayKey payKey;

	GetShoppingInfoByProduct gt;
	GetShoppingTask gst;
	AddressTask at;
	OrderTask ot;
	private DialogEntity data;
	private String id;
	private boolean showInfo = true;
	/**
	 * totalMoney is the goods total after card discounts; payOrderMoney below adds the dispatch
	 * fees and is the amount that is paid and shown.
	 */
	double totalMoney = 0;// 商品总额
	double payOrderMoney = 0;// 支付总额
	int companyID = 0;// 商家ID
	/**
	 * Timestamp used to ignore card-row taps that come within 500 ms of the previous one.
	 */
	long lastCardClick = 0;// 上次点击优惠卡的时间

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_confirmorder_layout);
		InitView();
		InitControlsAndBind();
		// Also called from onResume; the receiverRegistered guard makes the second call do
		// nothing.
		registerBoradcastReceiver();
	}

	/**
	 * Shows the error and finishes; callers return right after so no further setup runs.
	 */
	private void ErrorToolip() {
		Toast.ToastMessage(getApplicationContext(), "数据出错");
		finish();
	}

	private void InitControlsAndBind() {
		application = (MyApplication) this.getApplication();
		application.addActivity(this);
		// The extra key must match the one the caller used. Without at least one shop the screen
		// cannot be built, so it closes.
		orderObj = getIntent().getParcelableExtra("etorderobjkey2014");
		if (orderObj == null || orderObj.getCompanys() == null
				|| orderObj.getCompanys().size() == 0) {
			ErrorToolip();
			return;
		}
		// Only the first product of the first shop is checked. It decides between the
		// direct-purchase and cart flows below and supplies companyID.
		ConfirmProductObj cpo = orderObj.getCompanys().get(0).getProducts()
				.get(0);
		if (cpo == null) {
			ErrorToolip();
			return;
		}
		System.out.println("购物车商家数量：" + orderObj.getCompanys().size());
		System.out.println("购物车商品数量："
				+ orderObj.getCompanys().get(0).getProducts().size());
		layout_tv_contact = (TextView) this.findViewById(R.id.layout_tv_contact);
		layout_tv_tel = (TextView) this.findViewById(R.id.layout_tv_tel);
		layout_tv_address = (TextView) this
				.findViewById(R.id.layout_tv_address);
		this.findViewById(R.id.layout_btn_back).setOnClickListener(this);
		btnOrder = (Button) this.findViewById(R.id.layout_btn_confirm_order);
		rlayout_bottom = (RelativeLayout) findViewById(R.id.rlayout_bottom);
		UIHelper.SetLayoutParams(rlayout_bottom, LayoutEnum.Height, 640);
		UIHelper.SetLayoutParams(btnOrder, LayoutEnum.Width, 640);
		UIHelper.SetLayoutParams(btnOrder, LayoutEnum.Height, 640);
		layout_controls = (RelativeLayout) findViewById(R.id.layout_controls);
		UIHelper.SetLayoutParams(layout_controls, LayoutEnum.Height, 640);
		layout_tv_price = (TextView) findViewById(R.id.layout_tv_price);
		layout_address = (RelativeLayout) this
				.findViewById(R.id.layout_address);
		UIHelper.SetLayoutParams(layout_address, LayoutEnum.Height, 640);
		layout_products = (LinearLayout) this.findViewById(R.id.layout_products);
		dialog = new MyProgressDialog(this,
				this.getResources().getString(R.string.str_loading));
		// Logged-in user from shared preferences; every network task below uses its user id.
		user = ConfigHelper.GetUserBySharePreference(
				"ETlogin2014", Context.MODE_PRIVATE, this);
		btnOrder.setOnClickListener(this);
		layout_address.setOnClickListener(this);
		// The maps are created here, before SetProductLayout or any task writes to them.
		map = new HashMap<String, Integer>();
		dmap = new HashMap<String, Double>();
		cmap = new HashMap<String, Double>();
		pmap = new HashMap<String, List<DialogEntity>>();
		amap = new HashMap<String, List<DialogEntity>>();
		paymap = new HashMap<String, List<DialogEntity>>();
		imap = new HashMap<String, ControlsType>();

		// Shop id sent with online payment; 0 when the product's company id is not a number.
		companyID = StringUtils.SafeInt(cpo.getCompanyid(), 0);
		// An empty cart id means a direct purchase. The product's attribute text is fetched first,
		// and SetProductLayout runs only when that call returns ret 0. Otherwise the cart rows are
		// built at once. The default address is loaded in parallel in both cases.
		if (StringUtils.isEmpty(cpo.getCartid())) {
			System.out.println("itemid=" + cpo.getDetailid());
			System.out.println("companyid=" + cpo.getCompanyid());
			System.out.println("count=" + cpo.getCount());
			gt = new GetShoppingInfoByProduct();
			gt.execute(cpo.getDetailid(), cpo.getCompanyid(), cpo.getCount());
		} else
			SetProductLayout();
		at = new AddressTask();
		at.execute();
	}

	/**
	 * Inflates one block per shop and one child row per product, and tags each clickable row with
	 * a ControlsType (1 card, 2 dispatch, 3 payment) and its shop/product objects so onClick knows
	 * what was tapped. It seeds comMap with no dispatch, proMap with no card at full price, cmap
	 * with shop subtotals and both totals. It then starts the dispatch and payment lookups for
	 * each shop. totalMoney is reset, but proMap and comMap are only added to.
	 */
	private void SetProductLayout() {
		LayoutInflater inflater = LayoutInflater.from(this);
		totalMoney = 0;// 初始化商品总价格
		for (int i = 0; i < orderObj.getCompanys().size(); i++) {
			ConfirmCompanyObj companyObj = orderObj.getCompanys().get(i);
			LinearLayout item = (LinearLayout) inflater.inflate(
					R.layout.usercenter_confirmorder_products, null, false);

			TextView item_tv_companyname = (TextView) item
					.findViewById(R.id.item_tv_companyname);
			TextView item_tv_companyprice = (TextView) item
					.findViewById(R.id.item_tv_companyprice);

			RelativeLayout layout_dispatch = (RelativeLayout) item
					.findViewById(R.id.layout_dispatch);// 配送方式
			UIHelper.SetLayoutParams(layout_dispatch, LayoutEnum.Height, 640);

			RelativeLayout layout_pay = (RelativeLayout) item
					.findViewById(R.id.layout_pay);// 支付方式
			UIHelper.SetLayoutParams(layout_pay, LayoutEnum.Height, 640);

			TextView layout_tv_paycontent = (TextView) item
					.findViewById(R.id.layout_tv_paycontent);// 选择支付方式

			TextView layout_tv_dispatch = (TextView) item
					.findViewById(R.id.layout_tv_dispatch);
			LinearLayout layout_productitem = (LinearLayout) item
					.findViewById(R.id.layout_productitem);
			// Set for each shop so the two GetShoppingTask instances created at the end of this
			// iteration capture this shop's id.
			ComID = companyObj.getCompanyID();
			layout_tv_dispatch.setText("请选择");
			layout_tv_paycontent.setText("请选择支付方式");
			item_tv_companyname.setText(companyObj.getCompanyName());

			comInfo = new OrderComInfo();
			comInfo.setComid(companyObj.getCompanyID());

			comInfo.setExpid("0");

			comMap.put(companyObj.getCompanyID(), comInfo);

			ControlsType dispatchType = new ControlsType();
			dispatchType.setControlCompanyIndex(i);
			dispatchType.setControlProductIndex(-1);
			dispatchType.setDialogControlType(2);
			layout_dispatch.setTag(R.id.ET_OBJ, dispatchType);
			// ET_DEFAULT_ID holds the currently selected option id; "-1" means none, and onClick
			// passes it to CommonDialog as the preselection.
			layout_dispatch.setTag(R.id.ET_DEFAULT_ID, "-1");
			layout_dispatch.setTag(R.id.ET_COMPANY_NAME, companyObj);

			ControlsType payType = new ControlsType();
			payType.setControlCompanyIndex(i);
			payType.setControlProductIndex(-1);
			payType.setDialogControlType(3);
			layout_pay.setTag(R.id.ET_OBJ, payType);
			layout_pay.setTag(R.id.ET_DEFAULT_ID, "-1");
			layout_pay.setTag(R.id.ET_COMPANY_NAME, companyObj);

			cartIDString = "";

			layout_dispatch.setOnClickListener(this);
			layout_pay.setOnClickListener(this);

			double sum = 0;
			int psize = companyObj.getProducts().size();
			for (int j = 0; j < psize; j++) {
				ConfirmProductObj cpo = companyObj.getProducts().get(j);
				LinearLayout childitem = (LinearLayout) inflater.inflate(
						R.layout.usercenter_confirmorder_productitem, null,
						false);
				NetImageView netImageView = (NetImageView) childitem
						.findViewById(R.id.item_img);

				TextView child_item_name = (TextView) childitem
						.findViewById(R.id.item_tv_name);

				TextView item_tv_attr = (TextView) childitem
						.findViewById(R.id.item_tv_attr);

				TextView item_tv_number = (TextView) childitem
						.findViewById(R.id.item_tv_number);

				TextView child_item_price = (TextView) childitem
						.findViewById(R.id.item_tv_price);// 商品价格

				RelativeLayout layout_card = (RelativeLayout) childitem
						.findViewById(R.id.layout_card);
				UIHelper.SetLayoutParams(layout_card, LayoutEnum.Height, 640);

				LinearLayout layout_product_info = (LinearLayout) childitem
						.findViewById(R.id.layout_product_info);
				UIHelper.SetLayoutParams(layout_product_info,
						LayoutEnum.Height, 640);

				RelativeLayout layout_image = (RelativeLayout) childitem
						.findViewById(R.id.layout_image);
				UIHelper.SetLayoutParams(layout_image,
						LayoutEnum.WidthAndHeight, 640);

				RelativeLayout layout_item_info = (RelativeLayout) childitem
						.findViewById(R.id.layout_item_info);
				UIHelper.SetLayoutParams(layout_item_info, LayoutEnum.Height,
						640);

				TextView layout_tv_cardcontent = (TextView) childitem
						.findViewById(R.id.layout_tv_cardcontent);

				layout_tv_cardcontent.setText("请选择易惠卡");
				if (StringUtils.isEmpty(cpo.getImg()))
					netImageView.setImageResource(R.drawable.notpic);
				else
					netImageView.setImageUrl(cpo.getImg());
				// Only checked until a product with trade type "0" appears. Earlier non-"0"
				// products hide the address row and keep no dispatch; once one "0" product is
				// seen, the address and dispatch rows stay visible.
				if (flag == false) {
					if (cpo.getTradetype().equals("0")) {
						layout_dispatch.setVisibility(View.VISIBLE);
						layout_address.setVisibility(View.VISIBLE);
						flag = true;
					} else {
						comInfo.setExpid("0");
						layout_address.setVisibility(View.GONE);
					}
				}
				if (cpo.getTradetype().equals("-1")) {
					tradeflag = true;
				}
				item_tv_number.setText(String.format("数量:%s", cpo.getCount()));
				child_item_name.setText(cpo.getName());
				// Direct purchases have no cart attribute text, so the value fetched by
				// GetShoppingInfoByProduct is shown instead.
				if (StringUtils.isEmpty(cpo.getCartid()))
					item_tv_attr.setText(attrValue);
				else
					item_tv_attr.setText(cpo.getAttrvalue());

				// Line total is unit price times count, with thousands separators removed; a price
				// that is not a number counts as 0 and a count that is not a number counts as 1.
				// For example, "1,200.50" × "2" gives 2401.0. The row text shows only the unit
				// price.
				double price = StringUtils.SafeDouble(cpo.getPrice().replace(
						",", ""), 0.0)
						* StringUtils.SafeInt(cpo.getCount(), 1);// 每个商品总金额
				sum += price;
				child_item_price.setText(String.format("价格:¥%.2f", StringUtils
						.SafeDouble(cpo.getPrice().replace(",", ""), 0.0)),
						TextView.BufferType.SPANNABLE);

				ControlsType cardType = new ControlsType();
				cardType.setControlCompanyIndex(i);
				cardType.setControlProductIndex(j);
				cardType.setDialogControlType(1);
				layout_card.setTag(R.id.ET_OBJ, cardType);
				layout_card.setTag(R.id.ET_DEFAULT_ID, "-1");
				layout_card.setTag(R.id.ET_PRODUCT_NAME, cpo);
				// Overwritten for each product, so the dispatch row ends up tagged with the shop's
				// last product.
				layout_dispatch.setTag(R.id.ET_PRODUCT_NAME, cpo);
				layout_card.setTag(R.id.ET_COMPANY_NAME, companyObj);

				layout_card.setOnClickListener(this);
				layout_productitem.addView(childitem);

				proInfo = new OrderProInfo();

				// Cart ids are joined with a trailing comma, which is trimmed after the loop.
				cartIDString += cpo.getCartid() + ",";
				System.out.println("商品的spcartlistID" + cpo.getCartid());

				proInfo.setComid(companyObj.getCompanyID());
				proInfo.setProid(cpo.getDetailid());
				proInfo.setCount(cpo.getCount());
				proInfo.setPrice(cpo.getPrice());
				proInfo.setPredeductid("0");// 初始时都为不使用优惠卡
				// Stored as text; UpdateCustomerView parses it back as the previous line total to
				// work out how much the totals change.
				proInfo.setTotalmoney(price + "");// 初始时都为原价
				proInfo.setUsecount("0");
				System.out.println("传递的商品详情ID" + cpo.getDetailid());
				proMap.put(cpo.getDetailid(), proInfo);

				imap.put(cpo.getDetailid(), cardType);

			}
			// The string key is the shop index so UpdateCustomerView can find it from
			// controlsType.
			cmap.put(i + "", sum);
			totalMoney += sum;

			item_tv_companyprice.setText(
					Html.fromHtml(String.format(
							"店铺小计:<font color='red'>¥%.2f</font>", sum)),
					TextView.BufferType.SPANNABLE);

			layout_products.addView(item);
			// Both lookups use the shop's first product detail id. Type 1 loads dispatch options
			// and type 2 loads payment options. The results arrive later, and a list with exactly
			// one option is applied automatically.
			new GetShoppingTask(1, companyObj.getProducts().get(0)
					.getDetailid(), 0, dispatchType).execute();
			new GetShoppingTask(2, companyObj.getProducts().get(0)
					.getDetailid(), 0, payType).execute();
		}
		// Starts equal to the goods total; fees are added when a dispatch option is chosen.
		payOrderMoney = totalMoney;
		layout_tv_price.setText(
				String.format("¥%.2f", Math.abs(totalMoney)),
				TextView.BufferType.SPANNABLE);
		// Drops the trailing comma, for example "12,15," becomes "12,15".
		if (cartIDString.length() > 0)
			cartIDString = cartIDString.substring(0,
					cartIDString.length() - 1);
	}

	/**
	 * Stores the address id for the confirm check and for the address picker. When an area code is
	 * present it is expanded to full region text and prefixed to the street; otherwise the address
	 * text is left as it was.
	 */
	private void SetAddressView(AddressInfo data) {
		addressID = data.getId();
		layout_tv_contact.setText(data.getName());
		layout_tv_tel.setText(data.getPhone());
		if (StringUtils.isNotEmpty(data.getArea()))
			layout_tv_address.setText(String.format("%s%s", ETFactory
					.Instance().CreateAddress(this)
					.GetWholeAddress(data.getArea()), data.getAddr()));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Payment success is passed back to the caller and closes the screen.
		if (resultCode == EtuiConfig.ET_PAY_SUCCESS) {
			setResult(resultCode);
			finish();
		} else if (resultCode == EtuiConfig.ET_CHOICE_ADDRESS_SUCCESS) {
			// The picker returned without data, so the address list is reloaded and NoFreshTask
			// shows the entry with the largest id.
			if (data == null) {
				new NoFreshTask().execute(user);
				return;
			}
			AddressInfo info = (AddressInfo) data
					.getSerializableExtra("etaddressidkey2014");
			if (info == null)
				return;
			SetAddressView(info);
		} else if (requestCode == EtuiConfig.ET_REQUEST_CODE
				&& resultCode == EtuiConfig.ET_ORDER_SELECT) {
			// Result of OrderDialog: applies the card stashed in this.data/this.id to "ucount"
			// units, default 1.
			UpdateCustomerView(this.data, id, data.getIntExtra("ucount", 1));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Applies a picker choice according to controlsType. For cards, id is the product detail id;
	 * for dispatch and payment it is the company id. A card with a numeric frequency first asks
	 * OrderDialog how many units it should cover, and the result comes back through
	 * onActivityResult.
	 */
	public void UpdateCustomerView(DialogEntity data, String id) {
		LinearLayout item = (LinearLayout) layout_products
				.getChildAt(controlsType.getControlCompanyIndex());
		if (controlsType.getDialogControlType() == 1) {
			this.data = data;
			this.id = id;
			// A frequency that is not a number gives -1, which skips the count dialog and applies
			// the card to all units at once.
			int num = StringUtils.SafeInt(data.getFrequency(), -1);
			if (num == -1) {
				UpdateCustomerView(data, id, num);
				return;
			}

			OrderProInfo info = proMap.get(id);

			Intent dialog = new Intent(this, OrderDialog.class);
			dialog.putExtra("card", data);
			// The dialog gets the card's remaining uses plus the uses this product already holds
			// on the same card, so re-picking a card can reuse them. For example, 3 left plus 2
			// already used gives "5".
			if (map.containsKey(data.getId())) {

				int ucount = 0;
				if (info.getPredeductid() != null
						&& info.getPredeductid().equals(data.getId())) {
					ucount = StringUtils.SafeInt(info.getUsecount(), 0);
				}
				dialog.putExtra("count", StringUtils.SafeString(map.get(data
						.getId()) + ucount));
			}

			dialog.putExtra("pcount", info.getCount());
			startActivityForResult(dialog, EtuiConfig.ET_REQUEST_CODE);
		} else if (controlsType.getDialogControlType() == 2) {
			RelativeLayout layout_dispatch = (RelativeLayout) item
					.findViewById(R.id.layout_dispatch);
			TextView layout_tv_dispatch = (TextView) item
					.findViewById(R.id.layout_tv_dispatch);
			System.out.println("============="+data.getValue());
			layout_tv_dispatch.setText(data.getValue());
			layout_dispatch.setTag(R.id.ET_DEFAULT_ID, data.getId());

			OrderComInfo info = comMap.get(id);
			info.setExpid(data.getId());
			comMap.put(id, info);
			// Each shop's fee is kept in fmap and their sum is added to totalMoney, not to
			// payOrderMoney, so picking another method replaces that shop's previous fee instead
			// of stacking on it.
			fmap.put(id, data.getDispatchPrice());
			double fees = 0;
			for (Double fee : fmap.values())
				fees += fee;
			// For example, goods 100, shop A fee 10 and shop B fee 8 show 118; switching A to a 5
			// fee shows 113.
			payOrderMoney = totalMoney + fees;
			layout_tv_price.setText(String.format(
					"¥%.2f",
					Math.abs(totalMoney
							+ fees)),
					TextView.BufferType.SPANNABLE);
		} else if (controlsType.getDialogControlType() == 3) {
			RelativeLayout layout_pay = (RelativeLayout) item
					.findViewById(R.id.layout_pay);
			TextView layout_tv_paycontent = (TextView) item
					.findViewById(R.id.layout_tv_paycontent);
			layout_tv_paycontent.setText(data.getValue());
			layout_pay.setTag(R.id.ET_DEFAULT_ID, data.getId());
			// A single field for all shops, so the last payment method picked applies to the whole
			// order.
			paytype = data.getId();
		}
	}

	public void UpdateCustomerView(DialogEntity data, String id,
			ControlsType controlsType) {// 点击取消的时候会用到
		this.controlsType = controlsType;
		UpdateCustomerView(data, id);

	}

	/**
	 * Re-prices one product line for a card choice. num is -1 to cover every unit, otherwise the
	 * number of units to cover. It first returns the previous card's recorded uses and money to
	 * map and dmap. It then works out the new line price by card type and records the new card and
	 * usage in proMap. Finally it moves the shop subtotal and both totals by the difference. The
	 * early returns skip the totals and row-text update.
	 */
	public void UpdateCustomerView(DialogEntity data, String id, int num) {
		LinearLayout item = (LinearLayout) layout_products
				.getChildAt(controlsType.getControlCompanyIndex());
		LinearLayout layout_productitem = (LinearLayout) item
				.findViewById(R.id.layout_productitem);
		LinearLayout childitem = (LinearLayout) layout_productitem
				.getChildAt(controlsType.getControlProductIndex());
		RelativeLayout layout_card = (RelativeLayout) childitem
				.findViewById(R.id.layout_card);
		TextView layout_tv_cardcontent = (TextView) childitem
				.findViewById(R.id.layout_tv_cardcontent);
		TextView view = (TextView) childitem
				.findViewById(R.id.item_tv_price);
		TextView item_tv_companyprice = (TextView) item
				.findViewById(R.id.item_tv_companyprice);
		OrderProInfo info = proMap.get(id);
		String preid = info.getPredeductid();
		// Previous line total, compared with the new price at the end.
		double total = Double.parseDouble(info.getTotalmoney());// 上次的商品总金额

		// "0" means the line had no card, so there is nothing to return.
		if (!preid.equals("0")) {

			int precount = StringUtils.SafeInt(info.getUsecount(), 0);// 临时上次变化数量
			double premoney = StringUtils.SafeDouble(info.getUsemoney(), 0);// 临时上次变化金额

			if (precount != 0) {
				// Uses are returned only while the remaining count is not negative, so a card
				// seeded with -1 never gets uses back.
				if (map.get(preid) >= 0) {
					map.put(preid, map.get(preid) + precount);// 优惠卡剩余次数该回去
				}
			}
			if (premoney != 0) {
				if (dmap.get(preid) >= 0) {
					dmap.put(preid, dmap.get(preid) + premoney);// 优惠卡剩余金额该回去
				}
			}
		}
		int count = StringUtils.SafeInt(info.getCount(), 0);// 选购数量
		double money = StringUtils.SafeDouble(info.getPrice().replace(",", ""), 0);// 商品单价

		double price = count * money;

		// Id "0" is the "不使用" entry, handled by the final else branch.
		if (!data.getId().equals("0")) {// 当不是不使用优惠卡时候

			// The first time a card id is seen, its remaining uses and, for money and difference
			// cards, its balance are seeded from the entity.
			if (!map.containsKey(data.getId())) {// 用优惠卡ID来给总剩余次数赋值
				map.put(data.getId(), StringUtils.SafeInt(data.getFrequency(), -1));// 用优惠卡ID来给总剩余次数赋值
			}

			if ((data.getUsetype().equals("3") || data.getUsetype().equals("4"))
					&& !dmap.containsKey(data.getId())) {// 用优惠卡ID来给总剩余金额赋值
				dmap.put(data.getId(), Double.parseDouble(data.getMoney()));
			}

			// The rebate is in tenths: rebate 8 charges 80%. With count 3, unit price 50 and num
			// 2, the price is 0.8×2×50 + 1×50 = 130, and 2 uses are taken from map. With num -1
			// all units are discounted and map is not reduced.
			if (data.getUsetype().equals("1")) {// 折扣卡类型

				// No uses left: shows the message only while showInfo is set, and leaves the line
				// as it was.
				if (map.get(data.getId()) == 0) {
					if (showInfo) {
						Toast.ToastMessage(getApplicationContext(), "选择易惠卡次数已用完");
					}
					return;
				}

				if (num == -1) {
					price = count * money * Double.parseDouble(data.getRebate())
							/ 10;
					info.setUsecount(info.getCount());// 卡可用次数
					info.setUsemoney("0");
				} else {
					if (count > num) {

						int ucount = num;
						info.setUsecount(num + "");
						info.setUsemoney("0");
						map.put(data.getId(), map.get(data.getId()) - num);// 重新刷新次数
						price = (Double.parseDouble(data.getRebate()) / 10)
								* ucount * money
								+ (count - ucount) * money; // 商品打折的钱+商品不打折的钱
					}

					else {
						int ucount = num;
						info.setUsecount(info.getCount());
						info.setUsemoney("0");
						map.put(data.getId(), map.get(data.getId()) - num);// 重新刷新次数
						price = (Double.parseDouble(data.getRebate()) / 10)
								* ucount * money;// 商品打折的钱
					}
				}
			}

			else if (data.getUsetype().equals("3")) {

				if (map.get(data.getId()) == 0) {// 剩余次数为0
					if (showInfo) {
						Toast.ToastMessage(getApplicationContext(),
								"选择易惠卡次数已用完");
					}
					return;
				}
				if (dmap.get(data.getId()) == 0) {// 剩余金额为0
					if (showInfo) {
						Toast.ToastMessage(getApplicationContext(),
								"选择易惠卡金额已用完");
					}
					return;
				}

				// With num -1 the balance covers as much of the line as it can. For example, a
				// line of 2×30 = 60 with a balance of 50 costs 10 and empties the balance, while a
				// balance of 80 makes the line free and leaves 20.
				if (num == -1) {

					if (money * count > dmap.get(data.getId())) {
						price = money * count - dmap.get(data.getId());
						info.setUsemoney("" + dmap.get(data.getId()));
						info.setUsecount("0");
						dmap.put(data.getId(), (double) 0);
					} else {
						price = 0;
						info.setUsemoney((money * count) + "");
						info.setUsecount("0");
						dmap.put(data.getId(), dmap.get(data.getId()) - money
								* count);
					}
				}

				else {

					// The balance is split evenly over the covered units. For example, a balance
					// of 60 with num 2 gives 30 per unit; at unit price 40 and count 3 the price
					// is (40−30)×2 + 1×40 = 60, the balance drops to 0 and the uses drop by 2.
					double cmoney = dmap.get(data.getId()) / num;

					if (count > num) {
						if (money > cmoney) {
							price = (money - cmoney) * num + (count - num)
									* money;
						} else
							price = money * (count - num);
						info.setUsecount(num + "");
						info.setUsemoney("" + dmap.get(data.getId()));
						// The balance is reduced by the money spent on the num covered units.
						dmap.put(data.getId(), dmap.get(data.getId())
								- (cmoney * num));
						map.put(data.getId(), map.get(data.getId()) - num);

					}

					else {
						if (money > cmoney) {
							price = (money - cmoney) * num;
						} else
							price = 0;
						info.setUsecount(num + "");
						info.setUsemoney((cmoney * num) + "");
						map.put(data.getId(), map.get(data.getId()) - num);
						dmap.put(data.getId(), dmap.get(data.getId())
								- (cmoney * num));
					}
				}
			}

			else if (data.getUsetype().equals("2")) {
				if (map.get(data.getId()) == 0) {// 剩余次数为0
					if (showInfo) {
						Toast.ToastMessage(getApplicationContext(),
								"选择易惠卡次数已用完");
					}
					return;
				}

				if (num == -1) {
					info.setUsecount(info.getCount());
					info.setUsemoney("0");
				} else if (count > num) {
					info.setUsecount(num + "");
					info.setUsemoney("0");
					map.put(data.getId(), map.get(data.getId()) - num);
				} else {
					info.setUsecount(num + "");
					info.setUsemoney("0");
					map.put(data.getId(), map.get(data.getId()) - num);
				}
			}

			else if (data.getUsetype().equals("4")) {

				if (map.get(data.getId()) == 0) {
					if (showInfo) {
						Toast.ToastMessage(getApplicationContext(), "选择易惠卡次数已用完");
					}
					return;
				}

				double cmoney = dmap.get(data.getId());

				if (num == -1) {
					double smoney = money - cmoney;
					if (smoney < 0)
						smoney = 0;
					price = count * smoney;
					info.setUsecount(info.getCount());
					info.setUsemoney("0");
				} else if (count > num) {

					double smoney = money - cmoney;
					if (smoney < 0)
						smoney = 0;
					price = (count - num) * money + (num * smoney);
					info.setUsecount(num + "");
					info.setUsemoney("0");
					int c = map.get(data.getId()) - num;
					map.put(data.getId(), c);
				} else {

					double smoney = money - cmoney;
					if (smoney < 0)
						smoney = 0;
					price = num * smoney;
					info.setUsecount(num + "");
					info.setUsemoney("0");

					map.put(data.getId(), map.get(data.getId()) - num);
				}
			} else
				return;
		} else {
			// No card: full price and no usage, so a later choice has nothing to return.
			price = money * count;
			info.setUsecount("0");
			info.setUsemoney("0");
		}

		info.setPredeductid(data.getId());// 临时优惠卡ID
		info.setTotalmoney(price + "");// 临时总金额
		// A positive difference lowers the shop subtotal and both totals. For example, old 150 and
		// new 130 give up = 20, so every total drops by 20; switching back raises them again.
		double up = total - price;// 总金额刷新值
		double value = cmap.get(controlsType
				.getControlCompanyIndex() + "") - up;
		cmap.put(controlsType.getControlCompanyIndex() + "", value);

		totalMoney = totalMoney - up;// 计算商品总价
		payOrderMoney = payOrderMoney - up;// 计算提交订单总价

		proMap.put(id, info);

		layout_tv_cardcontent.setText(data.getValue());
		layout_card.setTag(R.id.ET_DEFAULT_ID, data.getId());

		item_tv_companyprice.setText(
				Html.fromHtml(String.format(
						"店铺小计:<font color='red'>¥%.2f</font>", value)),
						TextView.BufferType.SPANNABLE);
		layout_tv_price.setText(
				String.format(
						"¥%.2f",
						payOrderMoney),
				TextView.BufferType.SPANNABLE);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		registerBoradcastReceiver();
	}

	@Override
	protected void onDestroy() {
		// A cancelled AsyncTask calls onCancelled instead of onPostExecute, so these tasks do not
		// touch views after teardown. Only tasks held in these fields are cancelled.
		if (gt != null)
			gt.cancel(true);
		if (at != null)
			at.cancel(true);
		if (gst != null)
			gst.cancel(true);
		if (ot != null)
			ot.cancel(true);
		if (dialog != null)
			dialog.cancel();
		// Paired with the registration in onCreate, which always runs before this.
		unregisterReceiver(mBroadcastReceiver);
		System.gc();
		super.onDestroy();
	}

	private void DoBack() {
		// Once an order was created here, the caller gets ET_ADD_ORDER_SUCCESS so it can react
		// even though the user backed out.
		if (isCreateOrder == true) {
			setResult(EtuiConfig.ET_ADD_ORDER_SUCCESS);// 结果集
		}
		finishActivity();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			DoBack();
			break;
		case R.id.layout_address:// 修改地址
			IntentUtil.ShowOrderAddress(this, addressID);
			break;
		case R.id.layout_btn_confirm_order:
			// The address is required only while its row is visible, which SetProductLayout
			// decides from the trade types.
			if (layout_address.getVisibility() == View.VISIBLE) {
				if (addressID == null || addressID.equals("")
						|| addressID.equals("0")) {
					Toast.ToastMessage(getApplicationContext(), "请设置收货地址");
					return;
				}
			}
			// flag means a dispatch method is required, and then every shop must have one.
			if (flag == true) {// 需要先选择配送方式
				for (OrderComInfo shop : comMap.values())
					if (shop.getExpid().equals("0")) {
						Toast.ToastMessage(getApplicationContext(), "请选择配送方式!");
						return;
					}

			}
			if (paytype.equals("-1")) {
				Toast.ToastMessage(getApplicationContext(), "请选择支付方式!");
				return;
			}

			// Any line with a positive card id makes the user confirm that submitting spends the
			// card. The dialog's submit button starts the order only when the network is
			// available; otherwise the dialog stays open.
			boolean usesCard = false;
			Iterator<String> iter = proMap.keySet().iterator();
			while (iter.hasNext()) {
				OrderProInfo info = proMap.get(iter.next());
				int num = StringUtils.SafeInt(info.getPredeductid(), 0);
				if (num > 0) {
					usesCard = true;
					break;
				}
			}
			if (usesCard) {
				final MyAlertDialog dialog = new MyAlertDialog(this);
				dialog.setMessage("一旦提交订单，易惠卡就会被使用！");
				dialog.setPositiveButton("取消", new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				dialog.setNegativeButton("确定", new View.OnClickListener() {
					public void onClick(View v) {
						if (AppUtil.CheckNetworkState(ConfirmOrderActivity.this)) {
							dialog.dismiss();
							// getJsonString appends to these lists, so clearing them first keeps a
							// resubmission from sending duplicate entries.
							prolist.clear();
							comlist.clear();
							ot = new OrderTask();
							ot.execute();
						}
					}
				});
			} else {
				prolist.clear();
				comlist.clear();
				ot = new OrderTask();
				ot.execute();
			}
			break;
		case R.id.layout_card:
			Log.d("TAG", "currentTimeMillis:" + lastCardClick);
			// For example, a second tap 300 ms after the first is ignored, so two pickers or
			// requests are not opened.
			if (System.currentTimeMillis() - lastCardClick < 500) {
				return;
			} else
				lastCardClick = System.currentTimeMillis();

			controlsType = (ControlsType) v.getTag(R.id.ET_OBJ);
			proObj = (ConfirmProductObj) v.getTag(R.id.ET_PRODUCT_NAME);
			companyObj = (ConfirmCompanyObj) v.getTag(R.id.ET_COMPANY_NAME);
			int defaultid = StringUtils.SafeInt(
					v.getTag(R.id.ET_DEFAULT_ID).toString(), -1);
			ComID = companyObj.getCompanyID();
			// Card options are cached per product after the first fetch. map and dmap are passed
			// so the picker can use the current remaining uses and balances.
			if (pmap.containsKey(proObj.getDetailid())) {// 优惠卡详情
				CommonDialog dialog1 = new CommonDialog(this, R.style.psDialog,
						1, defaultid, map, dmap, true);
				dialog1.AddData(pmap.get(proObj.getDetailid()),
						proObj.getDetailid());
				dialog1.show();
			} else {
				// ComID was set just above, so the task's shopID is this shop.
				gst = new GetShoppingTask(0, proObj.getDetailid(), 0,
						controlsType);
				gst.execute();
			}

			break;
		case R.id.layout_pay:// 请求支付方式
			controlsType = (ControlsType) v.getTag(R.id.ET_OBJ);
			proObj = (ConfirmProductObj) v.getTag(R.id.ET_PRODUCT_NAME);
			companyObj = (ConfirmCompanyObj) v.getTag(R.id.ET_COMPANY_NAME);
			int defaultid2 = StringUtils.SafeInt(
					v.getTag(R.id.ET_DEFAULT_ID).toString(), -1);
			ComID = companyObj.getCompanyID();
			// Nothing happens while the payment list is still loading. An empty list shows an
			// alert whose button closes the screen with ET_NOTPAYTYPE.
			if (paymap.containsKey(ComID)) {// 支付列表
				List<DialogEntity> list = paymap.get(ComID);
				if (list.size() > 0) {
					CommonDialog dialog = new CommonDialog(this,
							R.style.psDialog, 1, defaultid2);
					dialog.AddData(paymap.get(ComID), ComID);
					dialog.show();
				} else {
					final MyAlertDialog dialog1 = new MyAlertDialog(this);
					dialog1.setCancelable(true);
					dialog1.setCanceledOnTouchOutside(true);
					dialog1.setMessage("该商家暂无支付方式");
					dialog1.setNegativeButton("确定",
							new View.OnClickListener() {
								public void onClick(View v) {
									dialog1.dismiss();
									Intent errIntent = new Intent();
									setResult(EtuiConfig.ET_NOTPAYTYPE,
											errIntent);
									finishActivity();
								}
							});

				}
			}

			break;
		case R.id.layout_dispatch:// 请求配送方式
			controlsType = (ControlsType) v.getTag(R.id.ET_OBJ);
			proObj = (ConfirmProductObj) v.getTag(R.id.ET_PRODUCT_NAME);
			companyObj = (ConfirmCompanyObj) v.getTag(R.id.ET_COMPANY_NAME);

			int defaultid1 = StringUtils.SafeInt(
					v.getTag(R.id.ET_DEFAULT_ID).toString(), -1);
			ComID = companyObj.getCompanyID();
			// Like payment, a tap does nothing until the dispatch list for this shop has loaded.
			if (amap.containsKey(ComID)) {// 配送列表
				CommonDialog dialog = new CommonDialog(this, R.style.psDialog,
						1, defaultid1);
				dialog.AddData(amap.get(ComID), ComID);
				dialog.show();
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Reloads the user's addresses and shows the one with the numerically largest id. For example,
	 * ids 3, 11 and 7 select 11.
	 */
	class NoFreshTask extends AsyncTask<User, Integer, AddressListResult> {

		@Override
		protected AddressListResult doInBackground(User... params) {
			return ETFactory.Instance().CreateUser()
					.GetAddressList(params[0].getUserID());
		}

		@Override
		protected void onPostExecute(AddressListResult result) {
			super.onPostExecute(result);
			// Hides the progress dialog shown in onPreExecute.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			if (result == null) {
				Toast.ToastMessage(
						ConfirmOrderActivity.this,
						ConfirmOrderActivity.this.getResources().getString(
								R.string.str_error));
				return;
			}
			if (result.getAddrlist() == null
					|| result.getAddrlist().size() == 0) {
				return;
			}
			if (result.getAddrlist().size() > 0) {
				AddressInfo info = result.getAddrlist().get(0);
				for (int i = 1; i < result.getAddrlist().size(); i++) {
					if (Integer.parseInt(info.getId()) < Integer.parseInt(result
							.getAddrlist().get(i).getId())) {
						info = result.getAddrlist().get(i);
					}
				}
				SetAddressView(info);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMsg(getResources().getString(R.string.str_loading));
			if (!dialog.isShowing())
				dialog.show();
		}

	}

	/**
	 * Loads the default address. With none, addressID stays "0" and confirm asks the user to set
	 * one.
	 */
	class AddressTask extends AsyncTask<Void, Integer, AddressResult> {

		@Override
		protected AddressResult doInBackground(Void... params) {
			return ETFactory.Instance().CreateUser()
					.GetDefaultAddress(user.getUserID());
		}

		@Override
		protected void onPostExecute(AddressResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			if (result == null) {
				Toast.ToastMessage(
						ConfirmOrderActivity.this,
						ConfirmOrderActivity.this.getResources().getString(
								R.string.str_error));
				return;
			}
			if (result.getAddress() != null) {
				SetAddressView(result.getAddress());
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

	}

	/**
	 * Identifies the row a picker choice belongs to. The indexes are child positions in
	 * layout_products and in the shop's layout_productitem, which follow the loop order in
	 * SetProductLayout; dispatch and payment rows use product index -1.
	 */
	class ControlsType {
		private int dialogControlType;// 1:优惠卡 2:配送方式 3:支付方式
		private int controlCompanyIndex;// 店铺
		private int controlProductIndex;// 商品

		public ControlsType() {
			dialogControlType = 0;
			controlCompanyIndex = 0;
			controlProductIndex = 0;
		}

		public int getDialogControlType() {
			return dialogControlType;
		}

		public void setDialogControlType(int dialogControlType) {
			this.dialogControlType = dialogControlType;
		}

		public int getControlCompanyIndex() {
			return controlCompanyIndex;
		}

		public void setControlCompanyIndex(int controlCompanyIndex) {
			this.controlCompanyIndex = controlCompanyIndex;
		}

		public int getControlProductIndex() {
			return controlProductIndex;
		}

		public void setControlProductIndex(int controlProductIndex) {
			this.controlProductIndex = controlProductIndex;
		}
	}

	/**
	 * Parameters are detail id, company id and count. On ret 0 it keeps the attribute text and
	 * builds the product rows; any other result only shows an error and leaves the list empty.
	 */
	class GetShoppingInfoByProduct extends
			AsyncTask<String, Integer, GetShoppingInfobyProResult> {

		@Override
		protected GetShoppingInfobyProResult doInBackground(String... params) {
			return ETFactory.Instance().CreateOrder()
					.GetShoppingInfobyPro(user.getUserID(), params[0],
							params[1], params[2]);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected void onPostExecute(GetShoppingInfobyProResult result) {
			super.onPostExecute(result);
			dialog.cancel();

			if (result == null) {
				Toast.ToastMessage(
						ConfirmOrderActivity.this,
						ConfirmOrderActivity.this.getResources().getString(
								R.string.str_error));
				return;
			}
			int ret = StringUtils.SafeInt(result.getRet(), -1);
			if (ret == 0) {
				attrValue = result.getAttrvalue();
				SetProductLayout();
			} else {
				Toast.ToastMessage(
						ConfirmOrderActivity.this,
						ConfirmOrderActivity.this.getResources().getString(
								R.string.str_error));
			}

		}
	}

	/**
	 * Type 0 loads the card list for one product (key is its detail id). Types 1 and 2 load
	 * dispatch and payment options for a shop, keyed by its first product.
	 */
	class GetShoppingTask extends
			AsyncTask<Object, Integer, GetShoppingInfoResult> {
		int type;
		String keyString;
		ControlsType controlsType;

		int defaultid = 0;
		/**
		 * Field initializers run at construction, so shopID is whatever ComID held when the task
		 * was created, not when it runs.
		 */
		String shopID = ComID;

		public GetShoppingTask(int type, String key, int id, ControlsType ct) {
			this.type = type;
			this.keyString = key;
			this.defaultid = id;
			if (ct != null) {
				controlsType = ct;
			}
		}

		@Override
		protected GetShoppingInfoResult doInBackground(Object... params) {
			System.out.println(shopID+"=============");// 获取订单各种优惠的参数
			return ETFactory.Instance().CreateOrder()
					.GetShoppingInfo(user.getUserID(), shopID, keyString);

		}

		@Override
		protected void onPostExecute(GetShoppingInfoResult result) {
			super.onPostExecute(result);
			// Several of these tasks can run at once, and the first to finish hides the shared
			// progress dialog.
			dialog.cancel();
			if (result == null) {
				Toast.ToastMessage(
						ConfirmOrderActivity.this,
						ConfirmOrderActivity.this.getResources().getString(
								R.string.str_error));
				return;
			}
			// These locals hide the activity fields of the same names.
			List<PreCaptchaModel> prelist = result.getPrelist();// 把数据模型依次放进去，需要时在取出来
			List<FreightInfo> freightlist = result.getFreightlist();
			List<PayTypeInfo> paylist = result.getPaylist();
			if (type == 0) {

				List<DialogEntity> entitys = GetCartList(prelist);
				// Cached so later taps on this card row open the picker without a new request.
				pmap.put(keyString, entitys);
				CommonDialog dialog1 = new CommonDialog(
						ConfirmOrderActivity.this, R.style.psDialog, 1,
						defaultid, map, dmap, true);
				dialog1.AddData(entitys, keyString);
				dialog1.show();
			} else if (type == 1) {
				if (freightlist != null) {
					List<DialogEntity> entitys = GetDispatchList(freightlist);// 这是数据集合
					amap.put(shopID, entitys);// 这个集合
					// With a single option, the three-argument overload sets controlsType to this
					// task's row and applies the choice, filling in the fee and expid for
					// dispatch.
					if (entitys != null && entitys.size() == 1)// 只有一个配送方式，默认第一个
						UpdateCustomerView(
								entitys.get(entitys.size() - 1), shopID, controlsType);
				}
			} else if (type == 2) {
				if (paylist != null) {
					List<DialogEntity> entitys = GetPayList(paylist);
					paymap.put(shopID, entitys);
					if (entitys != null && entitys.size() == 1)
						UpdateCustomerView(
								entitys.get(entitys.size() - 1), shopID, controlsType);
				}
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
	 * Converts the server's cards to picker entries in reverse order and always ends the list with
	 * the "不使用" entry, id "0", which UpdateCustomerView treats as removing the card. An empty or
	 * null list yields only that entry.
	 */
	private List<DialogEntity> GetCartList(List<PreCaptchaModel> prelist) {// 获取商家优惠卡
		List<DialogEntity> dialogEntities = new ArrayList<DialogEntity>();
		if (prelist == null || prelist.size() == 0) {
			DialogEntity et = new DialogEntity();
			et.setId("0");
			et.setValue("不使用");
			et.setChecked(false);
			et.setUsetype("0");
			dialogEntities.add(et);
			return dialogEntities;
		}
		for (int i = prelist.size() - 1; i >= 0; i--) {// 倒序展示优惠卡列表
			PreCaptchaModel p = prelist.get(i);
			DialogEntity et = new DialogEntity();
			et.setId(p.getId());
			et.setValue(p.getTitle());
			et.setChecked(false);
			et.setFrequency(p.getLeavefrequency());
			// Difference cards (type 4) carry the card's money and other types carry the leftover
			// money; dmap is seeded from this value.
			et.setMoney("4".equals(p.getUsetype()) ? p.getMoney() : p
					.getLeavemoney());
			et.setRebate(p.getRebate());
			et.setUsetype(p.getUsetype());// --1-折扣卡 2-次数卡 3-金额卡 4 -差价卡
			dialogEntities.add(et);
		}
		DialogEntity et = new DialogEntity();
		et.setId("0");
		et.setValue("不使用");
		et.setChecked(false);
		et.setUsetype("0");
		dialogEntities.add(et);
		return dialogEntities;
	}

	/**
	 * An empty or null freight list yields a single id "3" entry. Each option's label is its name
	 * and price, and its fee is the price parsed as a number, or 0 when that fails.
	 */
	private List<DialogEntity> GetDispatchList(List<FreightInfo> freightlist) {// 获取配送方式--运费集合对象
		List<DialogEntity> dialogEntities = new ArrayList<DialogEntity>();
		if (freightlist == null || freightlist.size() == 0) {
			DialogEntity et = new DialogEntity();
			et.setId("3");
			et.setValue("默认包邮");
			et.setChecked(false);
			dialogEntities.add(et);
			return dialogEntities;
		}
		{
			for (FreightInfo f : freightlist) {
				DialogEntity et = new DialogEntity();
				et.setId(f.getFreightid());
				et.setValue(f.getFreightname() + " " + f.getFreightprice());
				et.setChecked(false);
				et.setDispatchPrice(StringUtils.SafeDouble(
						f.getFreightprice(), 0.0));
				dialogEntities.add(et);

			}
		}
		return dialogEntities;
	}

	/**
	 * Pay type "2" is left out when tradeflag is set; an empty result makes onClick show the
	 * no-payment alert.
	 */
	private List<DialogEntity> GetPayList(List<PayTypeInfo> paylist) {// 获取支付方式
		List<DialogEntity> dialogEntities = new ArrayList<DialogEntity>();
		for (PayTypeInfo p : paylist) {
			if(tradeflag==true&&p.getPaytype().equals("2")){

			}else{
				DialogEntity et = new DialogEntity();
				et.setId(p.getPaytype());
				et.setValue(p.getPayname());
				et.setChecked(false);
				dialogEntities.add(et);
			}

		}
		return dialogEntities;
	}

	/**
	 * Simple holder for a product's image, name, price and count.
	 */
	class ConfirmOrder {
		private String img;
		private String name;
		private String price;
		private String count;

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getCount() {
			return count;
		}

		public void setCount(String count) {
			this.count = count;
		}

	}

	class OrderTask extends AsyncTask<Void, Intent, CreateOrderResult> {

		@Override
		protected CreateOrderResult doInBackground(Void... params) {
			// Builds the JSON on the background thread from the current proMap, comMap and
			// selections.
			String jonString = getJsonString();// 传入订单信息
			System.out.println(jonString);
			return ETFactory.Instance().CreateOrder().SubOrderInfo(jonString);

		}

		@Override
		protected void onPostExecute(CreateOrderResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			if (result == null) {
				Toast.ToastMessage(getApplicationContext(), "生成订单失败");
				return;
			}
			int ret = StringUtils.SafeInt(result.getRet(), -1);

			// On ret 0 the order id is saved and isCreateOrder is set so backing out reports
			// success. Any other ret shows the server's message.
			if (ret == 0) {
				application.setOrdersID(result.getOrderid());// 设置订单ID
				isCreateOrder = true;
				// When cards cover the whole amount, payOrderMoney is 0 and no payment step
				// follows. Pay type "1" goes to online payment and any other type opens the result
				// page.
				if (payOrderMoney>0) {// 需要支付
					if (paytype.equals("1")) { // 支付宝支付
						OrderProcessInfo processInfo = new OrderProcessInfo();// 与订单相关支付信息
						processInfo.setOrderID(result.getOrderid());
						processInfo.setOrderCode(result.getCode());
						processInfo.setOrderPrice(payOrderMoney);
						processInfo.setUserID(user.getUserID());
						processInfo.setCompanyID(companyID);
						processInfo.setTranceType("");
						processInfo
								.setActivityID(ActivityEnum.AllOrder
										.GetActivityValue());
						processInfo.setPayType("AlipayService");
						PayOnline online = new PayOnline(
								ConfirmOrderActivity.this, processInfo);
						online.Pay();

					} else {// 线下支付
						goPayOk();
					}

				} else {
						application.setTurnOrder(true);
						application.finishOtherActivity();

				}
			} else {
				Toast.ToastMessage(getApplicationContext(), result.getMsg());
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMsg("生成订单...");
			dialog.setAsyncTask(this, true);
			dialog.show();
		}

	}

	/**
	 * Builds the order request as JSON: one entry per product from proMap and one per shop from
	 * comMap, plus cart ids, address id and paytype. Entries are appended to prolist and comlist,
	 * which onClick clears before starting the task.
	 */
	public String getJsonString() {
		// HashMap iteration order is not defined, so products and shops in the JSON need not
		// follow the screen order.
		Iterator<String> iter = proMap.keySet().iterator();
		while (iter.hasNext()) {
			prolist.add(proMap.get(iter.next()));
		}

		Iterator<String> iter2 = comMap.keySet().iterator();
		while (iter2.hasNext()) {
			comlist.add(comMap.get(iter2.next()));
		}

		orderInfo = new OrderDataInfo();// 订单信息
		orderInfo.setUserid(user.getUserID());
		orderInfo.setCarids(cartIDString);
		orderInfo.setUseraddid(addressID);
		orderInfo.setProlist(prolist);
		orderInfo.setComlist(comlist);
		orderInfo.setRemark("");

		orderInfo.setPaytype(paytype);
		Gson gson = new Gson();
		return gson.toJson(orderInfo).toString();
	}

	public void goPayOk() {
		// Opens the result page with the saved order id and the chosen pay type; this activity is
		// not finished here.
		String oid = StringUtils.SafeString(application
				.getOrdersID());
		Intent intent = new Intent(ConfirmOrderActivity.this,
				OrderPayOKActivity.class);
		intent.putExtra("orderid", oid);
		intent.putExtra("paytype", paytype);
		startActivity(intent);
		application.setTurnOrder(false);

	}

	/*
	 * 收到 orderpay 广播后关闭其他页面
	 */

	String ACTION_NAME = "orderpay";

	/**
	 * Reacts only to the "orderpay" action by setting the application's turn-order flag and asking
	 * it to finish its other registered activities.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ACTION_NAME)) {
				application.setTurnOrder(true);
				application.finishOtherActivity();

			}
		}

	};

	/**
	 * Guarded so the calls from onCreate and onResume register only once, which lets onDestroy's
	 * single unregister match.
	 */
	public void registerBoradcastReceiver() {
		if (receiverRegistered)
			return;
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION_NAME);
		registerReceiver(mBroadcastReceiver, myIntentFilter);
		receiverRegistered = true;
	}
	private boolean receiverRegistered;
	/**
	 * Set after a successful OrderTask; DoBack reads it to choose the result code.
	 */
	boolean isCreateOrder;
}
