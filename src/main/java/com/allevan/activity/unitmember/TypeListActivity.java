/*
 * Loads the unit or member category tree and lays it out in layoutContent as an accordion: each
 * top-level row, followed by a hidden container of its child rows when it has any. Tags on every
 * row carry its type ID, its parent ID (0 for top rows) and, for top rows with children, the index
 * of their container in layoutContent. onClick reads these tags: a child row or a childless top
 * row returns result 100 with "type" and "title" and closes, while a top row with children toggles
 * its container. childViewPos and childLayoutPos remember the open container so opening another
 * collapses it first.
 */
package com.allevan.activity.unitmember;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.activity.company.CompanyActivity;
import com.allevan.asynctask.MenuTask;
import com.allevan.controls.MyProgressDialog;
import com.allevan.entity.company.UnitOrMemberTypeInfo;
import com.allevan.entity.company.UnitOrMenberTypes;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

/**
 * 
 * 成员和单位列表分类
 * 
 * 
 */
public class TypeListActivity extends RightMenuBaseActivity implements
		View.OnClickListener {

	// 进度效果对话框
	MyProgressDialog dialog;
	// 成员分类界面
	LinearLayout layoutContent;
	// 子布局中的位置
	int childViewPos = 0;
	// 分类加载任务
	TypeTask tt;
	MyApplication application;
	// 来自哪个界面
	String className;
	// 传递过来的单位ID
	String companyID;
	// 单位或成员：1、2
	String type;
	// 无内容提示
	RelativeLayout layout_empty;
	// 当前展开的父层布局对象
	RelativeLayout childLayoutPos;
	// 分类标题栏
	TextView layout_tv_title;
	/**
	 * Set whenever a top row is tapped; a child row can only be reached after its parent is
	 * expanded, so this holds that parent's title when a child ending in "所有" is chosen.
	 */
	String parentTitle = null;
	// 管理员模式：是否是管理员模式的标识
	String isCenter;
	@SuppressWarnings("unused")
	CompanyActivity companyActivity;
	RelativeLayout layout_group;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_type_layout);
		InitControlsAndBind();
		InitView();
	}

	private void InitControlsAndBind() {
		dialog = new MyProgressDialog(TypeListActivity.this, "");
		className = getIntent().getStringExtra("classname");
		companyID = getIntent().getStringExtra("companyid");
		isCenter = getIntent().getStringExtra("isCenter");
		layoutContent = (LinearLayout) findViewById(R.id.layout_content);
		findViewById(R.id.layout_btn_back).setOnClickListener(this);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_empty = (RelativeLayout) findViewById(R.id.layout_empty);
		// An empty className leaves type null, which is passed as-is to the category query.
		if (StringUtils.isNotEmpty(className)) {
			if (className.equals("MemberListActivity")) {
				type = "2";
				((TextView) findViewById(R.id.layout_tv_title)).setText("成员分类");
				
			} else {
				type = "1";
				((TextView) findViewById(R.id.layout_tv_title)).setText("单位分类");
			}
		}
		layout_group = (RelativeLayout) findViewById(R.id.layout_group);
		// Admin mode, signalled by "y", hides the group bar here just as MemberListActivity does.
		if (StringUtils.isNotEmpty(isCenter) && isCenter.equals("y")) {
			layout_group.setVisibility(View.GONE);
		}
		tt = new TypeTask();
		tt.execute();
	}

	private void DoBack() {
		super.finishActivity();
	}

	@Override
	public void onClick(View v) {
		int typeid = 0;
		int pid = 0;
		Intent intent = null;
		switch (v.getId()) {
		case R.id.layout_btn_back:
			DoBack();
			break;
		default:
			// Missing tags fall back to 0; since top rows are tagged with parent ID 0, a pid of 0
			// marks a top-level row.
			typeid = StringUtils.SafeInt(v.getTag(R.id.ET_TYPE_ID), 0);
			pid = StringUtils.SafeInt(v.getTag(R.id.ET_TYPE_PARENTID), 0);
			String title = "";
			if (pid == 0) {
				RelativeLayout rowLayout = (RelativeLayout) v;
				TextView tv = (TextView) v.findViewById(R.id.item_tv_title);
				parentTitle = tv.getText().toString();
				// -1 marks a top row without children, which is picked directly instead of
				// toggled.
				int pos = StringUtils.SafeInt(
						v.getTag(R.id.ET_TYPE_POSITION), -1);
				if (pos < 0) {
					intent = new Intent();
					intent.putExtra("type", String.valueOf(typeid));
					intent.putExtra("title", parentTitle);
					setResult(100, intent);
					DoBack();
				} else {
					View childV = layoutContent.getChildAt(pos);
					if(childV != null){
						// Collapsing resets childViewPos to 0, which means "none open" because
						// container indices start at 1.
						if (childV.getVisibility() == View.VISIBLE) {
							childV.setVisibility(View.GONE);
							childViewPos = 0;
							childLayoutPos = rowLayout;
							((ImageView) rowLayout
									.findViewById(R.id.img_jt))
									.setImageResource(R.drawable._bottom);
						} else {
							childV.setVisibility(View.VISIBLE);
							((ImageView) rowLayout
									.findViewById(R.id.img_jt))
									.setImageResource(R.drawable.top);
							// Opening one container first collapses the one opened before, so at
							// most one is expanded at a time.
							if (childViewPos > 0 && childLayoutPos != null) {
								//取出之前展开的子布局
								View vChildLayout = layoutContent.getChildAt(childViewPos);
								if(vChildLayout == null){return ;}
								((ImageView) childLayoutPos
										.findViewById(R.id.img_jt))
										.setImageResource(R.drawable._bottom);
								vChildLayout.setVisibility(View.GONE);
							}
							childViewPos = pos;
							childLayoutPos = rowLayout;
						}
					}
				}
			} else {
				RelativeLayout rowLayout = (RelativeLayout) v;
				TextView tv = (TextView) rowLayout
						.findViewById(R.id.item_tv_title);
				title = tv.getText().toString();
				intent = new Intent();
				intent.putExtra("type", String.valueOf(typeid));

				// A child whose title ends with "所有" stands for its whole parent category, so the
				// parent's title is returned instead.
				if (title.endsWith("所有")) {
					intent.putExtra("title", parentTitle);
				} else {
					intent.putExtra("title", title);
				}
				setResult(100, intent);
				DoBack();
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the category load and its dialog if the screen closes before the load finishes.
		if (tt != null) {
			tt.cancel(true);
			dialog.cancel();
		}
		System.gc();
		super.onDestroy();
	}

	class TypeTask extends
			AsyncTask<Void, Integer, UnitOrMenberTypes> {

		@Override
		protected UnitOrMenberTypes doInBackground(Void... params) {
			// 获取分类
			return ETFactory.Instance().CreateCompanyUnitAndMember()
					.GetCULType(companyID, type);
		}

		@Override
		protected void onPostExecute(UnitOrMenberTypes result) {
			super.onPostExecute(result);
			dialog.cancel();
			if (result == null) {
				Toast.ToastMessage(TypeListActivity.this, getResources()
						.getString(R.string.str_error));
			} else {
				// With no categories only the empty view is shown and MenuTask is not started.
				if(result.getTypelist() == null || result.getTypelist().size() == 0){
					//添加无内容提示
					layout_empty.setVisibility(View.VISIBLE);
					return ;
				}
				new MenuTask(TypeListActivity.this, companyID, 2).execute();
				// idx ends up as the number of views added so far, so after idx++ it is the index
				// right after the parent row; when layoutContent starts empty, the first parent
				// sits at 0 and its container at 1, tagged 1; the next parent is tagged 3 and its
				// container lands at 3.
				int idx = 0;
				for (UnitOrMemberTypeInfo obj : result.getTypelist()) {
					idx++;
					// 插入父层布局
					RelativeLayout parentLayout = (RelativeLayout) LayoutInflater
							.from(TypeListActivity.this).inflate(
									R.layout.type_parent_item, null, false);
					TextView tv_title = (TextView) parentLayout
							.findViewById(R.id.item_tv_title);
					ImageView img_jt = (ImageView) parentLayout
							.findViewById(R.id.img_jt);
					tv_title.setText(obj.getValue());
					parentLayout.setTag(R.id.ET_TYPE_ID,
							Integer.parseInt(obj.getId()));
					parentLayout.setTag(R.id.ET_TYPE_PARENTID, 0);
					parentLayout
							.setTag(R.id.ET_TYPE_POSITION,
									obj.getChildlist().size() > 0 ? idx : -1);
					layoutContent.addView(parentLayout);

					LinearLayout childLayout = (LinearLayout) LayoutInflater
							.from(TypeListActivity.this).inflate(
									R.layout.type_blank_layout, null, false);
					for (UnitOrMemberTypeInfo childType : obj.getChildlist()) {
						RelativeLayout childItemLayout = (RelativeLayout) LayoutInflater
								.from(TypeListActivity.this).inflate(
										R.layout.type_item, null, false);
						TextView childTitle = (TextView) childItemLayout
								.findViewById(R.id.item_tv_title);
						childTitle.setText(childType.getValue());
						childItemLayout
								.setTag(R.id.ET_TYPE_ID,
										Integer.parseInt(childType.getId()));
						childItemLayout.setTag(R.id.ET_TYPE_PARENTID,
								Integer.parseInt(obj.getId()));
						childLayout.addView(childItemLayout);
						childItemLayout.setOnClickListener(TypeListActivity.this);
					}
					// The container is added only when children exist, and idx advances to count
					// it; childless rows get a right arrow instead of the expand arrow.
					if (obj.getChildlist().size() > 0) {
						idx++;
						childLayout.setVisibility(View.GONE);
						layoutContent.addView(childLayout);
					} else {
						img_jt.setImageResource(R.drawable.right);
					}
					parentLayout.setOnClickListener(TypeListActivity.this);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}
}
