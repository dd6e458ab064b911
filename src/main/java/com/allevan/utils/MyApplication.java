/*
 * Holds process-wide state for the app: selected IDs, navigation flags, cached home-page data and
 * references to live screens, all shared by whatever code obtains this Application. It also keeps
 * a stack of open activities. Callers register screens with addActivity, and the finish methods
 * later close them by instance, by class, or all at once. onCreate sets up networking, crash
 * handling, the image loader with screen metrics, and usage counting. The eight home-page setters
 * cache each result and forward it to HomeActivity once one is registered. setHomeActivity replays
 * everything cached so far, so data may arrive before or after the home screen exists.
 */
package com.allevan.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;

import com.allevan.activity.HomeActivity;
import com.allevan.activity.TabMain;
import com.allevan.activity.company.CompanyActivity;
import com.allevan.activity.company.ProductDetailActivity;
import com.allevan.activity.usercenter.CartActivity;
import com.allevan.activity.usercenter.UserGameActivity;
import com.allevan.activity.usercenter.UserGameDetailActivity;
import com.allevan.chat.activity.ChatActivity;
import com.allevan.chat.activity.UserListActivity;
import com.allevan.chat.socket.BackSocketService;
import com.allevan.core.EtuiConfig;
import com.allevan.dialog.NetStateDialog;
import com.allevan.entity.ComInfo;
import com.allevan.entity.CompanyJumpInfo;
import com.allevan.entity.IndexProductResult;
import com.allevan.entity.JobInfo;
import com.allevan.entity.NewInfo;
import com.allevan.entity.ScreenInfo;
import com.allevan.entity.company.CompanyPreferentInfo2;
import com.allevan.entity.user.Power;
import com.allevan.entity.user.UserLoginResult;
import com.allevan.entity.user.activity.ActivityRockResult;
import com.allevan.entity.user.car.CarModel;
import com.allevan.entity.user.car.CarModelResult;
import com.allevan.entity.user.event.EventInfo;
import com.allevan.handler.CrashHandler;
import com.allevan.service.MobileNetService;
import com.allevan.slidingmenu.RightMenuBaseActivity;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.zq.common.count.ZQCount;
import com.zenleren.activity.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * 自定义Application
 */
@SuppressLint("NewApi") 
public class MyApplication extends Application
{
	/**
	 * 当前储存的公司ID
	 */
	private int companyID;

	/**
	 * 当前储存的公司名称
	 */
	private String companyName;

	/**
	 * 当前储存的订单ID
	 */
	private String ordersID;

	/**
	 * 促销类型
	 */
	private int typeID;
	/**
	 * 促销跳转链接
	 */
	private String url;
	/**
	 * 商品ID
	 */
	private int productID;

	/**
	 * 商品优惠券ID
	 */
	private int preferentID;

	/**
	 * 商品名称
	 */
	private String productTitle;

	private boolean IsCheckUpdate;
	private String tabName;

	public String getTabName() {
		return tabName;
	}

	public void setTabName(String tabName) {
		this.tabName = tabName;
	}

	/**
	 * Reference to the tab host screen; it is only stored here, and TabMain is matched by class in
	 * finishOtherActivity and finishOtherActivityWhenPay.
	 */
	private TabMain tabMain;
	private boolean isclose;

	// 当前Activity储存
	private String indexName;// 首页
	private String messageName;
	private String aboutName;// 发现
	private boolean isReload;
	/**
	 * Kept as text with a default of "60", so readers must parse it before doing arithmetic with
	 * it.
	 */
	private String outTime = "60";// 设置商品列表自动刷新时间

	public String getOutTime() {
		return outTime;
	}

	public void setOutTime(String outTime) {
		this.outTime = outTime;
	}

	/**
	 * Starts true, so a check made before any call to setFavorite sees true.
	 */
	private boolean isFavorite = true;// 用于判断刷新数据

	public boolean isFavorite() {
		return isFavorite;
	}

	public void setFavorite(boolean isFavorite) {
		this.isFavorite = isFavorite;
	}

	// 存放主商超CID
	private Map<String, EventInfo> shopMaps = new HashMap<String, EventInfo>();
	/**
	 * Both maps start empty and can be replaced wholesale by their setters; the getters hand out
	 * the live map, so changes made by a caller are seen by every other caller.
	 */
	private Map<String, EventInfo> compMaps = new HashMap<String, EventInfo>();

