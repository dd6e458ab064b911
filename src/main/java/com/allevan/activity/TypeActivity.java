/*
 * Loads the product category tree in the background and builds a two-level expandable list inside
 * layoutContent. Each top-level category row is followed by a hidden container of its child rows,
 * but only when it has children. Tapping a top-level row opens its container and closes any other
 * open one, so at most one stays expanded. Tapping a child row opens the product list for that
 * category. When the screen resumes, the data is fetched again only if the application's reload
 * flag is set and the last load produced nothing.
 */
package com.allevan.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.controls.MyProgressDialog;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.TypeDetail;
import com.allevan.entity.TypeInfo;
import com.allevan.enums.TabMainEnum;
import com.allevan.factory.ETFactory;
import com.allevan.interfaces.OnTabActivityResultListener;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.DisplayUtil;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

/**
 * 分类页面
 */
public class TypeActivity extends RightMenuBaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,OnTabActivityResultListener {
	MyApplication application;
	private final String TAG = "TypeActivity";
	MyProgressDialog dialog;
	TypeTask typeTask;
	ImageView layout_btn_back;  //退出
	LinearLayout layoutContent;
	TextView layout_tv_notdata;
	TextView tv_titile;
	RelativeLayout my_empty_layout;
	//显示子菜单的位置和子菜单布局
	int childViewPos=0;
	/**
	 * Parent row whose arrow icon belongs to the open container, so its arrow can be reset when
	 * another row is expanded.
	 */
	RelativeLayout childLayoutPos;
	/**
	 * Stays true after a failed or empty load; onResume uses it to decide whether to fetch again.
	 */
	boolean isEmpty = true;
	TabMain tabMain;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.type_layout);
		System.gc();
		InitView();
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {
		application = (MyApplication) this.getApplication();
		tabMain = application.getTabMain();
		dialog = new MyProgressDialog(this, this
				.getResources().getString(R.string.str_loading));
		layout_btn_back = (ImageView) this.findViewById(R.id.layout_btn_back);
		layoutContent = (LinearLayout) this.findViewById(R.id.layout_content);
		tv_titile =  (TextView)this.findViewById(R.id.layout_tv_title);
		layout_tv_notdata = (TextView) this.findViewById(R.id.layout_tv_notdata);
		layout_tv_notdata.setText(getResources().getString(R.string.str_notdata));
		my_empty_layout =(RelativeLayout) this.findViewById(R.id.my_empty_layout);
		tv_titile.setText("分类");
		layout_btn_back.setOnClickListener(this);
		typeTask = new TypeTask();
		// Started only after every view is bound, because onPostExecute writes into layoutContent,
		// my_empty_layout and dialog.
		typeTask.execute();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			// 退出界面
			this.finishActivity();
			break;
		default:
			// Only category rows reach this branch, and each one carries this tag: 0 marks a
			// top-level row, any other value is the id of the child's parent.
			int pid = (Integer)v.getTag(R.id.ET_TYPE_PARENTID);
			if(pid==0){
				//打开或关闭子菜单
				int pos = (Integer)v.getTag(R.id.ET_TYPE_POSITION);
				// Top-level rows without children are tagged -1, so tapping them does nothing.
				if(pos<0)return;
				RelativeLayout item=(RelativeLayout)v;
				// pos is the index of this row's own child container, which sits directly after
				// the row.
				View tempLayout = layoutContent.getChildAt(pos);
				if(tempLayout!=null){
					if(tempLayout.getVisibility()==View.VISIBLE){
						tempLayout.setVisibility(View.GONE);
						childViewPos=0;
						childLayoutPos = item;
						ImageView imgJT=(ImageView)item.findViewById(R.id.img_jt);
						imgJT.setImageResource(R.drawable._bottom);
						return;
					}
					tempLayout.setVisibility(View.VISIBLE);
					ImageView imgJT=(ImageView)item.findViewById(R.id.img_jt);
					imgJT.setImageResource(R.drawable.top);
					// Closes the container that was open before and resets its arrow, keeping a
					// single expanded group.
					if(	childViewPos>0 && childLayoutPos!=null ){
						View tmpLayout1 = layoutContent.getChildAt(childViewPos);
						ImageView imgJT1=(ImageView)childLayoutPos.findViewById(R.id.img_jt);
						imgJT1.setImageResource(R.drawable._bottom);
						if(tmpLayout1==null) return;
						tmpLayout1.setVisibility(View.GONE);
					}
					childViewPos=pos;
					childLayoutPos = item;
				}
			}else{
				//打开列表
				RelativeLayout item=(RelativeLayout)v;
				TextView item_tv_title=(TextView)item.findViewById(R.id.item_tv_title);
				IntentUtil.ShowIndexProducts(this,
						StringUtils.SafeInt(v.getTag(R.id.ET_TYPE_ID),0), 
						item_tv_title.getText().toString());
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int parentid = (Integer)view.getTag(R.id.ET_TYPE_PARENTID);
	}
	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	
	/**
	 * 查询
	 */
	class TypeTask extends AsyncTask<Void, Integer, TypeInfo> {

		@Override
		protected TypeInfo doInBackground(Void... params) {
			// The flag is cleared before fetching, so a later onResume reloads only if something
			// sets it again.
			application.setReload(false);
			return ETFactory.Instance().CreateIndex().GetProductType();
		}

		@Override
		protected void onPostExecute(TypeInfo result) {
			super.onPostExecute(result);
			dialog.cancel();
			if (result == null) {
				Toast.ToastMessage(TypeActivity.this, TypeActivity.this
						.getResources().getString(R.string.str_error));
				isEmpty = true;
			} else {
				if (result.getTypelist() == null
						|| result.getTypelist().size() == 0) {
					System.out.println("分类数据为空");
					my_empty_layout.setVisibility(View.VISIBLE);
					isEmpty = true;
				} else {
					my_empty_layout.setVisibility(View.GONE);
					isEmpty = false;
					System.out.println("分类个数="+result.getTypelist().size());
					// Clearing first stops a reload from appending a second copy of the rows.
					layoutContent.removeAllViews();
					// p is incremented before each row is added, so it becomes the row's index
					// plus one, which is where that row's child container will land.
					int p = 0;
					for(TypeDetail obj :result.getTypelist()){
						p++;
						RelativeLayout parentLayout = (RelativeLayout)LayoutInflater.from(TypeActivity.this).inflate(
								R.layout.type_parent_item, null, false);
						View relLayout = parentLayout.findViewById(R.id.layout_top);
						DisplayUtil.ToTruePx(relLayout, 88, 640);
						TextView tv = (TextView)parentLayout.findViewById(R.id.item_tv_title);
						tv.setText(obj.getValue());
						// parseInt throws if a category id is not numeric.
						parentLayout.setTag(R.id.ET_TYPE_ID,Integer.parseInt(obj.getId()));
						parentLayout.setTag(R.id.ET_TYPE_PARENTID,0);
						// Worked example: the first parent has children, so it is added at index 0
						// with tag 1 and its container goes to index 1, and p becomes 2. The next
						// parent gets p=3 and index 2, so its container lands at index 3. A parent
						// with no children is tagged -1 and adds no container.
						parentLayout.setTag(R.id.ET_TYPE_POSITION,obj.getChildlist().size()>0?p:-1);
						layoutContent.addView(parentLayout);
						LinearLayout childContainer = (LinearLayout)LayoutInflater.from(TypeActivity.this).inflate(
								R.layout.type_blank_layout, null, false);
						
						for(TypeDetail td :obj.getChildlist()){
							RelativeLayout itemLayout  = 
									(RelativeLayout)LayoutInflater.from(TypeActivity.this).inflate(R.layout.type_item, null, false);
							View relLayout1 = itemLayout.findViewById(R.id.layout_top);
							DisplayUtil.ToTruePx(relLayout1, 88, 640);
							TextView tv1 = (TextView)itemLayout.findViewById(R.id.item_tv_title);
							tv1.setText(td.getValue());
							itemLayout.setTag(R.id.ET_TYPE_ID,Integer.parseInt(td.getId()));
							itemLayout.setTag(R.id.ET_TYPE_PARENTID,Integer.parseInt(obj.getId()));
							childContainer.addView(itemLayout);
							itemLayout.setOnClickListener(TypeActivity.this);
						}
						// 子菜单布局紧跟在父项之后，占用一个位置
						if(obj.getChildlist().size()>0){
							p+=1;
							childContainer.setVisibility(View.GONE);
							layoutContent.addView(childContainer);
						}
						parentLayout.setOnClickListener(TypeActivity.this);
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

	}
	@Override
	public void onTabActivityResult(int requestCode, int resultCode, Intent data) {
		// A payment-success result switches the main tab to Person.
		if (resultCode == EtuiConfig.ET_PAY_SUCCESS) {
			tabMain.SetTabName(TabMainEnum.Person);
		}
		
	}
	@Override
	public void onResume() {
		// Reloads only when both the reload flag is set and the previous load failed or returned
		// no categories.
		if (application.isReload()&&isEmpty) {
			Log.i(TAG, "重新加载");
			new TypeTask().execute();
		}
		super.onResume();
	}
}
