/*
 * Builds explicit Intents that open the app's unit, member, prize-exchange, collection, web page,
 * preferential and company screens, mostly passing an id or options as extras under the key the
 * target screen reads. Nearly every launcher takes the same path: create the Intent for the target
 * class, add extras, then call startActivityForResult with the shared EtuiConfig.ET_REQUEST_CODE
 * or plain startActivity. The product-detail launcher instead hands off to
 * IntentUtil.ShowProductDetail. No state is kept between calls, so the methods are independent and
 * can be called in any order.
 */
package com.allevan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.allevan.activity.WebViewActivity;
import com.allevan.activity.company.CompanyActivity;
import com.allevan.activity.company.CompanyJobActivity;
import com.allevan.activity.company.CompanyJobDetailActivity;
import com.allevan.activity.company.CompanyNewsActivity;
import com.allevan.activity.company.CompanyNewsDetailActivity;
import com.allevan.activity.company.CompanyProductListActivity;
import com.allevan.activity.company.CompanyTypeActivity;
import com.allevan.activity.company.CompanyYouHuiActivity;
import com.allevan.activity.company.PreferentDetailActivity;
import com.allevan.activity.company.preferential.CompPreferentialActivity;
import com.allevan.activity.company.prize.CompCenterPDetailActivity;
import com.allevan.activity.company.prize.DrawDetailActivity;
import com.allevan.activity.company.prize.UserCenterDrawDetailActivity;
import com.allevan.activity.unitmember.MemberDetailActivity;
import com.allevan.activity.unitmember.MemberListActivity;
import com.allevan.activity.unitmember.UnitDetailActivity;
import com.allevan.activity.unitmember.UnitListActivity;
import com.allevan.activity.usercenter.CollectActivity;
import com.allevan.core.EtuiConfig;
import com.allevan.enums.UserTypeEnum;

/**
 * Static launchers that each open one screen with the extras it reads, then start it either for a
 * result or plainly. When forResult is true, context must be an Activity, or the cast throws
 * ClassCastException.
 */
public class OpenIntent {

	/**
	 * 打开单位检电列表
	 * @param context
	 * @param forResult
	 * @param mallID
	 * @param className
	 */
	public static void openCompCenterUnitListActivity(Context context,boolean forResult,String mallID,String className){
		Intent intent = new Intent(context, UnitListActivity.class);
		// Only className is put on the Intent here, under the literal key "className", which the
		// list screen must read with the same spelling.
		intent.putExtra("className", className);
		// The result comes back to the calling Activity's onActivityResult with
		// EtuiConfig.ET_REQUEST_CODE, the same code every launcher here uses, so the caller cannot
		// tell these screens apart by request code alone.
		if (forResult) {
			((Activity) context).startActivityForResult(intent,
					EtuiConfig.ET_REQUEST_CODE);
		} else {
			context.startActivity(intent);
		}
	  }
	
	/**
	 * 打开微电列表
	 * @param context
	 * @param forResult
	 * @param mallID
	 * @param className
	 */
	public static void openCompCenterMemberListActivity(Context context,boolean forResult,String mallID,String className){
		Intent intent = new Intent(context, MemberListActivity.class);
		// Same single className extra as the unit list launcher, but aimed at MemberListActivity.
		intent.putExtra("className", className);
		if (forResult) {
			((Activity) context).startActivityForResult(intent,
					EtuiConfig.ET_REQUEST_CODE);
		} else {
			context.startActivity(intent);
		}
	  }
	
	/**
	 * 打开单位检电详细
	 * @param context
	 * @param forResult
	 * @param id
	 */
	public static void openUnitDetailActivity(Context context,boolean forResult,String id) {
		Intent intent = new Intent(context, UnitDetailActivity.class);
		// The id goes in as a String under "detailID"; a null id is stored as a null extra, so the
		// detail screen gets null back rather than a missing-key default.
		intent.putExtra("detailID", id);
		if (forResult) {
			((Activity) context).startActivityForResult(intent,
					EtuiConfig.ET_REQUEST_CODE);
		} else {
			context.startActivity(intent);
		}
	}
	
