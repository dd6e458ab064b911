/*
 * Holds the app's shared settings as static members of one class: service root addresses, relative
 * web-service paths, string keys, numeric result codes, Chinese messages for the user, paging
 * sizes and a few mutable layout measurements. Nothing here computes anything; other code only
 * reads these values, or writes the non-final fields. The final String and int fields set from
 * literals are compile-time constants, so code that uses them keeps its own copy of the value and
 * must be recompiled after a change. The Integer codes and non-final fields are read at run time,
 * and the mutable ints hold 0 or 1 until something assigns them.
 */
package com.allevan.core;

/**
 * 配置
 *	
 */
public class EtuiConfig {
	// APP标记
	public static final String APP_UPDATE_URL = "";
	/**
	 * Only a plain string: it does not have to match this class's own package, com.allevan.core,
	 * and here it does not.
	 */
	public static final String APP_PACKAGE_NAME = "com.zq.chaotuan";
	public static final String CACHE_FILE = "/EtuiCache/";
	/**
	 * An absolute path written out in full rather than asked of the device at run time, so every
	 * install uses exactly this folder.
	 */
	public static final String TEMP_IMAGES_LOCATION = "/sdcard/etui/images/";
	public static final String DB_FILE_NAME = "chaotuan_db";
	
	/**
	 * Text the user sees, in Chinese; each message is defined once here, so changing a string
	 * changes every place that refers to the constant.
	 */
	public static final String CONTENT_NULL = "数据为空，请稍后再试";
	public static final String MS_PWD_ERROR = "秒杀密码错误";
	public static final String NETSTATES = "手机当前为断网状态，请先连接网络";
	public static final String NETERRORTITLE_STRING = "网络故障,请稍后再试";
		
	/**
	 * Not final and 0 until some code stores the real display size; integer division by either
	 * value before that throws ArithmeticException.
	 */
	public static int ScreenWidth = 0;
	public static int ScreenHeight = 0;	
	/**
	 * Mutable and starting at 1, so any code that counts up from it changes it for every reader in
	 * the process.
	 */
	public static int NOTIFIER_NUMBER = 1;

	// 离线Service
	public static final String ET_URL = "http://192.168.1.187:1234/";
	
	// 广告地址
	public static final String ET_IMG_URL = "http://www.test.example/";
	/**
	 * These five hold short names rather than addresses, even where the identifier contains URL.
	 */
	public static final String ET_THIRDTOSETPWD_KEY = "ThirdToSetPwd";
	public static final String ET_VERIFYCODEUSEFUL_KEY = "VerifyCodeUseful";
	public static final String ET_GETROOTURL_KEY = "GetRootUrl";
	public static final String ET_PUSHURL_KEY = "TSService";
	public static final String ET_SOCKET_KEY = "SocketURL";
	
	// 接口地址
	public static final String ET_SERVICE_URL = "http://api.vendor.example/";
	
	public static final String ET_MOBILE_Y_URL = "http://www.test.example/m/";
	public static final String ET_MOBILE_YT_URL = "http://www.test2.example/m/";
	
	public static final String ET_MOBILE_URL = "http://www.vendor.example/m/";
	/**
	 * Not final, unlike its neighbours, so it can be reassigned at run time; {0} and {1} are
	 * indexed placeholders in the pattern style of java.text.MessageFormat, and the text between
	 * them matches AlipayPayName.
	 */
	public static String Alipay_Notify_Url = "http://www.vendor.example/m/pay/Pay_Notify_m_AlipayService_{0}_{1}";
	
	/**
	 * Relative mobile page paths with no leading slash; the first four end in a slash, ready for a
	 * segment to be appended, while the last three do not.
	 */
	public static final String ET_MOBILE_URL_DD = "m/LotteryDetail/";
	public static final String ET_MOBILE_URL_UD = "m/UnitDetail/";
	public static final String ET_MOBILE_URL_MD = "m/LeaguerDetail/";
	public static final String ET_MOBILE_URL_HM = "m/company/";
	public static final String ET_MOBILE_URL_CO = "m/co";
	public static final String ET_MOBILE_URL_PR = "m/pr";
	public static final String ET_MOBILE_URL_NS = "m/shop/new";
	
