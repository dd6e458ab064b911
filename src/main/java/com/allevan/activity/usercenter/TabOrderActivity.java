/*
 * Shows the user's orders in tabs, one tab per order search type fetched from the server plus a
 * leading tab tagged "0", and each tab runs AllOrderActivity with its type in the
 * "etorertypekey2014" extra. onCreate starts TypeTask2, which builds the tabs once the type list
 * arrives and then selects the tab tagged whichTab. The first window-focus event creates the
 * dropdown popup and starts TypeTask, which fills the parallel lists datas (labels) and list
 * (types) that the popup shows. Picking a dropdown item sets whichTab, updates the title and
 * switches to the tab with that tag.
 */
package com.allevan.activity.usercenter;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.allevan.controls.DownPopupWindow;
import com.allevan.entity.user.OrderSearchTypeListResult;
import com.allevan.entity.user.OrderType;
import com.allevan.factory.ETFactory;
import com.allevan.slidingmenu.RightMenuBaseTabActivity;
import com.allevan.utils.MyApplication;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @category 订单分类
 */
public class TabOrderActivity extends RightMenuBaseTabActivity implements View.OnClickListener {

	ImageButton btnBack, btnSearch, btnMenu;

	TextView layout_tv_title;
	
	TabHost tabHost;
	/**
	 * Tag of the tab to show; changed by dropdown picks and read by InitSelectTab.
	 */
	String whichTab = "all";
	RelativeLayout layout_choice;

	/**
	 * Static handle to the live instance, set in InitControlsAndBind and cleared in onDestroy.
	 */
	public static TabOrderActivity tabOrderActivity;
	 MyApplication application ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_order_layout);
		InitView();
		InitControlsAndBind();
		// Tabs exist only after this task finishes, so tabHost stays null until then; the item
		// listener checks for that.
		new TypeTask2().execute();
	}

	private void InitControlsAndBind() {
		 application = (MyApplication)getApplication();

		tabOrderActivity = this;

		btnBack = (ImageButton) findViewById(R.id.layout_btn_back);
		btnSearch = (ImageButton) findViewById(R.id.layout_btn_search);
		btnMenu = (ImageButton) findViewById(R.id.layout_btn_more);
		layout_choice = (RelativeLayout) findViewById(R.id.layout_choice);
		layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);

		btnBack.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		btnMenu.setOnClickListener(this);
		layout_choice.setOnClickListener(this);
	}

	/**
	 * The tag is what setCurrentTabByTag matches; every tab gets the same label and icon
	 * resources.
	 */
	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon, final Intent content) {
		return tabHost.newTabSpec(tag).setIndicator(getString(resLabel), getResources().getDrawable(resIcon)).setContent(content);
	}

	private void InitialTab(List<OrderType> typelist) {
		// The null check means tabs are added only on the first call.
		if (tabHost == null) {
			tabHost = getTabHost();
			// Tag "0" matches the "0" search type that initDatas puts first, so choosing the first
			// dropdown entry selects this tab.
			tabHost.addTab(buildTabSpec("0", R.string.str_load, R.drawable.logo, new Intent(this, AllOrderActivity.class).putExtra(
					"etorertypekey2014", "0")));
			for (OrderType o : typelist) {
				tabHost.addTab(buildTabSpec(o.getSearchtype(), R.string.str_load, R.drawable.logo,
						new Intent(this, AllOrderActivity.class).putExtra("etorertypekey2014", o.getSearchtype())));
			}
		}
	}

	private void InitSelectTab() {
		tabHost.setCurrentTabByTag(whichTab);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		tabOrderActivity = null;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only ACTION_DOWN triggers DoBack, so one press and release calls it once; the event
		// still goes on to super.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			DoBack();
		}
		return super.dispatchKeyEvent(event);
	}

	private void DoBack() {
		application.finishActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			DoBack();
			break;
		case R.id.layout_btn_search:
			Intent intent = new Intent(this, OrderSearchActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_choice:
			
			// Before the first focus event the popup does not exist, and a click here does
			// nothing.
			if (popupInited) {
				downPopupWindow.popupWindwShowing();
			}
		
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("taborder--request=" + requestCode + ";result=" + resultCode);
		super.onActivityResult(requestCode, resultCode, data);
	}

	private DownPopupWindow downPopupWindow;
	private boolean popupInited = false;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// onWindowFocusChanged fires on every focus change; the flag makes the popup and its task
		// be created once.
		if (!popupInited) {
			InitDownPopupWindow();
			popupInited = true;
		}
	}

	private void InitDownPopupWindow() {
		new TypeTask().execute();
		// The popup receives datas while TypeTask is still running; the list is filled later in
		// TypeTask.onPostExecute.
		downPopupWindow = new DownPopupWindow(this, datas, 2, layout_choice, itemClickListener);
	}

	private ArrayList<String> datas = new ArrayList<String>();

	/**
	 * Kept in step with datas so popup position i maps to list.get(i); e.g. server types [A, B]
	 * give datas ["全部", A name, B name] and list [type "0", A, B], so position 2 selects B's
	 * search type.
	 */
	List<OrderType> list = new ArrayList<OrderType>();

	private void initDatas(List<OrderType> typelist) {
		datas.clear();
		// A synthetic type "0" entry comes first, matching the tab tagged "0".
		OrderType t = new OrderType();
		t.setSearchtype("0");
		t.setName("全部");

		list.add(t);
		datas.add("全部");
		for (OrderType o : typelist) {
			list.add(o);
			datas.add(o.getName());
		}

	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			downPopupWindow.dismiss();

			// The picked type's search type doubles as the tab tag, since InitialTab tags each tab
			// with it.
			whichTab = list.get(position).getSearchtype();
			layout_tv_title.setText(list.get(position).getName() + "订单");
			if (tabHost != null) {
				tabHost.setCurrentTabByTag(whichTab);
			}
		}
	};

	class TypeTask extends AsyncTask<Void, Integer, OrderSearchTypeListResult> {

		@Override
		protected OrderSearchTypeListResult doInBackground(Void... params) {
			return ETFactory.Instance().CreateOrder().OrderSearchTypeList();
		}

		@Override
		protected void onPostExecute(OrderSearchTypeListResult result) {
			super.onPostExecute(result);
			// A null, missing or empty type list shows an error toast and leaves the dropdown data
			// unfilled.
			if (result != null && result.getTypelist() != null && result.getTypelist().size() != 0) {
				initDatas(result.getTypelist());
			} else {
				Toast.ToastMessage(TabOrderActivity.this, getResources().getString(R.string.str_error));
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	class TypeTask2 extends AsyncTask<Void, Integer, OrderSearchTypeListResult> {

		@Override
		protected OrderSearchTypeListResult doInBackground(Void... params) {
			return ETFactory.Instance().CreateOrder().OrderSearchTypeList();
		}

		@Override
		protected void onPostExecute(OrderSearchTypeListResult result) {
			super.onPostExecute(result);
			// On a null or empty type list no tabs are added and tabHost stays null.
			if (result != null && result.getTypelist() != null && result.getTypelist().size() != 0) {
				InitialTab(result.getTypelist());
				InitSelectTab();
			} else {
				Toast.ToastMessage(TabOrderActivity.this, getResources().getString(R.string.str_error));
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

}
