/*
 * Sorts scanned text, such as a QR code's content, into the app's own first-level addresses, its
 * own second-level (subdomain) addresses or anything else, and opens the matching screen.
 * isEtuiUrl is the gate: it tries isFLDUrl and then isSLDUrl. FLDMatch reads a page type and the
 * trailing numeric id of a first-level address into a UrlInfo, and SLDMatch reads a page type, the
 * subdomain label and any search keyword. returnIntent then starts a screen chosen by that type.
 * Second-level company pages first resolve their company id in the background with GetCompanyId,
 * which stores it in the static CompanyID that isMatch reads. Text that is not recognised is shown
 * in WebViewActivity.
 */
package com.allevan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.allevan.activity.WebViewActivity;
import com.allevan.asynctask.LGuangTask;
import com.allevan.entity.Current;
import com.allevan.entity.UrlInfo;
import com.allevan.entity.user.User;
import com.allevan.enums.ETAllEnum;
import com.allevan.enums.TabMainEnum;
import com.allevan.factory.ETFactory;
import com.allevan.zxing.qrcode.ProgressDialogMember;
import com.allevan.zxing.qrcode.ProgressDialogSecondDomainName;
import com.allevan.zxing.qrcode.ProgressDialogUnit;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlMatch {
	private static final String TAG="UrlMatch";
	/**
	 * Static company id, shared by every caller. It is written by returnIntent's first-level
	 * company branch and by GetCompanyId.onPostExecute on the UI thread. isMatch reports whether
	 * it is non-empty.
	 */
	private static String CompanyID;
	/**
	 * Last user read from shared preferences in returnIntent's first-level company branch and
	 * passed on to IntentUtil.ShowCompany.
	 */
	private static User user;
	private static LGuangTask lg;
	
	
	/**
	 * Returns a UrlInfo holding the scanned text, plus a type and numeric id when a known
	 * first-level path is found, or null when isEtuiUrl rejects the text. Type and id stay as
	 * UrlInfo sets them by default when no branch matches or the text does not end in digits.
	 */
	public static UrlInfo FLDMatch(String resultString)
	{
		UrlInfo ui = new UrlInfo();
		// The url is set before the check, but the whole object is replaced by null further down
		// if the text is not recognised.
		ui.setUrl(resultString);
		
		if(isEtuiUrl(resultString))
		{
			String MidPageActivity = "qrshop.example/shop/Activity/Activitysmtp.aspx";//一级中间页
			String MidPageActivity2 = "qrshop.example/m/shop/Activity/Activitysmtp.aspx";//二级中间页
			String num="\\d+\\s*$";
			Pattern p =Pattern.compile(num);
			Matcher m = p.matcher(resultString);
			
			Pattern Company = Pattern.compile("/m/\\d+");//一级公司链接 /m/1
			Pattern Company2 = Pattern.compile("/m/company/\\d+");//一级公司链接 /m/company/1
			Pattern Company3 = Pattern.compile("/shop/home/\\d+");//一级PC公司链接 /shop/home/1
			boolean companyQueryFlag = false;
			// The query forms such as "/m/?i:" are found by a plain substring search, not a regex,
			// so they match anywhere in the text.
			if(resultString.indexOf("/m/?i:")!=-1)
				companyQueryFlag = true;
			
			Pattern Product = Pattern.compile("/m/pr\\d+");//一级产品 /m/pr1
			
			Pattern Product4 = Pattern.compile("/m/product/\\d+");//商品 /m/product/
			
			Pattern Product2 = Pattern.compile("/productitem/\\d+");//PC一级链接 /productitem/1
			
			Pattern Product3 = Pattern.compile("/shop/productitem/\\d+");// /shop/productitem/页面
			
			boolean productQueryFlag = false;
			if(resultString.indexOf("/m/?p:")!=-1)
				productQueryFlag = true;
			
			Pattern Preferent = Pattern.compile("/m/co\\d+");//一级优惠券 /m/co111
			
			Pattern Preferent2 = Pattern.compile("/CouponDetail/\\d+");// /CouponDetail/
			
			Pattern Preferent3 = Pattern.compile("/shop/CouponDetail/\\d+");// /shop/CouponDetail/
			
			Pattern Preferent4 = Pattern.compile("/m/coupon/\\d+");// /m/coupon/
			
			boolean preferentQueryFlag = false;
			if(resultString.indexOf("/m/?c:")!=-1)
				preferentQueryFlag = true;

			Pattern ProductList = Pattern.compile("/m/products/\\d+");//一级产品列表 /m/products/1
			
			boolean productListQueryFlag = false;
			if(resultString.indexOf("/m/?pl:")!=-1)
				productListQueryFlag = true;
			
			Pattern PreferentList = Pattern.compile("/shop/CompanyCoupon/\\d+");//一级PC链接优惠券列表 /shop/CompanyCoupon/1
			
			Pattern PreferentList2 = Pattern.compile("/m/coupons/\\d+");//一级优惠券列表 /m/coupons/1
			
			boolean preferentListQueryFlag = false;
			if(resultString.indexOf("/m/?yl:")!=-1)
				preferentListQueryFlag = true;	
			
			Pattern News = Pattern.compile("/m/shop/new\\d+");//一级新闻 /m/shop/new1

			Pattern NewsList = Pattern.compile("/m/shop/comnew\\d+");//一级新闻列表 /m/shop/comnew1
			
			boolean wordsFlag = false;
			if(resultString.indexOf("/m/?m:")!=-1)
				wordsFlag = true;	
			
			Pattern CompanyMenu = Pattern.compile("/m/company/types\\d+");//一级商家类别 /m/company/types1
			
			Pattern CompanyAbout = Pattern.compile("/m/ab\\d+");//公司介绍 /m/ab

			Pattern CompanyAbout1 = Pattern.compile("/m/about/\\d+");//一级公司介绍 /m/about/1
			
			Pattern ProductType = Pattern.compile("/m/company/class\\d+");//一级商品类别 /m/company/class1
			
			Pattern JobMList = Pattern.compile("/m/JobMList\\d+");//招聘列表
			
			Pattern JobMDetail = Pattern.compile("/m/JobMDetail\\d+");//招聘详情
			
			Pattern JobMAbout = Pattern.compile("/m/JobMHome");//招聘企业信息
			
			Pattern ResumeDetail = Pattern.compile("/m/company/job/\\d+");//简历详情
			
			Pattern mailToResume = Pattern.compile("/m/company/recruitdo\\d+");//投简历
			
			Pattern mailbox = Pattern.compile("/m/company/candidates/\\d+");//信箱
			
			Pattern mailboxDetail = Pattern.compile("/m/company/canDetail\\d+");//信件详情
			
			Pattern DrawDetail = Pattern.compile("/m/LotteryDetail/\\d+");//抽奖详情
			
			Pattern Leaguer = Pattern.compile("/m/LeaguerDetail/\\d+");//成员
			
			Pattern UnitDetail = Pattern.compile("/m/UnitDetail/\\d+");//单位
			
			Pattern mWebHomeProDetail = Pattern.compile("/m/OtherPlatform/InsidePages/App_GoodShow");//手机端
			
			Pattern webHomeProDetail = Pattern.compile("/InsidePages/shop_show");//PC端
			
			Pattern mWebHomeMenuDetail = Pattern.compile("/m/OtherPlatform/InsidePages/app_menuShow");//手机端
			
			Pattern webHomeMenuDetail = Pattern.compile("/OtherPlatform/MenuDetail");//PC端
			
			Pattern mWebHomeNewsDetail = Pattern.compile("/m/OtherPlatform/InsidePages/app_messageShow");//手机端
			
			Pattern webHomeNewsDetail = Pattern.compile("/InsidePages/infomationShow");//PC端
			
			//首页网址
			Pattern urlMatches9 = Pattern.compile("^(http://|www.|http://www.)?qrshop.example(/|/m|/m/)$");
			Pattern urlMatches10 = Pattern.compile("^(http://|www.|http://www.)?qrlink.example(/|/m|/m/)$");
			Pattern urlMatches11 = Pattern.compile("^(http://|www.|http://www.)?qrshort.example(/|/m|/m/)$");
			Pattern urlMatches12 = Pattern.compile("^(http://)?qr.qrgroup.example(/|/m|/m/)$");
			Pattern urlMatches13 = Pattern.compile("^(http://|www.|http://www.)?qrportal.example(/|/m|/m/)$");
			Pattern urlMatches16 = Pattern.compile("^(http://)?2013.qrgroup.example(/|/m|/m/)$");
			Pattern urlMatches18 = Pattern.compile("^(http://)?partner.qrshop.example(/|/m|/m/)$");
			// The homepage patterns are anchored at both ends, so only a bare host followed by
			// "/", "/m" or "/m/" sets this flag. Any longer path leaves it false.
			boolean tabmain = false;//可进入页面标识
			if(urlMatches9.matcher(resultString).find()||urlMatches10.matcher(resultString).find()||urlMatches11.matcher(resultString).find()||
					urlMatches12.matcher(resultString).find()||urlMatches13.matcher(resultString).find()||urlMatches16.matcher(resultString).find()||
					urlMatches18.matcher(resultString).find()){
				Log.i(TAG, "可进首页");
				tabmain = true;
			}
			
			
			if(Company.matcher(resultString).find()||Company2.matcher(resultString).find()||Company3.matcher(resultString).find()||companyQueryFlag){
				if(m.find())
				{
					// SafeInt gets 0 as its fallback. The trim strips the whitespace the
					// trailing-number pattern allows.
					ui.setId(StringUtils.SafeInt(m.group(0).trim(), 0));
					ui.setType(ETAllEnum.Company.GetETAllValue());
				}
			}else if(Product.matcher(resultString).find()||Product2.matcher(resultString).find()||Product3.matcher(resultString).find()||Product4.matcher(resultString).find()||productQueryFlag){
				if(m.find())
				{
					ui.setId(StringUtils.SafeInt(m.group(0).trim(), 0));
					ui.setType(ETAllEnum.Product.GetETAllValue());
				}
			}else if(Preferent.matcher(resultString).find()||Preferent2.matcher(resultString).find()||Preferent3.matcher(resultString).find()||Preferent4.matcher(resultString).find()||preferentQueryFlag){
				if(m.find())
				{
					ui.setId(StringUtils.SafeInt(m.group(0).trim(), 0));
					ui.setType(ETAllEnum.Preferent.GetETAllValue());
				}
			}else if(News.matcher(resultString).find()){
				if(m.find())
				{
					ui.setId(StringUtils.SafeInt(m.group(0).trim(), 0));
					ui.setType(ETAllEnum.News.GetETAllValue());
				}
			}else if(ProductList.matcher(resultString).find()||productListQueryFlag){
				if(m.find())
				{
					ui.setId(StringUtils.SafeInt(m.group(0).trim(), 0));
					ui.setType(ETAllEnum.ProductList.GetETAllValue());
				}
			}else if(PreferentList.matcher(resultString).find()||PreferentList2.matcher(resultString).find()||preferentListQueryFlag){
				if(m.find())
				{
					ui.setId(StringUtils.SafeInt(m.group(0).trim(), 0));
					ui.setType(ETAllEnum.PreferentList.GetETAllValue());
				}
			}else if(wordsFlag){
				if(m.find())
				{
					ui.setId(StringUtils.SafeInt(m.group(0).trim(), 0));
					ui.setType(ETAllEnum.Words.GetETAllValue());
				}
			}else if(CompanyMenu.matcher(resultString).find()){
				if(m.find())
				{
					ui.setId(StringUtils.SafeInt(m.group(0).trim(), 0));
					ui.setType(ETAllEnum.Menu.GetETAllValue());
				}
			}else if(ProductType.matcher(resultString).find()){
				if(m.find())
				{
					ui.setId(StringUtils.SafeInt(m.group(0).trim(), 0));
					ui.setType(ETAllEnum.Type.GetETAllValue());
				}
			}else if(CompanyAbout.matcher(resultString).find()||CompanyAbout1.matcher(resultString).find()){
				if(m.find())
				{
					ui.setId(StringUtils.SafeInt(m.group(0).trim(), 0));
					ui.setType(ETAllEnum.About.GetETAllValue());
				}
			}else if(NewsList.matcher(resultString).find()){
				if(m.find())
				{
					ui.setId(StringUtils.SafeInt(m.group(0).trim(), 0));
					ui.setType(ETAllEnum.NewsList.GetETAllValue());
				}
			}else if(JobMList.matcher(resultString).find()){
				if(m.find())
				{
					ui.setId(StringUtils.SafeInt(m.group(0).trim(), 0));
					ui.setType(ETAllEnum.JobMList.GetETAllValue());
				}
			}else if(JobMDetail.matcher(resultString).find()){
				if(m.find())
				{
					ui.setId(StringUtils.SafeInt(m.group(0).trim(), 0));
					ui.setType(ETAllEnum.JobMDetail.GetETAllValue());
				}
			}else if(DrawDetail.matcher(resultString).find()){
				if(m.find())
				{
					ui.setId(StringUtils.SafeInt(m.group(0).trim(), 0));
					ui.setType(ETAllEnum.DrawDetail.GetETAllValue());
				}
			}else if(Leaguer.matcher(resultString).find()){
				if(m.find()){
					ui.setId(StringUtils.SafeInt(m.group(0).trim(), 0));
					ui.setType(ETAllEnum.Leaguer.GetETAllValue());
				}
			}else if(UnitDetail.matcher(resultString).find()){
				if(m.find()){
					ui.setId(StringUtils.SafeInt(m.group(0).trim(), 0));
					ui.setType(ETAllEnum.UnitDetail.GetETAllValue());
				}
			}else if(resultString.contains(MidPageActivity)||resultString.contains(MidPageActivity2)){
				ui.setType(ETAllEnum.MidPageActivity.GetETAllValue());
			}else if(tabmain){
				ui.setType(ETAllEnum.TabMain.GetETAllValue());
			}else if (webHomeProDetail.matcher(resultString).find()||mWebHomeProDetail.matcher(resultString).find()) {//商品
				if(m.find()){
					ui.setId(StringUtils.SafeInt(m.group(0).trim(), 0));
					ui.setType(ETAllEnum.WebHomeProDetail.GetETAllValue());
				}
			}else if(webHomeMenuDetail.matcher(resultString).find()||mWebHomeMenuDetail.matcher(resultString).find()) {
				if(m.find()){
					ui.setId(StringUtils.SafeInt(m.group(0).trim(), 0));
					ui.setType(ETAllEnum.WebHomeMenuDetail.GetETAllValue());
				}
			}else if(webHomeNewsDetail.matcher(resultString).find()||mWebHomeNewsDetail.matcher(resultString).find()) {//news
				if(m.find()){
					ui.setId(StringUtils.SafeInt(m.group(0).trim(), 0));
					ui.setType(ETAllEnum.WebHomeNewsDetail.GetETAllValue());
				}
			}
		}else
		{
			// A null result tells callers that the text was not an address of the app's own sites.
			ui = null;
		}
		return ui;
	}
	
	/**
	 * Returns a UrlInfo for a second-level address, with url set to the subdomain label and, for a
	 * known path, a type and possibly a search key. It returns null when isEtuiUrl rejects the
	 * text. No id is set here; company ids are looked up later from the label.
	 */
	public static UrlInfo SLDMatch(String resultString)
	{
		UrlInfo ui = new UrlInfo();
		if(resultString.indexOf("http://")!=-1)//如果包含http://
		{
			ui.setUrl(resultString.substring(7, resultString.indexOf(".")));//添加二级名称 一般是公司名
		}
		else
		{
			ui.setUrl(resultString.substring(0, resultString.indexOf(".")));//添加二级名称 一般是公司名
		}
		if(isEtuiUrl(resultString))
		{
			// Every pattern below starts with this prefix, so only subdomains of qrshop.example
			// can get a type. Other second-level hosts accepted by isSLDUrl come back with just
			// the label and no type.
			String domain = "^(http://)?\\w+.qrshop.example/";
			if(resultString.indexOf("http://")!=-1)//如果包含http://
			{
				// Stripping the scheme makes each matched group begin with the subdomain label,
				// which the split after each match relies on.
				resultString = resultString.substring(7);
			}
				
			String domainUrl = "error";
			// All path patterns are case-insensitive, so "/M/About" matches like "/m/about". Most
			// end in "/?$", so the path must end there, with or without one trailing slash.
			Pattern Company = Pattern.compile(domain+"m/?$", Pattern.CASE_INSENSITIVE);//二级链接公司 先正则匹配
			Pattern Company2 = Pattern.compile(domain+"m/company/?$", Pattern.CASE_INSENSITIVE);
			
			Pattern CompanyMenu = Pattern.compile(domain+"m/company/types/?$", Pattern.CASE_INSENSITIVE);//二级公司栏目

			Pattern ProductType = Pattern.compile(domain+"m/company/class/?$", Pattern.CASE_INSENSITIVE);//二级公司商品类别
			
			// The "s?" makes both "m/product" and "m/products" match, but only at the end of the
			// text.
			Pattern ProductList = Pattern.compile(domain+"m/products?$", Pattern.CASE_INSENSITIVE);//二级公司产品列表
			
			Pattern PreferentDetail = Pattern.compile(domain+"m/products/\\d+_\\d+", Pattern.CASE_INSENSITIVE);//二级公司商品明细以及购买
			
			Pattern PreferentList = Pattern.compile(domain+"m/coupons/?$", Pattern.CASE_INSENSITIVE);//二级公司优惠券列表
			
			Pattern CompanyAbout = Pattern.compile(domain+"m/about/?$", Pattern.CASE_INSENSITIVE);//二级公司介绍
			
			Pattern ProductSearch = Pattern.compile(domain+"m/ProductSearch\\w+_\\d+", Pattern.CASE_INSENSITIVE);
			
			Pattern JobMList = Pattern.compile(domain+"m/JobMList/?$", Pattern.CASE_INSENSITIVE);//招聘列表
			
			Pattern JobListByKey = Pattern.compile(domain+"m/JobMList/shop/protype/\\w+_\\d+", Pattern.CASE_INSENSITIVE);//招聘列表关键词搜索
			
			Pattern JobListByMenu = Pattern.compile(domain+"m/shop/protype/?$", Pattern.CASE_INSENSITIVE);//招聘列表按公司类别查询
			
			Pattern JobMDetail = Pattern.compile(domain+"m/shop/comnew/?$", Pattern.CASE_INSENSITIVE);//招聘详情
			
			Pattern searchPros = Pattern.compile(domain+"m/pros/\\S+/", Pattern.CASE_INSENSITIVE);//关键字搜索商品
			
			Pattern searchCous = Pattern.compile(domain+"m/cous/\\S+/", Pattern.CASE_INSENSITIVE);//关键字搜索优惠券
			
			Pattern searchCom = Pattern.compile(domain+"m/com/\\S+/", Pattern.CASE_INSENSITIVE);//关键字搜索公司
			
			Pattern searchJob = Pattern.compile(domain+"m/Job/\\S+/", Pattern.CASE_INSENSITIVE);//关键字搜索招聘
			
			Pattern DrawDetail = Pattern.compile(domain+"m/LotteryDetail/\\d+", Pattern.CASE_INSENSITIVE);//抽奖详情
			
			Pattern Leaguer = Pattern.compile(domain+"m/LeaguerDetail/\\d+", Pattern.CASE_INSENSITIVE);//成员详情
			
			Pattern UnitDetail = Pattern.compile(domain+"m/UnitDetail/\\d+", Pattern.CASE_INSENSITIVE);//单位详情
			
			// A plain "/m" path or "/m/company" both mean the company home page. When both could
			// match, the Company2 matcher is the one kept.
			if(Company.matcher(resultString).find()||Company2.matcher(resultString).find())
			{
				Matcher matcher = null;
				if(Company.matcher(resultString).find()){
					matcher = Company.matcher(resultString);
				}
				if(Company2.matcher(resultString).find()){
					matcher = Company2.matcher(resultString);
				}
				// Each loop keeps the last match. With the "^" anchor there is at most one, so
				// domainUrl becomes the text from the label up to the end of the match.
				while (matcher.find()) { 
					domainUrl = matcher.group(); 
				} 
				// Splitting "abc.qrshop.example/m/" on ".qrshop.example" leaves "abc" at index 0,
				// and that label is what GetCompanyId later sends to the server.
				ui.setUrl(domainUrl.split(".qrshop.example")[0]);//二级名称
				ui.setType(ETAllEnum.Company.GetETAllValue());
				return ui;
			}else if(CompanyMenu.matcher(resultString).find()){
				Matcher matcher = CompanyMenu.matcher(resultString);
				while (matcher.find()) { 
					domainUrl = matcher.group(); 
				} 
				ui.setUrl(domainUrl.split(".qrshop.example")[0]);//二级名称
				ui.setType(ETAllEnum.Menu.GetETAllValue());
				return ui;
			}else if(ProductType.matcher(resultString).find()){
				Matcher matcher = ProductType.matcher(resultString);
				while (matcher.find()) { 
					domainUrl = matcher.group(); 
				} 
				ui.setUrl(domainUrl.split(".qrshop.example")[0]);//二级名称
				ui.setType(ETAllEnum.Type.GetETAllValue());
				return ui;
			}else if(ProductList.matcher(resultString).find()){
				Matcher matcher = ProductList.matcher(resultString);
				while (matcher.find()) { 
					domainUrl = matcher.group(); 
				} 
				ui.setUrl(domainUrl.split(".qrshop.example")[0]);//二级名称
				ui.setType(ETAllEnum.ProductList.GetETAllValue());
				return ui;
			}else if(PreferentList.matcher(resultString).find()){
				Matcher matcher = PreferentList.matcher(resultString);
				while (matcher.find()) { 
					domainUrl = matcher.group(); 
				} 
				ui.setUrl(domainUrl.split(".qrshop.example")[0]);//二级名称
				ui.setType(ETAllEnum.PreferentList.GetETAllValue());
				return ui;
			}else if(CompanyAbout.matcher(resultString).find()){
				Matcher matcher = CompanyAbout.matcher(resultString);
				while (matcher.find()) { 
					domainUrl = matcher.group(); 
				} 
				ui.setUrl(domainUrl.split(".qrshop.example")[0]);//二级名称
				ui.setType(ETAllEnum.About.GetETAllValue());
				return ui;
			}else if(JobMDetail.matcher(resultString).find()){
				Matcher matcher = JobMDetail.matcher(resultString);
				while (matcher.find()) { 
					domainUrl = matcher.group(); 
				} 
				ui.setUrl(domainUrl.split(".qrshop.example")[0]);//二级名称
				ui.setType(ETAllEnum.JobMDetail.GetETAllValue());
				return ui;
			}else if(JobMList.matcher(resultString).find()){
				Matcher matcher = JobMList.matcher(resultString);
				while (matcher.find()) { 
					domainUrl = matcher.group(); 
				} 
				ui.setUrl(domainUrl.split(".qrshop.example")[0]);//二级名称
				ui.setType(ETAllEnum.JobMList.GetETAllValue());
				return ui;
			}else if(searchPros.matcher(resultString).find()){
				// The search keyword is the first path segment after "pros/". For
				// "abc.qrshop.example/m/pros/shoes/", the group is "pros/shoes/", and splitting on
				// "/" gives "shoes" at index 1. Because \S+ is greedy, "pros/a/b/" yields "a".
				Pattern p = Pattern.compile("pros/\\S+/");
				Matcher m = p.matcher(resultString);
				if(m.find()){
					ui.setSearchKey(m.group().split("/")[1]);
					System.out.println("UrlMatch m.group " + m.group().split("/")[1]);
				}
				
				Matcher matcher = searchPros.matcher(resultString);
				while (matcher.find()) { 
					domainUrl = matcher.group(); 
				} 
				ui.setUrl(domainUrl.split(".qrshop.example")[0]);//二级名称
				ui.setType(ETAllEnum.SearchPros.GetETAllValue());
				return ui;
			}else if(searchCous.matcher(resultString).find()){
				Pattern p = Pattern.compile("cous/\\S+/");
				Matcher m = p.matcher(resultString);
				if(m.find()){
					ui.setSearchKey(m.group().split("/")[1]);
					System.out.println("UrlMatch m.group " + m.group().split("/")[1]);
				}
				
				Matcher matcher = searchCous.matcher(resultString);
				while (matcher.find()) { 
					domainUrl = matcher.group(); 
				} 
				ui.setUrl(domainUrl.split(".qrshop.example")[0]);//二级名称
				ui.setType(ETAllEnum.SearchCous.GetETAllValue());
				return ui;
			}else if(searchCom.matcher(resultString).find()){
				// This pattern starts with "/", so the split begins with an empty string and the
				// keyword sits at index 2. "/com/acme/" splits to "", "com", "acme".
				Pattern p = Pattern.compile("/com/\\S+/");
				Matcher m = p.matcher(resultString);
				if(m.find()){
					ui.setSearchKey(m.group().split("/")[2]);
					System.out.println("UrlMatch m.group " + m.group().split("/")[1]);
				}
				
				Matcher matcher = searchCom.matcher(resultString);
				while (matcher.find()) { 
					domainUrl = matcher.group(); 
				} 
				ui.setUrl(domainUrl.split(".qrshop.example")[0]);//二级名称
				ui.setType(ETAllEnum.SearchCom.GetETAllValue());
				return ui;
			}else if(searchJob.matcher(resultString).find()){
				Pattern p = Pattern.compile("Job/\\S+/");
				Matcher m = p.matcher(resultString);
				if(m.find()){
					ui.setSearchKey(m.group().split("/")[1]);
					System.out.println("UrlMatch m.group " + m.group().split("/")[1]);
				}
				
				Matcher matcher = searchJob.matcher(resultString);
				while (matcher.find()) { 
					domainUrl = matcher.group(); 
				} 
				ui.setUrl(domainUrl.split(".qrshop.example")[0]);//二级名称
				ui.setType(ETAllEnum.SearchJob.GetETAllValue());
				return ui;
			}else if(DrawDetail.matcher(resultString).find()){
				Matcher matcher = DrawDetail.matcher(resultString);
				while (matcher.find()) { 
					domainUrl = matcher.group(); 
				}
				ui.setUrl(domainUrl.split(".qrshop.example")[0]);//二级名称
				ui.setType(ETAllEnum.DrawDetail.GetETAllValue());
				return ui;
			}else if(Leaguer.matcher(resultString).find()){
				Matcher matcher = Leaguer.matcher(resultString);
				while (matcher.find()) { 
					domainUrl = matcher.group(); 
				}
				ui.setUrl(domainUrl.split(".qrshop.example")[0]);//二级名称
				ui.setType(ETAllEnum.Leaguer.GetETAllValue());
				return ui;
			}else if(UnitDetail.matcher(resultString).find()){
				Matcher matcher = UnitDetail.matcher(resultString);
				while (matcher.find()) { 
					domainUrl = matcher.group(); 
				}
				ui.setUrl(domainUrl.split(".qrshop.example")[0]);//二级名称
				ui.setType(ETAllEnum.UnitDetail.GetETAllValue());
				return ui;
			}
		}else
		{
			ui = null;
		}
		return ui;
	}
	/**
	 * Looks up a second-level address's company id in the background and then opens the company
	 * screen on the UI thread. The context must be an Activity, because onPostExecute casts it to
	 * one.
	 */
	static class GetCompanyId extends AsyncTask<String, Integer, Current> 
	{
		private Context context;
		private UrlInfo urlInfo;
		public GetCompanyId(Context context) {
			this.context=context;
		}
		@Override
		protected Current doInBackground(String ... params) {
			// Runs on a worker thread. The subdomain label from SLDMatch is passed to the company
			// service's GetDomainName call, and null is returned when the text is not recognised.
			urlInfo = UrlMatch.SLDMatch(params[0]);
			if(urlInfo!=null)
			{
				return ETFactory.Instance().CreateCompany().GetDomainName(urlInfo.getUrl());
			}
			return null;
		}

		@Override
		protected void onPostExecute(Current current) {
			// A null result or ret "-1" means the lookup failed. In that case nothing is opened
			// and CompanyID keeps its old value.
			if (current!=null&&!current.getRet().equals("-1"))
			{
				// The company id arrives in the msg field of the result and is stored in the
				// shared static, so isMatch turns true after a successful lookup.
				UrlMatch.CompanyID = StringUtils.SafeString(current.getMsg());
				User user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, context);
				IntentUtil.ShowCompany((Activity) context, UrlMatch.CompanyID, user);
				super.onPostExecute(current);
			}
		}
	}
	/**
	 * Opens the screen for any scanned or typed text. Known first-level addresses go through
	 * FLDMatch and returnIntent. Second-level pages other than the company home go to the lookup
	 * screen. Everything else opens in WebViewActivity.
	 */
	public static void openType(Context mContext,String resultString)
	{
		if(isEtuiUrl(resultString))
		{
			if(resultString.indexOf("http://") == -1){
				resultString = "http://" + resultString;//判断有没有http://
			}
			UrlInfo ui;//定义短链对象
			if(isFLDUrl(resultString))
			{
				Log.i(TAG, "解释一级地址");
				ui = UrlMatch.FLDMatch(resultString);//一级短链
			}else
			{
				Log.i(TAG, "解释二级地址");
				ui = UrlMatch.SLDMatch(resultString);//二级地址
				// The company page looks its id up itself, and a path with no type (0) goes to the
				// web view; the other second-level pages open once the lookup screen has the id.
				if (ui.getType() > ETAllEnum.Company.GetETAllValue()) {
					Intent intent = new Intent(mContext, ProgressDialogSecondDomainName.class);
					intent.putExtra("url", resultString);
					mContext.startActivity(intent);
					return;
				}
			}

			// This is reached for first-level types and for second-level company or untyped
			// results; returnIntent's three-argument form also opens the web view for an unknown
			// type.
			if(ui!=null)
			{
				returnIntent(mContext, ui, resultString);
			}
		}
		else
		{
			// Unrecognised text is shown in WebViewActivity with an empty title extra and "what"
			// set to "company", the same extras returnIntent uses for its fallback.
			Log.i(TAG, "WebViewActivity 2");
			Intent i =new Intent(mContext,WebViewActivity.class);
			i.putExtra("http://192.168.1.187:1234/", resultString);
			i.putExtra("ettitlekey2014", "");
			i.putExtra("what", "company");
			mContext.startActivity(i);
		}
	
	}
	/**
	 * True once a company id has been stored by either company branch. Because the value is
	 * static, it stays true across later scans until it is overwritten.
	 */
	public static boolean isMatch()
	{
		return StringUtils.isNotEmpty(CompanyID);
	}
	/**
	 * Always falls back to the web view for an unknown type, because isReturn is true.
	 */
	public static int  returnIntent(Context mContext,UrlInfo ui,String resultString)
	{
		return returnIntent(mContext,ui,resultString,true);
	}
	/**
	 * Starts the screen that matches ui's type and returns that type, or returns -1 without
	 * opening anything when the type is unknown and isReturn is false. mContext must be an
	 * Activity for the company, homepage and web-home branches, which cast it.
	 */
	public static int  returnIntent(Context mContext,UrlInfo ui,String resultString,boolean isReturn)
	{

		System.out.println("原始url = " + resultString + "\n" + "正则匹配结果：id = " + ui.getId() + "; searchKey = " + ui.getSearchKey() + " url = " + ui.getUrl() + "; type = " + ui.getType());
		
		// A first-level company address already carries the id, so the company screen opens
		// directly. A second-level one only has the label, so the id is fetched first by
		// GetCompanyId, passing the full text, which SLDMatch parses again on the worker thread.
		if(ui.getType() == (ETAllEnum.Company.GetETAllValue()))
		{
			if(isFLDUrl(resultString))
			{
				CompanyID = StringUtils.SafeString(ui.getId());
				//获取用户信息
				user = ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, mContext);
				//跳转到单位的详情页面
				IntentUtil.ShowCompany((Activity) mContext, CompanyID, user);
			}else
			{
				new GetCompanyId(mContext).execute(resultString);
			}
		}
		else if(ui.getType() == (ETAllEnum.Product.GetETAllValue()))
		{
			OpenIntent.openProductDetailActivity(mContext, true, ui.getId());
		}else if(ui.getType() == (ETAllEnum.Preferent.GetETAllValue()))
		{
			OpenIntent.openPreferentDetailActivity(mContext, true, ui.getId());
		}else if(ui.getType() == (ETAllEnum.News.GetETAllValue()))
		{
			OpenIntent.openCompanyNewsDetailActivity(mContext, false, ui.getId());
		}else if(ui.getType() == (ETAllEnum.ProductList.GetETAllValue()))
		{
			OpenIntent.openCompanyProductListActivity(mContext, true, ui.getId());
		}else if(ui.getType() == (ETAllEnum.PreferentList.GetETAllValue()))
		{
			OpenIntent.openPreferentListActivity(mContext, true, ui.getId());
		}else if(ui.getType() == (ETAllEnum.NewsList.GetETAllValue()))
		{
			OpenIntent.openCompanyNewsActivity(mContext, true, ui.getId());
		}else if(ui.getType() == (ETAllEnum.Words.GetETAllValue()))
		{
			OpenIntent.openWordsActivity(mContext, true, ui.getId());
		}else if(ui.getType() == (ETAllEnum.About.GetETAllValue()))
		{
			OpenIntent.openCompanyAboutActivity(mContext, true, ui.getId());
		}else if(ui.getType() == ETAllEnum.Menu.GetETAllValue())
		{
			OpenIntent.openCompanyMenuActivity(mContext, true, ui.getId());
		}else if(ui.getType() == (ETAllEnum.Type.GetETAllValue()))
		{
			OpenIntent.openCompanyTypeActivity(mContext, true, ui.getId());
		}else if(ui.getType() == (ETAllEnum.JobMList.GetETAllValue()))
		{
			OpenIntent.openCompanyJobActivity(mContext, false, ui.getId());
		}else if(ui.getType() == (ETAllEnum.JobMDetail.GetETAllValue()))
		{
			OpenIntent.openCompanyJobDetailActivity(mContext, true, ui.getId());
		}else if(ui.getType() == (ETAllEnum.SearchPros.GetETAllValue()))
		{
			/* 跳转到搜索页面：1商品、2优惠券、3公司、4招聘 */
			OpenIntent.openCompanySearchActivity(mContext, true, ui.getId(), 1,ui.getSearchKey());
		}else if(ui.getType() == (ETAllEnum.SearchCous.GetETAllValue()))
		{
			OpenIntent.openCompanySearchActivity(mContext, true, ui.getId(), 2,ui.getSearchKey());
		}else if(ui.getType() == (ETAllEnum.SearchCom.GetETAllValue()))
		{
			OpenIntent.openCompanySearchActivity(mContext, true, ui.getId(), 3,ui.getSearchKey());
		}else if(ui.getType() == (ETAllEnum.SearchJob.GetETAllValue()))
		{
			OpenIntent.openCompanySearchActivity(mContext, true, ui.getId(), 4,ui.getSearchKey());
		}else if(ui.getType() == (ETAllEnum.DrawDetail.GetETAllValue()))
		{
			OpenIntent.openDrawDetailActivityByUser(mContext, true, StringUtils.SafeString(ui.getId()));
		}else if(ui.getType() == (ETAllEnum.Leaguer.GetETAllValue()))
		{
			Intent intent=new Intent(mContext,ProgressDialogMember.class);
			// The member and unit screens receive the id as a string extra named "detailID". For a
			// second-level result that id is whatever UrlInfo holds, since SLDMatch never sets
			// one.
			intent.putExtra("detailID", StringUtils.SafeString(Integer.valueOf(ui.getId())));
			mContext.startActivity(intent);
		}else if(ui.getType() == (ETAllEnum.UnitDetail.GetETAllValue()))
		{
			Intent intent=new Intent(mContext,ProgressDialogUnit.class);
			intent.putExtra("detailID", StringUtils.SafeString(Integer.valueOf(ui.getId())));
			mContext.startActivity(intent);
		}else if(ui.getType() == (ETAllEnum.TabMain.GetETAllValue())){
			// The homepage case opens no new screen. It closes the other activities through the
			// application object and switches the main tab to Index. This needs the Activity's
			// application to be a MyApplication.
			MyApplication application=(MyApplication) ((Activity)mContext).getApplication();
			application.finishOtherActivity();
			application.getTabMain().SetTabName(TabMainEnum.Index);
		}else if (ui.getType() == ETAllEnum.MidPageActivity.GetETAllValue()) {
			Intent i =new Intent(mContext,WebViewActivity.class);
			i.putExtra("http://192.168.1.187:1234/", resultString);
			i.putExtra("ettitlekey2014", "");
			// Mid-pages use the same web view as the fallback, but with "what" set to "midPage".
			i.putExtra("what", "midPage");
			mContext.startActivity(i);
		}else if(ui.getType() == ETAllEnum.WebHomeProDetail.GetETAllValue()){
			IntentUtil.ShowNewProductDetailActivity((Activity) mContext, ui.getId() + "");
		}else if(ui.getType() == ETAllEnum.WebHomeMenuDetail.GetETAllValue()){
			IntentUtil.ShowMenuDetailActivity((Activity) mContext, ui.getId() + "");
		}else if (ui.getType() == ETAllEnum.WebHomeNewsDetail.GetETAllValue()) {
			String[] arr = resultString.split("&");
			String id = null,otherType = null;
			if (arr.length>0) {
				// Only the text after the last "=" of each '&'-separated part is kept.
				// "…app_messageShow?id=12&type=3" gives id "12" and otherType "3". Without "=" the
				// id is the trailing number, and a missing second part leaves otherType null.
				id = arr[0].lastIndexOf("=") != -1 ? arr[0].substring(arr[0].lastIndexOf("=")).replace("=", "") : ui.getId() + "";
			}
			// The second '&' part gives otherType only when it contains "=".
			if (arr.length>1 && arr[1].lastIndexOf("=") != -1) {
				otherType = arr[1].substring(arr[1].lastIndexOf("=")).replace("=", "");
			}
			IntentUtil.ShowNewCompanyNewDetail((Activity) mContext, id, otherType);
		}else
		{
			// With isReturn false, an unknown type returns -1 and nothing is started, so the
			// caller can handle the text itself.
			if(!isReturn) return -1;
			//跳转到WebViewActivity
			System.err.println("扫码坑坑 zuihou");
			Log.i(TAG, "WebViewActivity 1");
			Intent i =new Intent(mContext,WebViewActivity.class);
			i.putExtra("http://192.168.1.187:1234/", resultString);
			i.putExtra("ettitlekey2014", "");
			i.putExtra("what", "company");
			mContext.startActivity(i);
		}
		// The caller gets back the type that was acted on. In the fallback branch this is whatever
		// type ui carried.
		return ui.getType();
	}
	/**
	 * 判断二级地址
	 */
	public static boolean isSLDUrl(String resultString)
	{
		Pattern urlMatches6 = Pattern.compile("^(http://)?\\w+.qrshop.example");
		Pattern urlMatches7 = Pattern.compile("^(http://)?\\w+.qrlink.example");
		Pattern urlMatches8 = Pattern.compile("^(http://)?\\w+.qrshort.example");
		Pattern urlMatches15 = Pattern.compile("^(http://)?\\w+.qrgroup.example");
		if(urlMatches6.matcher(resultString).find()||urlMatches7.matcher(resultString).find()||urlMatches8.matcher(resultString).find()||urlMatches15.matcher(resultString).find())
		{
			return true;
		}
		return false;
	}
	/**
	 * 判断一级地址
	 */
	public static boolean isFLDUrl(String resultString)
	{
		Pattern urlMatches1 = Pattern.compile("^(http://|http://www.|www.)?qrshop.example");
		Pattern urlMatches2 = Pattern.compile("^(http://|http://www.|www.)?qrlink.example");
		Pattern urlMatches3 = Pattern.compile("^(http://|http://www.|www.)?qrshort.example");
		Pattern urlMatches4 = Pattern.compile("^(http://)?qr.qrgroup.example");
		Pattern urlMatches5 = Pattern.compile("^(http://|http://www.)?qrportal.example");
		Pattern urlMatches14 = Pattern.compile("^(http://)?2013.qrgroup.example");
		Pattern urlMatches17 = Pattern.compile("^(http://)?partner.qrshop.example");
		if(urlMatches1.matcher(resultString).find()||urlMatches2.matcher(resultString).find()||urlMatches3.matcher(resultString).find()
				||urlMatches4.matcher(resultString).find()||urlMatches5.matcher(resultString).find()||urlMatches14.matcher(resultString).find()
				||urlMatches17.matcher(resultString).find())
		{
			return true;
		}
		return false;
	}