	/**
	 * The Alipay name is the same text that sits inside the Alipay_Notify_Url pattern.
	 */
	public static final String AlipayPayName = "AlipayService";
	public static final String LocalPayName = "ZQpayService";
	
	public static final String BCZP_URL = "http://m.recruit.example";
	/**
	 * Direct package download addresses kept next to the site roots they belong to.
	 */
	public static final String BCZP_APK_URL = "http://www.jobs.example/iphone/soft/ENT_JOBS.apk";

	public static final String CT_URL = "http://www.groupbuy.example";
	public static final String CT_APK_URL = "http://www.groupbuy.example/APP/client.apk";

	// 常数
	public static final String ET_NAMESPACE = "http://vendor.example/";
	/**
	 * A second service root, used with the collect path defined just below it rather than with
	 * ET_SERVICE_URL.
	 */
	public static final String Vender_SERVICE_URL = "http://collect.vendor.example/";
	
	/**
	 * Relative ASP.NET web-service (.asmx) paths written without a leading slash, so each one is
	 * relative to whichever root ending in "/" it is used with.
	 */
	public static final String ET_ERRORLOG_SERVICE = "ErrorLog/ErrorLog.asmx";
	public static final String Vender_Collect_Service = "collect.asmx";
	
	/**
	 * Services grouped under the User folder; the folder and file names are part of the path, and
	 * paths are compared with the same case they are written in.
	 */
	public static final String ET_THIRD_SERVICE = "User/ThirdConfig.asmx";
	public static final String ET_VIP_SERVICE = "User/VIP.asmx";
	public static final String ET_CANDIDATES_SERVICE = "User/Candidates.asmx";
	public static final String ET_CARINFO_SERVICE = "User/Car/CarInfo.asmx";
	public static final String ET_MAINTAIN_SERVICE = "User/Car/Maintain.asmx";
	public static final String ET_CARINSURE_SERVICE = "User/Car/CarInsure.asmx";
	public static final String ET_MESSAGE_SERVICE = "User/Message.asmx";
	public static final String ET_SYSTEM_MSG_SERVICE = "User/SystemMsg.asmx";
	public static final String ET_RESUME_SERVICE = "User/Resume.asmx";
	public static final String ET_PUSH_SERVICE = "User/Pushs.asmx";
	public static final String ET_LOGIN_REG_SERVICE = "User/LoginAndReg.asmx";
	public static final String ET_VERIFYCODE_SERVICE = "User/VerifyCode.asmx";
	public static final String ET_PERSON_SERVICE = "User/Person.asmx";
	public static final String ET_ORDER_SERVICE = "User/Order.asmx";
	public static final String ET_FAVORITE_SERVICE = "User/Favorite.asmx";
	public static final String ET_PAYRECORD_SERVICE = "User/PayRecord.asmx";
	public static final String ET_PAYTYPE_SERVICE = "User/PayType.asmx";
	public static final String ET_USER_SIGN_SERVICE = "user/usersign.asmx";
	/**
	 * Games sits in its own folder, apart from the User and Shop groups.
	 */
	public static final String ET_GAME = "Games/game.asmx";
	
	/**
	 * Shop folder services; ET_CART_SERVICE is listed among them but points into the User folder.
	 */
	public static final String ET_PRODUCT_SERVICE = "Shop/Product.asmx";
	public static final String ET_COMPANY_SERVICE = "Shop/CompanyList.asmx";
	public static final String ET_CART_SERVICE = "User/ShopCar.asmx";
	public static final String ET_INDEX_SERVICE = "Shop/Index.asmx";
	public static final String ET_SALE_SERVICE = "Shop/Sale.asmx";
	public static final String ET_PREFERENT_SERVICE = "Shop/Preferential.asmx";
	public static final String ET_PAYKEY_SERVICE = "Shop/AcSetting.asmx";