	public Map<String, EventInfo> getShopMaps() {
		return shopMaps;
	}

	public void setShopMaps(Map<String, EventInfo> shopMaps) {
		this.shopMaps = shopMaps;
	}

	public Map<String, EventInfo> getCompMaps() {
		return compMaps;
	}

	public void setCompMaps(Map<String, EventInfo> compMaps) {
		this.compMaps = compMaps;
	}

	public TabMain getTabMain() {
		return tabMain;
	}

	public void setTabMain(TabMain tabMain) {
		this.tabMain = tabMain;
	}

	public int getTypeID() {
		return typeID;
	}

	public void setTypeID(int typeID) {
		this.typeID = typeID;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getProductID() {
		return productID;
	}

	public void setProductID(int productID) {
		this.productID = productID;
	}

	public int getPreferentID() {
		return preferentID;
	}

	public void setPreferentID(int preferentID) {
		this.preferentID = preferentID;
	}

	public String getProductTitle() {
		return productTitle;
	}

	public void setProductTitle(String productTitle) {
		this.productTitle = productTitle;
	}

	/**
	 * Starts empty and only grows here: setDetailActivityName appends, and nothing in this class
	 * removes entries.
	 */
	private List<String> detailActivityName = new ArrayList<String>();

	public List<String> getDetailActivityName() {
		return detailActivityName;
	}

	/**
	 * Despite its name this appends instead of replacing, skipping a value equal to the current
	 * last entry. For example, the calls "A", "A", "B", "A" leave [A, B, A], because only
	 * consecutive repeats are dropped.
	 */
	public void setDetailActivityName(String detailActivityName) {
		if (this.detailActivityName.size() > 0) {
			if (!this.detailActivityName.get(this.detailActivityName.size() - 1)
					.equals(detailActivityName)) {
				this.detailActivityName.add(detailActivityName);
			}
		} else {
			this.detailActivityName.add(detailActivityName);
		}

	}

	public int getCompanyID() {
		return companyID;
	}

	public void setCompanyID(int companyID) {
		this.companyID = companyID;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getIndexName() {
		return indexName;
	}

	public void setIndexName(String indexName) {
		this.indexName = indexName;
	}

	public String getAboutName() {
		return aboutName;
	}

	public void setAboutName(String aboutName) {
		this.aboutName = aboutName;
	}

	public String getMessageName() {
		return messageName;
	}

	public void setMessageName(String messageName) {
		this.messageName = messageName;
	}

	public boolean isIsCheckUpdate() {
		return IsCheckUpdate;
	}

	public void setIsCheckUpdate(boolean isCheckUpdate) {
		IsCheckUpdate = isCheckUpdate;
	}

	private final String TAG = "MyApplication";

	/**
	 * 添加Activity到堆栈
	 */
	public void addActivity(Activity activity) {

		// Only this method creates the stack. finishActivity(), getLastActivity(),
		// finishActivity(Activity) and finishAllActivity() use it without a null check, so at
		// least one addActivity must come first.
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
        // Matches are collected first and removed afterwards, because removing from the Stack
        // inside the for-each loop would throw ConcurrentModificationException. The result is at
        // most one tracked instance per class, with the newest on top. Older instances are dropped
        // from the stack but are not finished.
        Stack<Activity> duplicates=new Stack<Activity>();
		for (Activity existing : activityStack) {
			if(activity.getClass().equals(existing.getClass())){
				duplicates.add(existing);
			}
		}
		activityStack.removeAll(duplicates);
		Log.i(LOG_TAG,activity.getClass().getName()+" -- add activity into stack");
		activityStack.add(activity);
		// After the removal above, only the activity just added can match here, so this logs a
		// single line.
		for (Activity existing : activityStack) {
			if(activity.getClass().equals(existing.getClass())){
				Log.e(LOG_TAG, "activityStack "+activity.getClass().getName());
			}
		}
		
	}

	/**
	 * 从堆栈中弹出最后一个Activity
	 */
	public void finishActivity() {

		// The top of the stack is the most recently added activity, so this closes the newest
		// screen and also removes it from the stack.
		if (!activityStack.isEmpty()) {
			Activity activity = activityStack.lastElement();
			Log.i(LOG_TAG,activity.getClass().getName()+" -- "+"finish activity");
			finishActivity(activity);
		}else{
			Log.e(LOG_TAG, "activityStack Empty");
		}
	}

	/**
	 * 获取当前的堆栈中最后一个Activity
	 */
	public Activity getLastActivity() 
	{
		Activity activity=null;
		// Returns null for an empty stack rather than throwing, unlike Stack.lastElement on its
		// own.
		if (!activityStack.isEmpty()) {
			activity = activityStack.lastElement();
		}
		return activity;
	}

	/**
	 * 同步销毁堆栈里的Activity
	 * 
	 * @param activity
	 */
	public void finishActivity(Activity activity) {

		if (activity != null) {
			// Removal goes through equals, which for an Activity is identity unless overridden. An
			// activity that was never added is still finished; only the log line differs.
			boolean removed=activityStack.remove(activity);
			if(removed){
				Log.i(LOG_TAG,"finish activity by activity "+activity.getClass()+" success");
			}else{
				Log.i(LOG_TAG,"finish activity by activity "+activity.getClass()+" fail");
			}
			
			activity.finish();
		}
		
	}

	/**
	 * 销毁堆栈中第一个属于指定类的Activity
	 * 
	 * @param clz
	 */
	public void finishActivity(Class<?> clz) {

		// Matching uses exact class equality, so a subclass of clz does not match. Iteration runs
		// from the bottom of the stack, so the oldest match is closed. The break is required
		// because finishActivity(activity) removes from the stack being iterated, and continuing
		// the loop would throw ConcurrentModificationException.
		if (activityStack != null && activityStack.size() > 0) {
			
			for (Activity activity : activityStack) {
				
				if(activity.getClass().equals(clz)){
					Log.i(LOG_TAG,"finish activity by class "+activity.getClass());
					finishActivity(activity);
					break;
				}
				
			}
			
		}

	}

	/**
	 * 根据Activity获取Activity
	 */
	public Activity getActivity(Class<?> cls) {
		// Same exact-class, oldest-first search as finishActivity(Class); returns null when the
		// stack is null, empty, or has no instance of cls.
		Activity activity=null;
		if (activityStack != null && activityStack.size() > 0) {
			
			for (Activity instance : activityStack) {
				
				if(instance.getClass().equals(cls)){
					activity=instance;
					break;
				}
				
			}
			
		}
		
		return activity;
	}

	/**
	 * 同步关闭全部Activity
	 */
	public void finishAllActivity() {

		// The size is read once, and finish() does not touch the stack, so the indexed loop stays
		// in bounds. The stack is emptied only after every non-null entry has been finished.
		int size = activityStack.size();
		for (int i = 0; i < size; i++) {
			if (activityStack.get(i) != null) {
				activityStack.get(i).finish();
			}
		}
		activityStack.clear();
		Log.i(LOG_TAG,"finish all activity");
	}

	/**
	 * 除了TabMain，其它都关闭
	 */
	public void finishOtherActivity() {

		// TabMain instances are left running, but the clear below drops them from the stack too,
		// so getActivity(TabMain.class) returns null until TabMain is added again.
		if (activityStack == null || activityStack.isEmpty()) {
			Log.i(LOG_TAG,"finish Other activity activityStack Empty");
			return;
		}
		for (Activity activity : activityStack) {

			if (!activity.getClass().equals(TabMain.class)) {
				Log.i(LOG_TAG,activity.getComponentName().toString());
				activity.finish();
			}
		}
		activityStack.clear();
		Log.i(LOG_TAG,"finish Other activity");
	}

	/**
	 * 除了TabMain、CartActivity和ProductDetailActivity，其它都关闭
	 */
	public void finishOtherActivityWhenPay() {

		// Keeps TabMain, CartActivity and ProductDetailActivity open. Unlike finishOtherActivity,
		// the stack is not cleared here, so the finished activities remain as entries in it.
		if (activityStack == null || activityStack.isEmpty()) {
			Log.i(LOG_TAG,"finish Other activity activityStack Empty");
			return;
		}
		for (Activity activity : activityStack) {

			if (!activity.getClass().equals(TabMain.class) && !activity.getClass().equals(CartActivity.class)  && !activity.getClass().equals(ProductDetailActivity.class) ) {
				Log.i(LOG_TAG,activity.getComponentName().toString());
				activity.finish();
			}
		}
		Log.i(LOG_TAG,"finish Other activity");
	}

	/**
	 * 当前存在的Activity链表
	 */
	private Stack<Activity> activityStack;

	/**
	 * Any exception from finishAllActivity is caught and ignored, including the one raised when
	 * nothing was ever added and the stack is still null, so callers do not see it.
	 */
	public void AppExit() {
		try {
			finishAllActivity();
			Log.i(LOG_TAG,"exit activity");
		} catch (Exception e) {
		}
	}

	/** 日志日志有效果标签 */
	private String LOG_TAG = "MyActivityStack";

	public String getOrdersID() {
		return ordersID;
	}

	public void setOrdersID(String ordersID) {
		this.ordersID = ordersID;
	}

	private boolean turnOrder;
	private boolean turnCar;

	public boolean isTurnOrder() {
		return turnOrder;
	}

	public void setTurnOrder(boolean turnOrder) {
		this.turnOrder = turnOrder;
	}

	public boolean isTurnCar() {
		return turnCar;
	}

	public void setTurnCar(boolean turnCar) {
		this.turnCar = turnCar;
	}

	/**
	 * The app starts marked as running and not logged in until the setters change these.
	 */
	private boolean isRun = true;
	private boolean isLogin = false;

	public boolean isRun() {
		return isRun;
	}

	public void setRun(boolean isRun) {
		this.isRun = isRun;
	}

	public boolean isLogin() {
		return isLogin;
	}

	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	private BackSocketService service;

	public BackSocketService getService() {
		return service;
	}

	public void setService(BackSocketService service) {
		this.service = service;
	}

	private boolean params;

	public boolean isParams() {
		return params;
	}

	public void setParams(boolean params) {
		this.params = params;
	}

	private String rootUrl;
	private boolean companyJump;

	public boolean isCompanyJump() {
		return companyJump;
	}

	public void setCompanyJump(boolean companyJump) {
		this.companyJump = companyJump;
	}

	public String getRootUrl() {
		return rootUrl;
	}

	public void setRootUrl(String rootUrl) {
		this.rootUrl = rootUrl;
	}

	/**
	 * Defaults to 60 until setVerifyCodeUseful replaces it.
	 */
	private int VerifyCodeUseful = 60;

	public int getVerifyCodeUseful() {
		return VerifyCodeUseful;
	}

	public void setVerifyCodeUseful(int verifyCodeUseful) {
		VerifyCodeUseful = verifyCodeUseful;
	}

	private List<CompanyJumpInfo> companyJumps;

	public List<CompanyJumpInfo> getCompanyJumps() {
		return companyJumps;
	}

	public void setCompanyJumps(List<CompanyJumpInfo> companyJumps) {
		this.companyJumps = companyJumps;
	}

	/**
	 * 存储在公司列表里的跳转页面id
	 */
	private List<String> companyJumpIds;

	public List<String> getCompanyJumpIds() {
		return companyJumpIds;
	}

	public void setCompanyJumpIds(List<String> companyJumpIds) {
		this.companyJumpIds = companyJumpIds;
	}

	private UserGameActivity userGameActivity;

	public UserGameActivity getUserGameActivity() {
		return userGameActivity;
	}

	public void setUserGameActivity(UserGameActivity userGameActivity) {
		this.userGameActivity = userGameActivity;
	}

	private UserGameDetailActivity userGameDetailActivity;

	public UserGameDetailActivity getUserGameDetailActivity() {
		return userGameDetailActivity;
	}

	public void setUserGameDetailActivity(
			UserGameDetailActivity userGameDetailActivity) {
		this.userGameDetailActivity = userGameDetailActivity;
	}

	/**
	 * 商品图片在升级时下载用
	 */
	private HashMap<String, UpdateManager> managers;

	/**
	 * Starts null and is never created here, so a caller must call setManagers before using the
	 * map returned by this getter.
	 */
	public HashMap<String, UpdateManager> getManagers() {
		return managers;
	}

	public void setManagers(HashMap<String, UpdateManager> managers) {
		this.managers = managers;
	}

	/**
	 * 在发送广播时用到的activity
	 */
	private ChatActivity chat;

	public ChatActivity getChat() {
		return chat;
	}

	public void setChat(ChatActivity chat) {
		this.chat = chat;
	}

	/**
	 * 在用户登录后，保存跳转的界面
	 */
	private UserListActivity user_list;

	public UserListActivity getUser_list() {
		return user_list;
	}

	public void setUser_list(UserListActivity user_list) {
		this.user_list = user_list;
	}
	/** 判断用户或公司 **/
	private int IsUserOrCompany;

	public int getIsUserOrCompany() {
		return IsUserOrCompany;
	}

	public void setIsUserOrCompany(int isUserOrCompany) {
		IsUserOrCompany = isUserOrCompany;
	}

	private UserLoginResult userLoginResult;

	public UserLoginResult getUserLoginResult() {
		return userLoginResult;
	}

	public void setUserLoginResult(UserLoginResult userLoginResult) {
		this.userLoginResult = userLoginResult;
	}

	/**
	 * Cached home-page results. Each setter further down stores the value and forwards it to
	 * homeActivity when one is registered, and setHomeActivity replays all eight, so a value set
	 * before the home screen exists is still delivered.
	 */
	private JobInfo jobInfo;// 招聘
	private ScreenInfo screenInfo;// 商品分类
	private IndexProductResult indexProductResult;// 首頁
	private NewInfo newInfo;// 公告
	private ComInfo comInfo;// 公司
	private CompanyPreferentInfo2 preferentInfo;// 优惠商品繫
	private ActivityRockResult activityRockResult; // 促销活动广场
	private ActivityRockResult lotteryRockResult; // 扭蛋活动中心

	/**
	 * The order matters: MobileNetService is initialised with the package code and 60000 before
	 * anything else, and the crash handler is installed next, so failures in the image loader and
	 * counting set-up are covered. ZQCount is initialised before the start event is pushed to it.
	 */
	public void onCreate() {
		super.onCreate();
		super.onCreate();
		MobileNetService.init(AppUtil.getPackageCode(this), 60000);
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(getApplicationContext(), this);
		initImageLoader(getApplicationContext());
	
		ZQCount.getInstance().init(this, ZQCount.ProjectType.Allevan, false);
		ZQCount.getInstance().pushEvent("0",ZQCount.EventType.START_COUNT);
	}

	/**
	 * Besides configuring the image loader, this fills the static screen width, height, margin and
	 * status bar values in EtuiConfig, so any code that reads them depends on this having run
	 * during onCreate.
	 */
	public void initImageLoader(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		EtuiConfig.ScreenWidth = dm.widthPixels;
		EtuiConfig.ScreenHeight = dm.heightPixels;

		EtuiConfig.NorlmalMargin10 = context.getResources()
				.getDimensionPixelSize(R.dimen.normal_ten);
		EtuiConfig.NormalMargin5 = context.getResources()
				.getDimensionPixelSize(R.dimen.normal_five);
		EtuiConfig.NormalMargin1 = context.getResources()
				.getDimensionPixelSize(R.dimen.normal_one);
		EtuiConfig.statusbarheight = CommonUtil.getStatusBarHeight(context);
		Log.i(LOG_TAG, String.format(
				"width=%d;height=%d;dpi=%d;密度=%.2f;xdpi=%.2f;status=%d",
				EtuiConfig.ScreenWidth, EtuiConfig.ScreenHeight,
				dm.densityDpi, dm.density, dm.xdpi,
				EtuiConfig.statusbarheight));
        // 显示图像，可以定义显示的样式
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.color.cor2)
				.showImageForEmptyUri(R.drawable.notpic)
				.showImageOnFail(R.drawable.notpic).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true)
				.cacheOnDisk(true).build();
		// The disk cache lives in the app cache directory and is an UnlimitedDiscCache, so it has
		// no size cap; the Md5FileNameGenerator below names each cached file by the MD5 of its
		// URI.
		File cacheDir = StorageUtils.getCacheDirectory(context);
		// 获取最大的宽度和高度
		int maxImageWidth = (int) (EtuiConfig.ScreenWidth / 1.5);
		int maxImageHeight = (int) (EtuiConfig.ScreenHeight / 1.5);
		// Two loader threads at Thread.NORM_PRIORITY - 2, which is 5 - 2 = 3, take tasks in FIFO
		// order. denyCacheImageMultipleSizesInMemory keeps only one decoded size per URI in the
		// memory cache, and the default options use RGB_565 with both memory and disk caching.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2)
				.threadPoolSize(2)
				// 线程池内任务的数量
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.diskCache(new UnlimitedDiscCache(cacheDir)).
				defaultDisplayImageOptions(options).build();

		// The ImageLoader singleton must be initialised before any displayImage or loadImage call,
		// which is why this runs from onCreate.
		ImageLoader.getInstance().init(config);
	}

