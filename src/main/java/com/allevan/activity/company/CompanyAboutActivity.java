/*
 * Shows a company's about page: contact fields in rows and a rich-text description in a WebView,
 * fetched once by PageTask for the company id passed in the intent. InitControlsAndBind builds a
 * CSS block sized to the screen width, binds the views and listeners, and starts the task.
 * onPostExecute hides the row and divider of each empty field, fills the text views and loads the
 * HTML. The parent CompanyActivity, taken from the application, has its more button shown on
 * resume and is switched to its index tab on back. Taps on the phone, website and microblog rows
 * read the text that onPostExecute filled in.
 */
package com.allevan.activity.company;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevan.activity.TabMain;
import com.allevan.controls.MyProgressDialog;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.company.CompanyAboutDetail;
import com.allevan.entity.company.CompanyAboutInfo;
import com.allevan.factory.ETFactory;
import com.allevan.utils.IntentUtil;
import com.allevan.utils.MyApplication;
import com.allevan.utils.ScreenUtils;
import com.allevan.utils.StringUtils;
import com.allevan.utils.Toast;
import com.zenleren.activity.R;

public class CompanyAboutActivity extends Activity implements View.OnClickListener {

	MyApplication application;

	/**
	 * Parent tab activity taken from the application; onResume and DoBack both reach into it.
	 */
	CompanyActivity companyActivity;

	MyProgressDialog dialog;

	String companyID;

	TextView layout_tv_title, layout_tv_tel, layout_tv_fax, layout_tv_company,line_name,line_phone,line_chuanzhen,line_email,line_qq,line_blog,line_url,
			layout_tv_netaddress, layout_tv_weibo, layout_tv_email,
			layout_tv_qq, layout_tv_address;
	WebView webView;
	/**
	 * Style block that fixes images, tables, divs and paragraphs to the screen width; it is used
	 * only on SDK 19 and above.
	 */
	private String css;

	RelativeLayout layout_name, layout_chuanzhen, layout_qq, layout_email,
			relation_weibo,tv_call,tv_net;

