/*
 * Hands out one shared data access object per area of the app, such as addresses, cart, orders,
 * users and companies, through a single ETFactory got from Instance. Each create method checks its
 * own field, builds the object on the first call and returns that same object on every later call,
 * so any state held inside a DAO is shared by all callers. The two methods taking a Context pass
 * it only to the first construction. Most methods return an interface type, while CreateAppEnter
 * and CreateCarControl return the concrete class.
 */
package com.allevan.factory;

import android.content.Context;

import com.allevan.dal.ActivitiesDao;
import com.allevan.dal.AddressDao;
import com.allevan.dal.AppEnterDao;
import com.allevan.dal.CarControlDao;
import com.allevan.dal.CartDao;
import com.allevan.dal.CompanyCarDao;
import com.allevan.dal.CompanyDao;
import com.allevan.dal.CompanyEventDao;
import com.allevan.dal.CompanyUnitAndMemberDao;
import com.allevan.dal.ErrorLogDao;
import com.allevan.dal.FoodDao;
import com.allevan.dal.GameDao;
import com.allevan.dal.IndexDao;
import com.allevan.dal.OrderDao;
import com.allevan.dal.PayDao;
import com.allevan.dal.ProductDao;
import com.allevan.dal.PushDao;
import com.allevan.dal.ReviewDao;
import com.allevan.dal.UserDao;
import com.allevan.dal.VenderDao;
import com.allevan.interfaces.IActivities;
import com.allevan.interfaces.IAddress;
import com.allevan.interfaces.ICart;
import com.allevan.interfaces.ICompany;
import com.allevan.interfaces.ICompanyCar;
import com.allevan.interfaces.ICompanyEvent;
import com.allevan.interfaces.ICompanyUnitAndMember;
import com.allevan.interfaces.IErrorLog;
import com.allevan.interfaces.IFood;
import com.allevan.interfaces.IGame;
import com.allevan.interfaces.IIndex;
import com.allevan.interfaces.IOrder;
import com.allevan.interfaces.IPay;
import com.allevan.interfaces.IProduct;
import com.allevan.interfaces.IPush;
import com.allevan.interfaces.IReview;
import com.allevan.interfaces.IUser;
import com.allevan.interfaces.IVenderService;

public class ETFactory {

	/**
	 * Each cached field starts null, is filled by its matching create method on first use and is
	 * then kept for the life of the factory.
	 */
	private AddressDao addressDao;
	private CartDao cartDao;
	private ErrorLogDao errorLogDao;
	private FoodDao foodDao;
	private OrderDao orderDao;
	/**
	 * Typed as the interface but filled with a VenderDao by CreateVenderService.
	 */
	private IVenderService iVenderService;
	private UserDao userDao;
	private IndexDao indexDao;
	private GameDao gameDao;
	private CompanyDao companyDao;
	private ProductDao productDao;
	private ReviewDao reviewDao;
	private PushDao pushDao;
	private PayDao payDao;
	private CompanyEventDao companyEventDao;
	/**
	 * Held under the IActivities type and filled with an ActivitiesDao by CreateActivities.
	 */
	private IActivities activitiesDao;
	private CarControlDao carControlDao;
	private CompanyUnitAndMemberDao companyUnitAndMemberDao;

	/**
	 * Filled by CreateAppEnter and handed out as the concrete AppEnterDao.
	 */
	private AppEnterDao  appEnterDao;
	
	
	/**
	 * Named in lower case, unlike the other creators, but follows the same create-once rule and
	 * returns the cached CompanyEventDao as ICompanyEvent.
	 */
	public ICompanyEvent createCompanyEvent() {
		// 获取公司活动的dao
		if (companyEventDao == null)
			companyEventDao = new CompanyEventDao();
		return companyEventDao;
	}

	
	/**
	 * Backs CreateCompanyCar; it sits apart from the other cached fields but follows the same
	 * create-once rule.
	 */
	private CompanyCarDao companyCar;
	public AppEnterDao CreateAppEnter(){
		 if(appEnterDao == null)
			 appEnterDao = new AppEnterDao();
			
		 return appEnterDao;
	}
	
	/**
	 * The one factory handed out by Instance, created lazily on the first call.
	 */
	private static ETFactory factory;

	/**
	 * 获取工厂单例
	 * @return
	 */
	public static ETFactory Instance() {
		// Only the first call builds the factory; later calls return the same object, so every
		// caller of Instance shares the same DAO caches.
		if (factory == null) {
			factory = new ETFactory();
		}
		return factory;
	}

	/**
	 * 创建关于地址的访问事宜
	 * @param context
	 * @return
	 */
	public IAddress CreateAddress(Context context) {
		// 创建地址的dao
		if (addressDao == null)
			addressDao = new AddressDao(context);

		// The context reaches the AddressDao constructor only on the first call; a different
		// context passed later is not used because the DAO already exists.
		return addressDao;
	}