	public static final String ET_COMPANY_HOME_SERVICE = "Shop/Home.asmx";
	/**
	 * Company-specific services nest one level deeper, under Shop/Company.
	 */
	public static final String ET_COMPANY_JOB_SERVICE = "Shop/Company/CompanyJob.asmx";
	public static final String ET_COMPANY_INFO_SERVICE = "Shop/Company/Information.asmx";
	public static final String ET_COMPANY_FAVCOMPANY = "Shop/Company/FavCompany.asmx";
	
	public static final String ET_COMPANY_MANAGE_SERVICE = "Shop/Company/CULManage.asmx";
	
	public static final String ET_COMPANY_PRODUCT_SERVICE = "Shop/Company/ProductList.asmx";
	public static final String ET_COMPANY_PREFERENT_SERVICE = "Shop/Company/PreferentialList.asmx";
	public static final String ET_COMPANY_PARAM_SERVICE = "Shop/Company/Param.asmx";
	public static final String ET_COMPANY_ABOUT_SERVICE = "Shop/Company/About.asmx";
	/**
	 * The two lottery paths split company and user sides under separate Lottery subfolders.
	 */
	public static final String ET_COMPANY_DRAW_SERVICE = "Lottery/Company/Index.asmx";
	public static final String ET_USER_DRAW_SERVICE = "Lottery/User/User.asmx";
	/**
	 * Holds the same path as ET_FAVORITE_SERVICE, so both constants name one service.
	 */
	public static final String ET_USER_DRAW_SERVICE2 = "User/Favorite.asmx";
	
	//公司资讯详情
	public static final String ET_COMPANY_INFO_DETAIL_SERVICE = "v1.23/Information.asmx";
	public static final String ET_COMPANY_INFO_PUSH_STATE = "shop/news/news.asmx";
	public static final String ET_FOOD_SERVICE = "Shop/Food/SeatApply.asmx";
	/**
	 * Food services nest under Shop/Food, like the company services under Shop/Company.
	 */
	public static final String ET_COOKBOOK_SERVICE = "Shop/Food/CookBook.asmx";
	public static final String ET_USERREVIER_SERVICE = "/Shop/Food/UserReview.asmx";
	
	//第三方平台
	public static final String ET_OTHERPLATFORM_SERVICE = "OtherPlatform/News.asmx";
	/**
	 * Third-party platform services, all inside the OtherPlatform folder.
	 */
	public static final String ET_OTHERPLATFORM_ADVERT_SERVICE = "OtherPlatform/AdvertiseImg.asmx";
	public static final String ET_OTHERPLATFORM_MURL_SERVICE = "OtherPlatform/getMurl.asmx";
	public static final String ET_OTHERPLATFORM_PRODUCT_SERVICE = "OtherPlatform/product.asmx";
	public static final String ET_OTHERPLATFORM_ACTIVITY_LOTTERY_SERVICE = "OtherPlatform/ActivityLottery.asmx";
	
	//消息资讯
	public static final String ET_JZST_NEWS_SERVICE = "JZST/News.asmx";
	/**
	 * News and car services; some paths carry a version folder such as v1.21 instead of a subject
	 * folder.
	 */
	public static final String ET_NEWS_SERVICE = "JZST/Index.asmx";
	public static final String ET_CARSYSTEM_SERVICE = "Cars/SystemParam.asmx";
	public static final String ET_CARREVIEW_SERVICE = "Cars/CarReview.asmx";
	/**
	 * Sits beside ET_CARREVIEW_SERVICE; the two differ only by folder, so changing one leaves the
	 * other alone.
	 */
	public static final String ET_CARREVIEW_NEW_SERVICE = "v1.21/CarReview.asmx";
	public static final String ET_CARSERVER_SERVICE = "v1.21/CarServiceLog.asmx";
	public static final String ET_CARATTENTION_SERVICE = "Cars/CarAttention.asmx";
	public static final String ET_CARS_SERVICE = "Cars/Cars.asmx";
	public static final String ET_CARSERVICE_SERVICE = "Cars/CarService.asmx";
	public static final String ET_TYPE_SERVICE = "Shop/ProductType.asmx";
	public static final String ET_DRAW_ADMIN_SERVICE = "Lottery/Admin/FillOut.asmx";
	public static final String ET_DRAWNAME_SERVICE = "Lottery/Company/Exhibit.asmx";
	public static final String ET_ORTHERSEARCH_SERVICE = "shop/OtherSearch.asmx";
	/**
	 * Key strings from here on are compared as exact text: a change in one letter, or only in
	 * upper or lower case, makes a different key, and anything saved under the old text is no
	 * longer found.
	 */
	public static final String ET_LOGIN_FLAG= "ETloginflag2014";//登录标识
	public static final String ET_OPEN_FLAG = "ETOPENflag2014";//是否是第一次打开APP
	public static final String ET_SYSTEMNOTICE_SERVICE = "User/Car/SystemNotice.asmx";//系统通知
	public static final String ET_CARGUIDE_ISREMOVE_HEAD = "et_carguide_isremove_head2014";
	
