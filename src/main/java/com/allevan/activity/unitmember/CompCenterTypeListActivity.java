/*
 * Lists unit or member categories as a two-level list and returns the chosen one to the caller.
 * TypeTask fetches the categories for the logged-in user and for a type derived from the
 * "classname" extra, then builds rows into layoutContent. Each parent row is followed, when it has
 * children, by a hidden container holding its child rows. onClick expands one parent at a time,
 * tracked by childViewPos and childLayoutPos. Picking a leaf, either a childless parent or a
 * child, ends the screen with result code 100 and "type" and "title" extras.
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
import com.allevan.controls.MyProgressDialog;
import com.allevan.entity.company.UnitOrMemberTypeInfo;
import com.allevan.entity.company.UnitOrMenberTypes;
import com.allevan.entity.user.User;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

/**
 * 合作，公司中心,单位或成员分类列表
 */
public class CompCenterTypeListActivity extends RightMenuBaseActivity implements
		View.OnClickListener {
	LinearLayout layoutContent;
	RelativeLayout layout_group;
	TextView layout_tv_notdata;
	TextView layout_tv_title;
	TypeTask tt;
	RelativeLayout empty_data_layout;
	MyProgressDialog dialog;
	CompanyActivity companyActivity;
	MyApplication application;

	String className;
	User user;
	String companyID;
	/**
	 * Holds the index in layoutContent of the open child container, or 0 when none is open. 0
	 * works as the empty marker because index 0 always holds a parent row. childLayoutPos is the
	 * parent row that owns the open container.
	 */
	int childViewPos = 0;
	RelativeLayout childLayoutPos;
	String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_type_layout);
		InitControlsAndBind();
		InitView();
	}

	private void InitControlsAndBind() {
		dialog = new MyProgressDialog(this, "");

		className = getIntent().getStringExtra("classname");

		user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, this);

		layoutContent = (LinearLayout) findViewById(R.id.layout_content);

		findViewById(R.id.layout_btn_back).setOnClickListener(this);
		empty_data_layout = (RelativeLayout) findViewById(R.id.my_empty_layout);
		layout_group = (RelativeLayout) findViewById(R.id.layout_group);
		layout_group.setVisibility(View.GONE);
		layout_tv_notdata = (TextView) findViewById(R.id.layout_tv_notdata);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);

		layout_tv_notdata.setText(getResources().getString(R.string.str_notdata));

		// The member list caller gets type "2" and any other class name gets "1"; without the
		// extra, type stays null and is sent as is.
		if (StringUtils.isNotEmpty(className)) {
			if (className.equals("CompCenterMemberListActivity")) {
				type = "2";
				((TextView) findViewById(R.id.layout_tv_title))
						.setText("成员分类");
			} else {
				type = "1";
				((TextView) findViewById(R.id.layout_tv_title))
						.setText("单位分类");
			}
		}

		tt = new TypeTask();
		tt.execute();
	}

	class TypeTask extends AsyncTask<Void, Integer, UnitOrMenberTypes> {
		@Override
		protected UnitOrMenberTypes doInBackground(Void... params) {
			return ETFactory.Instance().CreateCompanyUnitAndMember()
					.GetCULType(user.getUserID(), type);
		}

		@Override
		protected void onPostExecute(UnitOrMenberTypes result) {
			super.onPostExecute(result);
			dialog.cancel();
			if (result == null) {
				Toast.ToastMessage(CompCenterTypeListActivity.this,
						getResources().getString(R.string.str_error));
			} else {
				if (result.getTypelist() == null
						|| result.getTypelist().size() == 0) {
					empty_data_layout.setVisibility(View.VISIBLE);
				} else {
					empty_data_layout.setVisibility(View.GONE);
					// idx counts the views layoutContent will hold, assuming it starts empty, so
					// after the increment below it equals the index the child container will take.
					// For example, a first parent with children sits at 0 and its container at 1,
					// so its position tag is 1 and idx becomes 2.
					int idx = 0;
					for (UnitOrMemberTypeInfo obj : result.getTypelist()) {
						idx++;

						RelativeLayout itemLayout = (RelativeLayout) LayoutInflater
								.from(CompCenterTypeListActivity.this)
								.inflate(R.layout.type_parent_item, null, false);
						TextView tvTitle = (TextView) itemLayout
								.findViewById(R.id.item_tv_title);
						ImageView img_jt = (ImageView) itemLayout
								.findViewById(R.id.img_jt);
						tvTitle.setText(obj.getValue());
						// Ids are parsed with Integer.parseInt, so non-numeric ids from the server
						// throw NumberFormatException.
						itemLayout.setTag(R.id.ET_TYPE_ID,
								Integer.parseInt(obj.getId()));
						// A parent id of 0 is how onClick tells parent rows from child rows; a
						// position tag of -1 marks a parent without children, which is picked
						// directly.
						itemLayout.setTag(R.id.ET_TYPE_PARENTID, 0);

						// 有子分类时记录子布局在 layoutContent 中的位置
						itemLayout
								.setTag(
										R.id.ET_TYPE_POSITION,
										obj.getChildlist().size() > 0 ? idx
												: -1);

						layoutContent.addView(itemLayout);

						LinearLayout childLayout = (LinearLayout) LayoutInflater.from(
								CompCenterTypeListActivity.this).inflate(
								R.layout.type_blank_layout, null, false);

						// The child container is built even when there are no children; in that
						// case it is simply never added.
						for (UnitOrMemberTypeInfo childType : obj.getChildlist()) {
							RelativeLayout cItemLayout = (RelativeLayout) LayoutInflater
									.from(CompCenterTypeListActivity.this)
									.inflate(R.layout.type_item, null, false);
							TextView cTvTitle = (TextView) cItemLayout
									.findViewById(R.id.item_tv_title);
							cTvTitle.setText(childType.getValue());
							cItemLayout.setTag(R.id.ET_TYPE_ID,
									Integer.parseInt(childType.getId()));
							cItemLayout.setTag(R.id.ET_TYPE_PARENTID,
									Integer.parseInt(obj.getId()));
							childLayout.addView(cItemLayout);
							cItemLayout.setOnClickListener(CompCenterTypeListActivity.this);
						}

						// The container is added only when it has rows, and the extra idx step
						// keeps idx equal to layoutContent's child count. Childless parents get
						// the right arrow because tapping them selects directly.
						if (obj.getChildlist().size() > 0) {
							idx++;
							childLayout.setVisibility(View.GONE);
							layoutContent.addView(childLayout);
						} else {
							img_jt.setImageResource(R.drawable.right);
						}
						itemLayout
								.setOnClickListener(CompCenterTypeListActivity.this);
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

	private void DoBack() {
		super.finishActivity();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			DoBack();
			break;
		default:
			// Any view other than the back button is a category row; both row kinds are
			// RelativeLayouts with the ET_TYPE_* tags set in onPostExecute.
			int typeid = StringUtils.SafeInt(v.getTag(R.id.ET_TYPE_ID), 0);
			int pid = StringUtils.SafeInt(v.getTag(R.id.ET_TYPE_PARENTID), 0);
			if (pid == 0) {
				RelativeLayout relativeLayout = (RelativeLayout) v;
				int pos = StringUtils.SafeInt(v.getTag(R.id.ET_TYPE_POSITION),
						-1);
				// A parent without children returns its own id and title, just as a child row does
				// in the outer else branch.
				if (pos < 0) {
					TextView tvTitle = (TextView) v
							.findViewById(R.id.item_tv_title);
					Intent intent = new Intent();
					intent.putExtra("type", new StringBuilder().append(typeid)
							.toString());
					intent.putExtra("title", tvTitle.getText().toString());
					setResult(100, intent);
					finishActivity();
				} else {
					View view = layoutContent.getChildAt(pos);
					if (view == null) {
						return;
					}

					// Collapsing the open container resets childViewPos to 0, so a later expand
					// does not try to close it again.
					if (view.getVisibility() == View.VISIBLE) {
						view.setVisibility(View.GONE);
						childViewPos = 0;
						childLayoutPos = relativeLayout;
						((ImageView) relativeLayout.findViewById(R.id.img_jt))
								.setImageResource(R.drawable._bottom);
					} else {
						view.setVisibility(View.VISIBLE);
						((ImageView) relativeLayout.findViewById(R.id.img_jt))
								.setImageResource(R.drawable.top);

						// 收起之前展开的分类
						if (childViewPos > 0 && childLayoutPos != null) {
							View openedChild = layoutContent.getChildAt(childViewPos);
							if (openedChild == null) {
								return;
							}
							((ImageView) childLayoutPos
									.findViewById(R.id.img_jt))
									.setImageResource(R.drawable._bottom);
							openedChild.setVisibility(View.GONE);
						}

						childViewPos = pos;
						childLayoutPos = relativeLayout;
					}
				}
			} else {
				RelativeLayout relativeLayout = (RelativeLayout) v;
				TextView tvTitle = (TextView) relativeLayout
						.findViewById(R.id.item_tv_title);
				Intent intent = new Intent();
				intent.putExtra("type", new StringBuilder().append(typeid)
						.toString());
				intent.putExtra("title", tvTitle.getText().toString());
				setResult(100, intent);
				finishActivity();
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling the task keeps onPostExecute from running against this destroyed activity,
		// since a cancelled AsyncTask calls onCancelled instead; the dialog is closed here as
		// well.
		if (tt != null) {
			tt.cancel(true);
			dialog.cancel();
		}
		System.gc();
		super.onDestroy();
	}
}