	private HomeActivity homeActivity;

	public HomeActivity getHomeActivity() {
		return homeActivity;
	}

	/**
	 * The argument must be non-null, because it is used right away to replay every cached result
	 * in a fixed order: screen, index products, notices, company, discount products, jobs,
	 * activities, lottery. Results not yet loaded are passed as null, so each task method receives
	 * null in that case.
	 */
	public void setHomeActivity(HomeActivity homeActivity) {
		this.homeActivity = homeActivity;
		// 将这个赋予到首页上
		homeActivity.ScreenTask(screenInfo);
		homeActivity.IndexProductTask(indexProductResult);
		homeActivity.NoticeTask(newInfo);
		homeActivity.CompanyTask(comInfo);
		homeActivity.ProductYouhuiTask(preferentInfo);
		homeActivity.JobTask(jobInfo);
		homeActivity.ActivityTask(activityRockResult);
		homeActivity.LotteryTask(lotteryRockResult);
	}

	public CompanyActivity getCompanyActivity() {
		return companyActivity;
	}

	public void setCompanyActivity(CompanyActivity companyActivity) {
		this.companyActivity = companyActivity;
	}

	private CompanyActivity companyActivity;

	public boolean Isclose() {
		return isclose;
	}

	public void setIsclose(boolean isclose) {
		this.isclose = isclose;
	}

