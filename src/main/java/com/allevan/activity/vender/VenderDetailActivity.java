/*
 * Shows one product and its maker. initControlAndBind takes the product id from the intent, sizes
 * the image area and starts LoadTask. LoadTask fetches the detail off the main thread, showing and
 * then cancelling the inherited progress dialog around the call. onPostExecute fills the product
 * and company views, hides rows whose data is empty, and stores the product link, company link and
 * phone number in fields. The shared click listener reads those fields, and it is attached to the
 * three action rows only after a non-null result arrives.
 */
package com.allevan.activity.vender;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.activity.BaseActivity;
import com.allevan.controls.NetImageView;
import com.allevan.entity.vender.VenderProduct;
import com.allevan.entity.vender.VenderProductDetail;
import com.allevan.factory.ETFactory;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.ScreenUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

/**
 * 厂家资讯product详情界面
 */
public class VenderDetailActivity extends BaseActivity {
	private NetImageView layout_img;
	private TextView layout_tv_name,layout_tv_saleprice,layout_tv_count,layout_tv_qq;
	private RelativeLayout layout_img_layout;
	
	/**
	 * Taken from the intent's "id" extra and passed unchanged to getProductDetail.
	 */
	private String id;
	/**
	 * tel and the two link fields are filled by onPostExecute and stay null until a load succeeds;
	 * the click handler ignores a null or empty value.
	 */
	private String tel;
	private String product_url;
	private String company_url;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vender_productdetail_layout);
		initBackView();
		initControlAndBind();
	}
	
	private void initControlAndBind(){
		id = getIntent().getStringExtra("id");
		// A missing or empty id is logged and handed to finishActivity.
		if (TextUtils.isEmpty(id)){
			Log.d("xx", "id=null");
			finishActivity();
		}		
		((TextView)findViewById(R.id.layout_tv_title)).setText("产品详情");
		layout_img_layout = (RelativeLayout)findViewById(R.id.layout_img_layout);
		layout_img = (NetImageView)findViewById(R.id.layout_img);
		layout_tv_name = (TextView)findViewById(R.id.layout_tv_name);
		layout_tv_saleprice = (TextView)findViewById(R.id.layout_tv_saleprice);
		layout_tv_count = (TextView)findViewById(R.id.layout_tv_count);
		layout_tv_qq = (TextView)findViewById(R.id.layout_tv_qq);
		
		// The image container's height is set to the screen width in pixels, so a full-width
		// container gives a square picture area.
		layout_img_layout.getLayoutParams().height = ScreenUtils.getScreenWidth(getApplicationContext());
		new LoadTask().execute();
	}
	
	View.OnClickListener clickListener = new View.OnClickListener() {						
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.layout_product_info:
				// Each action checks its own stored value, so a click on a row whose data came
				// back empty does nothing.
				if (!TextUtils.isEmpty(product_url)){
					IntentUtil.ShowIndexWebView(VenderDetailActivity.this, product_url,null, "onlyBack");
				}
				break;
			case R.id.layout_vender_info:
				if (!TextUtils.isEmpty(company_url)){
					IntentUtil.ShowIndexWebView(VenderDetailActivity.this, company_url,null, "onlyBack");
				}
				break;
			case R.id.layout_btn_contact:
				if (!TextUtils.isEmpty(tel)){
					IntentUtil.CallPhone(VenderDetailActivity.this, tel);
				}				
				break;
			default:
				break;
			}
		}
	};
		
	class LoadTask extends AsyncTask<Void, Void, VenderProductDetail> {								
		@Override
		protected VenderProductDetail doInBackground(Void... params) {
			// Runs on the background thread; onPostExecute treats a null return as a failure.
			return ETFactory.Instance().CreateVenderService()
					.getProductDetail(id);
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
		@Override
		protected void onPostExecute(VenderProductDetail result) {
			super.onPostExecute(result);
			dialog.cancel();
			// On failure only a toast is shown, and no click listeners are bound.
			if (result == null){
				Toast.ToastMessage(getApplicationContext(), getResources().getString(R.string.str_error));
			}else{
				VenderProduct.VenderProductInfo productInfo = result.getCommodity();
				if (productInfo != null){
					layout_tv_name.setText(productInfo.getName());//产品名称
					// An empty price or quantity hides its line rather than showing a bare prefix
					// such as "￥" or the sales label.
					if (TextUtils.isEmpty(productInfo.getPrice())){
						layout_tv_saleprice.setVisibility(View.GONE);
					}else{
						layout_tv_saleprice.setText("￥"+productInfo.getPrice());//产品销售金额
					}			
					if (TextUtils.isEmpty(productInfo.getQty())){
						layout_tv_count.setVisibility(View.GONE);
					}else{
						layout_tv_count.setText("销量："+productInfo.getQty());//销量
					}					
					layout_img.setImageUrl(productInfo.getDefaultfaceimage());//产品图片
					product_url = productInfo.getJumpurl();
					// Without a product link the row that would open it is hidden.
					if (TextUtils.isEmpty(product_url)){					
						findViewById(R.id.layout_product_info).setVisibility(View.GONE);//查看产品详情
					}
				}
				VenderProductDetail.VenderCompanyInfo companyInfo = result.getCompany();
				if (companyInfo != null){
					if (TextUtils.isEmpty(companyInfo.getQq())){					
						layout_tv_qq.setVisibility(View.GONE);//厂家QQ
					}else{
						layout_tv_qq.setVisibility(View.VISIBLE);
						layout_tv_qq.setText("QQ："+companyInfo.getQq());
					}
					// The contact row shows when either number exists. The mobile number is
					// preferred, and the landline is used only when the mobile is empty.
					if (TextUtils.isEmpty(companyInfo.getMobile()) &&
							TextUtils.isEmpty(companyInfo.getTel())){					
						findViewById(R.id.layout_btn_contact).setVisibility(View.GONE);//联系厂家
					}else{
						tel = companyInfo.getMobile();
						if (TextUtils.isEmpty(tel)){
							tel = companyInfo.getTel();
						}
						findViewById(R.id.layout_btn_contact).setVisibility(View.VISIBLE);
					}
					company_url = companyInfo.getJumpurl();
					if (TextUtils.isEmpty(company_url)){					
						findViewById(R.id.layout_vender_info).setVisibility(View.GONE);//查看厂家详情
					}
				}

				// Listeners are bound even when product or company info was null; the empty-value
				// checks in the click handler cover that case.
				findViewById(R.id.layout_vender_info).setOnClickListener(clickListener);//查看厂家详情
				findViewById(R.id.layout_product_info).setOnClickListener(clickListener);//查看产品详情
				findViewById(R.id.layout_btn_contact).setOnClickListener(clickListener);//联系厂家
				
			}
		}
	}
}
