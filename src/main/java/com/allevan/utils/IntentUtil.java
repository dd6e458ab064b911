/*
 * Provides static helpers that each build an explicit Intent for one screen, put in the extras
 * that screen reads, and start it from the caller's Activity or Fragment. Most helpers do one
 * thing: create the Intent, add extras, then call startActivity, or startActivityForResult with a
 * request code from EtuiConfig so the caller's onActivityResult can tell replies apart. A few
 * carry logic. The web-view launchers append login parameters to a URL, and ShowCompany checks the
 * application's company jump lists to choose between a web page and the native company screen.
 * ShowActivityWebView loads a record on a background task before opening a page, and the
 * activity-rock helpers branch on a type string. The class keeps no fields; shared state is read
 * from MyApplication and the user saved in preferences.
 */
package com.allevan.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;

import com.allevan.activity.NewSearchActivity;
import com.allevan.activity.PreferentsActivity;
import com.allevan.activity.ProductActivity;
import com.allevan.activity.SearchActivity;
import com.allevan.activity.TowHomeActivity;
import com.allevan.activity.WebViewActivity;
import com.allevan.activity.company.CompanyActivity;
import com.allevan.activity.company.CompanyActivityListActivity;
import com.allevan.activity.company.CompanyJobActivity;
import com.allevan.activity.company.CompanyJobDetailActivity;
import com.allevan.activity.company.CompanyNewsActivity;
import com.allevan.activity.company.CompanyNewsActivity2;
import com.allevan.activity.company.CompanyNewsDetailActivity;
import com.allevan.activity.company.CompanyProductListActivity;
import com.allevan.activity.company.CompanyProductsActivity;
import com.allevan.activity.company.CompanyTypeActivity;
import com.allevan.activity.company.CompanyWaitConfirm;
import com.allevan.activity.company.CompanyWaitConfirmNumber;
import com.allevan.activity.company.CompanyYouHuiActivity;
import com.allevan.activity.company.ConfirmOrderActivity;
import com.allevan.activity.company.MenuDetailActivity;
import com.allevan.activity.company.MenuListActivity;
import com.allevan.activity.company.NewCompanyNewsDetailActivity;
import com.allevan.activity.company.NewProductDetailActivity;
import com.allevan.activity.company.PreferentCanBuyActivity;
import com.allevan.activity.company.PreferentDetailActivity;
import com.allevan.activity.company.ProductDetailActivity;
import com.allevan.activity.company.ProductWebActivity;
import com.allevan.activity.company.car.CarAddActivity;
import com.allevan.activity.company.car.CarAddNumActivity;
import com.allevan.activity.company.car.CarNewServerDetailActivity;
import com.allevan.activity.company.news.CompNewsDetailActivity;
import com.allevan.activity.company.news.NewsCompAddSuccessActivity;
import com.allevan.activity.company.news.NewsTextAddActivity;
import com.allevan.activity.company.news.NewsTypeListActivity;
import com.allevan.activity.company.prize.CompCenterPDetailActivity;
import com.allevan.activity.company.prize.CompanyDrawActivity;
import com.allevan.activity.company.prize.DrawDetailActivity;
import com.allevan.activity.more.NewsMoreActivity;
import com.allevan.activity.usercenter.AddressActivity;
import com.allevan.activity.usercenter.AddressAddActivity;
import com.allevan.activity.usercenter.AddressPCDActivity;
import com.allevan.activity.usercenter.AddressUpdateActivity;
import com.allevan.activity.usercenter.BindBlogActivity;
import com.allevan.activity.usercenter.BindEmailActivity;
import com.allevan.activity.usercenter.BindPhineActivity;
import com.allevan.activity.usercenter.LoginWoShareActivity;
import com.allevan.activity.usercenter.MobileVaildActivity;
import com.allevan.activity.usercenter.MyIntegralActivity;
import com.allevan.activity.usercenter.OrderAddressActivity;
import com.allevan.activity.usercenter.PayPwdActivity;
import com.allevan.activity.usercenter.PayRecordDetailActivity;
import com.allevan.activity.usercenter.PreferentialDetailActivity;
import com.allevan.activity.usercenter.ProductAppraiseActivity;
import com.allevan.activity.usercenter.User2DCodeActivity;
import com.allevan.activity.usercenter.UserOrderDetailActivity;
import com.allevan.activity.usercenter.activity.ActivityDetail;
import com.allevan.asynctask.ProductJump;
import com.allevan.asynctask.UpdateVisitTask;
import com.allevan.chat.activity.UserListActivity;
import com.allevan.core.EtuiConfig;
import com.allevan.entity.CompanyJumpInfo;
import com.allevan.entity.company.CompanyPreferentInfo2;
import com.allevan.entity.parcelable.ConfirmOrderObj;
import com.allevan.entity.user.AddressInfo;
import com.allevan.entity.user.User;
import com.allevan.entity.user.activity.ActivitiesInfo;
import com.allevan.entity.user.activity.ActivityResult;
import com.allevan.entity.user.activity.ActivityRockInfo;
import com.allevan.factory.ETFactory;
import com.allevan.sample.CarServiceMainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Holds only static methods and no fields, so every call stands alone. The string keys written
 * here must match the keys each target Activity reads, and renaming a key on only one side leaves
 * the receiver with a missing extra.
 */
public class IntentUtil {

	/**
	 * call phone
	 */
	public static void CallPhone(Activity activity,String phone) {
		// Uses the VIEW action with a tel: URI, so the system shows the number in a dialer instead
		// of placing the call. The phone string is concatenated as is, so a null phone yields the
		// URI tel:null.
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		intent.setData(Uri.parse("tel:" + phone));
		activity.startActivity(intent);
	}
	
	/**
	 * to tow home activity
	 */
	public static void ShowTowHomeActivity(Activity activity, String lineId) {
		// The id goes under the lowercase key lineid, the same key that ShowMenuListActivity and
		// ShowMoreActivity use.
		Intent intent = new Intent(activity, TowHomeActivity.class);
		intent.putExtra("lineid", lineId);
		activity.startActivity(intent);
	}
	
	/**
	 * to new product detail activity
	 */
	public static void ShowNewProductDetailActivity(Activity activity, String proId) {
		Intent intent = new Intent(activity, NewProductDetailActivity.class);
		intent.putExtra("proid", proId);
		activity.startActivity(intent);
	}
	