	/** 存放所有当前提交需要的参数 **/
	private CarModelResult carModelResult;

	public CarModelResult getCarModelResult() {
		return carModelResult;
	}

	public void setCarModelResult(CarModelResult carModelResult) {
		this.carModelResult = carModelResult;
	}

	private HashMap<String, Integer> alphaIndexer;

	public HashMap<String, Integer> getAlphaIndexer() {
		return alphaIndexer;
	}

	public void setAlphaIndexer(HashMap<String, Integer> alphaIndexer) {
		this.alphaIndexer = alphaIndexer;
	}

	private String[] sections;

	public String[] getSections() {
		return sections;
	}

	public void setSections(String[] sections) {
		this.sections = sections;
	}

	/**
	 * carConfigVersion存放与本地以及服务器上汽车型号版本号用于判断是否更新当前汽车型号
	 * 
	 * **/
	private String carConfigVersion;

	public String getCarConfigVersion() {
		return carConfigVersion;
	}

	public void setCarConfigVersion(String carConfigVersion) {
		this.carConfigVersion = carConfigVersion;
	}

	private List<CarModel> selectModel;

	public List<CarModel> getSelectModel() {
		return selectModel;
	}

	public void setSelectModel(List<CarModel> selectModel) {
		this.selectModel = selectModel;
	}