	//开车指南
	public static final String ET_CARGUIDE_EXPERIENCE = "et_carguide_experience2014";
	/**
	 * A service path placed among the keys; it follows the same relative-path rule as the .asmx
	 * paths above.
	 */
	public static final String ET_ACTIVITY_SERVICE = "Activities/Activities.asmx";
	/**
	 * Identifier keys with the 2014 suffix; the text after ET_ in the name does not always match
	 * the letters inside the value.
	 */
	public static final String ET_COMPANY_ID_KEY = "ETcompanyidkey2014";
	public static final String ET_USESPREFERENT_ID_KEY = "etusespreferentidkey2014";
	public static final String ET_PREFERENT_ID_KEY = "etpreferentidkey2014";
	public static final String ET_DRAW_ID_KEY = "etdrawidkey2014";
	public static final String ET_PRODUCT_ID_KEY = "ETproductid2014";
	public static final String ET_PRODUCT_LIST_ID_KEY = "ETproductlistid2014";
	public static final String ET_SEARCH_URLJUMP_KEY = "eturljumpkey2014";
	
    /**
     * Car-model and push-jump keys; ET_CARPUSHJUMO_ISTRUE is spelled as it stands, and its value
     * differs from its name.
     */
    public static final String ET_CARMODELSSECTIONS_KEY = "etcarmodelssectionskey2014";
    public static final String ET_CARMODELS_KEY = "etcarmodelskey2014";
    public static final String ET_CARMODELSALPHA_KEY = "etcarmodelsalphakey2014";
    public static final String ET_CARPUSHJUMP_CARID = "et_carpushjump_carid2014";
    public static final String ET_CARPUSHJUMO_ISTRUE = "et_carpushjump_istrue2014";
	//绑定账号
	public static final String ET_BIND_QQ = "etbindqq";
	/**
	 * Account-binding keys, one each for the four binding kinds.
	 */
	public static final String ET_BIND_SINA = "etbindsian";
	public static final String ET_BIND_EMAIL = "etbindemail";
	public static final String ET_BIND_MOBILE = "etbindmobile";
	public static final String ET_CARSERVER_TYPE_KEY = "etcarservertypekey";
	public static final String ET_CARSERVER_ID_KEY = "etcarserveridkey";
	//新闻ID
	public static final String ET_NEWS_ID_KEY = "etnewsidkey2014";
	//详情ID
	public static final String ET_NEWS_DETAIL_ID_KEY = "etnewsdetailidkey2014";
	/**
	 * Keeps the company id apart from the news id held in the key above it, so both can be stored
	 * together.
	 */
	public static final String ET_NEWS_DETAIL_COMPID_KEY = "etnewsdetailcompidkey2014";
	
	
	public static final String ET_PRODUCT_TYPE_ID_KEY = "etproducttypeid2014";
	/**
	 * Its value differs from ET_PRODUET_TITLE_KEY only in letter case, and because string equality
	 * is case-sensitive the two stay separate keys.
	 */
	public static final String ET_TYPE_TITLE_ID_KEY = "etproducttitle2014";
	//站内信列表ID
	public static final String ET_NEWS_LIST_ID_KEY = "etnewslistidkey2014";
	public static final String ET_PREFERENT_LIST_ID_KEY = "etpreferentlistidkey2014";
	public static final String ET_JOB_LIST_ID_KEY = "etjoblistidkey2014";
	//物流详情
	public static final String ET_LOGISTICS_ID_KEY = "etlogisticsidkey2014";
	//本次消费金额
	public static final String ET_USES_MONEY_KEY = "etusesmoneykey2014";
	//使用优惠惠次数
	public static final String ET_USES_COUNT_KEY = "etusescountkey2014";
	//使用优惠惠卷编号
	public static final String ET_USESPREFERENT_NUMBER_KEY = "etusespreferentidkey2014";
	