	/**
	 * to menu detail activity
	 */
	public static void ShowMenuDetailActivity(Activity activity, String menuId) {
		Intent intent = new Intent(activity, MenuDetailActivity.class);
		intent.putExtra("menuid", menuId);
		activity.startActivity(intent);
	}
	/**
	 * Shares its name with the target class but only launches it. id, othertype and title go in as
	 * three string extras with no checks, so a null argument reaches the receiver as a null
	 * string.
	 */
	public static void NewsMoreActivity(Activity activity, String id,String othertype,String title) {
		Intent intent = new Intent(activity, NewsMoreActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("othertype", othertype);
		intent.putExtra("title", title);
		activity.startActivity(intent);
	}
	public static void ShowMenuListActivity(Activity activity, String lineid,String othertype,String title) {
		Intent intent = new Intent(activity, MenuListActivity.class);
		intent.putExtra("lineid", lineid);
		intent.putExtra("othertype", othertype);
		intent.putExtra("title", title);
		activity.startActivity(intent);
	}
	/**
	 * to more activity
	 */
	public static void ShowMoreActivity(Activity activity, Class<?> cls,String lineid) {
		// Accepts any Activity class. Nothing checks that cls reads the lineid extra, so the
		// caller must pick a screen that does.
		Intent intent = new Intent(activity, cls);
		intent.putExtra("lineid", lineid);
		activity.startActivity(intent);
	}
	
	/**
	 * 跳转到各个Acivity(参数)
	 */
	public static void ShowActivity(Activity activity, Class<?> cls) {
		// Plain launch with no extras and no result, for screens that need no input.
		Intent intent = new Intent(activity, cls);
		activity.startActivity(intent);
	}

	/**
	 * 跳转到各个Acivity(参数)
	 */
	public static void ShowActivity(Activity activity, Class<?> cls,
			String className) {
		// The className value is whatever the caller passes; nothing checks it against a real
		// class.
		Intent intent = new Intent(activity, cls);
		intent.putExtra("className", className);
		activity.startActivity(intent);
	}

	/**
	 * 跳转到各个Acivity(参数)
	 */
	public static void ShowActivityAndFinish(Activity activity, Class<?> cls) {
		// The new screen is started before the caller finishes. finish only removes the caller
		// after the Intent is already queued, so Back on the new screen does not return to the
		// caller.
		ShowActivity(activity, cls);
		activity.finish();
	}

	/**
	 * 跳转到各个Acivity(参数)
	 */
	public static void ShowActivityForResult(Activity activity, Class<?> cls) {
		Intent intent = new Intent(activity, cls);
		// Stores the caller's own simple class name, so a caller of class FooActivity sends
		// FooActivity. The fixed ET_REQUEST_CODE means the caller's onActivityResult must check
		// that code.
		intent.putExtra("className", activity.getClass().getSimpleName());
		activity.startActivityForResult(intent, EtuiConfig.ET_REQUEST_CODE);
	}

	/**
	 * 跳转到各个Acivity(参数)
	 */
	public static void ShowActivityForResult(Activity activity, Class<?> cls,
			int request) {
		// Unlike the overload above, this adds no className extra and lets the caller choose its
		// own request code.
		Intent intent = new Intent(activity, cls);
		activity.startActivityForResult(intent, request);
	}

	/**
	 * 跳转到商品详细
	 * 
	 */
	public static void ShowProductDetail(Activity activity, int productID,boolean jump,
			String className) {
		
		// Fixes the return level at 1 before delegating, so callers that do not pass a depth get
		// the default.
		ShowProductDetail(activity, productID, 1,jump, className);

	}

	/**
	 * 跳转到商品详细
	 * 
	 */
	public static void ShowProductDetail(Activity activity, int productID,
			int returnLevel,boolean jump, String className) {
		// jump selects the path. true creates a ProductJump with the id and level and calls
		// execute on it; className is not passed on that path. false opens the native detail
		// screen at once through ShowProductDetail2App.
		if (jump) {
			ProductJump pj = new ProductJump(activity, productID,
					returnLevel);
			pj.execute();
		} else {
			ShowProductDetail2App(activity, productID, returnLevel, className);
		}
	}

	/**
	 * 跳转到商品详细
	 * 
	 */
	public static void ShowProductDetail2App(Activity activity, int productID,
			int returnLevel, String className) {
		Intent intent = new Intent(activity, ProductDetailActivity.class);
		// The product id is an int extra under ETproductid2014. ShowCompanyWebView writes an int
		// under the same key for the web view.
		intent.putExtra("ETproductid2014", productID);
		intent.putExtra("returnLevel", returnLevel);
		intent.putExtra("className", className);
		activity.startActivityForResult(intent, EtuiConfig.ET_REQUEST_CODE);
	}

	/**
	 * 跳转到商品详细
	 * 
	 */
	@SuppressLint("SimpleDateFormat") 
	public static void ShowProductDetail2Web(Activity activity, String Url) {
		// Formats the time that follows NotPwd; when the saved user has no password. A new
		// instance is made per call because SimpleDateFormat is not thread safe.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
	

		// Reads the user saved in shared preferences under ETlogin2014. Its name and password are
		// used only if the application reports a login below.
		User user = ConfigHelper.GetUserBySharePreference(
				"ETlogin2014", 0, activity);

		MyApplication application = (MyApplication) activity.getApplication();
		// The Intent is built before the login check, so a guest still opens the same page, just
		// without the user and pwd parameters.
		Intent intent = new Intent(activity, WebViewActivity.class);
		if (application.isLogin()) {
			// Default pwd is the literal NotPwd; followed by the current time in the pattern
			// above. A non-empty saved password replaces it entirely.
			String pwd = "NotPwd;" + sdf.format(new Date());// 密码为空表示有参数NotPwd,其后是，其后密码格式yyyy-MM-dd
			// HH:mm:ss.SSS
			if (StringUtils.isNotEmpty(user.getUserPwd())) {
				pwd = user.getUserPwd(); // 免登陆密码
			}
			// Picks the separator by whether a query already exists. a.html becomes
			// a.html?user=..., while a.html?x=1 becomes a.html?x=1&user=..., so existing
			// parameters are kept.
			Url += (Url.indexOf("?") != -1) ? "&" : "?";
			// The user name and pwd each pass through BTS.encodeBTS before they are appended.
			Url += "user=" + BTS.encodeBTS(user.getUserName());
			Url += "&pwd=" + BTS.encodeBTS(pwd);
		}
		// what=product marks the page kind for WebViewActivity. The URL goes under the same extra
		// key that every web-view launcher in this class uses.
		intent.putExtra("what", "product");
		intent.putExtra("http://192.168.1.187:1234/", Url);
		activity.startActivity(intent);
	}

	/**
	 * 跳转到更多商品
	 */
	public static void ShowCompanyProducts(Activity activity, String companyId,
			int type, String title) {
		// The int type and the title use the shared type and title keys, so the receiver reads
		// etproducttypeid2014 as an int.
		Intent intent = new Intent(activity, CompanyProductsActivity.class);
		intent.putExtra("ETcompanyidkey2014", companyId);
		intent.putExtra("etproducttypeid2014", type);
		intent.putExtra("etproducttitle2014", title);
		activity.startActivityForResult(intent, EtuiConfig.ET_REQUEST_CODE);
	}

	/**
	 * 跳转到优惠详细
	 */
	public static void ShowPreferentDetail(Activity activity, int preferentID) {
		// Defaults the return level to 1, like the product detail overload.
		ShowPreferentDetail(activity, preferentID, 1);
	}

	/**
	 * 跳转到优惠详细
	 * 
	 */
	public static void ShowPreferentDetail(Activity activity, int preferentID,
			int returnLevel) {
		// Starts for a result with ET_REQUEST_CODE, so the caller sees the reply when the detail
		// screen closes.
		Intent intent = new Intent(activity, PreferentDetailActivity.class);
		intent.putExtra("etpreferentidkey2014", preferentID);
		intent.putExtra("returnLevel", returnLevel);
		activity.startActivityForResult(intent, EtuiConfig.ET_REQUEST_CODE);
	}

	/**
	 * 跳转到URL 首页专用
	 * 
	 */
	public static void ShowIndexWebView(Activity activity, String url,
			String title) {
		// Sends only the URL and title. No what value is set, so WebViewActivity reads null for
		// what on pages opened here.
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("http://192.168.1.187:1234/", url);
		intent.putExtra("ettitlekey2014", title);
		activity.startActivity(intent);
	}

	/**
	 * 跳转到URL
	 * 
	 */
	public static void ShowWebView(Activity activity, String url) {
		// Minimal web launch with no title and no what.
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("http://192.168.1.187:1234/", url);
		activity.startActivity(intent);
	}

	/**
	 * 跳转到URL 活动专用
	 * 
	 */
	public static void ShowIndexWebView(Activity activity, String url,
			String title, String what) {
		Intent intent = new Intent(activity, WebViewActivity.class);
		// Same as the three-argument form plus a caller-supplied what value that tells
		// WebViewActivity the page kind.
		intent.putExtra("what", what);
		intent.putExtra("http://192.168.1.187:1234/", url);
		intent.putExtra("ettitlekey2014", title);
		activity.startActivity(intent);
	}
	@SuppressLint("SimpleDateFormat") 
	public static void ShowCompany(Activity activity, String companyID, User user) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		
		MyApplication application = (MyApplication) activity.getApplication();
		// The jump id list may be null. In that case every company opens in the native screen
		// below.
		if (application.getCompanyJumpIds() != null) {
			// The position found in the id list is used to read getCompanyJumps, so both lists
			// must keep the same order and length. For example, an id at position 2 uses the jump
			// entry at position 2. A result of -1 means this company has no web page.
			int jump = application.getCompanyJumpIds().indexOf(companyID);
			if (jump >= 0) {
				CompanyJumpInfo info = application.getCompanyJumps().get(jump);
				Intent intent = new Intent(activity, WebViewActivity.class);
				String Url = info.getUrl();
				// The login state comes from the application, but the name and password come from
				// the user argument, so a logged-in call needs a non-null user.
				if (application.isLogin()) {
					String pwd = "NotPwd;" + sdf.format(new Date());// 密码为空表示有参数NotPwd,其后是，其后密码格式yyyy-MM-dd
																	// HH:mm:ss.SSS
					if (StringUtils.isNotEmpty(user.getUserPwd())) {
						pwd = user.getUserPwd(); // 免登陆密码
					}
					Url += (Url.indexOf("?") != -1) ? "&" : "?";
					Url += "user=" + BTS.encodeBTS(user.getUserName());
					Url += "&pwd=" + BTS.encodeBTS(pwd);
					// Unlike the product path, the company id is also appended, as cid.
					Url += "&cid=" + BTS.encodeBTS(companyID);
				}
				// Uses what=longguang and the company's display name from the jump entry as the
				// title.
				intent.putExtra("what", "longguang");
				intent.putExtra("http://192.168.1.187:1234/", Url);
				intent.putExtra("ettitlekey2014", info.getName());
				activity.startActivity(intent);
				// The early return keeps the native company screen below from opening as well.
				return;
			}
		}

		// Reached when the list is null or the id is not in it. The id goes under
		// ETproductcompany2014, as in ToCompany.
		Intent intent = new Intent(activity, CompanyActivity.class);
		intent.putExtra("ETproductcompany2014", companyID);
		activity.startActivityForResult(intent, EtuiConfig.ET_REQUEST_CODE);
	}

