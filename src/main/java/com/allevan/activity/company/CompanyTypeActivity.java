/*
 * Builds an expandable two-level list of a company's product categories for the company id in the
 * intent. TypeTask fetches the categories. For each top-level category it inflates a header row,
 * and when the category has subcategories it also adds a hidden container of child rows directly
 * after the header in layoutContent. Tags on every row (type id, parent id, position) steer
 * onClick. A header with children toggles its container and arrow icon and collapses the
 * previously opened one, tracked in childViewPos and childLayoutPos. A child row opens the product
 * list for its subcategory. onPause and onStop each drop a trailing "type" entry from the
 * application's activity-name list.
 */
package com.allevan.activity.company;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.asynctask.MenuTask;
import com.allevan.controls.MyProgressDialog;
import com.allevan.entity.company.CompanyCategoryDetail;
import com.allevan.entity.company.CompanyCategoryInfo;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

/**
 * 公司项目类型列表
 * 
 */
public class CompanyTypeActivity extends RightMenuBaseActivity implements View.OnClickListener {
	MyProgressDialog dialog;
	LinearLayout layoutContent;
	MyApplication application;
	RelativeLayout empty_data_layout;
	TextView layout_tv_notdata;
	String companyID;
	CompanyActivity companyActivity;
	/**
	 * Index in layoutContent of the currently open child container; 0 means none is open, since
	 * index 0 always holds a header.
	 */
	int childViewPos = 0;
	/**
	 * Header row whose arrow must be reset when its container is collapsed by another header.
	 */
	RelativeLayout childLayoutPos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_type_layout);
		application = (MyApplication) getApplication();
		InitControlsAndBind();
		InitView();
	}

	/**
	 * 初始化相关控件和动作
	 */
	private void InitControlsAndBind() {
		companyID = this.getIntent().getStringExtra("ETproductcompany2014");
		// Without a positive id nothing is bound and no task starts, so dialog and tt stay null.
		if (StringUtils.SafeInt(companyID, 0) > 0) {
			companyActivity = application.getCompanyActivity();
			layoutContent = (LinearLayout) this.findViewById(R.id.layout_content);
			TextView textView = (TextView) this.findViewById(R.id.layout_tv_title);
			textView.setText("商品分类");
			this.findViewById(R.id.layout_btn_back).setOnClickListener(this);
			empty_data_layout = (RelativeLayout) this.findViewById(R.id.my_empty_layout);
			layout_tv_notdata = (TextView) this.findViewById(R.id.layout_tv_notdata);
			layout_tv_notdata.setText(getResources().getString(R.string.str_notdata));
			dialog = new MyProgressDialog(this, getResources().getString(R.string.str_loading));
			tt = new TypeTask();
			tt.execute();
		}
	}

	private void DoBack() {
		super.finishActivity();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_btn_back:
			DoBack();
			break;
		default:
			int parentID = StringUtils.SafeInt(view.getTag(R.id.ET_TYPE_PARENTID), 0);
			int TypeId = StringUtils.SafeInt(view.getTag(R.id.ET_TYPE_ID), 0);
			// 显示隐藏子分类
			if (parentID == 0) {
				int position = StringUtils.SafeInt(view.getTag(R.id.ET_TYPE_POSITION), -1);
				if (position >= 0) {
					RelativeLayout relativeLayout = (RelativeLayout) view;
					View childView = layoutContent.getChildAt(position);
					if (childView != null) {
						if (childView.getVisibility() == View.VISIBLE) {
							childView.setVisibility(View.GONE);
							ImageView imgClose = (ImageView) relativeLayout.findViewById(R.id.img_jt);
							imgClose.setImageResource(R.drawable._bottom);
							// Closing by hand leaves nothing open, so the next expansion has no
							// previous container to collapse.
							childViewPos = 0;
							childLayoutPos = relativeLayout;
						} else {
							childView.setVisibility(View.VISIBLE);
							ImageView img = (ImageView) relativeLayout.findViewById(R.id.img_jt);
							img.setImageResource(R.drawable.top);
							// Collapses the previously opened container and resets its arrow
							// before this one is recorded as open.
							if (childViewPos > 0 && childLayoutPos != null) {
								View childV = layoutContent.getChildAt(childViewPos);
								if (childV != null) {
									ImageView img2 = (ImageView) childLayoutPos.findViewById(R.id.img_jt);
									img2.setImageResource(R.drawable._bottom);
									childV.setVisibility(View.GONE);
								} else {
									break;
								}
							}
							childViewPos = position;
							childLayoutPos = relativeLayout;
						}
					}
				}
			} else {
				RelativeLayout relativeLayout = (RelativeLayout) view;
				TextView tvTitle = (TextView) relativeLayout.findViewById(R.id.item_tv_title);
				// A child row passes the company id, its own subcategory id and its displayed
				// title to the product list.
				IntentUtil.ShowCompanyProducts(this, companyID, TypeId, tvTitle.getText().toString());
			}
			break;
		}
	}

	@Override
	protected void onStop() {
		// Each call removes at most one trailing "type" entry; onPause runs before onStop, so
		// leaving this screen can remove two consecutive ones.
		if (application.getDetailActivityName().size() > 0) {
			String activityname = application.getDetailActivityName().get(application.getDetailActivityName().size() - 1);
			if (activityname.equals("type")) {
				application.getDetailActivityName().remove(application.getDetailActivityName().size() - 1);
			}
		}
		super.onStop();
	}

	@Override
	public void onPause() {
		if (application.getDetailActivityName().size() > 0) {
			String activityname = application.getDetailActivityName().get(application.getDetailActivityName().size() - 1);
			if (activityname.equals("type")) {
				application.getDetailActivityName().remove(application.getDetailActivityName().size() - 1);
			}
		}
		super.onPause();
	}

	/**
	 * 获取分类数据
	 * 
	 * 
	 */
	TypeTask tt;

	class TypeTask extends AsyncTask<Void, Integer, CompanyCategoryInfo> {

		@Override
		protected CompanyCategoryInfo doInBackground(Void... params) {
			// The id was already checked to be positive before this task was started.
			int id = Integer.parseInt(companyID);
			return ETFactory.Instance().CreateCompany().GetProductType(id);
		}

		@Override
		protected void onPostExecute(CompanyCategoryInfo result) {
			super.onPostExecute(result);
			dialog.cancel();
			if (result == null) {
				Toast.ToastMessage(CompanyTypeActivity.this, getResources().getString(R.string.str_error));
			} else if (result.getCategory() != null && result.getCategory().size() != 0) {
				// ---------菜单----------
				new MenuTask(CompanyTypeActivity.this, companyID, 1).execute();
				empty_data_layout.setVisibility(View.GONE);
				// Counts the rows added so far, so each header's tag is the index of the container
				// placed after it. Assuming layoutContent starts empty: A with 2 subcategories
				// puts its header at 0 with tag 1 and its container at 1; B with none puts its
				// header at 2 with tag -1; C puts its header at 3 with tag 4.
				int pos = 0;
				for (CompanyCategoryDetail category : result.getCategory()) {
					pos++;
					RelativeLayout typeLayout = (RelativeLayout) LayoutInflater.from(CompanyTypeActivity.this).inflate(
							R.layout.company_news_type_item, null, false);
					TextView tvTitle = (TextView) typeLayout.findViewById(R.id.item_tv_title);
					tvTitle.setText(category.getValue());
					// Ids are parsed with Integer.parseInt, so a non-numeric category id throws on
					// the UI thread.
					typeLayout.setTag(R.id.ET_TYPE_ID, Integer.parseInt(category.getId()));
					typeLayout.setTag(R.id.ET_TYPE_PARENTID, 0);
					typeLayout.setTag(R.id.ET_TYPE_POSITION, category.getSubcategory().size() > 0 ? pos : -1);
					layoutContent.addView(typeLayout);
					// 子类别如果存在 添加子类别代码层
					LinearLayout childLayoutBlank = (LinearLayout) LayoutInflater.from(CompanyTypeActivity.this).inflate(
							R.layout.type_blank_layout, null, false);
					for (CompanyCategoryDetail subcategory : category.getSubcategory()) {
						RelativeLayout childTypeLayout = (RelativeLayout) LayoutInflater.from(CompanyTypeActivity.this).inflate(
								R.layout.type_item, null, false);
						TextView tvTitle2 = (TextView) childTypeLayout.findViewById(R.id.item_tv_title);
						tvTitle2.setText(subcategory.getValue());
						childTypeLayout.setTag(R.id.ET_TYPE_ID, Integer.parseInt(subcategory.getId()));
						childTypeLayout.setTag(R.id.ET_TYPE_PARENTID, Integer.parseInt(category.getId()));
						childLayoutBlank.addView(childTypeLayout);
						childTypeLayout.setOnClickListener(CompanyTypeActivity.this);
					}
					if (category.getSubcategory().size() > 0) {
						// Reserves the container's slot so the tags of later headers still point
						// at their own containers.
						pos++;
						childLayoutBlank.setVisibility(View.GONE);
						layoutContent.addView(childLayoutBlank);
					}
					typeLayout.setOnClickListener(CompanyTypeActivity.this);
				}
			} else {
				empty_data_layout.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected void onPreExecute() {
			dialog.show();
			super.onPreExecute();
		}
	}

	@Override
	protected void onDestroy() {
		if (tt != null) {
			tt.cancel(true);
		}
		if (dialog != null) {
			dialog.cancel();
		}
		System.gc();
		super.onDestroy();
	}
}