	//产品ID
	public static final String ET_PRODUET_ITEMID_KEY = "ETproductitemid2014";
	/**
	 * Product detail keys; the PRODUET spelling is used throughout this group and must be kept
	 * when referring to them.
	 */
	public static final String ET_PRODUET_ITEMSTRING_KEY = "ETproductitemstring2014";
	public static final String ET_PRODUET_COMPANY_KEY = "ETproductcompany2014";
	public static final String ET_PRODUET_TITLE_KEY = "ETproducttitle2014";
	public static final String ET_PRODUET_PRICE_KEY = "ETproductprice2014";
	public static final String ET_PRODUET_COUNT_KEY = "ETproductcountkey2014";
	public static final String ET_PRODUET_TYPE_KEY = "ETproducttype2014";
	public static final String ET_PRODUET_COMPANY_PRE_KEY = "ETproductcompanypre2014";
	/**
	 * The two return keys carry an ETitem segment inside the value, unlike the item keys above
	 * them.
	 */
	public static final String ET_PRODUETITEM_RETURN_ID = "ETproduETitemreturnid2014";
	public static final String ET_PRODUETITEM_RETURN_STRING = "ETproduETitemreturnstring2014";
	
  	
	
	//是否从扫描进入
	public static final String ET_IS_SCAN_KEY = "ETisScan2014";
	/**
	 * A separate key next to ET_IS_SCAN_KEY, so the plain scan state and the scan-log state can be
	 * held together.
	 */
	public static final String ET_IS_SCANLOG_KEY = "ETisScanlog2014";
	//购物车信息
	public static final String ET_CART_ID_KEY = "ETcartidkey2014";
	/**
	 * Cart entry keys; all of them use the 2014 suffix.
	 */
	public static final String ET_CART_NAME_KEY = "etcartnamekey2014";
	public static final String ET_CART_PRICE_KEY = "etcartpricekey2014";
	public static final String ET_CART_IMG_KEY = "etcartimgkey2014";
	public static final String ET_CART_COUNT_KEY = "etcartcountkey2014";
	public static final String ET_COMPANY_NAME_KEY = "etcompanynamekey2014";
	
	//配送方式
	public static final String ET_DISPATCH_SERVICE = "Shop/CompanyFreight.asmx";
	
	
	//物流
	public static final String ET_LOGISTIC_SERVICE = "User/Logistics.asmx";
	/**
	 * General keys shared across screens; names here are short, so their values must not collide
	 * with any other key in this class.
	 */
	public static final String ET_COUNT_KEY = "etcountkey2014";
	public static final String ET_OBJ_KEY = "etobjkey2014";
	public static final String ET_TITLE_KEY = "ettitlekey2014";
	public static final String ET_CLASS_NAME_KEY = "ETclassname2014";
	public static final String ET_ADDRESS_ID_KEY = "etaddressidkey2014";
	public static final String ET_CARAREA_KEY = "etcarareakey2014";
	public static final String ET_AETION_KEY = "ETAETIONKEY2014";
	public static final String ET_JOB_ID_KEY = "etjobidkey2014";
	public static final String ET_ORDER_ID_KEY = "ETorderidkey2014";
	/**
	 * The value is spelled "orertype", and lookups must use this exact text.
	 */
	public static final String ET_ORDER_TYPE_KEY = "etorertypekey2014";
	public static final String ET_SERVICECAR_KEY = "etservicecarkey2014";
	public static final String ET_SERVICEENTITY_KEY = "etserviceentirykey2014";
	public static final String ET_CARSERVICE_KEY = "etcarservicekey2014";
	public static final String ET_ORDER_ID_STRING = "ETorderidstring2014";
	public static final String ET_ORDER_STATUS_KEY = "ETorderstatuskey2014";
	public static final String ET_ORDER_OBJ_KEY = "etorderobjkey2014";
	public static final String ET_FOOD_OBJ_KEY = "etfoodobjkey2014";
	public static final String ET_THR_OBJ_KEY = "etthrobjkey2014";
	public static final String ET_TAB_KEY = "ettabkey2014";
	public static final String ET_OPERATION_KEY = "EToperationkey2014";
	public static final String ET_LOGIN_KEY = "ETlogin2014";
	public static final String ET_LOGIN_RENAME = "ETloginname";
	public static final String ET_CART_PERSON_INFO = "ETcartpersoninfo2014";//收货人信息
	/**
	 * ET_CAR_TYPE_KEY and ET_CARTYPE_KEY differ only by an underscore in the name, but their
	 * values differ too, so they are two separate keys.
	 */
	public static final String ET_CAR_ID_KEY = "etcaridkey2014";
	public static final String ET_CAR_DETAIL_KEY = "etcardetailkey";
	public static final String ET_CAR_TYPE_KEY = "etcartypekey";
	public static final String ET_CARIMAGE_KEY = "et_carimage_key2014";
	public static final String ET_CARNUMBER_KEY = "et_carnumber_key2014";
	public static final String ET_CARTYPE_KEY = "et_cartype_key2014";
	
