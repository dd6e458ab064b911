/*
 * Shows the user's shopping cart, read from shared preferences, as one row per seller with that
 * seller's items inside it. PageTask loads ten sellers per page and appends their rows as the user
 * pulls the footer. View tags hold either data (the CartInfo on each item checkbox) or positions
 * (seller row index and item index on the +/- buttons and count field). onClick, UpdateNumber and
 * MyTextWatcher use those positions to find rows again. mapCarts holds the checked items, and
 * checking an item disables every other seller's checkboxes, so the selection stays within one
 * seller until it is emptied. The selection drives the price total, the order passed to the
 * confirm screen, and the id list that CartTask sends before DeleteCart removes rows and renumbers
 * positions.
 */
package com.allevan.activity.usercenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.allevan.activity.TabMain;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.NetImageView;
import com.allevan.controls.PullToRefreshView;
import com.allevan.controls.PullToRefreshView.OnFooterRefreshListener;
import com.allevan.controls.PullToRefreshView.OnHeaderRefreshListener;
import com.allevan.core.EtuiConfig;
import com.allevan.dialog.MyAlertDialog;
import com.allevan.dialog.UpdateNumberDialog;
import com.allevan.entity.parcelable.ConfirmCompanyObj;
import com.allevan.entity.parcelable.ConfirmOrderObj;
import com.allevan.entity.parcelable.ConfirmProductObj;
import com.allevan.entity.user.CartInfo;
import com.allevan.entity.user.CartResult;
import com.allevan.entity.user.Carts;
import com.allevan.entity.user.User;
import com.allevan.entity.user.UserResult;
import com.allevan.enums.ActivityEnum;
import com.allevan.enums.TabMainEnum;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.AppUtil;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.allevan.utils.UIHelper;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Handles its own clicks, pull-to-refresh callbacks and check changes, so every row view that
 * PageTask inflates points its listeners back at this activity.
 */
@SuppressLint("InlinedApi")
public class CartActivity extends RightMenuBaseActivity implements OnClickListener,OnHeaderRefreshListener,OnFooterRefreshListener,OnCheckedChangeListener
{