	// 跳转到登录
	public static void ShowLogin(Activity activity) {
		Intent intent = new Intent(activity, LoginWoShareActivity.class);
		// The separate login request code lets the caller tell a login reply from the general
		// ET_REQUEST_CODE replies.
		activity.startActivityForResult(intent,EtuiConfig.ET_LOGIN_REQUEST_CODE);
	}

	// 跳转到登录--判断类型
	public static void ShowLogin(Activity activity, int flag) {
		Intent intent = new Intent(activity, LoginWoShareActivity.class);
		// The flag goes under ETloginflag2014, the same key the pay-password launchers use for
		// their flag.
		intent.putExtra("ETloginflag2014", flag);
		activity.startActivityForResult(intent,EtuiConfig.ET_LOGIN_REQUEST_CODE);
	}

	// 跳转到商品搜索
	public static void ShowIndexSearch(Activity activity) {
		Intent intent = new Intent(activity, SearchActivity.class);
		activity.startActivity(intent);
	}
	// 跳转到新导航商品搜索
		public static void ShowWebIndexSearch(Activity activity) {
			Intent intent = new Intent(activity, NewSearchActivity.class);
			activity.startActivity(intent);
		}
	// 跳转到商品列表
	public static void ShowIndexProducts(Activity activity, int type,
			String title) {
		Intent intent = new Intent(activity, ProductActivity.class);
		// The int type is stored under etproducttitle2014 and the title under ettitlekey2014.
		// ProductActivity therefore reads that first key as an int here, while ShowCompanyProducts
		// puts a title string under it.
		intent.putExtra("etproducttitle2014", type);
		intent.putExtra("ettitlekey2014", title);
		activity.startActivityForResult(intent, EtuiConfig.ET_REQUEST_CODE);
	}