	/**
	 * 创建购物车的dao
	 * @param context
	 * @return
	 */
	public ICart CreateCart(Context context) {
		// 获取购物车的dao
		if (cartDao == null)
			cartDao = new CartDao(context);
		// As with addresses, only the first call's context is given to CartDao; later calls return
		// the existing object whatever context they pass.
		return cartDao;
	}

	
	/**
	 * 创建iFood数据访问层
	 * @return
	 */
	public IFood CreateFood() {
		// 获取餐饮相关
		if (foodDao == null)
			foodDao = new FoodDao();
		return foodDao;
	}
	
	/**
	 * 创建iorder数据访问层
	 * @return
	 */
	public IOrder CreateOrder() {
		// 获取订单表的信息
		if (orderDao == null)
			orderDao = new OrderDao();
		return orderDao;
	}

	/**
	 * 创建iuser数据访问层
	 * @return
	 */
	public IUser CreateUser() {
		// 若是为空,则创建
		if (userDao == null)
			userDao = new UserDao();
		return userDao;
	}
	
	/**
	 * 创建index数据访问层
	 * @return
	 */
	public IIndex CreateIndex() {
		// 若是为空,则创建
		if (indexDao == null)
			indexDao = new IndexDao();
		return indexDao;
	}
	
	/**
	 * 创建Company数据访问层
	 * @return
	 */
	public ICompany CreateCompany() {
		// 若是为空,则创建
		if (companyDao == null)
			companyDao = new CompanyDao();
		return companyDao;
	}
	
	/**
	 * 创建product数据访问层
	 * @return
	 */
	public IProduct CreateProduct() {
		// 若是为空,则创建
		if (productDao == null)
			productDao = new ProductDao();
		return productDao;
	}
	
	
	/**
	 * 创建review数据访问层
	 * @return
	 */
	public IReview CreateReview() {
		// 若是为空,则创建
		if (reviewDao == null)
			reviewDao = new ReviewDao();
		return reviewDao;
	}
	
	
	/**
	 * 创建ipush数据访问层
	 * @return
	 */
	public IPush CreatePush() {
		// 若是为空,则创建
		if (pushDao == null)
			pushDao = new PushDao();
		return pushDao;
	}
	
	/**
	 * 创建Game数据访问层
	 * @return
	 */
	public IGame CreateGame() {
		// 若是为空,则创建
		if (gameDao == null)
			gameDao = new GameDao();
		return gameDao;
	}
	
	/**
	 * 创建ErrorLog数据访问层
	 * @return
	 */
	public IErrorLog CreateErrorLog() {
		// 若是为空,则创建
		if (errorLogDao == null)
			errorLogDao  = new ErrorLogDao();
		return errorLogDao;
	}
	
	/**
	 * 创建Pay数据访问层
	 * @return
	 */
	public IPay CreatePay() {
		// 若是为空,则创建
		if (payDao == null)
			payDao = new PayDao();
		return payDao;
	}
	
	/**
	 * 创建CompanyCar数据访问层
	 * @return
	 */
	public ICompanyCar CreateCompanyCar() {
		// 若是为空,则创建
		if (companyCar == null)
			companyCar = new CompanyCarDao();
		// Uses the companyCar field declared beside CreateAppEnter rather than the main field
		// block.
		return companyCar;
	}

	/**
	 * 创建 活动/奖品  数据访问层
	 * @return
	 */
	public IActivities CreateActivities() {
		// 若是为空,则创建
		if (activitiesDao == null)
			activitiesDao = new ActivitiesDao();
		return activitiesDao;
	}
	
	/**
	 * 初始化车控制数据接口
	 * @return
	 */
	public CarControlDao CreateCarControl() {
		// 若为空,则创建
		if(carControlDao == null)
			carControlDao = new CarControlDao();
		// Returns the concrete CarControlDao rather than an interface, built with no arguments on
		// first call.
		return carControlDao;
	}

	/**
	 * 创建 单位/成员  数据访问层
	 * @return
	 */
	public ICompanyUnitAndMember CreateCompanyUnitAndMember() {
		// 若是为空,则创建
		if (companyUnitAndMemberDao == null)
			companyUnitAndMemberDao = new CompanyUnitAndMemberDao();
		return companyUnitAndMemberDao;
	}


	/**
	 * 创建商家服务数据访问层
	 * @return
	 */
	public IVenderService CreateVenderService() {
		// 若是为空,则创建
		if (iVenderService == null)
			iVenderService = new VenderDao();
		// Returns the VenderDao built on the first call, seen by callers only through
		// IVenderService.
		return iVenderService;
	}

}