//	一级或者二级地址判断
	public static boolean isEtuiUrl(String resultString)
	{
		// Accepts the text if either check passes. First-level is tried first, which decides only
		// the log message, since both outcomes return true.
		boolean result = false;
		if(isFLDUrl(resultString))
		{
			Log.i(TAG,"判断结果 亲生的 一级url="+resultString);
			result = true;
		}else if(isSLDUrl(resultString))
		{
			Log.i(TAG,"判断结果 亲生的 二级url="+resultString);
			result = true;
		}else
		{
			Log.i(TAG,"判断结果 非亲生的 "+"url="+resultString);
		}
		return result;
	}
	public static String getLink(String str) 
	{
		int end = 0;
		String link = null;
		int index = str.indexOf("http://");
		// Each prefix is accepted only if str starts with it, so whenever the scan runs, index is
		// 0 and the prefix's indexOf value is always 0.
		boolean isHTTP = str.startsWith("http://");
		if (!isHTTP)
		{
			index = str.indexOf("https://");
			isHTTP = str.startsWith("https://");
		}
		if (!isHTTP)
		{
			index = str.indexOf("www.");
			isHTTP = str.startsWith("www.");
		}
		if (!isHTTP)
		{
			index = str.indexOf("mail.");
			isHTTP = str.startsWith("mail.");
		}
		if (!isHTTP)
		{
			index = str.indexOf("bbs.");
			isHTTP = str.startsWith("bbs.");
		}
		if(!isHTTP)
			return link;
		// 链接到第一个不可见字符（回车换行除外）为止
		for (int i = index; i < str.length(); i++)
		{
			// The char value is compared as a number. CR (13) and LF (10) are kept, while a space
			// (32) or any non-ASCII character ends the link.
			char[] chars = str.substring(i, i + 1).toCharArray();
			int code = chars[0] + 0;
			if ((code != 13) && (code != 10) && ((code < 33) || (code > 126))){
				break;
			}
			end = i;
		}
		link = str.substring(index, end + 1);
		if(link.indexOf("http://") != -1 || link.indexOf("https://") != -1){
			return link;
		}else{
			return "http://" + link;
		}
		
	}
	
	/**
	 * 统一扫描返回内容解析，并跳转的操作
	 * @param context
	 * @param result 扫描返回内容
	 * @return true为进行了解析，false为不满足条件没有进行解析
	 */
	public static boolean AnalyticalUrl(Context context,String result)
	{
		/**
		 * 1、软件网站不需要解析
		 * 2、如果是亲生，解析出企业id和分类id，解析到对应的界面
		 */
		if(result.contains("sys.qrshop.example")||
				result.contains("plugina.qrshop.example")||
				result.contains("pluginb.qrshop.example")||
				result.contains("pluginc.qrshop.example")||
				result.contains("plugind.qrshop.example")){//系统插件
			// The listed plugin hosts are checked with contains before any matching. They return
			// false, so startPage opens them in the plain web view.
			return false;
		}
		if(UrlMatch.isEtuiUrl(result))//判断是不是亲生url
		{
			if(!result.contains("http://"))
				result = "http://" + result;//判断有没有http://
			
			UrlInfo ui;//定义短链对象
			
			if(UrlMatch.isFLDUrl(result))
			{
				ui = UrlMatch.FLDMatch(result);//一级短链
				if(ui!=null){
					// The three-argument returnIntent is used, so an unknown first-level type
					// still ends in WebViewActivity.
					UrlMatch.returnIntent(context, ui, result);
				}
			}else
			{
				// Second-level addresses are not parsed here. The whole text goes to the lookup
				// screen with the scan flag "ETisScan2014" set to true.
				Intent intent = new Intent(context, ProgressDialogSecondDomainName.class);
				intent.putExtra("ETisScan2014", true);
				intent.putExtra("url", result);
				context.startActivity(intent);
			}
		}else {
			return false;
		}
		// True means the text was handled here, either by opening a screen or by handing it to the
		// lookup screen.
		return true;
	}
	
	/**
	 * 判断是否满足跳转商家的
	 * 没有判断是否是条码的格式
	 * @param context 界面
	 * @param result URL
	 */
	public static void startPage(Context context,String result){
		// Any text AnalyticalUrl leaves unhandled, whether plugin hosts or foreign addresses, is
		// opened with IntentUtil.ShowWebView. This requires context to be an Activity.
		if(!AnalyticalUrl(context,result)){//返回值为false 没有进行分析
			IntentUtil.ShowWebView((Activity) context, result);//进行页面跳转
		}
	}
}