	public ScreenInfo getScreenInfo() {
		return screenInfo;
	}

	public void setScreenInfo(ScreenInfo screenInfo) {
		this.screenInfo = screenInfo;
		// The same pattern is used by every home-page setter below: store first, then push to the
		// home screen only if one is registered, because setHomeActivity covers the case where the
		// data arrives first.
		if (homeActivity != null) {
			homeActivity.ScreenTask(screenInfo);
		}
	}

	public IndexProductResult getIndexProductResult() {
		return indexProductResult;
	}

	public void setIndexProductResult(IndexProductResult indexProductResult) {
		this.indexProductResult = indexProductResult;
		if (homeActivity != null) {
			homeActivity.IndexProductTask(indexProductResult);
		}
	}

	public NewInfo getNewInfo() {
		return newInfo;
	}

	public void setNewInfo(NewInfo newInfo) {
		this.newInfo = newInfo;
		if (homeActivity != null) {
			homeActivity.NoticeTask(newInfo);
		}
	}

	public ComInfo getComInfo() {
		return comInfo;
	}

	public void setComInfo(ComInfo comInfo) {
		this.comInfo = comInfo;
		if (homeActivity != null) {
			homeActivity.CompanyTask(comInfo);
		}
	}

	public CompanyPreferentInfo2 getPreferentInfo() {
		return preferentInfo;
	}