	/**
	 * 打开会员详细
	 * @param context
	 * @param forResult
	 * @param id
	 */
	public static void openMemberDetailActivity(Context context,boolean forResult,String id) {
		Intent intent = new Intent(context, MemberDetailActivity.class);
		// The extra key is the same "detailID" as the unit detail launcher, so both detail screens
		// read ids the same way.
		intent.putExtra("detailID", id);
		if (forResult) {
			((Activity) context).startActivityForResult(intent,
					EtuiConfig.ET_REQUEST_CODE);
		} else {
			context.startActivity(intent);
		}
	}

	/**
	 * 打开用户的有奖兑换详细
	 */
	public static void openCarServerDetailActivity(Context context,boolean forResult,String recordId){
		Intent drawDetailIntent = new Intent(context,
                UserCenterDrawDetailActivity.class);
		// Targets the same UserCenterDrawDetailActivity as openUserCenterDrawDetailActivity, but
		// passes the id under "etcarserveridkey" instead of "etdrawidkey2014".
		drawDetailIntent.putExtra("etcarserveridkey", recordId);
		// The user-type value from UserTypeEnum.User is also added, which the other launcher for
		// this screen does not send.
		drawDetailIntent.putExtra("etcartypekey", UserTypeEnum.User.GetTypeValue());
		if (forResult) {
			((Activity) context).startActivityForResult(drawDetailIntent,
					EtuiConfig.ET_REQUEST_CODE);
		} else {
			context.startActivity(drawDetailIntent);
		}
	}
	
	/**
	 * 用户中心打开有奖兑换详细
	 * @param context
	 * @param forResult
	 * @param id
	 */
	public static void openUserCenterDrawDetailActivity(Context context, boolean forResult, String id) {
		Intent drawDetailIntent = new Intent(context,
				UserCenterDrawDetailActivity.class);
		// Only the id is sent, under "etdrawidkey2014", with no type extra, so the screen receives
		// a different set of extras than from openCarServerDetailActivity.
		drawDetailIntent.putExtra("etdrawidkey2014", id);
		if (forResult) {
			((Activity) context).startActivityForResult(drawDetailIntent,
					EtuiConfig.ET_REQUEST_CODE);
		} else {
			context.startActivity(drawDetailIntent);
		}
	}

	/**
	 * 打开有奖兑换详细信息(用户)
	 */
	public static void openDrawDetailActivityByUser(Context context,boolean forResult,String id){
		Intent drawDetailIntent = new Intent(context,
                DrawDetailActivity.class);
        // Uses the same "etdrawidkey2014" key as the company variant below; only the target class
        // differs (DrawDetailActivity here).
        drawDetailIntent.putExtra("etdrawidkey2014",id);
		if (forResult) {
			((Activity) context).startActivityForResult(drawDetailIntent,
					EtuiConfig.ET_REQUEST_CODE);
		} else {
			context.startActivity(drawDetailIntent);
		}
	}

	/**
	 * 打开有奖兑换详细信息(企业)
	 */
	public static void openDrawDetailActivityByCompany(Context context,boolean forResult,String id){
		Intent intent = new Intent(context, CompCenterPDetailActivity.class);
    	// Same key as the user variant, but the id is delivered to CompCenterPDetailActivity.
    	intent.putExtra("etdrawidkey2014", id);
    	if (forResult) {
			((Activity) context).startActivityForResult(intent,
					EtuiConfig.ET_REQUEST_CODE);
		} else {
			context.startActivity(intent);
		}
	}
	
	/**
	 * 打开收藏
	 * @param context
	 * @param forResult
	 */
	public static void openCollectActivity(Context context,boolean forResult){
		Intent collectIntent = new Intent(context, CollectActivity.class);
		// A fixed value is sent under the tab key on every call, so the collection screen always
		// receives the same setting whatever the caller.
		collectIntent.putExtra("ettabkey2014", "cj");
		if (forResult) {
			((Activity) context).startActivityForResult(collectIntent,
					EtuiConfig.ET_REQUEST_CODE);
		} else {
			context.startActivity(collectIntent);
		}
	}