	TabMain tMain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_about_layout);
		System.gc();
		InitControlsAndBind();
	}

	PageTask pt;

	@Override
	protected void onDestroy() {
		// pt is assigned in onCreate, so it is set here. cancel(true) keeps onPostExecute, which
		// touches the views, the dialog and finish, from running after destruction; the dialog is
		// dismissed here instead.
		pt.cancel(true);
		dialog.cancel();
		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Makes the parent's more button visible each time this page comes back to the foreground.
		companyActivity.layout_btn_more.setVisibility(View.VISIBLE);
	}

	private void InitControlsAndBind() {
		// The width from px2sp is written with no unit into each width rule, so img, table, div
		// and p all get the same number.
		int contentWidth = ScreenUtils.px2sp(this,
				EtuiConfig.ScreenWidth);
		css = "<style type='text/css'>img{width:" + contentWidth
				+ "}table{table-layout:fixed; word-break:break-all; width:"
				+ contentWidth
				+ "}div{table-layout:fixed; word-wrap:break-word; width:"
				+ contentWidth
				+ "}P{table-layout:fixed; word-wrap:break-word; width:"
				+ contentWidth + "}" + "</style>";
		application = (MyApplication) getApplication();
		tMain = application.getTabMain();
		// Company id and title come from the launching intent; PageTask parses the id as an int.
		companyID = getIntent().getStringExtra("ETproductcompany2014");
		String title = getIntent().getStringExtra("ettitlekey2014");
		layout_tv_title = (TextView) this.findViewById(R.id.layout_tv_title);
		webView = (WebView) findViewById(R.id.layout_webview);
		// 返回键
		this.findViewById(R.id.layout_btn_back).setOnClickListener(this);
		application = (MyApplication) getApplication();
		companyActivity = application.getCompanyActivity();
		dialog = new MyProgressDialog(this, getResources().getString(
				R.string.str_loading));

		layout_tv_tel = (TextView) this.findViewById(R.id.layout_tv_tel);
		layout_tv_fax = (TextView) this.findViewById(R.id.layout_tv_fax);
		layout_tv_company = (TextView) this
				.findViewById(R.id.layout_tv_company);
		layout_tv_netaddress = (TextView) this
				.findViewById(R.id.layout_tv_netaddress);
		layout_tv_weibo = (TextView) this.findViewById(R.id.layout_tv_weibo);
		layout_tv_email = (TextView) this.findViewById(R.id.layout_tv_email);
		layout_tv_qq = (TextView) this.findViewById(R.id.layout_tv_qq);
		layout_tv_address = (TextView) this
				.findViewById(R.id.layout_tv_address);
		tv_call=(RelativeLayout) this.findViewById(R.id.tv_call);
		tv_net=(RelativeLayout) this.findViewById(R.id.tv_net);
		layout_name=(RelativeLayout) this.findViewById(R.id.layout_name);
		layout_chuanzhen=(RelativeLayout) this.findViewById(R.id.layout_chuanzhen);
		layout_qq=(RelativeLayout) this.findViewById(R.id.layout_qq);
		layout_email=(RelativeLayout) this.findViewById(R.id.layout_email);
		relation_weibo=(RelativeLayout) this.findViewById(R.id.relation_weibo);
		
		line_name=(TextView) this.findViewById(R.id.line_name);
		line_phone=(TextView) this.findViewById(R.id.line_phone);
		line_chuanzhen=(TextView) this.findViewById(R.id.line_chuanzhen);
		line_email=(TextView) this.findViewById(R.id.line_email);
		line_qq=(TextView) this.findViewById(R.id.line_qq);
		line_blog=(TextView) this.findViewById(R.id.line_blog);
		line_url=(TextView) this.findViewById(R.id.line_url);
		
		//微博事件
	    relation_weibo.setOnClickListener(this);
	    
		WebSettings webSettings = webView.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 设置webview只适应屏幕宽度
		webSettings.setDefaultTextEncodingName("UTF-8");// 设置编码集
		webSettings.setSupportZoom(true);
		// With no title extra, the title keeps its layout default.
		if (!StringUtils.isEmpty(title)) {
			layout_tv_title.setText(title);
		}
		tv_call.setOnClickListener(this);
		tv_net.setOnClickListener(this);
		pt = new PageTask();
		pt.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_btn_back:
			DoBack();
			break;
		case R.id.tv_call:
		// The call row dials whatever number is currently shown in layout_tv_tel.
		case R.id.layout_tv_tel:
			IntentUtil.CallPhone(this,layout_tv_tel.getText().toString());
			break;
		case R.id.relation_weibo:
			//微博
			if(!layout_tv_weibo.getText().toString().equals("")){
				IntentUtil.ShowIndexWebView(this, layout_tv_weibo.getText().toString(), "");
			}
			break;
		case R.id.tv_net:
			//网址
			if(!layout_tv_netaddress.getText().toString().equals("")){
				IntentUtil.ShowIndexWebView(this, layout_tv_netaddress.getText().toString(), "");
			}
			break;
		default:
			break;
		}
	}

	/***
	 * 返回事件
	 */
	private void DoBack() {
		// Back only asks CompanyActivity to show its index tab; finish is not called here.
		companyActivity.SetTabName("index");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DoBack();
			return true;
		}
		// Only back is consumed. Back switches CompanyActivity to the index tab instead of
		// finishing this activity; other keys go to the default handling.
		return super.onKeyDown(keyCode, event);
	}



	/**
	 * Loads the about info once per page open. A null result or a null about detail shows an error
	 * toast and finishes this activity.
	 */
	class PageTask extends AsyncTask<Void, Integer, CompanyAboutInfo> {

		@Override
		protected CompanyAboutInfo doInBackground(Void... params) {
			// companyID must parse as an int; Integer.parseInt throws NumberFormatException on a
			// missing or non-numeric extra.
			return ETFactory.Instance().CreateCompany()
					.GetAboutUs(Integer.parseInt(companyID));
		}

		@Override
		protected void onPostExecute(CompanyAboutInfo result) {
			super.onPostExecute(result);
			// The dialog shown in onPreExecute is dismissed before any branch runs, including both
			// failure branches.
			dialog.cancel();
			if (result == null) {
				Toast.ToastMessage(CompanyAboutActivity.this, getResources()
						.getString(R.string.str_error));
				finish();
			} else {
				if (result.getAbout() == null) {
					Toast.ToastMessage(getApplicationContext(), "商家信息为空");
					finish();
				} else {
					CompanyAboutDetail data = result.getAbout();
					// Each empty field hides both its row and the divider under it. For example,
					// an empty fax hides layout_chuanzhen and line_chuanzhen, while the fax text
					// is still set below.
					if(StringUtils.isEmpty(data.getName())){
						layout_name.setVisibility(View.GONE);
						line_name.setVisibility(View.GONE);
					}
					if(StringUtils.isEmpty(data.getTel())){
						tv_call.setVisibility(View.GONE);
						line_phone.setVisibility(View.GONE);
					}
					if(StringUtils.isEmpty(data.getFax())){
						layout_chuanzhen.setVisibility(View.GONE);
						line_chuanzhen.setVisibility(View.GONE);
					}
					if(StringUtils.isEmpty(data.getEmail())){
						layout_email.setVisibility(View.GONE);
						line_email.setVisibility(View.GONE);
					}
					if(StringUtils.isEmpty(data.getQq())){
						layout_qq.setVisibility(View.GONE);
						line_qq.setVisibility(View.GONE);
					}
					if(StringUtils.isEmpty(data.getMicroblog())){
						relation_weibo.setVisibility(View.GONE);
						line_blog.setVisibility(View.GONE);
					}
					if(StringUtils.isEmpty(data.getNethome())){
						tv_net.setVisibility(View.GONE);
						line_url.setVisibility(View.GONE);
					}
					// Text is set even for hidden rows. The address has no visibility toggle, so
					// it is set in every successful load.
					layout_tv_company.setText(data.getName());
					layout_tv_email.setText(data.getEmail());
					layout_tv_fax.setText(data.getFax());
					layout_tv_netaddress.setText(data.getNethome());
					layout_tv_qq.setText(data.getQq());
					layout_tv_tel.setText(data.getTel());
					layout_tv_weibo.setText(data.getMicroblog());
					layout_tv_address.setText(data.getAddr());
					// getNote must not be null. Relative "/publicimg" paths get the root URL
					// prefixed so images resolve against the server, and &#34; becomes a literal
					// quote before the page is wrapped.
					String bodyHTML = data.getNote().replace("/publicimg",
							application.getRootUrl() + "/publicimg")
							.replace("&#34;", "\"");// 将服务器返回的&#34;替换成双引号
					System.out.println(bodyHTML);
					// On SDK 19 and above, the width CSS is placed before the body. Older versions
					// get bare html and body tags, leaving the width to the SINGLE_COLUMN layout
					// set in InitControlsAndBind.
					if (Build.VERSION.SDK_INT >= 19) {
						bodyHTML="<html>" + css + "<body>" + bodyHTML + "</body></html>";
					} else {

						bodyHTML="<html><body>" + bodyHTML + "</body></html>";
					}
					webView.loadDataWithBaseURL(null, bodyHTML,"text/html", "UTF-8", null);// Android
																				// WebView
																				// 显示中文乱码的解决
				}
			}
		}

		/**
		 * The loading dialog is shown for every fetch; this task has no quiet mode like the list
		 * screen's isShow.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}

}