	public void setPreferentInfo(CompanyPreferentInfo2 preferentInfo) {
		this.preferentInfo = preferentInfo;
		if (homeActivity != null) {
			homeActivity.ProductYouhuiTask(preferentInfo);
		}
	}

	public ActivityRockResult getActivityRockResult() {
		return activityRockResult;
	}

	public void setActivityRockResult(ActivityRockResult activityRockResult) {
		this.activityRockResult = activityRockResult;
		if (homeActivity != null) {
			homeActivity.ActivityTask(activityRockResult);
		}
	}

	public ActivityRockResult getLotteryRockResult() {
		return lotteryRockResult;
	}

	public void setLotteryRockResult(ActivityRockResult lotteryRockResult) {
		this.lotteryRockResult = lotteryRockResult;
		if (homeActivity != null) {
			homeActivity.LotteryTask(lotteryRockResult);
		}
	}

	public JobInfo getJobInfo() {
		return jobInfo;
	}

	public void setJobInfo(JobInfo jobInfo) {
		this.jobInfo = jobInfo;
		if (homeActivity != null) {
			homeActivity.JobTask(jobInfo);
		}
	}

	public boolean isReload() {
		return isReload;
	}

	public void setReload(boolean isReload) {
		this.isReload = isReload;
	}

	/**
	 * 增加检测网络状态广播
	 */
	public void addReceiver() {
		// The receiver is created locally and not stored, so it cannot be unregistered later, and
		// each call to addReceiver registers one more receiver that reacts to the same change.
		BroadcastReceiver mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// The filter below registers only CONNECTIVITY_ACTION, so this check matches every
				// broadcast the receiver gets.
				if (intent.getAction().equals(
						ConnectivityManager.CONNECTIVITY_ACTION)) {
					Log.d(TAG, "网络状态已经改变");
					// 网络连接管理类
					ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo info = connectivityManager
							.getActiveNetworkInfo();
					// A non-null, available active network counts as connected. The dialog is
					// closed through finishActivity(Class), which only finds it if NetStateDialog
					// was added to the activity stack; that method checks the stack for null
					// first.
					if (info != null && info.isAvailable()) {
						String name = info.getTypeName();
						Log.d(TAG, "当前网络名称：" + name);
						// 网络连接成功
						finishActivity(NetStateDialog.class);
					} else {
						Log.d(TAG, "没有可用网络");
						// 网络断开，显示网络不可用信息框
						if (AppUtil.IsTopApp(getApplicationContext(),getApplicationContext().getPackageName())) {
							Intent dialogIntent = new Intent(getApplicationContext(),NetStateDialog.class);
							dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(dialogIntent);
						}
					}
				}
			}
		};

		// 注册广播
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		this.registerReceiver(mReceiver, intentFilter);
	}

	// 款商户下拥有的权限
	private List<Power> companyPower;
	/**
	 * Starts false until setScan changes it.
	 */
	private boolean isScan = false;// 判断是否从二维码扫描进入商品详情界面

	public List<Power> getCompanyPower() {
		return companyPower;
	}

	public void setCompanyPower(List<Power> companyPower) {
		this.companyPower = companyPower;
	}

	public boolean isScan() {
		return isScan;
	}

	public void setScan(boolean isScan) {
		this.isScan = isScan;
	}

	/**
	 * Starts as an empty list, unlike most list fields here, which stay null until set; the setter
	 * replaces the whole list.
	 */
	private List<String> guideCompanyId = new ArrayList<String>();// 用于存放导航页的每一个商铺id

	public List<String> getGuideCompanyId() {
		return guideCompanyId;
	}

	public void setGuideCompanyId(List<String> guideCompanyId) {
		this.guideCompanyId = guideCompanyId;
	}

	private RightMenuBaseActivity baseActivity;

	public RightMenuBaseActivity getBaseActivity() {
		return baseActivity;
	}

	public void setBaseActivity(RightMenuBaseActivity baseActivity) {
		this.baseActivity = baseActivity;
	}

	public String getQrcStartAppValue() {
		return qrcStartAppValue;
	}

	public void setQrcStartAppValue(String qrcStartAppValue) {
		this.qrcStartAppValue = qrcStartAppValue;
	}

	/**
	 * Declared after its accessors; it is null until setQrcStartAppValue is called.
	 */
	private String qrcStartAppValue;// 路由地址
}
