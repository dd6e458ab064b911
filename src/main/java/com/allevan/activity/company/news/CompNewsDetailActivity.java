/*
 * Shows the detail of one company news item and lets the user delete it, publish it or withdraw
 * it. The item and company ids come from the intent, and PageTake loads the detail off the main
 * thread. PageTake then renders the HTML content and sets the left bottom button from the loaded
 * push state, or disables it if the item is frozen. The fields data, state and freeze are written
 * by PageTake and read by the click handler and by StateTask. Each publish or withdraw ends with a
 * reload, and every normal exit goes through DoBack, which sets the result code.
 */
package com.allevan.activity.company.news;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.NetImageView;
import com.allevan.controls.SuperWebView;
import com.allevan.dialog.MyAlertDialog;
import com.allevan.entity.company.GetComChangePushsResult;
import com.allevan.entity.company.GetComNewsInfoDetail;
import com.allevan.entity.company.GetComNewsInfoResult;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.MyApplication;
import com.zenleren.activity.R;

/**
 * 资讯详情页面
 */
public class CompNewsDetailActivity extends RightMenuBaseActivity {
	private MyApplication application;
	private ListView layout_listview;
	private SuperWebView webview_content;
	private ImageButton layout_btn_back;
	private Button rbt, lbt;
	private TextView layout_tv_title, tv_freeze_reason;
	private NetImageView img_detail;
	private MyProgressDialog dialog;
	private int resultCode = 0;
	private GetComNewsInfoDetail data;
	private String ID;
	private String compid;
	/**
	 * Set by PageTake: "0" means the item is unpublished and "1" means it is published. It stays
	 * "-1" until a load sees an unfrozen item, and StateTask uses it to choose its failure toast.
	 */
	private String state;
	/**
	 * Becomes "1" once a load reports the item frozen; no shown code sets it back.
	 */
	private String freeze;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_news_detail_activity_layout);
		InitView();
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {
		application = (MyApplication) getApplication();
		// "-1" stands in for any missing extra and is passed unchanged into the detail request.
		ID = "-1";
		compid = "-1";
		state = "-1";
		freeze = "-1";
		if (getIntent().getStringExtra("etnewsdetailidkey2014") != null) {
			ID = getIntent().getStringExtra("etnewsdetailidkey2014");// 获取ID值
		}
		if (getIntent().getStringExtra("etnewsdetailcompidkey2014") != null) {
			compid = getIntent().getStringExtra("etnewsdetailcompidkey2014");// 获取ID值
		}
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		webview_content = (SuperWebView) findViewById(R.id.webview_content);
		layout_listview = (ListView) findViewById(R.id.layout_listview); // 获取listview
		rbt = (Button) findViewById(R.id.layout_btn_bottom_right);
		lbt = (Button) findViewById(R.id.layout_btn_bottom_left);
		findViewById(R.id.layout_btn_back).setOnClickListener(clickListener);
		findViewById(R.id.layout_btn_bottom_right).setOnClickListener(
				clickListener);
		findViewById(R.id.layout_btn_bottom_left)
				.setOnClickListener(clickListener);
		layout_tv_title.setText("资讯详情");
		// One progress dialog is shared by every PageTake run: it is shown in onPreExecute and
		// cancelled in onPostExecute.
		this.dialog = new MyProgressDialog(this, getResources().getString(
				R.string.str_loading));
		// data stays null until this load delivers a detail; until then delete and publish do nothing.
		new PageTake().execute();
	}

	/**
	 * Called when the server answers ret "-1"; shows a toast and closes the screen without setting
	 * a result.
	 */
	public void DoBackNull() {
		Toast.makeText(this, "资讯不存在或已被删除", Toast.LENGTH_SHORT).show();
		this.finishActivity();
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {

			switch (view.getId()) {
			case R.id.layout_btn_back:
				DoBack();
				break;
			case R.id.layout_btn_bottom_right: {
				// 删除
				if (data == null)
					break;
				// The button registered as positive only dismisses the dialog; the one registered
				// as negative starts DeleteTask.
				final MyAlertDialog dialog = new MyAlertDialog(
						CompNewsDetailActivity.this);
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setMessage("您确定要删除该资讯吗？");
				dialog.setPositiveButton("取消", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.setNegativeButton("确定", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						new DeleteTask().execute();
					}
				});
				break;
			}
			case R.id.layout_btn_bottom_left:
				// 发布
				if (data == null)
					break;
				// A frozen item ignores the button, which PageTake has also disabled.
				if (freeze.equals("1")) {
					// 被冻结
				} else {

					// Publishing needs no confirmation; StateTask reloads again when it finishes,
					// so the button reflects the server's new state.
					if (data.getIspush().equals("0")) {
						new StateTask().execute(new String[] { "1" });
						new PageTake().execute();
					} else if (data.getIspush().equals("1")) {
						// 取消发布

						final MyAlertDialog dialog = new MyAlertDialog(
								CompNewsDetailActivity.this);
						dialog.setCancelable(true);
						dialog.setCanceledOnTouchOutside(true);
						dialog.setMessage("您确定要取消发布该资讯吗？");
						dialog.setPositiveButton("取消",
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										dialog.dismiss();
									}
								});
						dialog.setNegativeButton("确定",
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										dialog.dismiss();
										new StateTask().execute(new String[] { "0" });
										new PageTake().execute();
									}
								});
					}
				}
				break;
			case R.id.btn_right:
				// 点击右侧展开下拉互动按钮
				toggle();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Fetches the detail for ID and compid on a background thread and updates the views on the
	 * main thread.
	 */
	class PageTake extends AsyncTask<Void, Integer, GetComNewsInfoResult> {
		@Override
		protected GetComNewsInfoResult doInBackground(Void... params) {
			return ETFactory.Instance().CreateCompany()
					.GetCompanyNewsDetail(ID, compid);
		}

		@Override
		protected void onPostExecute(GetComNewsInfoResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			// With no result or no info, only the progress dialog is cancelled and the screen
			// keeps its previous content.
			if (result != null && result.getInfo() != null) {
				// DoBackNull finishes the activity, but the code below still applies the returned
				// info.
				if (result.getRet().equals("-1")) {
					DoBackNull();
				}
				data = result.getInfo();
				// The freeze check comes before the push check. For example, freeze "1" with
				// ispush "1" disables the button and leaves both its text and state unchanged.
				if (data.getFreeze().equals("1")) {
					freeze = "1";
					lbt.setEnabled(false);
				} else if (data.getIspush().equals("0")) {
					lbt.setText("发布");
					lbt.setTextColor(getResources().getColor(
							R.color.rule_blue_0685ce));
					state = "0";
				} else {
					lbt.setText("取消发布");
					lbt.setTextColor(getResources()
							.getColor(R.color.gray_button));
					state = "1";
				}
				// Clears child views, then loads the content as UTF-8 HTML with no base URL, after
				// SuperWebView.replaceTag has processed it with the application's root URL.
				webview_content.removeAllViews();
				webview_content.loadDataWithBaseURL(null,
						webview_content.replaceTag(application.getRootUrl(),
								data.getContent()),
						"text/html", "UTF-8", null);

			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}

	/**
	 * Deletes by the loaded item's infoid and firmid, so it depends on data being non-null, which
	 * the click handler checks before starting it.
	 */
	class DeleteTask extends
			AsyncTask<Void, Integer, GetComChangePushsResult> {
		@Override
		protected GetComChangePushsResult doInBackground(Void... params) {
			return ETFactory
					.Instance()
					.CreateCompany()
					.DeleteDetail(data.getInfoid(),
							data.getFirmid());
		}

		@Override
		protected void onPostExecute(GetComChangePushsResult result) {
			super.onPostExecute(result);

			// The server message is shown only when it is non-empty, and the screen closes
			// whatever the outcome.
			if (result != null&&!TextUtils.isEmpty(result.getMsg())) {
				Toast.makeText(CompNewsDetailActivity.this, result.getMsg(),
						Toast.LENGTH_SHORT).show();
			}DoBack();

		}
	}

	/**
	 * params[0] is the requested push value: "1" publishes and "0" withdraws.
	 */
	class StateTask extends
			AsyncTask<String, Integer, GetComChangePushsResult> {
		@Override
		protected GetComChangePushsResult doInBackground(String... params) {
			return ETFactory
					.Instance()
					.CreateCompany()
					.ChangePushs(data.getInfoid(),
							data.getFirmid(), params[0]);
		}

		@Override
		protected void onPostExecute(GetComChangePushsResult result) {
			super.onPostExecute(result);

			// Success toasts depend on the exact server message text plus msgState. Failure toasts,
			// also for no result, name the change asked for: withdrawing a published item ("1")
			// or publishing an unpublished one ("0").
			if (result != null && "取消发布成功".equals(result.getMsg()) && result.getMsgState()) {
				Toast.makeText(CompNewsDetailActivity.this, "取消发布成功",
						Toast.LENGTH_SHORT).show();
			} else if (state.equals("1") && (result == null || !result.getMsgState())) {
				Toast.makeText(CompNewsDetailActivity.this, "取消失败",
						Toast.LENGTH_SHORT).show();
			} else if (result != null && "发布成功".equals(result.getMsg()) && result.getMsgState()) {
				Toast.makeText(CompNewsDetailActivity.this, "发布成功",
						Toast.LENGTH_SHORT).show();
			} else if (state.equals("0") && (result == null || !result.getMsgState())) {
				Toast.makeText(CompNewsDetailActivity.this, "发布失败",
						Toast.LENGTH_SHORT).show();
			}
			// Reloads so the button text, colour and state follow the server's new push value.
			new PageTake().execute();

		}
	}

	/**
	 * The result code tells the caller to refresh after this screen closes; the base class
	 * finishActivity does the closing.
	 */
	public void DoBack() {
		setResult(NewsManagerFragment.Refresh_Release_Success);
		this.finishActivity();
	}

	/**
	 * Flips the visibility of layout_btn_two and swaps the btn_right icon to match, collapsed or
	 * expanded.
	 */
	private void toggle() {
		if (findViewById(R.id.layout_btn_two).getVisibility() == View.VISIBLE) {
			findViewById(R.id.layout_btn_two).setVisibility(View.GONE);
			((ImageView) findViewById(R.id.btn_right))
					.setImageResource(R.drawable.icon_yuanquanshousuo2x);
		} else {
			findViewById(R.id.layout_btn_two).setVisibility(View.VISIBLE);
			((ImageView) findViewById(R.id.btn_right))
					.setImageResource(R.drawable.icon_yuanquanxiala);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key also goes through DoBack, so it returns the same result code as the back
		// button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DoBack();
		}
		return super.onKeyDown(keyCode, event);
	}
}