	//U币支持步长    1 代表 监管码 2代表 U币 3代表无需使用U币支持
	public static final int DEDUCT_COUNT = 1;
	/**
	 * Holds one of three deduction modes, 1, 2 or 3, as the comment above describes; code that
	 * reads the mode has only these three values to handle.
	 */
	public static final int DEDUCT_MONEY = 2;
	public static final int DEDUCT_NONE = 3;
	//保存LOGO
	public static final String ET_HEADIMG_KEY = "EThead2014";
	/**
	 * A user-agreement key kept beside the head-image key; both share the 2014 suffix.
	 */
	public static final String ET_USERAGREE_KEY = "useragree2014";
	//保存地址
	public static final String ET_ADDRESS_SERVICE = "User/UserAddress.asmx";
	/**
	 * Separate keys for company, user and company-user records, so all three can be stored
	 * together without clashing.
	 */
	public static final String ET_COMPANY_KEY = "etcompanykey2014";
	public static final String ET_USER_KEY = "etuserkey2014";
	public static final String ET_COMPANY_USER_KEY = "etcompanyuserkey2014";
	
	//APP基本配置
	public static final String ET_APPENTER_SERVICE = "AppEnterImg.asmx";
	//APP客户端用户获取积分
	public static final String ET_ACCESSCOUNT_SERVICE = "Shop/AccessCount.asmx";
	
	/**
	 * Company page keys for menu, wording and about text.
	 */
	public static final String ET_COMPANY_MENU_KEY = "ETmenu2014";
	public static final String ET_COMPANY_WORD_KEY = "ETword2014";
	public static final String ET_COMPANY_ABOUT_KEY = "ETabout2014";
	//记录大转盘对应的公司
	public static final String ET_DRAW_COMPANY_KEY = "ETdrawcompany2014";
	//记录兑奖对应的公司
	public static final String ET_PRIZE_COMPANY_KEY = "ETprizecompany2014";
	//公司标题
	public static final String ET_COMPANY_TITLE_KEY = "ETcompanytitle2014";
	/**
	 * Four preferential keys that differ only in their middle word.
	 */
	public static final String ET_PREFERENT_CONTENT_KEY = "etpreferentcontent2014";
	public static final String ET_PREFERENT_INFO_KEY = "etpreferentinfo2014";
	public static final String ET_PREFERENT_TITLE_KEY = "etpreferenttitle2014";
	public static final String ET_PREFERENT_TYPE_KEY = "etpreferenttypeid2014";
	//登录推送名称
	public static final String ET_NIKENAME_KEY = "ETnike2014";
	
	
	
