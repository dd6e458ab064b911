/*
 * Shows an HTML body fetched for one item in a web view, under a title bar with a back button.
 * onCreate reads the title, item id and content type from the intent, then starts a LoadTask. The
 * task shows a progress dialog, fetches on a background thread, then on the main thread dismisses
 * the dialog and loads the text. The type decides which fetch runs and which field of its result
 * becomes the HTML; a null or empty result leaves the web view blank.
 */
package com.allevan.activity.company;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.allevan.controls.MyProgressDialog;
import com.allevan.controls.SuperWebView;
import com.allevan.entity.company.CompanyPreferentInfo2;
import com.allevan.entity.company.ContentInfo;
import com.allevan.entity.user.event.ActiveDetailsResult;
import com.allevan.factory.ETFactory;
import com.allevan.utils.MyApplication;
import com.allevan.utils.StringUtils;
import com.zenleren.activity.R;

public class ProductWebActivity extends Activity implements OnClickListener {

	MyProgressDialog dialog;
	SuperWebView webView;
	String productID;
	MyApplication application;
	/**
	 * Defaults to 1 when the intent has no "webtype" extra; any value other than 1, 2 or 3 makes
	 * the task return null.
	 */
	private int webType = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_web_layout);
		findViewById(R.id.layout_btn_back).setOnClickListener(this);
		TextView layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		String title = getIntent().getStringExtra("title");
		productID = getIntent().getStringExtra("productid");
		 webType = getIntent().getIntExtra("webtype", 1); //1是商品详细，2为活动介绍，3是优惠
		if (!TextUtils.isEmpty(title))
			layout_tv_title.setText(title);
		application = (MyApplication) getApplication();
		webView = (SuperWebView) findViewById(R.id.layout_webview);
		dialog = new MyProgressDialog(this, "");

		// Every field above must be set before the task starts, since doInBackground reads
		// productID and webType and onPostExecute uses dialog, application and webView.
		new LoadTask().execute();

	}

	class LoadTask extends AsyncTask<Void, Integer, String> {
		@Override
		protected String doInBackground(Void... params) {
			// Type 1 passes the id string as is; types 2 and 3 parse it with SafeInt, so a value
			// such as "abc" becomes 0.
			if (webType == 1) {
				ContentInfo contentInfo = ETFactory.Instance().CreateProduct()
						.GetContent(productID);
				if (contentInfo != null) {
					return contentInfo.getContent();
				}
			} else if (webType == 2) {
				ActiveDetailsResult activeDetailsResult = ETFactory
						.Instance()
						.CreateUser()
						.GetActiveDetails(
								StringUtils.SafeInt(productID, 0));
				if (activeDetailsResult != null
						&& activeDetailsResult.getInfo() != null) {
					return activeDetailsResult.getInfo().getRemark();
				}
			} else if (webType == 3) {
				CompanyPreferentInfo2 companyPreferentInfo = ETFactory
						.Instance()
						.CreateProduct()
						.GetPreferentialDetail(
								StringUtils.SafeInt(productID, 0));
				if (companyPreferentInfo != null
						&& companyPreferentInfo.getPreferential() != null
						&& companyPreferentInfo.getPreferential().size() > 0) {
					// Only the first preferential entry supplies the HTML.
					return companyPreferentInfo.getPreferential().get(0)
							.getExplanation();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The dialog is cancelled whether or not any content came back.
			dialog.cancel();
			if (!TextUtils.isEmpty(result)) {
				webView.isZoomImg = true;
				// The image root is the application's root URL plus "publicimg", passed to
				// replaceTag along with a fixed image path and the HTML.
				String rootUrl = application.getRootUrl() + "publicimg";
				result = webView.replaceTag(rootUrl,
						"http://www.appsite.example/publicimg", result);
				// Raw HTML is loaded with an explicit UTF-8 encoding and no base URL.
				webView.loadDataWithBaseURL(null, result, "text/html", "UTF-8", null);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			finish();
			break;
		}
	}

	/**
	 * Both the back key and the back button simply finish the activity.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

}