	/**
	 * 打开WebViewActivity
	 * @param context
	 * @param forResult
	 * @param url
	 */
	public static void openWebViewActivity(Context context,boolean forResult,String url) {
		Intent intent = new Intent(context, WebViewActivity.class);
		// The url is stored under a fixed literal key, and WebViewActivity can only find it under
		// that exact literal, so both sides must change together.
		intent.putExtra("http://192.168.1.187:1234/", url);
		if (forResult) {
			((Activity) context).startActivityForResult(intent,
					EtuiConfig.ET_REQUEST_CODE);
		} else {
			context.startActivity(intent);
		}
	}

	/**
	 * 公司首页
	 */
	public static void openCompanyIndexActivity(Context context,boolean forResult,int id) {
		Intent intent = new Intent(context, CompanyActivity.class);
		// The company id goes in as an int here, while the other CompanyActivity launchers store
		// it as a String under the same key. A screen reading it with getStringExtra gets null for
		// this path and must use getIntExtra.
		intent.putExtra("ETproductcompany2014", id);
		if (forResult) {
			((Activity) context).startActivityForResult(intent,
					EtuiConfig.ET_REQUEST_CODE);
		} else {
			context.startActivity(intent);
		}
	}
	
	/**
	 * 产品详情
	 * @param context
	 * @param forResult
	 * @param id
	 */
	public static void openProductDetailActivity(Context context,boolean forResult,int id) {
		// The context is cast to Activity whatever forResult is, so a non-Activity context throws
		// ClassCastException here even when forResult is false. The id, true and a single-space
		// string are passed on to IntentUtil.ShowProductDetail as they stand.
		IntentUtil.ShowProductDetail((Activity)context, id, true," ");
	}

	/**
	 * 优惠详情
	 * @param context
	 * @param forResult
	 * @param id
	 */
	public static void openPreferentDetailActivity(Context context,boolean forResult,int id) {
		Intent intent = new Intent(context, PreferentDetailActivity.class);
		// The preferential id stays an int under "etpreferentidkey2014", so the detail screen must
		// read it as an int.
		intent.putExtra("etpreferentidkey2014", id);
		if (forResult) {
			((Activity) context).startActivityForResult(intent, EtuiConfig.ET_REQUEST_CODE);
		} else {
			context.startActivity(intent);
		}
	}

	/**
	 * 企业消息优惠详细
	 * @param context
	 * @param forResult
	 */
	public static void openPreferentDetailActivityByManager(Context context,boolean forResult){
		   // No extras are added, so CompPreferentialActivity opens with no id to work from.
		   Intent intent = new Intent(context, CompPreferentialActivity.class);
		   if (forResult) {
				((Activity) context).startActivityForResult(intent, EtuiConfig.ET_REQUEST_CODE);
			} else {
				context.startActivity(intent);
			}
	}

	/**
	 * 优惠详情(用户)
	 * @param context
	 * @param forResult
	 * @param pushid
	 */
	public static void openPreferentDetailActivityByUser(Context context,boolean forResult,int pushid){
		Intent intent = new Intent(context, PreferentDetailActivity.class);
		// Builds the same Intent as openPreferentDetailActivity: same target class, same key and
		// the same int type.
		intent.putExtra("etpreferentidkey2014", pushid);
		if (forResult) {
			((Activity) context).startActivityForResult(intent,
					EtuiConfig.ET_REQUEST_CODE);
		} else {
			context.startActivity(intent);
		}
	}