	/**
	 * Search keys: the keyword, the type and the id are stored under separate entries.
	 */
	public static final String ET_SEARCH_KEYWORD_KEY = "etsearchkeywordkey2014";
	public static final String ET_SEARCH_TYPE_KEY = "etsearchtypekey2014";
	public static final String ET_SEARCH_KEY_ID = "etsearchkeyid2014";
	public static final String ET_MOBILE_KEY = "etmobilekey2014";
	public static final String ET_PWD_KEY = "etpwdkey2014";
	public static final String ET_VALIDNUMBER_KEY = "etvalidNumberkey2014";
	public static final String ET_VALIDUSER_KEY = "etvaliduserkey2014";
	/**
	 * The wait-confirm group keeps push id, web push id, input type, type, order info, content and
	 * money under separate keys.
	 */
	public static final String ET_WAIT_CONFIRM_PUSHID_KEY = "ETwaitconfirmid2014";
	public static final String ET_WAIT_CONFIRM_WEBPUSHID_KEY = "ETwaitconfirmpid2014";
	public static final String ET_WAIT_CONFIRM_INPUT_TYPE_KEY = "ETwaitconfirminputtype2014";
	public static final String ET_WAIT_CONFIRM_TYPE_KEY = "ETwaitconfirmtype2014";
	public static final String ET_WAIT_CONFIRM_ORDERINFO_KEY = "ETwaitconfirmorderinfo2014";
	public static final String ET_WAIT_CONFIRM_ORDERCOMTENT_KEY = "ETwaitconfirmordercontent2014";
	public static final String ET_WAIT_CONFIRM_ORDERMONEY_KEY = "ETwaitconfirmordermoney2014";
	public static final String ET_NEWS_FINISH_IMAGE_KEY = "etnewsfinishimagekey2014";
	/**
	 * The three send keys are written in upper case, and the mail one carries the text KMAILEY as
	 * it stands.
	 */
	public static final String ET_SEND_KEY = "ETSENDKEY2014";
	public static final String ET_SEND_MAIL_KEY = "ETSENDKMAILEY2014";
	public static final String ET_SEND_FPWD_KEY = "ETSENDFPWDKEY2014";
	public static final String ET_COMPANY_SUCCESS = "ETcompanySUCCESS2014";
	public static final String ET_EMAILE_KEY = "etemailkey2014";
	public static final String ET_USER_RED_DOT_KEY = "etuserreddotkey2014";
	/**
	 * These two values start with "st" rather than "et", and lookups must use that text.
	 */
	public static final String ET_DRAWLEVEL_KEY = "stdrawlevelkey2014";
	public static final String ET_WINNER_KEY = "stwinnerkey2014";
	
	//微社区
	public static final String ET_WOSHARE_SERVICE_URL = "http://www.community.example/";
	/**
	 * The community service has its own root and namespace, kept apart from ET_SERVICE_URL and
	 * ET_NAMESPACE.
	 */
	public static final String ET_WOSHARE_NAMESPACE = "http://community.example/";
	public static final String ET_WOSHARE_USERCODE = "ETwoshareusercode2014";
	/**
	 * Relative to the community root above, not to the main service root.
	 */
	public static final String ET_WOSHARE_AGREEMENT = "interface/ZQGS_AgreementManager.asmx";// 用户管理接口(SOAP)
	
	// 请求类型
	public static final Integer ET_PRODUETDETAIL_BUY = 95;
	/**
	 * Purchase-mode codes 95 to 98 lie next to ET_REQUEST_CODE 99 and ET_RETURN_CODE 94, so any
	 * new code in this range has to avoid those numbers.
	 */
	public static final Integer ET_PRODUETDETAIL_CART = 96;
	public static final Integer ET_PRODUETDETAIL_MS = 97;
	public static final Integer ET_PRODUETDETAIL_CJ = 98;
	
	// 请求类型
	public static final Integer ET_REQUEST_CODE = 99;
	// 返回类型
	public static final Integer ET_RETURN_CODE = 94;
	
	
	// 登录请求 
	public static final Integer ET_LOGIN_REQUEST_CODE = 101;
	/**
	 * Request and result codes from 101 up are meant to be told apart by value, so a new code
	 * should take a number not already used in this list.
	 */
	public static final Integer ET_OTHER_KEY = 102;
	
