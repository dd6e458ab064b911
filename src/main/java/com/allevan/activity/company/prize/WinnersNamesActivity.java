/*
 * Lists the winners of one prize level. The title, heading name and item id arrive as Intent
 * extras, each passed through StringUtils.SafeString, and NewsTask fetches the winners for that id
 * in the background. onPostExecute either shows the empty layout, whose text was set beforehand to
 * say nobody won this prize, or appends the returned list to the adapter and attaches it to the
 * grid. The back button finishes the activity.
 */
package com.allevan.activity.company.prize;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.adapter.company.WinnersNamesAdapter;
import com.allevan.controls.MyProgressDialog;
import com.allevan.entity.user.event.WinnerNameResult;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.allevan.utils.StringUtils;
import com.allevan.utils.UIHelper;
import com.zenleren.activity.R;

/**
 * 中奖人名单
 */
public class WinnersNamesActivity extends RightMenuBaseActivity implements
		View.OnClickListener {

	ImageButton layout_btn_back, layout_btn_add;
	GridView gridView;
	MyProgressDialog dialog;
	WinnersNamesAdapter adapter;
	TextView layout_tv_title, level, layout_tv_notdata;
	RelativeLayout empty_data_layout;
	/**
	 * Filled from Intent extras in InitControlsAndBind; cID is the id passed to GetWinnersByItem.
	 */
	String title, count, cID, name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_winner_layout);
		InitControlsAndBind();
		InitView();
	}

	private void InitControlsAndBind() {
		title = StringUtils.SafeString(getIntent().getStringExtra(
				"stdrawlevelkey2014"));
		cID = StringUtils.SafeString(getIntent().getStringExtra(
				"ETdrawcompany2014"));
		name = StringUtils.SafeString(getIntent().getStringExtra(
				"stwinnerkey2014"));

		count = StringUtils.SafeString(getIntent().getStringExtra(
				"etcountkey2014"));
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		level = (TextView) findViewById(R.id.level);
		dialog = new MyProgressDialog(this, getResources().getString(
				R.string.str_loading));
		layout_btn_back = (ImageButton) findViewById(R.id.layout_btn_back);
		layout_btn_add = (ImageButton) findViewById(R.id.layout_btn_add);
		layout_btn_add.setVisibility(View.GONE);
		gridView = (GridView) findViewById(R.id.layout_gridview);
		UIHelper.setGridViewHeight(this, gridView, 49);
		layout_tv_notdata = (TextView) findViewById(R.id.layout_tv_notdata);
		layout_tv_notdata.setText("该奖项无人中奖");
		empty_data_layout = (RelativeLayout) findViewById(R.id.my_empty_layout);

		layout_tv_title.setText(title);
		level.setText(name);
		// The adapter starts empty and is set on the grid only once data arrives, so after a
		// failed load the grid has no adapter at all.
		adapter = new WinnersNamesAdapter(this);
		layout_btn_back.setOnClickListener(this);

		new NewsTask().execute();
	}

	class NewsTask extends AsyncTask<Void, Integer, WinnerNameResult> {
		@Override
		protected WinnerNameResult doInBackground(Void... params) {
			return ETFactory.Instance().CreateUser().GetWinnersByItem(cID);
		}

		@Override
		protected void onPostExecute(WinnerNameResult result) {
			super.onPostExecute(result);
			dialog.cancel();
			// The null test must come first, since getRet is called on the result; a ret of "-1"
			// is handled the same way as no result.
			if (result == null || result.getRet().equals("-1")) {
				empty_data_layout.setVisibility(View.VISIBLE);
			} else {
				adapter.AddMoreData(result.getList());
				gridView.setAdapter(adapter);
			}
		}

		@Override
		protected void onPreExecute() {
			dialog.show();
			super.onPreExecute();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			finishActivity();
			break;
		}
	}
}