	/**
	 * 新闻详情
	 * @param context
	 * @param forResult
	 * @param id
	 */
	public static void openCompanyNewsDetailActivity(Context context,boolean forResult,int id) {
		Intent intent = new Intent(context, CompanyNewsDetailActivity.class);
		// The int id is turned into its decimal string before being stored, for example 42 becomes
		// "42" and -5 becomes "-5".
		intent.putExtra("ETproductcompany2014", String.valueOf(id));
		if (forResult) {
			((Activity) context).startActivityForResult(intent,
					EtuiConfig.ET_REQUEST_CODE);
		} else {
			context.startActivity(intent);
		}
	}
	
	/**
	 * 产品列表
	 * @param context
	 * @param forResult
	 * @param id
	 */
	public static void openCompanyProductListActivity(Context context,boolean forResult,int id) {
		Intent intent = new Intent(context, CompanyProductListActivity.class);
		intent.putExtra("ETproductcompany2014", String.valueOf(id));
		// The boolean "close" flag is set to true for the product list; news, job and type screens
		// opened here never receive it.
		intent.putExtra("close", true);
		if (forResult) {
			((Activity) context).startActivityForResult(intent,
					EtuiConfig.ET_REQUEST_CODE);
		} else {
			context.startActivity(intent);
		}
	}
	
	/**
	 * 打开优惠列表
	 * @param context
	 * @param forResult
	 * @param id
	 */
	public static void openPreferentListActivity(Context context,boolean forResult,int id) {
		Intent intent = new Intent(context, CompanyYouHuiActivity.class);
		// Sends the same pair of extras as the product list (string company id plus close=true),
		// but to CompanyYouHuiActivity.
		intent.putExtra("ETproductcompany2014", String.valueOf(id));
		intent.putExtra("close", true);
		if (forResult) {
			((Activity) context).startActivityForResult(intent,
					EtuiConfig.ET_REQUEST_CODE);
		} else {
			context.startActivity(intent);
		}
	}
	
	/**
	 * 新闻列表
	 * @param context
	 * @param forResult
	 * @param id
	 */
	public static void openCompanyNewsActivity(Context context,boolean forResult,int id) {
		Intent intent = new Intent(context, CompanyNewsActivity.class);
		// Only the string company id is sent, with no close flag.
		intent.putExtra("ETproductcompany2014", String.valueOf(id));
		if (forResult) {
			((Activity) context).startActivityForResult(intent,
					EtuiConfig.ET_REQUEST_CODE);
		} else {
			context.startActivity(intent);
		}
	}
	
	/**
	 * 拜年
	 * @param context
	 * @param forResult
	 * @param id
	 */
	public static void openWordsActivity(Context context,boolean forResult,int id) {
		// The words, about and menu launchers all target CompanyActivity with the string company
		// id and close=true. They differ only in which extra key (ETword2014, ETabout2014 or
		// ETmenu2014) carries a second copy of the same id.
		Intent intent = new Intent(context, CompanyActivity.class);
		intent.putExtra("ETproductcompany2014", String.valueOf(id));
		intent.putExtra("ETword2014", String.valueOf(id));
		intent.putExtra("close", true);
		if (forResult) {
			((Activity) context).startActivityForResult(intent,
					EtuiConfig.ET_REQUEST_CODE);
		} else {
			context.startActivity(intent);
		}
	}
	
	/**
	 * 关于我们
	 * @param context
	 * @param forResult
	 * @param id
	 */
	public static void openCompanyAboutActivity(Context context,boolean forResult,int id) {
		Intent intent = new Intent(context, CompanyActivity.class);
		intent.putExtra("ETproductcompany2014", String.valueOf(id));
		// Same shape as openWordsActivity; the id is copied under "ETabout2014" instead.
		intent.putExtra("ETabout2014", String.valueOf(id));
		intent.putExtra("close", true);
		if (forResult) {
			((Activity) context).startActivityForResult(intent,
					EtuiConfig.ET_REQUEST_CODE);
		} else {
			context.startActivity(intent);
		}
	}
	