	// 注册成功
	public static final Integer ET_REGISTER_SUCCESS = 103;
	// 登录成功
	public static final Integer ET_LOGIN_SUCCESS = 105;
	
	public static final Integer ET_LOGIN_FAIL = 110;
	
	// 购买成功
	public static final Integer ET_BUY_CODE = 104;
	// 返回登录类型
	public static final Integer ET_BACK_CODE = 106;
	// 添加购物车
	public static final Integer ET_ADD_CART_SUCCESS = 107;
	// 添加地址
	public static final Integer ET_ADD_ADDRESS_SUCCESS = 108;
	// 支付成功
	public static final Integer ET_PAY_SUCCESS = 109;
	// 添加订单
	public static final Integer ET_ADD_ORDER_SUCCESS = 122;
	
	// 获取地址
	public static final Integer ET_BACK_ADDRESS = 130;
	// 非网络购买跳转
	public static final Integer ET_ORDER_SELECT = 131;
	// 单位店铺
	public static final Integer ET_GO_SHOP = 110;
	// 选择地址
	public static final Integer ET_CHOICE_ADDRESS_SUCCESS = 111;
	// 绑卡
	public static final Integer ET_BIND_CODE = 112;
	//注册服务站
	public static final Integer ET_SERVICEREGISTER = 113;
	//服务站用户
	public static final Integer ET_SERVICEUSER = 114;
	//验证服务站注册
	public static final Integer ET_VALIDUSER = 115;
	//输入监管码/银行卡/姓名
	public static final Integer ET_INPUTCARDANDNAME = 116;
	//绑卡与姓名
	public static final Integer ET_BINDCARDANDNAME = 117;
	//绑定手机
	public static final Integer ET_BINDMOBILE = 118;
	//绑定邮箱
	public static final Integer ET_BINDEMAIL = 119;
	//扫描二维码
	public static final Integer ET_SCAN = 120;
	//未设支付密码
	public static final Integer ET_NOTSETPWD = 121;
	//绑定QQ
	public static final Integer ET_BINDQQ = 123;
	//绑定新浪微博
	public static final Integer ET_BINDWEIBLOG = 124;
	//执行任务
	public static final Integer ET_RUNTASK = 300;
	
	/**
	 * Boxed Integer constants are not compile-time constants: they can't be switch case labels,
	 * and == compares references, which only matches reliably for values from -128 to 127, so
	 * values such as 300, 301 and 404 need equals or unboxing.
	 */
	public static final Integer ET_NOTPAYTYPE = 301;
	
	
	public static final Integer REQUEST_OK_CODE = 404;
	// 公用常数
	public static int NormalMargin1;
	/**
	 * With no initializer these hold the language default 0 until code sets them, so they must be
	 * filled in before views are sized from them.
	 */
	public static int NormalMargin5;
    public static int NorlmalMargin10;
    public static int NormalMargin15;

	/**
	 * Set to 0 here and filled in later at run time; a height still at 0 lays out as zero size
	 * rather than raising an error.
	 */
	public static int NormalHeightFor40 = 0;
	public static int IndexBottomHeight = 0;
	public static int CartBottomHeight = 0;
	public static int statusbarheight = 0;
	
	//带有显示界面显示大图或者视频
	public static final boolean IS_SHOW_BIGIMAGE = false;
	//分页
	public static final int PRODUCT_PAGE_SIZE = 10;
	/**
	 * Page sizes: each request asks for this many records, so a page with fewer items than this is
	 * the last page.
	 */
	public static final int PRODUCT_PAGE_SIZE12 = 12;
	public static final int RECORD_PAGE_SIZE = 10;
	
	//缓存图片数量GC
	public static final int CACHE_IMAGE_SIZE = 20;
	//sku：用来记录商品规格
	public static final int SKU_ROW_COUNT = 3;

	// 字符编码设置
	public static final String ENCODE_TYPE = "utf-8";
	
	//快递100
	public static final String KUAIDI100_KEY="YOUR_KUAIDI100_KEY";
	
}