	/**
	 * Most recent page fetch. Each fetch replaces it, and onDestroy cancels only the one held
	 * here.
	 */
	PageTask pt;
	/**
	 * Shared progress dialog: both tasks show it in onPreExecute and cancel it in onPostExecute.
	 */
	MyProgressDialog dialog;
	TextView tvTitle;
	ScrollView scrollView;
	PullToRefreshView refreshView;
	LinearLayout layoutContent;
	TextView layout_tv_notdata;
	/**
	 * One-based page number passed to GetShopCarList. PageTask steps it back by one when a fetch
	 * returns null, so the next footer pull asks for the same page again.
	 */
	int page=1;
	int preLoadSize=0; //预加载条数
	int nowLoadSize=0; //已加载条数
	User user; //登录用户
	LinearLayout layout_bottom; //结算
	RelativeLayout layout_empty;
	TextView layout_tv_price;
	CartTask ct;
	/**
	 * Checked items keyed by cart id. A duplicate id overwrites the earlier entry, and the values
	 * are the same CartInfo objects tagged on the item checkboxes.
	 */
	Map<String,CartInfo> mapCarts=new HashMap<String, CartInfo>(); //选中的购物车数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_cart_layout);
		System.gc();
		InitView();
		InitControlsAndBind();
		// tabMain is read only in onActivityResult, so setting it after the first fetch has
		// started is enough.
		application=(MyApplication) getApplication();
		tabMain=application.getTabMain();
	}
	MyApplication application;
	TabMain tabMain;

	/**
	 * Needs layoutContent and layout_bottom already looked up. InitControlsAndBind finds them
	 * before it calls this method.
	 */
	private void InitVariable()
	{
		page=1;
		preLoadSize=0; //预加载条数
		nowLoadSize=0; //已加载条数
		mapCarts.clear();
		if(layoutContent.getChildCount()>0){
			layoutContent.removeAllViewsInLayout();
			layout_bottom.setVisibility(View.GONE);
		}
	}
	/**
	 * 初始化数据及绑定事件
	 */
	private void InitControlsAndBind()
	{
		((TextView)findViewById(R.id.layout_tv_title)).setText("购物车");
		findViewById(R.id.layout_btn_collect).setOnClickListener(this);
		findViewById(R.id.layout_btn_shop).setOnClickListener(this);
		layout_empty=(RelativeLayout) findViewById(R.id.layout_empty);
		findViewById(R.id.layout_btn_more).setOnClickListener(this);
		scrollView=(ScrollView) findViewById(R.id.layout_scrollview);
		layoutContent=(LinearLayout) findViewById(R.id.layout_content);
		layout_tv_notdata=(TextView) findViewById(R.id.layout_tv_notdata);
		tvTitle=(TextView) findViewById(R.id.layout_tv_title);
		refreshView=(PullToRefreshView) findViewById(R.id.layout_pull_refresh_view);
		findViewById(R.id.layout_btn_back).setOnClickListener(this);
		layout_bottom=(LinearLayout) findViewById(R.id.layout_bottom);
		findViewById(R.id.layout_btn_buy).setOnClickListener(this);
		findViewById(R.id.layout_btn_del).setOnClickListener(this);
		layout_tv_price=(TextView) findViewById(R.id.layout_tv_price);
		dialog=new MyProgressDialog(this,this.getResources().getString(R.string.str_loading));
		InitVariable();
		// Must run before pt.execute(), because PageTask.doInBackground reads user.getUserID().
		user=ConfigHelper.GetUserBySharePreference("ETlogin2014", Context.MODE_PRIVATE, this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		pt=new PageTask();
		pt.execute();
	}

	private void DoBack()
	{
		finishActivity();
	}
	@Override
	public void onResume() {
		// Keeps the soft keyboard hidden when the screen comes back, even though the item rows
		// contain editable count fields.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		super.onResume();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			DoBack();
			break;
		case R.id.item_img:
		case R.id.item_tv_name://商品名字
		case R.id.item_tv_price://商品价格
		case R.id.item_tv_attr://规格
			// The product id tag is set on the image, name, price and spec views; it falls back to
			// 0 when missing.
			IntentUtil.ShowProductDetail(this, StringUtils.SafeInt(v.getTag(R.id.ET_PRODUCT_ID),0), false," ");
			break;
		case R.id.item_tv_companyname://公司名字
			// Reloads the stored user before opening the seller page so the latest login is passed
			// along.
			user=ConfigHelper.GetUserBySharePreference("ETlogin2014", Context.MODE_PRIVATE, this);
			IntentUtil.ShowCompany(this, StringUtils.SafeString(v.getTag(R.id.ET_COMPANY_ID)), user);
			break;
		case R.id.item_et_number:  //编辑
			UIHelper.setCursor((EditText)v);
			break;
		case R.id.item_btn_sub1:
		case R.id.item_btn_add1: {
			 // Both tags are positions, not ids: the seller row index in layoutContent and the
			 // item index inside that row. Example: companyid 2 and cartid 1 mean the second item
			 // of the third seller row. Missing tags give -1, which skips the update.
			 int companyid=StringUtils.SafeInt(v.getTag(R.id.ET_COMPANY_ID),-1);
			 int cartid=StringUtils.SafeInt(v.getTag(R.id.ET_CART_ID),-1);
			 int stock=StringUtils.SafeInt(v.getTag(R.id.ET_STOCK),1);
			 if(companyid>=0 && cartid>=0){
				System.out.println("companyid=" + companyid + ";cartid=" + cartid);
				LinearLayout cart_item=(LinearLayout) layoutContent.getChildAt(companyid);
				LinearLayout layout=(LinearLayout) cart_item.findViewById(R.id.layout_child_items);
				RelativeLayout cart_child_item=(RelativeLayout) layout.getChildAt(cartid);
				TextView child_item_number = (TextView) cart_child_item.findViewById(R.id.item_et_number);
				int value=StringUtils.SafeInt(child_item_number.getText().toString(),0);
				if(v.getId()==R.id.item_btn_add1){ //增加按钮
					value++;
					// Example: stock 3 and count 3; pressing + makes 4, which is clamped back to 3
					// with a toast. Pressing - at 1 gives 0, which is clamped to 1.
					if(value>stock){
						value=stock;
						Toast.makeText(CartActivity.this, "购买数量不能超过库存数量", Toast.LENGTH_SHORT).show();
					}
				}else if(v.getId()==R.id.item_btn_sub1){ //减法按钮
					value--;
					if(value<1){
						value=1;
						Toast.makeText(CartActivity.this, "购买数量必须大于一件", Toast.LENGTH_SHORT).show();
					}
				}
				UpdateNumber(value,companyid, cartid);
			}
			break;
		}
		case R.id.item_chk: {//商家全选
			CheckBox chk=(CheckBox) v;
			// flag keeps the seller box state before the loop. The loop calls SetCartCheck, which
			// can reach SetCheckboxDisable or SetCheckboxEnable, and both set seller boxes'
			// checked state, so the state is reapplied afterwards.
			if(v!=null){
				boolean flag=chk.isChecked();
				// Only a positive seller id toggles the items; the total is recomputed either way.
				if(StringUtils.SafeInt(v.getTag(R.id.ET_COMPANY_ID).toString(), 0)>0){
					// Assumes the seller checkbox sits two levels below the seller row that holds
					// layout_child_items.
					LinearLayout parent=(LinearLayout) v.getParent().getParent();
					LinearLayout _layout_child_items=(LinearLayout) parent.findViewById(R.id.layout_child_items);
					for(int i=0;i<_layout_child_items.getChildCount();i++){
						CheckBox _chk=(CheckBox) ((RelativeLayout)_layout_child_items.getChildAt(i)).findViewById(R.id.item_chk2);
						if(_chk==null){continue;}
						_chk.setChecked(chk.isChecked());
						SetCartCheck(_chk,chk.isChecked());
					}
					chk.setChecked(flag);
				}
				SetCartTotalPrice(); // 计算总金额
			}
			break;
		}
		case R.id.item_chk2: {//商品
			CheckBox _chk2=(CheckBox) v;
			if(_chk2!=null){
				SetCartCheck(v,_chk2.isChecked());
				// Runs after SetCartCheck so the seller box reflects the updated selection size.
				CheckItemByCompany();
				SetCartTotalPrice(); // 计算总金额
			}
			break;
		}
		case R.id.layout_btn_shop:{ //去逛逛
			// Returns ET_GO_SHOP to the caller before closing, so it can switch to shopping.
			setResult(EtuiConfig.ET_GO_SHOP.intValue());
			finishActivity();
			break;
		}
		case R.id.layout_btn_collect:  //收藏夹
			IntentUtil.ShowActivityAndFinish(this, CollectActivity.class);
			break;
		case R.id.layout_btn_more:
			break;
		case R.id.layout_btn_buy:{ //购买
			if(mapCarts.size()==0){
				Toast.makeText(this, "请至少选择一件购物车中的商品", Toast.LENGTH_SHORT).show();
			}else{
				// Builds the order by seller. Example: items A1 and A2 from seller A plus B1 from
				// seller B give two ConfirmCompanyObj entries, A holding two products and B
				// holding one.
				ConfirmOrderObj orderObj=new ConfirmOrderObj();
				Map<String,ConfirmCompanyObj> companyMap=new HashMap<String, ConfirmCompanyObj>();
				List<ConfirmProductObj> productObjs=new ArrayList<ConfirmProductObj>();
				List<ConfirmCompanyObj> companyObjs=new ArrayList<ConfirmCompanyObj>();
				Iterator<Entry<String, CartInfo>> iterator=mapCarts.entrySet().iterator();
				while(iterator.hasNext()){
					CartInfo cart=iterator.next().getValue();
					if(cart!=null){
						ConfirmCompanyObj companyObj=new ConfirmCompanyObj();
						companyObj.setCompanyID(cart.getFirmid());
						companyObj.setCompanyName(cart.getFirmname());
						// Keyed by firm id, so a seller met again replaces its earlier entry and
						// appears once.
						companyMap.put(cart.getFirmid(), companyObj);
						ConfirmProductObj productObj=new ConfirmProductObj();
						productObj.setItemid(cart.getGoodsid());
						productObj.setCompanyid(cart.getFirmid());
						productObj.setCartid(cart.getId());
						productObj.setImg(cart.getGoodsimg());
						productObj.setName(cart.getGoodsname());
						productObj.setPrice(cart.getPrice());
						productObj.setCount(cart.getCount());
						productObj.setDetailid(cart.getDetailid());
						productObj.setTradetype(cart.getTradetype());
						productObj.setAttrvalue(cart.getAttrvalue());
						productObjs.add(productObj);
					}
				}
				// Seller order follows HashMap iteration, which is unspecified.
				companyObjs.addAll(companyMap.values());
				for(ConfirmCompanyObj obj:companyObjs){
					List<ConfirmProductObj> list=new ArrayList<ConfirmProductObj>();
					for(ConfirmProductObj cpo:productObjs){
						// Products are matched to sellers by equal firm id strings.
						if(cpo.getCompanyid().equals(obj.getCompanyID())){
							list.add(cpo);
						}
					}
					if(list.size()>0){
						obj.setProducts(list);
					}
				}
				orderObj.setCompanys(companyObjs);
				IntentUtil.ShowConfirmOrder(this, orderObj);  //显示确认订单
			}
			break;
		}
		case R.id.layout_btn_update: //重新加载
			// Reruns PageTask for the current page value without clearing rows or counters, so its
			// results are appended after the existing rows.
			pt=new PageTask();
			pt.execute();
			break;
		case R.id.layout_btn_del:{ //删除
			if(mapCarts.size()==0){
				Toast.makeText(this, "请至少选择一件购物车中的商品", Toast.LENGTH_SHORT).show();
			}else{
				// This local dialog shadows the progress dialog field. The button labelled cancel
				// is the positive one and only dismisses.
				final MyAlertDialog dialog=new MyAlertDialog(this);
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setMessage(String.format("确定要删除这%d件商品？",mapCarts.size()));
				dialog.setPositiveButton("取消", new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.setNegativeButton("确定", new OnClickListener() {

					@Override
					public void onClick(View v) {
						// When the network check fails, the confirm dialog stays open and nothing
						// is deleted.
						if(AppUtil.CheckNetworkState(CartActivity.this)){
							ct=new CartTask();
							ct.execute();
							dialog.dismiss();
						}
					}
				});
			}
			break;
		}
		case R.id.item_tv_number: { //数量
			// Commas are stripped before parsing, so "1,299.00" becomes 1299.0. The dialog gets
			// the price, current count and the row positions taken from tags, each defaulting to
			// 0.
			double price=StringUtils.SafeDouble(StringUtils.SafeString(v.getTag(R.id.ET_CART_PRICE)).replace(",",""),0.0);
			int num=StringUtils.SafeInt(((TextView)v).getText().toString(),0);
			int companyid=StringUtils.SafeInt(v.getTag(R.id.ET_COMPANY_ID),0);
			int cartid=StringUtils.SafeInt(v.getTag(R.id.ET_CART_ID),0);
			(new UpdateNumberDialog(this, R.style.psDialog, price, num,0, ActivityEnum.Cart.GetActivityValue(),companyid,cartid)).show();
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Payment done: closes this screen, returns ET_PAY_SUCCESS and switches the main tab to
		// the person tab.
		if(resultCode==EtuiConfig.ET_PAY_SUCCESS.intValue()){
			finishActivity();
			setResult(EtuiConfig.ET_PAY_SUCCESS.intValue());
			tabMain.SetTabName(TabMainEnum.Person);
		}else if(resultCode==EtuiConfig.ET_ADD_ORDER_SUCCESS.intValue()){
			// After an order is placed, every row is dropped and setup reruns in full: views,
			// selection, stored user and the page 1 fetch.
			layoutContent.removeAllViews();
			InitControlsAndBind();
		}else if(resultCode==EtuiConfig.ET_RETURN_CODE.intValue()){
			reloadView();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/*
	 * 获取选中过得购物车编号列表
	 */
	public String GetCartIDString()
	{
		// Joins the selected cart ids with commas and trims the trailing one. Example: ids 12 and
		// 15 give "12,15" in HashMap order; an empty selection gives "".
		StringBuffer cartIDString=new StringBuffer();
		Iterator<Entry<String, CartInfo>> iterator=mapCarts.entrySet().iterator();
		while(iterator.hasNext()){
			CartInfo cart=iterator.next().getValue();
			if(cart!=null){
				cartIDString.append(cart.getId()).append(",");
			}
		}
		return cartIDString.length()>0?cartIDString.substring(0,cartIDString.length()-1):"";
	}
	class PageTask  extends AsyncTask<Void,Integer,CartResult>
	{
		@Override
		protected CartResult doInBackground(Void... params) {
			// Asks for ten entries per page. A page counts sellers, which is what preLoadSize
			// compares against.
			return  ETFactory.Instance().CreateCart(CartActivity.this).GetShopCarList(user.getUserID(),page,10);
		}

		@Override
		protected void onPostExecute(CartResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			if(result==null || result.getComlist()==null || result.getComlist().size()==0){
				System.out.println("购物车为空");
				// A null result is treated as a failed fetch, so the page number is undone. An
				// empty list means the end was reached, so preLoadSize becomes 0 and the footer
				// stops paging.
				if(result==null){
					if(page>1){page-=1;}
				}else{
					preLoadSize=0;
				}
				// The empty-cart view appears only if no rows were loaded before. A later empty
				// page leaves the existing rows shown.
				if(nowLoadSize==0){
					layout_empty.setVisibility(View.VISIBLE);
					layout_bottom.setVisibility(View.GONE);
					refreshView.setVisibility(View.GONE);
				}
			}else{
				// The checkout bar stays hidden until SetCartTotalPrice sees a selection.
				layout_bottom.setVisibility(View.GONE);
				refreshView.setVisibility(View.VISIBLE);
				if(layout_empty.getVisibility()==View.VISIBLE){
					layout_empty.setVisibility(View.GONE);
				}
				LayoutInflater inflater=LayoutInflater.from(CartActivity.this);
				for (int ii=0;ii<result.getComlist().size();ii++) {
					Carts obj=result.getComlist().get(ii);
					LinearLayout cart_item=(LinearLayout) inflater.inflate(R.layout.usercenter_cart_item, null,false);
					CheckBox item_chk=(CheckBox) cart_item.findViewById(R.id.item_chk);
					// ET_TYPE is 1 for a seller box and 2 for an item box; onCheckedChanged
					// branches on it and needs it set.
					item_chk.setTag(R.id.ET_TYPE,1);
                    // Seller id. SetCheckboxDisable compares its string form with each item's firm
                    // id, and the seller-box click needs it positive.
                    item_chk.setTag(R.id.ET_COMPANY_ID, obj.getId());
				    TextView item_name=(TextView) cart_item.findViewById(R.id.item_tv_companyname);
				    LinearLayout layout_child_items=(LinearLayout) cart_item.findViewById(R.id.layout_child_items);
				    item_name.setText(StringUtils.GetNullEmptyValue(obj.getName(), "未知"));
				    item_chk.setOnClickListener(CartActivity.this);
				    // DeleteCart reads this row tag to match the firm ids of deleted items.
				    cart_item.setTag(R.id.ET_COMPANY_ID,obj.getId());
				    // Ends holding the last item's firm id, which becomes the seller name's tag
				    // for opening the seller page.
				    String firmid="";
					for (int kk=0;kk<obj.getSpcartlist().size();kk++) {
						CartInfo info=obj.getSpcartlist().get(kk);
						firmid=info.getFirmid();
						RelativeLayout cart_child_item=(RelativeLayout) inflater.inflate(R.layout.usercenter_cart_child_item, null,false);
						CheckBox child_item_chk=(CheckBox) cart_child_item.findViewById(R.id.item_chk2);
						NetImageView netImageView=(NetImageView) cart_child_item.findViewById(R.id.item_img);
						TextView child_item_name=(TextView) cart_child_item.findViewById(R.id.item_tv_name);
						final EditText child_item_number = (EditText)cart_child_item.findViewById(R.id.item_et_number);
						TextView child_item_price=(TextView) cart_child_item.findViewById(R.id.item_tv_price);
						TextView item_tv_attr=(TextView) cart_child_item.findViewById(R.id.item_tv_attr);
						ImageView item_btn_sub=(ImageView) cart_child_item.findViewById(R.id.item_btn_sub1);
						ImageView item_btn_add=(ImageView) cart_child_item.findViewById(R.id.item_btn_add1);
						// Cart id on the item row, matched by DeleteCart against the selected cart
						// ids.
						cart_child_item.setTag(R.id.ET_CART_ID,info.getId());
						child_item_chk.setTag(R.id.ET_TYPE,2);
						// The same CartInfo object goes into mapCarts, so count changes written
						// through this tag also reach the selection.
						child_item_chk.setTag(R.id.ET_OBJ,info);
						item_tv_attr.setText(info.getAttrvalue());
						child_item_chk.setOnClickListener(CartActivity.this);
						// Seller position counts across pages. Example: after a first page of 10
						// sellers, the third seller of page 2 gets index 12, matching its child
						// index in layoutContent.
						item_btn_add.setTag(R.id.ET_COMPANY_ID,nowLoadSize+ii);
						item_btn_add.setTag(R.id.ET_CART_ID,kk);
						item_btn_add.setTag(R.id.ET_STOCK,info.getStock());
						item_btn_sub.setTag(R.id.ET_COMPANY_ID,nowLoadSize+ii);
						item_btn_sub.setTag(R.id.ET_CART_ID,kk);
						item_btn_sub.setTag(R.id.ET_STOCK,info.getStock());
						child_item_number.setTag(R.id.ET_COMPANY_ID,nowLoadSize+ii);
						child_item_number.setTag(R.id.ET_CART_ID,kk);
						child_item_number.setTag(R.id.ET_CART_PRICE,info.getPrice());
						child_item_number.setSelection(child_item_number.length());
						child_item_number.setOnClickListener(CartActivity.this);
						child_item_number.setOnKeyListener(new OnKeyListener() {
							@Override
							public boolean onKey(View v, int keyCode, KeyEvent event) {
								if(keyCode==KeyEvent.KEYCODE_DEL){
									if(child_item_number.getText().length()>1){
										
									}else{
									}
								}
								return false;
							}
						});
						// Added before the count is filled in at setText below, so the watcher's
						// first change is that fill and is skipped.
						child_item_number.addTextChangedListener(new MyTextWatcher(child_item_number, info.getStock(), nowLoadSize+ii, kk));
						// Example: price "1,200.50" shows as "¥1200.50". A price of 0 or one that
						// does not parse hides the price view.
						double price=StringUtils.SafeDouble(info.getPrice().replace(",",""),0.0);
						if(price>0){
							child_item_price.setText(String.format("¥%.2f",price));
						}
						else{
							child_item_price.setVisibility(View.GONE);
						}
						if(StringUtils.isEmpty(info.getGoodsimg())){
							netImageView.setImageResource(R.drawable.notpic);
						}else{
							netImageView.setImageUrl(info.getGoodsimg());
						}
						child_item_name.setText(info.getGoodsname());
						child_item_name.setTag(R.id.ET_COMPANY_ID,info.getFirmid());
						child_item_name.setTag(R.id.ET_PRODUCT_ID,info.getGoodsid());
						netImageView.setTag(R.id.ET_COMPANY_ID,info.getFirmid());
						netImageView.setTag(R.id.ET_PRODUCT_ID,info.getGoodsid());
						child_item_name.setTag(R.id.ET_COMPANY_ID,info.getFirmid());
						child_item_name.setTag(R.id.ET_PRODUCT_ID,info.getGoodsid());
						child_item_price.setTag(R.id.ET_COMPANY_ID,info.getFirmid());
						child_item_price.setTag(R.id.ET_PRODUCT_ID,info.getGoodsid());
						item_tv_attr.setTag(R.id.ET_COMPANY_ID,info.getFirmid());
						item_tv_attr.setTag(R.id.ET_PRODUCT_ID,info.getGoodsid());
						child_item_name.setOnClickListener(CartActivity.this);
						netImageView.setOnClickListener(CartActivity.this);
						child_item_price.setOnClickListener(CartActivity.this);
						item_tv_attr.setOnClickListener(CartActivity.this);
						// A missing or non-numeric count shows as 1. This is the first text change
						// MyTextWatcher sees.
						child_item_number.setText(String.valueOf(StringUtils.SafeInt(info.getCount(),1)));
						item_btn_add.setOnClickListener(CartActivity.this);
						item_btn_sub.setOnClickListener(CartActivity.this);
						child_item_number.setOnClickListener(CartActivity.this);
						layout_child_items.addView(cart_child_item);
					}
					// Set after the loop, so the seller name opens the firm of the last item in
					// this seller's list.
					item_name.setTag(R.id.ET_COMPANY_ID, firmid);
					item_name.setOnClickListener(CartActivity.this);
					layoutContent.addView(cart_item);
				}
				System.out.println("数据加载完成!");
				// Counts sellers, not items. It adds to nowLoadSize so the next page's position
				// tags continue from here.
				preLoadSize=result.getComlist().size();
				nowLoadSize+=preLoadSize;
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The message is reset because CartTask replaces it with its deleting text.
			dialog.setMsg(CartActivity.this.getResources().getString(R.string.str_loading));
			dialog.show();
		}
	};

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The 500 ms delay lets the footer animation show before it is closed and the next page is
		// requested.
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshView.onFooterRefreshComplete();
				if(AppUtil.CheckNetworkState(CartActivity.this)){
						// A full last page of 10 sellers suggests more remain. Fewer means
						// everything is loaded.
						if(preLoadSize>=10){
							page+=1;
							pt=new PageTask();
							pt.execute();
						}else{
							Toast.makeText(CartActivity.this, "内容已全部加载完成", Toast.LENGTH_SHORT).show();	
						}
				}
			}
		}, 500);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshView.onHeaderRefreshComplete();
				if(AppUtil.CheckNetworkState(CartActivity.this)){
						// Drops all rows and the selection, then fetches page 1 again.
						InitVariable();
						pt=new PageTask();
						pt.execute();
				}
			}
		}, 500);
	}


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Select-all sets each seller box and item box. Each item goes through SetCartCheck, which
		// also applies the one-seller lock.
		if(buttonView.getId()==R.id.layout_chk){	//全选
			for(int i=0;i<layoutContent.getChildCount();i++){
				LinearLayout cart_item=(LinearLayout) layoutContent.getChildAt(i);
				CheckBox item_chk=(CheckBox) cart_item.findViewById(R.id.item_chk);
				item_chk.setChecked(isChecked);
				LinearLayout layout_child_items=(LinearLayout) cart_item.findViewById(R.id.layout_child_items);
				for(int j=0;j<layout_child_items.getChildCount();j++){
					CheckBox chk=(CheckBox) ((RelativeLayout)layout_child_items.getChildAt(j)).findViewById(R.id.item_chk2);
					if(chk!=null){
						chk.setChecked(isChecked);
						SetCartCheck(chk,isChecked);
					}
				}
			}
		}else{
			// Calls toString on the ET_TYPE tag, so the tag must be set, as PageTask does for both
			// checkbox kinds.
			int type=StringUtils.SafeInt(buttonView.getTag(R.id.ET_TYPE).toString(), 0);
			if(type==1){
				int cid=StringUtils.SafeInt(buttonView.getTag(R.id.ET_COMPANY_ID).toString(), 0);
				if(cid>0){
					LinearLayout layout_child_items=(LinearLayout) ((LinearLayout)buttonView.getParent().getParent()).findViewById(R.id.layout_child_items);
					for(int i=0;i<layout_child_items.getChildCount();i++){
						CheckBox chk=(CheckBox) ((RelativeLayout)layout_child_items.getChildAt(i)).findViewById(R.id.item_chk2);
						if(chk==null){continue;}
						chk.setChecked(isChecked);
						SetCartCheck(chk,isChecked);
					}
				}
			}else if(type==2){
				SetCartCheck(buttonView,isChecked);
			}
		}
		SetCartTotalPrice(); // 计算总金额
	}
	/*
	 * 按勾选状态把购物车项放入或移出Map集合
	 */
	private void SetCartCheck(View chk, boolean isCheck){
		// Only item checkboxes carry the ET_OBJ tag; a view without it is ignored.
		CartInfo cartInfo=(CartInfo) chk.getTag(R.id.ET_OBJ);
		if(cartInfo!=null){
			if(isCheck){
				mapCarts.put(cartInfo.getId(), cartInfo);
				// Checking an item unchecks and disables every other seller's boxes, so the
				// selection stays within this firm.
				SetCheckboxDisable(cartInfo.getFirmid());
			}else{
				mapCarts.remove(cartInfo.getId());
				// Once the last item is unchecked, every box is unchecked and enabled again.
				if(mapCarts.size()==0){
					SetCheckboxEnable();
				}
			}
		}
	}
	/*
	 * 商家下的商品全部选中时勾选商家，否则取消勾选
	 */
	public void CheckItemByCompany(){
		// Relies on the one-seller lock, so the first entry in the map is enough to name the
		// selected firm.
		if(mapCarts.size()!=0){
			Iterator<String> iterator=mapCarts.keySet().iterator();
			CartInfo info=null;
			while (iterator.hasNext()) {
				info=mapCarts.get(iterator.next());
				break;
			}
			if(info!=null){
				System.out.println("当前选中商家=" + info.getFirmid());
				for(int i=0;i<layoutContent.getChildCount();i++){
					LinearLayout cart_item=(LinearLayout) layoutContent.getChildAt(i);
					CheckBox item_chk=(CheckBox) cart_item.findViewById(R.id.item_chk);
					LinearLayout _layout_child_items=(LinearLayout) cart_item.findViewById(R.id.layout_child_items);
					int cid=StringUtils.SafeInt(item_chk.getTag(R.id.ET_COMPANY_ID),0);
					// Seller ids and firm ids are compared as numbers. An id that is 0 or does not
					// parse never matches.
					if(cid>0 && cid==StringUtils.SafeInt(info.getFirmid(), 0)){
						// Example: a seller with 3 items and 3 selected gets its box checked; with
						// 2 selected, it is unchecked.
						if(_layout_child_items.getChildCount()==mapCarts.size()){
							item_chk.setChecked(true);
						}else{
							item_chk.setChecked(false);
						}
						break;
					}
				}
			}
		}
	}
	/*
	 * 其他商家及其商品的选择框不可供使用
	 */
	private void SetCheckboxDisable(String firmid){
		// Leaves the matching seller alone. It unchecks and disables other sellers' boxes but does
		// not remove their items from mapCarts.
		System.out.println("当前传参商家ID=" + firmid);
		for(int i=0;i<layoutContent.getChildCount();i++){
			LinearLayout cart_item=(LinearLayout) layoutContent.getChildAt(i);
			CheckBox item_chk=(CheckBox) cart_item.findViewById(R.id.item_chk);
			System.out.println(String.valueOf(i) + ":商家ID=" + item_chk.getTag(R.id.ET_COMPANY_ID).toString());
			// Plain string comparison of the seller tag with the firm id, so "7" and "07" do not
			// match.
			if(item_chk.getTag(R.id.ET_COMPANY_ID).toString().equals(firmid)){
				System.out.println("商家ID一样" + firmid);
				continue;
			}else{
				item_chk.setChecked(false); //商家
				item_chk.setEnabled(false);
				LinearLayout _layout_child_items=(LinearLayout) cart_item.findViewById(R.id.layout_child_items);
				for(int k=0;k<_layout_child_items.getChildCount();k++){
					CheckBox _chk=(CheckBox) ((RelativeLayout)_layout_child_items.getChildAt(k)).findViewById(R.id.item_chk2);
					if(_chk!=null){
						_chk.setChecked(false);
						_chk.setEnabled(false);
					}
				}
			}
		}
	}
	/*
	 * 所有商家及商品的选择框取消勾选并全部可供使用
	 */
	private void SetCheckboxEnable(){
		// Unchecks and enables every seller box and item box. It does not change mapCarts, so
		// callers clear or empty it themselves.
		for(int i=0;i<layoutContent.getChildCount();i++){
			LinearLayout cart_item=(LinearLayout) layoutContent.getChildAt(i);
			CheckBox item_chk=(CheckBox) cart_item.findViewById(R.id.item_chk);
			if(item_chk!=null){
				item_chk.setChecked(false); //商家
				item_chk.setEnabled(true);
			}
			LinearLayout _layout_child_items=(LinearLayout) cart_item.findViewById(R.id.layout_child_items);
			for(int k=0;k<_layout_child_items.getChildCount();k++){
				CheckBox _chk=(CheckBox) ((RelativeLayout)_layout_child_items.getChildAt(k)).findViewById(R.id.item_chk2);
				if(_chk!=null){
					_chk.setChecked(false);
					_chk.setEnabled(true);
				}
			}

		}
	}
    public void ClearChecked(String firmid){
    	// Like SetCheckboxDisable, but it unchecks and disables only the item boxes of other
    	// sellers and leaves their seller boxes as they are.
    	for(int i=0;i<layoutContent.getChildCount();i++){
			LinearLayout cart_item=(LinearLayout) layoutContent.getChildAt(i);
			CheckBox item_chk=(CheckBox) cart_item.findViewById(R.id.item_chk);
			String cid=item_chk.getTag(R.id.ET_COMPANY_ID).toString();
			if(cid.equals(firmid)){
				continue;
			}else{
				LinearLayout _layout_child_items=(LinearLayout) cart_item.findViewById(R.id.layout_child_items);
				for(int k=0;k<_layout_child_items.getChildCount();k++){
					CheckBox _chk=(CheckBox) ((RelativeLayout)_layout_child_items.getChildAt(k)).findViewById(R.id.item_chk2);
					if(_chk!=null){
						_chk.setChecked(false);
						_chk.setEnabled(false);
					}
				}
			}
		}
    }
	/**
	 * 计算选中购物车中的总金额
	 */
	private void SetCartTotalPrice()
	{
		// Sums price times count over the selection. Example: "1,200.50" with count 2 plus "99"
		// with count 1 gives ¥2500.00. A missing count counts as 1.
		double sum= 0;
        Log.e("SetCartTotalPrice", "mapCarts.size() = " + mapCarts.size());
		if(mapCarts.size() > 0){
			Iterator<String> iterator=mapCarts.keySet().iterator();
			while (iterator.hasNext()) {
				String key=iterator.next();
				CartInfo info=mapCarts.get(key);
				if(info!=null){
					double price=StringUtils.SafeDouble(info.getPrice().replace(",",""),0.0);
					int num=StringUtils.SafeInt(info.getCount(),1);
					sum+=num*price;
				}
			}
			// The checkout bar shows only while at least one item is selected.
			layout_bottom.setVisibility(View.VISIBLE);
		}else{
			layout_bottom.setVisibility(View.GONE);
		}
		layout_tv_price.setText(String.format("¥%.2f",sum));
	}
	/**
	 * 更新数量
	 * @param number 购买数量
	 * @param companyID 商家在列表中的位置
	 * @param cartID 商品在商家下的位置
	 */
	public void UpdateNumber(int number,int companyID,int cartID){
		Log.e("UpdateNumber", String.valueOf(companyID) + ";" + cartID);
		// companyID and cartID are positions, not ids. They must still match the current rows,
		// which DeleteCart keeps true by renumbering the tags.
		LinearLayout layout=(LinearLayout) ((LinearLayout) layoutContent.getChildAt(companyID)).findViewById(R.id.layout_child_items);
		RelativeLayout cart_child_item=(RelativeLayout) layout.getChildAt(cartID);
		TextView child_item_number = (TextView) cart_child_item.findViewById(R.id.item_et_number);
		CheckBox chk=(CheckBox)cart_child_item.findViewById(R.id.item_chk2);
		child_item_number.setOnClickListener(CartActivity.this);
		CartInfo info=(CartInfo) chk.getTag(R.id.ET_OBJ);
		if(info!=null){
			child_item_number.setText(String.valueOf(number));
			// Writes the count into the CartInfo shared with mapCarts, so totals and orders use
			// the new number.
			info.setCount(String.valueOf(number));
		}
		// An unchecked item only updates its count; the total covers checked items only.
		if(chk.isChecked()){
			mapCarts.put(info.getId(), info);
			SetCartTotalPrice(); //修改数量时重新结算
		}
	}
	/**
	 * 从看到的界面中删除要删除的项
	 */
	public void DeleteCart(){
		// Collects firm ids and cart ids of the selection, keeping only ids that parse as positive
		// numbers.
		List<String> companyids=new ArrayList<String>();
		List<String> cartids=new ArrayList<String>();
		Iterator<String> keys=mapCarts.keySet().iterator();
		while (keys.hasNext()) {
			String key=keys.next();
			CartInfo cartInfo=mapCarts.get(key);
			if(cartInfo!=null){
				if(StringUtils.SafeInt(cartInfo.getFirmid(), 0)>0){
					companyids.add(cartInfo.getFirmid());
				}
				if(StringUtils.SafeInt(cartInfo.getId(), 0)>0){
					cartids.add(cartInfo.getId());
				}
			}
		}
		// Walks backwards so that removeViewAt does not shift rows still to be visited.
		for(int i = layoutContent.getChildCount() - 1; i >= 0; i--){
			LinearLayout cart_item=(LinearLayout) layoutContent.getChildAt(i);
			String cid=StringUtils.SafeString(cart_item.getTag(R.id.ET_COMPANY_ID));
			if(companyids.contains(cid)){
				LinearLayout layout_child_items=(LinearLayout) cart_item.findViewById(R.id.layout_child_items);
				for(int j=layout_child_items.getChildCount()-1;j>=0;j--){
					RelativeLayout layout=(RelativeLayout) layout_child_items.getChildAt(j);
					String aid=StringUtils.SafeString(layout.getTag(R.id.ET_CART_ID));
					if(cartids.contains(aid)){
						layout.removeAllViewsInLayout();
						layout_child_items.removeViewAt(j);
					}
				}
				// A seller row with no items left is removed completely.
				if(layout_child_items.getChildCount()==0){
					layout_child_items.removeAllViewsInLayout();
					layoutContent.removeViewAt(i);
					layout_bottom.setVisibility(View.GONE);
				}
			}
		}
		if(layoutContent.getChildCount()==0){
			layout_empty.setVisibility(View.VISIBLE);
			refreshView.setVisibility(View.GONE);
		}
		// Selection and total are reset because the checked items have just been removed.
		mapCarts.clear();
		SetCheckboxEnable();
		layout_tv_price.setText(String.format("¥%.2f",0.0));
		layout_bottom.setVisibility(View.GONE);
		// Removing rows shifts positions, so ET_COMPANY_ID and ET_CART_ID on the +/- buttons and
		// the count field are rewritten to the new positions i and k. Example: after row 0 is
		// deleted, the old row 1 becomes 0.
		for(int i = 0; i < layoutContent.getChildCount(); i++){
			LinearLayout cart_item=(LinearLayout)layoutContent.getChildAt(i);
			LinearLayout layout_child_items=(LinearLayout) cart_item.findViewById(R.id.layout_child_items);
			CheckBox item_chk=(CheckBox)cart_item.findViewById(R.id.item_chk);
			item_chk.setChecked(false);
			item_chk.setEnabled(true);
			for(int k=0;k<layout_child_items.getChildCount();k++){
				RelativeLayout cart_child_item=(RelativeLayout) layout_child_items.getChildAt(k);
				ImageView item_btn_sub=(ImageView)cart_child_item.findViewById(R.id.item_btn_sub1);
				ImageView item_btn_add=(ImageView)cart_child_item.findViewById(R.id.item_btn_add1);
				TextView child_item_number = (TextView)cart_child_item.findViewById(R.id.item_et_number);
				CheckBox child_item_chk=(CheckBox) cart_child_item.findViewById(R.id.item_chk2);
				child_item_chk.setChecked(false);
				child_item_chk.setEnabled(true);
				item_btn_sub.setTag(R.id.ET_CART_ID,k);
				item_btn_add.setTag(R.id.ET_CART_ID,k);
				child_item_number.setTag(R.id.ET_CART_ID,k);
				item_btn_sub.setTag(R.id.ET_COMPANY_ID,i);
				item_btn_add.setTag(R.id.ET_COMPANY_ID,i);
				child_item_number.setTag(R.id.ET_COMPANY_ID,i);
			}
		}
	}
	@Override
	protected void onDestroy()
	{
		// Cancels whichever fetch and delete tasks are held, so their onPostExecute does not touch
		// views after teardown.
		if(pt!=null){pt.cancel(true);}
		if(ct!=null){ct.cancel(true);}
		if(dialog!=null){dialog.cancel();}
		scrollView.removeAllViews();
		System.gc();
		super.onDestroy();
	}
	public void reloadView()
	{
		// Full reload: clears rows, counters and selection, then fetches page 1.
		layoutContent.removeAllViews();
		InitVariable();
		pt=new PageTask();
		pt.execute();
	}
	class CartTask extends AsyncTask<Void,Integer,UserResult>{
		@Override
		protected UserResult doInBackground(Void... params) {
			// Sends the comma-joined selected cart ids for deletion.
			return ETFactory.Instance().CreateCart(CartActivity.this).DeleteShopCar(user.getUserID(), GetCartIDString());
		}

		@Override
		protected void onPostExecute(UserResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			if(result==null){
				Toast.makeText(CartActivity.this, "删除购物车失败", Toast.LENGTH_SHORT).show();
			}
			else{
				int value=StringUtils.SafeInt(result.getRet(),-1);
				// A ret of "0" counts as success. Only then are rows removed; the server message
				// is shown in every non-null case.
				if(value==0){
					DeleteCart();
				}
				Toast.makeText(CartActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Deletion shows its own message; PageTask puts the loading text back before its next
			// fetch.
			dialog.setMsg("正在删除...");
			dialog.setAsyncTask(this, true);
			dialog.show();
		}
	}
	/**
	 * Clamps a typed count to between 1 and stock, writes it into the item's CartInfo and
	 * refreshes the total. Positions come from the field's tags when present, otherwise from the
	 * values given at creation.
	 */
	class MyTextWatcher implements TextWatcher{
		EditText editText;
		int stock;
		int companyId;
		int cartId;
		/**
		 * False until the first text change, so the initial fill at row build is ignored.
		 */
		boolean isChange;
		
		public MyTextWatcher(EditText editText, String stock, int companyId, int cartId){
			super();
			this.editText = editText;
			this.stock = StringUtils.SafeInt(stock,1);
			this.companyId = companyId;
			this.cartId = cartId;
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Keeps the cursor at the end of the field before and after every edit.
			editText.setSelection(editText.length());
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			editText.setSelection(editText.length());
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if(isChange){
				// An empty, zero or non-numeric value is replaced by "1". That setText fires this
				// method again, and the nested call records 1.
				if(StringUtils.SafeInt(editText.getText().toString(), 0)==0){					
					editText.setText("1");
					editText.setSelection(editText.length());
				}else{
					int num=StringUtils.SafeInt(editText.getText().toString(), 1);
					// Example: stock 5 and typed 8; the text becomes "5" and the nested call
					// records 5.
					if(num>stock){
						editText.setText(String.valueOf(stock));
						editText.setSelection(editText.length());
					}
					else{
						// Reads the position tags now, since DeleteCart may have renumbered them
						// after this watcher was made.
						LinearLayout layout=(LinearLayout) ((LinearLayout) layoutContent.getChildAt(StringUtils.SafeInt(editText.getTag(R.id.ET_COMPANY_ID),companyId))).findViewById(R.id.layout_child_items);
						CheckBox chk=(CheckBox)((RelativeLayout)layout.getChildAt(StringUtils.SafeInt(editText.getTag(R.id.ET_CART_ID),cartId))).findViewById(R.id.item_chk2);
						CartInfo info=(CartInfo) chk.getTag(R.id.ET_OBJ);
						if(info!=null){
							info.setCount(String.valueOf(num));
						}
						if(chk.isChecked()){
							mapCarts.put(info.getId(), info);
							SetCartTotalPrice(); //修改数量时重新结算
						}
						SetCartTotalPrice();
					}
				}
			}else{
				isChange = true;
			}
		}
	}
}
