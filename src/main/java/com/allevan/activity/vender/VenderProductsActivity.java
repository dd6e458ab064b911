/*
 * Lists maker products in a three-column grid with pull-to-refresh paging. initControlAndBind
 * builds a QuickAdapter that draws each product and tags its cell with the product id. It then
 * hands a first LoadTask plus a task factory to the inherited pull-refresh setup. Each LoadTask
 * asks the vendor service for one page of the current type and appends the list through addData.
 * Tapping a cell opens VenderDetailActivity with the tagged id; tapping the type row opens
 * VenderTypeActivity, whose result replaces type and reloads.
 */
package com.allevan.activity.vender;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.allevan.activity.BaseActivity;
import com.allevan.entity.vender.VenderProduct;
import com.allevan.factory.ETFactory;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.ScreenUtils;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.zq.adapter.helper.BaseAdapterHelper;
import com.zq.adapter.helper.NetImageParam;
import com.zq.adapter.helper.QuickAdapter;
import com.zenleren.activity.R;

/**
 * 厂家资讯界面
 */
public class VenderProductsActivity extends BaseActivity<VenderProduct.VenderProductInfo, VenderProduct> {
	private GridView gridView;	
	private TextView layout_tv_vender_type;
	/**
	 * -1 is used when the intent carries no "type", and also when a category result lacks one. The
	 * value goes straight to getProductList.
	 */
	private int type = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vender_productlist_layout);
		initBackView();
		initControlAndBind();
	}
	
	private void initControlAndBind(){
		((TextView)findViewById(R.id.layout_tv_title)).setText("厂家资讯");
		type = getIntent().getIntExtra("type",-1);
		layout_tv_vender_type = (TextView)findViewById(R.id.layout_tv_vender_type);
		
		findViewById(R.id.layout_vender_type).setOnClickListener(clickListener);
		
		gridView = (GridView)findViewById(R.id.layout_gridview);
		gridView.setNumColumns(3);		
		// With this Universal Image Loader listener, image loading pauses during a fling but keeps
		// running during a normal scroll.
		gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
		TextView layout_tv_notdata = (TextView)findViewById(R.id.layout_tv_notdata);
		layout_tv_notdata.setText(getString(R.string.str_notdata));
		
		// Computed once from the screen and the three-column layout, then passed as both width and
		// height of every image cell.
		final int itemHeight = ScreenUtils.GetItemHeight(this, ScreenUtils.dip2px(this, 60.0f), 3, 1.0f, 1.0f);
		adapter = new QuickAdapter<VenderProduct.VenderProductInfo>(this, R.layout.vender_product_item) {
			@Override
			protected void convert(BaseAdapterHelper helper, VenderProduct.VenderProductInfo item) {
				helper.setLayoutParam(R.id.item_img_layout, itemHeight, itemHeight);
				helper.setText(R.id.item_tv_title, item.getName());				
				helper.setText(R.id.item_tv_price, "￥"+StringUtils.CutOrFormatBody(item.getPrice(),5,false,true));
				NetImageParam param = new NetImageParam();
				param.setImgUrl(item.getDefaultfaceimage());
				helper.setImageUrl(R.id.item_img, param);
				// The product id travels in the view tag under R.id.ET_OBJ, and the click handler
				// reads it back with the same key, so both sides must stay in step.
				helper.setTag(R.id.item_layout, R.id.ET_OBJ, item.getId());
				helper.setOnClickListener(R.id.item_layout, clickListener);
			}
		};
		
		// An AsyncTask instance can run only once, so the pull-refresh code also receives a
		// factory that creates a fresh LoadTask for each further load.
		initPullRefreshView(12,R.id.my_empty_layout,R.id.layout_pull_refresh_view,new LoadTask(),new ITaskListener<VenderProduct>() {

			@Override
			public AsyncTask<Void, Void, VenderProduct> getNewTask() {
				return new LoadTask();
			}
		});
	}
	
	View.OnClickListener clickListener = new View.OnClickListener() {			
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.item_layout:	
				// A missing tag becomes an empty string, and the click is then ignored.
				String id = StringUtils.SafeString(v.getTag(R.id.ET_OBJ));
				if (!TextUtils.isEmpty(id)){
					Intent intent = new Intent(getApplicationContext(),VenderDetailActivity.class);
					intent.putExtra("id", id);
					startActivity(intent);
				}
				break;
			case R.id.layout_vender_type:
				IntentUtil.ShowActivityForResult(VenderProductsActivity.this, VenderTypeActivity.class);
				break;
			default:
				break;
			}
		}
	};
		
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 11 is acted on, and requestCode is not checked. A null intent is
		// skipped entirely, leaving type and the list as they were.
		if (resultCode == 11){
			if (data != null){
				// type is replaced before the reload below, so the new LoadTask requests the
				// chosen category.
				type = data.getIntExtra("type", -1);
				String title = data.getStringExtra("title");
				if (!TextUtils.isEmpty(title)){
					layout_tv_vender_type.setText(title);
				}
				initAsyncTask(new LoadTask());
			}
		}
	}
	
	class LoadTask extends AsyncTask<Void, Void, VenderProduct> {								
		@Override
		protected VenderProduct doInBackground(Void... params) {
			// type, page and pageSize are read when the task runs, so a change to type takes
			// effect on the next task.
			return ETFactory.Instance().CreateVenderService()
					.getProductList(type,page, pageSize);
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
		@Override
		protected void onPostExecute(VenderProduct result) {
			super.onPostExecute(result);
			dialog.cancel();
			if (result == null){
				// A failed page is stepped back so the next pull asks for it again.
				if (page > 1){
					page--;
				}
				Toast.ToastMessage(getApplicationContext(), getResources().getString(R.string.str_error));
			}else{
				// A non-null page is handed with the grid to addData, which appends it to the
				// list.
				addData(result.getList(),gridView);
			}
		}
	}


}
