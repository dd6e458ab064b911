/*
 * Shows a paged history of scan records from a local database and opens the matching screen when a
 * record is tapped. ScanLogTask reads one page off the UI thread, then inflates one row per record
 * and tags it with the record's fields. onClick and onLongClick read those tags back. The shared
 * fields begin and isLoadMore link the calls: a header pull or a deletion resets to the first page
 * and replaces the rows, while a footer pull moves the offset by one page and appends.
 */
package com.allevan.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.asynctask.LGuangTask;
import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.NetImageView;
import com.allevan.controls.PullToRefreshView;
import com.allevan.core.EtuiConfig;
import com.allevan.dbcon.ScanLogDBHelper;
import com.allevan.dialog.ListDialog;
import com.allevan.entity.user.User;
import com.allevan.enums.TabMainEnum;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.ConfigHelper;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.OpenIntent;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

/**
 * The activity itself is the click, long-click and refresh listener, and every inflated row is
 * given this same instance.
 */
public class ScanLogActivity extends RightMenuBaseActivity implements View.OnClickListener,
		View.OnLongClickListener, PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener {
	
	private final String TAG = "ScanLogActivity";
	private PullToRefreshView refreshView;
	
	private LayoutInflater inflater;
	LGuangTask lg;
	TabMain tabMain;
	private ImageButton layout_btn_back;
	private LinearLayout layout_items,layout_noorder;
	private TextView layout_tv_title;
	User user;
	
	MyApplication application;
	private ScanLogDBHelper sl_db;
	
	MyProgressDialog dialog;
	
	/**
	 * pageNumber is the page size and begin is the row offset passed to queryScanLog; after two
	 * footer pulls begin is 40.
	 */
	private int pageNumber = 20;
	private int begin = 0;
	/**
	 * onPostExecute reads this flag to choose between replacing and appending rows, and to decide
	 * whether an empty result shows the no-record panel.
	 */
	private boolean isLoadMore;//判断是否加载更多
	/**
	 * Set only in the LINKSELF_COM branch of onClick.
	 */
	String CompanyID;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scanlog);
		System.gc();
		InitView();
		
		sl_db = new ScanLogDBHelper(this);
		application = (MyApplication) getApplication();
		application.addActivity(this);
		
		inflater = LayoutInflater.from(this);
		refreshView = (PullToRefreshView) findViewById(R.id.layout_pull_refresh_view);
		layout_items = (LinearLayout) findViewById(R.id.layout_items);
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_tv_title.setText("历史记录");
		
		layout_noorder = (LinearLayout) findViewById(R.id.layout_noorder);
		
		dialog = new MyProgressDialog(this, getResources().getString(
				R.string.str_loading));
		
		layout_btn_back.setOnClickListener(this);
	
		refreshView.onHeaderRefreshComplete();
		refreshView.onFooterRefreshComplete();

		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		
		// The first load runs with begin 0 and isLoadMore false, so it fills the list from the
		// first page.
		new ScanLogTask().execute();				 
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
				
		case R.id.layout_btn_back:
			application.finishActivity(ScanLogActivity.this);
			break;
		case R.id.scanlog_item:
			// These tags were stored as strings in onPostExecute; the type string holds a number
			// that is compared with the same R.id constants used to lay out the row.
			String type = StringUtils.SafeString(v.getTag(R.id.SCANLOG_TYPE));
			String message = StringUtils.SafeString(v.getTag(R.id.SCANLOG_MESSAGE));
			System.out.println("扫码记录 跳转类型 "+ type);
			Intent intent = null;
			// Integer.parseInt throws NumberFormatException if the stored type is not numeric.
			switch(Integer.parseInt(type)){
				case R.id.LINKSELF:				
					intent = new Intent(this, WebViewActivity.class);
					intent.putExtra("http://192.168.1.187:1234/", message);
					startActivity(intent);
					break;
				case R.id.LINKOTHER:
				case R.id.LINKTEXT:
					intent = new Intent(this, ResultActivity.class);
					intent.putExtra("result", message);
					intent.putExtra("type", "other");
					startActivity(intent);
					break;
				case R.id.LINKMECARD:
					intent = new Intent(this, ResultActivity.class);
					intent.putExtra("result", message);
					intent.putExtra("type", "card");
					startActivity(intent);
					break;
				case R.id.LINKSELF_PRO:					
					// The message must hold a numeric id here, and in the LINKSELF_PRE and
					// LINKSELF_NEW branches, or parseInt throws.
					OpenIntent.openProductDetailActivity(ScanLogActivity.this, false, Integer.parseInt(message));
					break;
				case R.id.LINKSELF_PRE:
					OpenIntent.openPreferentDetailActivity(ScanLogActivity.this, false, Integer.parseInt(message));
					break;
				case R.id.LINKSELF_COM:
					CompanyID = message;
					// The user is read from shared preferences on each company tap, not cached.
					user = ConfigHelper.GetUserBySharePreference(
							"ETlogin2014", 0, this);
					IntentUtil.ShowCompany(ScanLogActivity.this,CompanyID, user);
					break;
				case R.id.LINKSELF_NEW:
					OpenIntent.openCompanyNewsDetailActivity(ScanLogActivity.this, false, Integer.parseInt(message));
					break;
				case R.id.LINKSELF_HOME:
					// Closes the other tracked activities and switches the main tab to Index
					// instead of starting a new screen.
					application.finishOtherActivity();
					application.getTabMain().SetTabName(TabMainEnum.Index);
					break;
				case R.id.LINKSELF_DRAW:
					OpenIntent.openDrawDetailActivityByUser(this, false, message);					
					break;
				case R.id.LINKSELF_UNIT:
					OpenIntent.openUnitDetailActivity(ScanLogActivity.this, false, message);
					break;
				case R.id.LINKSELF_MEMBER:
					OpenIntent.openMemberDetailActivity(this, false, message);
					break;
				// The web detail extras reuse the row's other tags: title becomes detailID, logo
				// becomes shareLogo, and content becomes umname.
				case R.id.LINKSELF_UNIT_WEB:
					intent = new Intent(this, WebViewActivity.class);
					intent.putExtra("http://192.168.1.187:1234/", message);
					intent.putExtra("ettitlekey2014", "单位详情");
					intent.putExtra("accessType", "9");
					intent.putExtra("detailID", StringUtils.SafeString(v.getTag(R.id.SCANLOG_TITLE)));
					intent.putExtra("what", "unit");
					intent.putExtra("shareLogo", StringUtils.SafeString(v.getTag(R.id.SCANLOG_IMG)));
					intent.putExtra("umname", StringUtils.SafeString(v.getTag(R.id.SCANLOG_CONTENT)));
					startActivity(intent);
					break;
				case R.id.LINKSELF_MEMBER_WEB:
					intent = new Intent(this, WebViewActivity.class);
					intent.putExtra("http://192.168.1.187:1234/", message);
					intent.putExtra("ettitlekey2014", "成员详情");
					intent.putExtra("detailID", StringUtils.SafeString(v.getTag(R.id.SCANLOG_TITLE)));
					intent.putExtra("accessType", "10");
					intent.putExtra("what", "member");
					intent.putExtra("shareLogo", StringUtils.SafeString(v.getTag(R.id.SCANLOG_IMG)));
					intent.putExtra("umname", StringUtils.SafeString(v.getTag(R.id.SCANLOG_CONTENT)));
					startActivity(intent);
					break;
			}
			break;
			
		default:
			break;
		}
	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.scanlog_item:
			// Passes the record's _id, which onPostExecute stored as a string tag, to the delete
			// dialog.
			choicedialog(v.getTag(R.id.SCANLOG_ID).toString());
		default:
			break;
		}
		
		// Returning false leaves the long press unconsumed.
		return false;
	}

	/**
	 * Builds a two-item dialog; the tapped item's ET_DEL_LOG tag gives its index, 0 for the single
	 * delete and 1 for delete all, in the order of items.
	 */
	private void choicedialog(final String logId) {
		String[] items = {"删除", "全部删除"};
		final ListDialog myAlertDialog = new ListDialog(ScanLogActivity.this);
		myAlertDialog.setItems(items, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (Integer.parseInt(v.getTag(R.id.ET_DEL_LOG).toString())) {
				case 0:
					myAlertDialog.dismiss();
					sl_db.delScanLogById(logId);
					Toast.makeText(ScanLogActivity.this, "删除成功", Toast.LENGTH_LONG).show();
					// Reloads from the first page so the list reflects the deletion.
					begin = 0;
					isLoadMore = false;
					new ScanLogTask().execute();
					break;
					
				case 1:
					myAlertDialog.dismiss();
					// After everything is removed, the reload returns no rows with isLoadMore
					// false, so the no-record panel replaces the list.
					sl_db.delScanLog();
					Toast.makeText(ScanLogActivity.this, "删除成功", Toast.LENGTH_LONG).show();
					begin = 0;
					isLoadMore = false;
					new ScanLogTask().execute();
					break;
					
				default:
					break;
				}
				
			}
		});
	}
	
	/**
	 * onPreExecute shows the progress dialog, doInBackground queries with the begin and pageNumber
	 * values it sees at that moment, and onPostExecute builds the rows on the UI thread.
	 */
	class ScanLogTask extends AsyncTask<Void, Integer, Cursor> {

		@Override
		protected void onPostExecute(Cursor result) {
			super.onPostExecute(result);
			// The dialog and both refresh indicators are closed before the result is checked, so
			// they also close on an empty or null result.
			dialog.cancel();

			refreshView.onHeaderRefreshComplete();
			refreshView.onFooterRefreshComplete();
	
			if (result != null && result.getCount() > 0) {
				layout_noorder.setVisibility(View.GONE);
				refreshView.setVisibility(View.VISIBLE);
				
				// Only first-page loads clear the old rows; footer loads keep them and add the new
				// page below.
				if (!isLoadMore) {
					isLoadMore = false;
					layout_items.removeAllViews();
				}
				
				// moveToNext starts before the first row, so every row of the page is visited
				// once.
				while (result.moveToNext()) {
					RelativeLayout layout = (RelativeLayout) inflater.inflate(
							R.layout.scanlog_item, null);

					RelativeLayout layout_img = (RelativeLayout) layout
							.findViewById(R.id.layout_img);
					NetImageView img_logo = (NetImageView) layout
							.findViewById(R.id.img_logo);					
					TextView tv_title = (TextView) layout.findViewById(R.id.txt_title);
					TextView tv_content = (TextView) layout.findViewById(R.id.txt_content);
					
						// The record type decides which of title, image and content are shown; a
						// type not listed here leaves the inflated layout's default visibility.
						switch(result.getInt(result.getColumnIndex("type"))) {
						case R.id.LINKSELF:
						case R.id.LINKOTHER:
						case R.id.LINKTEXT:
						case R.id.LINKSELF_HOME:
							tv_title.setVisibility(View.GONE);
							layout_img.setVisibility(View.GONE);
							tv_content.setVisibility(View.VISIBLE);
							tv_content.setText(result.getString(result.getColumnIndex("content")));
							break;
						case R.id.LINKMECARD:
						case R.id.LINKSELF_NEW:
							tv_title.setVisibility(View.VISIBLE);
							layout_img.setVisibility(View.GONE);
							tv_content.setVisibility(View.VISIBLE);
							tv_title.setText(result.getString(result.getColumnIndex("title")));
							tv_content.setText(result.getString(result.getColumnIndex("content")));
							break;		
			
						case R.id.LINKSELF_PRO:
						case R.id.LINKSELF_COM:
						case R.id.LINKSELF_DRAW:
						case R.id.LINKSELF_UNIT:
						case R.id.LINKSELF_MEMBER:
						case R.id.LINKSELF_UNIT_WEB:
						case R.id.LINKSELF_MEMBER_WEB:
							tv_title.setVisibility(View.GONE);
							layout_img.setVisibility(View.VISIBLE);
							tv_content.setVisibility(View.VISIBLE);
							tv_content.setText(result.getString(result.getColumnIndex("content")));
							// An empty logo string shows the notpic placeholder instead of loading
							// a URL.
							if (!StringUtils.isEmpty(result.getString(result.getColumnIndex("logo")))) {
								img_logo.setImageUrl(result.getString(result.getColumnIndex("logo")));
							} else {
								img_logo.setImageResource(R.drawable.notpic);
							}
							break;
						case R.id.LINKSELF_PRE:
							tv_title.setVisibility(View.VISIBLE);
							layout_img.setVisibility(View.GONE);
							tv_content.setVisibility(View.VISIBLE);	
							tv_title.setText(result.getString(result.getColumnIndex("title")));
							tv_content.setText(result.getString(result.getColumnIndex("content")));
							break;		
						}
						
					
					
					// The tags copy the record's fields onto the row so that onClick and
					// onLongClick can act without querying the database again.
					layout.setTag(R.id.SCANLOG_ID,
							result.getString(result.getColumnIndex("_id")));
					layout.setTag(R.id.SCANLOG_TYPE, 
							result.getString(result.getColumnIndex("type")));
					layout.setTag(R.id.SCANLOG_MESSAGE,
							result.getString(result.getColumnIndex("message")));
					layout.setTag(R.id.SCANLOG_IMG, result.getString(result.getColumnIndex("logo")));
					layout.setTag(R.id.SCANLOG_CONTENT, result.getString(result.getColumnIndex("content")));
					layout.setTag(R.id.SCANLOG_TITLE, result.getString(result.getColumnIndex("title")));
					layout.setOnClickListener(ScanLogActivity.this);
					layout.setOnLongClickListener(ScanLogActivity.this);
					layout_items.addView(layout);
				}
				// The cursor is closed only after every row has been read.
				result.close();
			} else {//没有数据
				if (result != null) {
					result.close();
				}
				// An empty footer page keeps the rows already shown; for example, with 20 rows on
				// screen, a pull that moves begin to 20 and gets nothing leaves those 20 in place.
				// Only an empty first page shows the no-record panel.
				if(!isLoadMore) {
					layout_noorder.setVisibility(View.VISIBLE);
					refreshView.setVisibility(View.GONE);
				}
				
			}

		}
		
		@Override
		protected void onPreExecute() {
			dialog.show();
			super.onPreExecute();
		}
		
		@Override
		protected Cursor doInBackground(Void... params) {
			// Reads up to pageNumber records starting at offset begin.
			return sl_db.queryScanLog(begin, pageNumber);
		}
		
		
	}

	@Override
	protected void onDestroy() {
		// Pairs with the addActivity call in onCreate.
		application.finishActivity(ScanLogActivity.this);
		System.gc();
		super.onDestroy();
		
	}
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// 头部刷新
		begin = 0;
		// Together with begin 0, this makes the next result replace the current rows.
		isLoadMore = false;
		new ScanLogTask().execute();
		
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// 底部加载
		begin += pageNumber;
		Log.i(TAG, "begin = " + begin);
		isLoadMore = true;
		new ScanLogTask().execute();

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// When a started screen returns ET_PAY_SUCCESS, the inherited no-argument finishActivity
		// is called before the result is passed to the superclass.
		if (resultCode==EtuiConfig.ET_PAY_SUCCESS) {
			finishActivity();
		} 
		super.onActivityResult(requestCode, resultCode, data);
	}
}