	// 跳转到优惠列表
	public static void ShowIndexPreferents(Activity activity) {
		Intent intent = new Intent(activity, PreferentsActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * 跳转到公司新闻
	 * 
	 */
	public static void ShowCompanyNewDetail(Activity activity, String newsID,
			String companyID) {
		Intent intent = new Intent(activity, CompanyNewsDetailActivity.class);
		// The news id is written under ETproductcompany2014, the key ToCompany uses for a company
		// id, and the company id goes under ETcompanyidkey2014. The receiver must read the two
		// keys with these meanings.
		intent.putExtra("ETproductcompany2014", newsID);
		intent.putExtra("ETcompanyidkey2014", companyID);
		activity.startActivityForResult(intent, EtuiConfig.ET_REQUEST_CODE);
	}
	/**
	 * 跳转到公司新闻
	 * 
	 */
	public static void ShowNewCompanyNewDetail(Activity activity, String lineid,
			String orthertype) {
		Intent intent = new Intent(activity, NewCompanyNewsDetailActivity.class);
		intent.putExtra("lineid", lineid);
		// The key is spelled orthertype, unlike othertype in the menu launchers. The receiver must
		// use this exact spelling because extra keys are case and spelling sensitive.
		intent.putExtra("orthertype", orthertype);
		activity.startActivityForResult(intent, EtuiConfig.ET_REQUEST_CODE);
	}

	/**
	 * 跳转到公司新闻
	 * 
	 */
	public static void ShowCompanyNewDetail(Activity activity, String newsID,
			String companyID, int returnLevel) {
		Intent intent = new Intent(activity, CompanyNewsDetailActivity.class);
		intent.putExtra("ETproductcompany2014", newsID);
		intent.putExtra("ETcompanyidkey2014", companyID);
		// Differs from the three-argument form only by adding returnLevel.
		intent.putExtra("returnLevel", returnLevel);
		activity.startActivityForResult(intent, EtuiConfig.ET_REQUEST_CODE);
	}

	/**
	 * 跳转到公司新闻更多
	 */
	public static void ShowCompanyNewsType(Activity activity,
			String companyId, int type, String title) {
		Intent intent = new Intent(activity, NewsTypeListActivity.class);
		// Same company, type and title keys as ShowCompanyProducts, but it opens the news type
		// list.
		intent.putExtra("ETcompanyidkey2014", companyId);
		intent.putExtra("etproducttypeid2014", type);
		intent.putExtra("etproducttitle2014", title);
		activity.startActivityForResult(intent, EtuiConfig.ET_REQUEST_CODE);
	}

	/**
	 * 跳转到公司新闻添加
	 */
	public static void ShowCompanyNewsAddText(Activity activity, String guid,
			String filename) {
		Intent intent = new Intent(activity, NewsTextAddActivity.class);
		// guid and filename reuse the company-id and type keys. filename is a String here, while
		// ShowCompanyNewsType puts an int under the same key.
		intent.putExtra("ETcompanyidkey2014", guid);
		intent.putExtra("etproducttypeid2014", filename);
		activity.startActivityForResult(intent, EtuiConfig.ET_REQUEST_CODE);
	}

	/**
	 * 跳转到公司新闻成功
	 */
	public static void ShowCompanyNewsSuccess(Activity activity,
			String ispush, String success) {
		Intent intent = new Intent(activity, NewsCompAddSuccessActivity.class);
		// ispush goes under the company-id key and the success text under ETcompanySUCCESS2014.
		intent.putExtra("ETcompanyidkey2014", ispush);
		intent.putExtra("ETcompanySUCCESS2014", success);
		activity.startActivityForResult(intent, EtuiConfig.ET_REQUEST_CODE);
	}

	/**
	 * 跳转到职位详细
	 */
	public static void ShowCompanyJobDetail(Activity activity,
			String url, String title, String jobId,
			String companyID) {
		// Defaults the return level to 1 before choosing the screen.
		ShowCompanyJobDetail(activity, url, title, jobId, companyID, 1);
	}

	/**
	 * 跳转到职位详细
	 */
	public static void ShowCompanyJobDetail(Activity activity, String url,
			String title, String jobId, String companyID, int returnLevel) {
		Intent intent;
		// A non-empty url decides the screen. With a url, the job opens as a web page with
		// what=job and the title, and jobId, companyID and returnLevel are dropped. With a null or
		// empty url, the native job detail gets those three instead and the title is dropped.
		if (StringUtils.isNotEmpty(url)) {
			intent = new Intent(activity, WebViewActivity.class);
			intent.putExtra("what", "job");
			intent.putExtra("http://192.168.1.187:1234/", url);
			intent.putExtra("ettitlekey2014", title);
		} else {
			intent = new Intent(activity, CompanyJobDetailActivity.class);
			intent.putExtra("etjobidkey2014", jobId);
			intent.putExtra("ETcompanyidkey2014", companyID);
			intent.putExtra("returnLevel", returnLevel);
		}
		// Both branches start for a result with the same code, so the caller handles one reply
		// path.
		activity.startActivityForResult(intent, EtuiConfig.ET_REQUEST_CODE);
	}

	/**
	 * 跳转到更多商品
	 * 
	 */
	public static void ShowCompanyProductList(Activity activity,
			String companyID) {
		// Delegates to ToCompany, so the company id lands under ETproductcompany2014 with
		// ET_REQUEST_CODE.
		ToCompany(activity, CompanyProductListActivity.class, companyID);
	}

	/**
	 * 跳转到更多商品
	 * 
	 */
	public static void ShowCompanyProductList(Activity activity,
			String companyID, String title) {
		// Title variant: ToCompany also writes the title under ETcompanytitle2014.
		ToCompany(activity, CompanyProductListActivity.class, companyID, title);
	}

	/**
	 * 跳转到优惠商品
	 * 
	 */
	public static void ShowCompanyYouHui(Activity activity, String companyID) {
		// Same ToCompany path, targeting the preferential goods screen.
		ToCompany(activity, CompanyYouHuiActivity.class, companyID);
	}

	/**
	 * 跳转到优惠商品
	 * 
	 */
	public static void ShowCompanyYouHui(Activity activity, String companyID,
			String title) {
		ToCompany(activity, CompanyYouHuiActivity.class, companyID, title);
	}

	/**
	 * 跳转到企业乘车指南
	 * 
	 */
	public static void ShowCompanyType(Activity activity, String companyID) {
		// The company type screen gets only the company id through ToCompany.
		ToCompany(activity, CompanyTypeActivity.class, companyID);
	}

	/**
	 * 跳转到企业招贤纳士
	 * 
	 */
	public static void ShowCompanyJob(Activity activity, String companyID) {
		// The job list uses the same ToCompany path as the product and preferential lists.
		ToCompany(activity, CompanyJobActivity.class, companyID);
	}

	/**
	 * 跳转到企业招贤纳士
	 * 
	 */
	public static void ShowCompanyJob(Activity activity, String companyID,
			String title) {
		ToCompany(activity, CompanyJobActivity.class, companyID, title);
	}

	/**
	 * 跳转到企业中心新闻
	 * 
	 */
	public static void ShowCompanyNews(Activity activity, String companyID) {
		// Goes through ToCompany, so the news list is started for a result.
		ToCompany(activity, CompanyNewsActivity.class, companyID);
	}
	/**
	 * 跳转到企业中心新闻
	 * 
	 */
	public static void ShowCompanyNews2(Activity activity, String typeID) {
		// Unlike ShowCompanyNews, this opens the second news screen by type id under the key
		// typeid and starts it without a result.
		Intent intent = new Intent(activity, CompanyNewsActivity2.class);
		intent.putExtra("typeid", typeID);
		activity.startActivity(intent);
	}
	/**
	 * Shared by the company launchers above. It writes the id under ETproductcompany2014 and
	 * starts for a result with ET_REQUEST_CODE, so changing either here changes it for every one
	 * of those screens.
	 */
	public static void ToCompany(Activity activity, Class<?> cls,
			String companyID) {
		Intent intent = new Intent(activity, cls);
		intent.putExtra("ETproductcompany2014", companyID);
		activity.startActivityForResult(intent, EtuiConfig.ET_REQUEST_CODE);
	}

	/**
	 * Adds the title under ETcompanytitle2014; the single-id overload sends no title at all.
	 */
	public static void ToCompany(Activity activity, Class<?> cls,
			String companyID, String title) {
		Intent intent = new Intent(activity, cls);
		intent.putExtra("ETproductcompany2014", companyID);
		intent.putExtra("ETcompanytitle2014", title);
		activity.startActivityForResult(intent, EtuiConfig.ET_REQUEST_CODE);
	}

	// 跳转到订单地址
	public static void ShowOrderAddress(Activity activity, String addressID) {
		Intent intent = new Intent(activity, OrderAddressActivity.class);
		// The address id goes under etaddressidkey2014, and the reply comes back with
		// ET_REQUEST_CODE.
		intent.putExtra("etaddressidkey2014", addressID);
		activity.startActivityForResult(intent, EtuiConfig.ET_REQUEST_CODE);
	}

	// 跳转到图文详情--通用测试
	public static void ShowCompanyWebView(Activity activity, int preferentID,
			String what, String title) {
		Intent intent = new Intent(activity, WebViewActivity.class);
		// No URL extra is set here, only the int id under the product id key, the what value and
		// the title.
		intent.putExtra("ETproductid2014", preferentID);
		intent.putExtra("what", what);
		intent.putExtra("ettitlekey2014", title);
		activity.startActivity(intent);
	}

	// 跳转到优惠能买
	public static void ShowPreferentCanBuy(Activity activity,
			CompanyPreferentInfo2 obj) {
		Intent intent = new Intent(activity, PreferentCanBuyActivity.class);
		// The object is put in directly, which compiles only because CompanyPreferentInfo2 is
		// Serializable or Parcelable.
		intent.putExtra("PreferentInfo", obj);
		activity.startActivityForResult(intent, EtuiConfig.ET_REQUEST_CODE);
	}

	// 跳转到订单确认
	public static void ShowConfirmOrder(Activity activity, ConfirmOrderObj obj) {
		Intent intent = new Intent(activity, ConfirmOrderActivity.class);
		intent.putExtra("etorderobjkey2014", obj);
		// ET_BUY_CODE separates a purchase reply from the other results the caller gets.
		activity.startActivityForResult(intent, EtuiConfig.ET_BUY_CODE);
	}

	// 跳转到用户地址列表
	public static void ShowAddressList(Context context, boolean isAdd) {
		Intent intent = new Intent(context, AddressActivity.class);
		// The context is cast to Activity to start for a result, so this must be called with an
		// Activity; any other Context throws ClassCastException.
		intent.putExtra("isAdd", isAdd);
		((Activity) context).startActivityForResult(intent,
				EtuiConfig.ET_REQUEST_CODE);
	}

	// 跳转到地址修改
	public static void ShowAddressUpdate(Activity activity, AddressInfo info) {
		Intent update_intent = new Intent(activity, AddressUpdateActivity.class);
		// The AddressInfo object travels under the key infosString, so AddressInfo must be
		// Serializable or Parcelable.
		update_intent.putExtra("infosString", info);
		activity.startActivityForResult(update_intent,
				EtuiConfig.ET_REQUEST_CODE);
	}

	// 跳转到地址添加
	public static void ShowAddressAdd(Activity activity, boolean isAdd) {
	
		Intent intent = new Intent(activity, AddressAddActivity.class);
		// isAdd is a boolean extra; the receiver gets false if it reads the key without this
		// extra.
		intent.putExtra("isAdd", isAdd);
		activity.startActivityForResult(intent, EtuiConfig.ET_REQUEST_CODE);
	}

	// 跳转到省市
	public static void ShowAddressPCD(Activity activity, boolean isAdd) {
		
		Intent intent = new Intent(activity, AddressPCDActivity.class);
		// Passes the same isAdd flag on to the province and city picker.
		intent.putExtra("isAdd", isAdd);
		activity.startActivityForResult(intent, EtuiConfig.ET_REQUEST_CODE);
	}

	// 跳转到订单详细
	public static void ShowOrderDetail(Activity activity, String orderID,
			String className) {
		Intent intent = new Intent(activity, UserOrderDetailActivity.class);
		intent.putExtra("ETorderidkey2014", orderID);
		// This key is upper case CLASSNAME, while other launchers use className. Extras are case
		// sensitive, so the receiver must read this exact spelling.
		intent.putExtra("CLASSNAME", className);
		activity.startActivityForResult(intent, EtuiConfig.ET_REQUEST_CODE);
	}

	// ///////////////////////////客服
	/**
	 * 进入客服聊天界面(登录后)
	 */
	public static void ShowUserList(Activity activity) {
		Intent intent = new Intent(activity, UserListActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * 用户二维码
	 */
	public static void ShowUser2DCode(Activity activity, String nickname,
			String code) {
		Intent intent = new Intent(activity, User2DCodeActivity.class);
		intent.putExtra("nickname", nickname);
		// The code string goes under the key 2dcode, and the nickname under nickname.
		intent.putExtra("2dcode", code);
		activity.startActivity(intent);
	}

	/**
	 * 支付密码
	 */
	public static void ShowPayPwd(Activity activity, int flag) {
		
		Intent intent = new Intent(activity, PayPwdActivity.class);
		// Same screen and flag as ShowUpdatePayPwd, but started without a result, so the caller is
		// not told when the screen closes.
		intent.putExtra("ETloginflag2014", flag);
		activity.startActivity(intent);
	}

	/**
	 * 手机验证
	 */
	public static void ShowMobileValid(Activity activity, int action, int type) {
		Intent intent = new Intent(activity, MobileVaildActivity.class);
		// action and type go under ETAETIONKEY2014 and ETSENDFPWDKEY2014, spelled as written.
		intent.putExtra("ETAETIONKEY2014", action);
		intent.putExtra("ETSENDFPWDKEY2014", type);
		activity.startActivityForResult(intent, EtuiConfig.ET_REQUEST_CODE);
	}

	/**
	 * Like the three-argument form plus the mobile string under etmobilekey2014.
	 */
	public static void ShowMobileValidWithMobile(Activity activity, int action,
			int type, String mobile) {
		Intent intent = new Intent(activity, MobileVaildActivity.class);
		intent.putExtra("ETAETIONKEY2014", action);
		intent.putExtra("ETSENDFPWDKEY2014", type);

		intent.putExtra("etmobilekey2014", mobile);
		activity.startActivityForResult(intent, EtuiConfig.ET_REQUEST_CODE);
	}

	/**
	 * 手机验证
	 */
	public static void ShowMobileValid(Activity activity, int action) {
		Intent intent = new Intent(activity, MobileVaildActivity.class);
		// Only action is sent. A receiver reading ETSENDFPWDKEY2014 gets the default value it
		// passes for a missing int.
		intent.putExtra("ETAETIONKEY2014", action);
		activity.startActivityForResult(intent, EtuiConfig.ET_REQUEST_CODE);
	}

	/**
	 * 手机验证
	 */
	public static void ShowMobileValid(Activity activity, int action, int type,
			String className) {
		Intent intent = new Intent(activity, MobileVaildActivity.class);
		intent.putExtra("ETAETIONKEY2014", action);
		intent.putExtra("ETSENDFPWDKEY2014", type);
		// Adds className to the action and type, so the validation screen also knows the caller
		// name given.
		intent.putExtra("className", className);
		activity.startActivityForResult(intent, EtuiConfig.ET_REQUEST_CODE);
	}

	/**
	 * 跳转到消费详细
	 */
	public static void ShowPayRecordDetail(Activity activity, String orderID,
			String orderCode, String type) {
		Intent intent = new Intent(activity, PayRecordDetailActivity.class);
		// The order id and the order code go under two separate keys, and the type under
		// etorertypekey2014.
		intent.putExtra("ETorderidkey2014", orderID);
		intent.putExtra("ETorderidstring2014", orderCode);
		intent.putExtra("etorertypekey2014", type);
		activity.startActivity(intent);
	}

	/**
	 * 修改支付密码
	 */
	public static void ShowUpdatePayPwd(Activity activity, int flag) {
		
		Intent intent = new Intent(activity, PayPwdActivity.class);
		intent.putExtra("ETloginflag2014", flag);
		// Same as ShowPayPwd but started for a result with ET_REQUEST_CODE.
		activity.startActivityForResult(intent, EtuiConfig.ET_REQUEST_CODE);
	}

	/**
	 * 企业接单确认
	 */
	public static void ShowWaitConfirm(Activity activity, int type, String id) {
		Intent intent = new Intent(activity, CompanyWaitConfirm.class);
		// Same two keys as ShowWaitConfirmNumber, but a different target screen.
		intent.putExtra("ETwaitconfirmtype2014", type);
		intent.putExtra("ETwaitconfirmid2014", id);
		activity.startActivity(intent);
	}

	/**
	 * 企业接单确认
	 */
	public static void ShowWaitConfirmNumber(Activity activity, int type,
			String id) {
		Intent intent = new Intent(activity, CompanyWaitConfirmNumber.class);
		intent.putExtra("ETwaitconfirmtype2014", type);
		intent.putExtra("ETwaitconfirmid2014", id);
		activity.startActivity(intent);
	}

	/**
	 * 优惠券
	 */
	public static void ShowPreferentialDetail(Activity activity, int id) {
		Intent intent = new Intent(activity, PreferentialDetailActivity.class);
		// The int id goes under the plain key id, which NewsMoreActivity's launcher uses for a
		// string.
		intent.putExtra("id", id);
		activity.startActivity(intent);
	}

	// 跳转到评价订单
	public static void ShowProductAppraise(Activity activity, String orderID) {
		Intent intent = new Intent(activity, ProductAppraiseActivity.class);
		intent.putExtra("ETorderidkey2014", orderID);
		activity.startActivity(intent);
	}

	/**
	 * 绑定QQ
	 */
	public static void ShowBindQQ(Activity activity, String StrQQ) {

		Intent intent = new Intent(activity, BindBlogActivity.class);
		// QQ and Sina both open BindBlogActivity and differ only by key, etbindqq here and
		// etbindsian below. The screen can tell which account to bind by which extra is present.
		intent.putExtra("etbindqq", StrQQ);
		activity.startActivityForResult(intent, EtuiConfig.ET_REQUEST_CODE);
	}

	/**
	 * 绑定新浪
	 */
	public static void ShowBindSina(Activity activity, String StrSina) {

		Intent intent = new Intent(activity, BindBlogActivity.class);
		intent.putExtra("etbindsian", StrSina);
		activity.startActivityForResult(intent, EtuiConfig.ET_REQUEST_CODE);
	}

	/**
	 * 绑定邮箱地址
	 */
	public static void ShowBindEmail(Activity activity, String StrEmail) {

		Intent intent = new Intent(activity, BindEmailActivity.class);
		// The email string goes under etbindemail, and the reply uses ET_REQUEST_CODE.
		intent.putExtra("etbindemail", StrEmail);
		activity.startActivityForResult(intent, EtuiConfig.ET_REQUEST_CODE);
	}

	/**
	 * 绑定手机号码
	 */
	public static void ShowBindMobile(Activity activity, String StrMobile) {

		Intent intent = new Intent(activity, BindPhineActivity.class);
		// Opens BindPhineActivity with the number under etbindmobile.
		intent.putExtra("etbindmobile", StrMobile);
		activity.startActivityForResult(intent, EtuiConfig.ET_REQUEST_CODE);
	}

	/**
	 * 活动详情显示
	 */
	public static void ShowActivityDetail(Activity activity, String activityID,
			int returnLevel) {
		Intent intent = new Intent(activity, ActivityDetail.class);
		// returnLevel goes along with the activity id under aid, but the screen is started without
		// a result.
		intent.putExtra("aid", activityID);
		intent.putExtra("returnLevel", returnLevel);
		activity.startActivity(intent);
	}

	/**
	 * 活动详情显示
	 */
	public static void ShowActivityWebView(final Activity activity,
			final String activityID, final User user) {

		// Local AsyncTask that captures the final activity, activityID and user. It loads the
		// activity record off the UI thread and then opens the page on the UI thread.
		class LoadTask extends AsyncTask<Void, Integer, ActivityResult> {

			@Override
			protected ActivityResult doInBackground(Void... params) {
				// Runs on a worker thread, so the factory lookup by activityID stays off the UI
				// thread.
				return ETFactory.Instance().CreateActivities()
						.GetActivities(activityID);

			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(ActivityResult result) {
				super.onPostExecute(result);
				// Only a non-null result whose ret equals the string 0 opens a page. Any other
				// outcome silently does nothing, and a null ret throws here.
				if (result != null && result.getRet().equals("0")) {
					ActivitiesInfo info = result.getInfo();
					// Passes the record's mobile url, title, company id and face image, so the
					// page gets login parameters and a share image.
					ShowWebViewAndParams(activity, info.getMurl(),
							info.getTitle(), info.getCompanyid(), user,
							info.getFaceimg());

				}
			}

		}
		// A new task is made per call. execute starts it, and this method returns before the page
		// opens.
		LoadTask task = new LoadTask();
		task.execute();
	}
	/**
	 * 访问 url 到达免登、分享
	 * 
	 * @param companyid 分享的是哪家公司
	 * @param shareLogo 分享时的图像
	 */
	public static void ShowWebViewAndParams(Activity activity, String url,
			String title, String companyid, User user, String shareLogo) {
		// A fresh formatter per call for the NotPwd; time, as in the other URL builders.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		// Parameters are appended only for a non-null user with a non-empty name; a guest gets the
		// bare url. A user whose name is null throws here.
		if (user != null && user.getUserName().length() > 0) {
			String pwd = "NotPwd;" + sdf.format(new Date());// 密码为空表示有参数NotPwd,其后是，其后密码格式yyyy-MM-dd
			// HH:mm:ss.SSS
			if (StringUtils.isNotEmpty(user.getUserPwd())) {
				pwd = user.getUserPwd(); // 免登陆密码
			}
			url += (url.indexOf("?") != -1) ? "&" : "?";
			url += "user=" + BTS.encodeBTS(user.getUserName());
			url += "&pwd=" + BTS.encodeBTS(pwd);
			// cid carries the company id; a null companyid is handed to encodeBTS as is.
			url += "&cid=" + BTS.encodeBTS(companyid);
		}

		Intent intent = new Intent(activity, WebViewActivity.class);
		// Uses what=longguang like ShowCompany and adds shareLogo as the share image.
		intent.putExtra("what", "longguang");
		intent.putExtra("shareLogo", shareLogo);
		intent.putExtra("ettitlekey2014", title);
		intent.putExtra("http://192.168.1.187:1234/", url);
		activity.startActivity(intent);
	}
	/**
	 * 活动类型-首页
	 */
	public static void ShowActivityRock(Activity activity,
			ActivityRockInfo info, User user) {

		// uid stays 0 when user is null.
		int uid = 0;

		if (user != null) {
			// The string user id is converted with StringUtils.SafeInt, given 0 as the second
			// argument.
			uid = StringUtils.SafeInt(user.getUserID(), 0);
		}

		// 活动通用页面
		if (info.getType().equals("2")) {
			// Type 2 records a visit by calling UpdateVisitTask with 4, the activity id and uid,
			// then opens the page with login parameters.
			String url = info.getMurl();

			// The visit task is only started; the page opens without waiting for it.
			new UpdateVisitTask().execute(4,
					StringUtils.SafeInt(info.getId(), 0), uid);
			ShowWebViewAndParams(activity, url, info.getTitle(),
					info.getCompanyid(), user, info.getFaceimage());

		} else if (info.getType().equals("1")) {// 1抽奖
			// Type 1 records a visit with 5 as the first argument, then opens the draw detail. Any
			// other type does nothing, and a null type throws on equals.
			new UpdateVisitTask().execute(5,
					StringUtils.SafeInt(info.getId(), 0),
					StringUtils.SafeInt(uid, 0));
			ShowDrawDetail(activity, info.getId());
		}

	}
	/**
	 * Company-side counterpart of ShowActivityRock. Type 2 opens the native activity detail with
	 * level 1, type 1 opens the company draw detail, and other types do nothing; no visit is
	 * recorded here.
	 */
	public static void ShowCompanyActivityRock(Activity activity,
			ActivityRockInfo info) {
		// 活动通用页面
		if (info.getType().equals("2")) {
			ShowActivityDetail(activity, info.getId(), 1);

		} else if (info.getType().equals("1")) {// 1抽奖
			ShowCompanyDrawDetail(activity, info.getId());
		}

	}

	/**
	 * 企业抽奖详情
	 */
	public static void ShowCompanyDrawDetail(Activity activity, String id) {
		// The draw id uses etdrawidkey2014, the same key ShowDrawDetail uses for its own screen.
		Intent intent = new Intent(activity, CompCenterPDetailActivity.class);
		intent.putExtra("etdrawidkey2014", id);
		activity.startActivity(intent);
	}

	/**
	 * 企业新闻
	 */
	public static void ShowCompanyNewsDetail(Activity activity, String id,
			String companyId) {
		Intent intent = new Intent(activity, CompNewsDetailActivity.class);
		// The Activity overload starts without a result, unlike the Fragment overload further
		// down.
		intent.putExtra("etnewsdetailidkey2014", id);
		intent.putExtra("etnewsdetailcompidkey2014", companyId);
		activity.startActivity(intent);
	}

	/**
	 * 我的积分
	 */
	public static void ShowMyIntegral(Activity activity) {
		Intent intent = new Intent(activity, MyIntegralActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * 企业新闻
	 */
	public static void ShowCompanyNewsDetail(Fragment fragment, String id,
			String companyId) {
		// Built from the fragment's host activity but started through the fragment, so the reply
		// goes to the fragment's onActivityResult with REQUEST_OK_CODE. The fragment must be
		// attached, since getActivity returns null otherwise.
		Intent intent = new Intent(fragment.getActivity(), CompNewsDetailActivity.class);
		intent.putExtra("etnewsdetailidkey2014", id);
		intent.putExtra("etnewsdetailcompidkey2014", companyId);
		fragment.startActivityForResult(intent, EtuiConfig.REQUEST_OK_CODE);
	}

	/**
	 * 抽奖详情
	 */
	public static void ShowDrawDetail(Activity activity, String id) {
		Intent intent = new Intent(activity, DrawDetailActivity.class);
		intent.putExtra("etdrawidkey2014", id);
		activity.startActivity(intent);
	}

	/**
	 * 进入企业抽奖
	 */
	public static void ShowCompanyDraw(Activity activity, String companyId,
			String title) {
		Intent intent = new Intent(activity, CompanyDrawActivity.class);
		// The company id goes under ETproductcompany2014 here, while ShowCompanyActivityList uses
		// ETcompanyidkey2014.
		intent.putExtra("ETproductcompany2014", companyId);
		intent.putExtra("ettitlekey2014", title);
		activity.startActivity(intent);
	}

	/**
	 * 进入企业活动
	 */
	public static void ShowCompanyActivityList(Activity activity,
			String companyId, String title) {
		Intent intent = new Intent(activity, CompanyActivityListActivity.class);
		intent.putExtra("ETcompanyidkey2014", companyId);
		intent.putExtra("ettitlekey2014", title);
		activity.startActivity(intent);
	}

	/**
	 * 汽车服务 进入车辆历史
	 * 
	 */
	public static void ShowCarServerRecord(Activity activity, String carID,
			int userType, String carImg, String carNum, String carType,
			String isservice) {
		// Sends six extras. The user type is an int under etcartypekey and the car type a string
		// under et_cartype_key2014; the two keys differ in form, so keep them exactly as written.
		Intent i = new Intent(activity, CarServiceMainActivity.class);
		i.putExtra("etcaridkey2014", carID);
		i.putExtra("etcartypekey", userType);
		i.putExtra("et_carimage_key2014", carImg);
		i.putExtra("et_carnumber_key2014", carNum);
		i.putExtra("et_cartype_key2014", carType);
		i.putExtra("isservice", isservice);
		activity.startActivity(i);
	}

	/**
	 * 汽车服务 服务详情-新
	 */
	public static void ShowCarServerDetail(Activity activity, String isservice,
			String serverLogId) {
		Intent intent = new Intent(activity, CarNewServerDetailActivity.class);
		intent.putExtra("etcarserveridkey", serverLogId);
		intent.putExtra("isservice", isservice);
		activity.startActivityForResult(intent, EtuiConfig.ET_REQUEST_CODE);
	}

	/**
	 * 汽车服务 服务详情-新
	 */
	public static void ShowCarServerDetail(Activity activity,
			Fragment fragment, String isservice, String serverLogId) {
		// The Intent is built from the activity but started through the fragment, so the result
		// reaches the fragment rather than the activity.
		Intent intent = new Intent(activity, CarNewServerDetailActivity.class);
		intent.putExtra("etcarserveridkey", serverLogId);
		intent.putExtra("isservice", isservice);
		fragment.startActivityForResult(intent, EtuiConfig.ET_REQUEST_CODE);
	}

	/**
	 * 汽车服务 追加项目
	 * 
	 */
	public static void ShowCarAddNumber(Activity activity, String firstId,
			String lastId, String carCode) {

		// Starts with CarAddActivity.REQUEST_EVENT_NUM rather than an EtuiConfig code, so the
		// caller must match its reply on that constant.
		Intent intent = new Intent(activity, CarAddNumActivity.class);
		intent.putExtra("carCode", carCode);
		intent.putExtra("firstId", firstId);
		intent.putExtra("lastId", lastId);
		activity.startActivityForResult(intent, CarAddActivity.REQUEST_EVENT_NUM);

	}

	/**
	 * 跳转电商商品详情
	 * 
	 * @param activity
	 * @param webType
	 *            http地址拼写类型
	 * @param key
	 *            详情key
	 */
	public static void ShowProductWebActivity(Activity activity, int webType,
			String key, String title) {

		// webType goes in as an int under webtype and the detail key as a string under productid,
		// and no result is requested.
		Intent intent = new Intent(activity, ProductWebActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("productid", key);
		intent.putExtra("webtype", webType);
		activity.startActivity(intent);

	}

}