	/**
	 * 企业菜单 
	 * @param context
	 * @param forResult
	 * @param id
	 */
	public static void openCompanyMenuActivity(Context context,boolean forResult,int id) {
		Intent intent = new Intent(context, CompanyActivity.class);
		intent.putExtra("ETproductcompany2014", String.valueOf(id));
		// Same shape again; the id is copied under "ETmenu2014".
		intent.putExtra("ETmenu2014", String.valueOf(id));
		intent.putExtra("close", true);
		if (forResult) {
			((Activity) context).startActivityForResult(intent,
					EtuiConfig.ET_REQUEST_CODE);
		} else {
			context.startActivity(intent);
		}
	}
	
	/**
	 * 企业皮肤
	 * @param context
	 * @param forResult
	 * @param id
	 */
	public static void openCompanyTypeActivity(Context context,boolean forResult,int id) {
		Intent intent = new Intent(context, CompanyTypeActivity.class);
		// Only the string company id is sent to CompanyTypeActivity.
		intent.putExtra("ETproductcompany2014", String.valueOf(id));
		if (forResult) {
			((Activity) context).startActivityForResult(intent,
					EtuiConfig.ET_REQUEST_CODE);
		} else {
			context.startActivity(intent);
		}
	}
	
	/**
	 * 企业职位
	 * @param context
	 * @param forResult
	 * @param id
	 */
	public static void openCompanyJobActivity(Context context,boolean forResult,int id) {
		Intent intent = new Intent(context, CompanyJobActivity.class);
		// Sends the company id under the shared company key, whereas the job detail launcher below
		// uses its own job key.
		intent.putExtra("ETproductcompany2014", String.valueOf(id));
		if (forResult) {
			((Activity) context).startActivityForResult(intent,
					EtuiConfig.ET_REQUEST_CODE);
		} else {
			context.startActivity(intent);
		}
	}
	
	/**
	 * 公司招聘详细
	 * @param context
	 * @param forResult
	 * @param id
	 */
	public static void openCompanyJobDetailActivity(Context context,boolean forResult,int id) {
		Intent intent = new Intent(context, CompanyJobDetailActivity.class);
		// The job id is stored as a string under "etjobidkey2014", not under the company key.
		intent.putExtra("etjobidkey2014", String.valueOf(id));
		if (forResult) {
			((Activity) context).startActivityForResult(intent,
					EtuiConfig.ET_REQUEST_CODE);
		} else {
			context.startActivity(intent);
		}
	}
	
	/**
	 * 公司首页内容搜索
	 * @param context
	 * @param forResult
	 * @param id
	 * @param type
	 * @param keyword
	 */
	public static void openCompanySearchActivity(Context context,boolean forResult,int id,int type,String keyword) {
		Intent intent = new Intent(context, CompanyActivity.class);
		intent.putExtra("ETproductcompany2014", String.valueOf(id));
		// The company id is written twice, under the company key and the search id key, both as
		// strings, so the screen can read it from either.
		intent.putExtra("etsearchkeyid2014", String.valueOf(id));
		// The keyword is stored exactly as given; a null keyword arrives as a null extra and an
		// empty one as an empty string.
		intent.putExtra("etsearchkeywordkey2014", keyword);
		// eturljumpkey2014 is always true for a search launch.
		intent.putExtra("eturljumpkey2014", true);
		// Only types 1 to 4 add etsearchtypekey2014, as the matching string. For example, type 3
		// stores "3", while type 0, 5 or any negative value adds no type extra at all, and
		// getStringExtra then returns null on the reading side.
		switch (type) {
		case 1:
			intent.putExtra("etsearchtypekey2014", "1");
			break;
		case 2:
			intent.putExtra("etsearchtypekey2014", "2");
			break;
		case 3:
			intent.putExtra("etsearchtypekey2014", "3");
			break;
		case 4:
			intent.putExtra("etsearchtypekey2014", "4");
			break;
		default:
			break;
		}
		// The launch happens only after every extra, including the optional search type, is on the
		// Intent, because the target reads them from the Intent it was started with.
		if (forResult) {
			((Activity) context).startActivityForResult(intent,
					EtuiConfig.ET_REQUEST_CODE);
		} else {
			context.startActivity(intent);
		}
	}
}
