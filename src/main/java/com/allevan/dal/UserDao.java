/*
 * Wraps each remote account, address, favourite, message, resume, membership, binding,
 * verification-code, lottery, sign-in and shop operation as one Java method. Each method packs its
 * arguments into a fresh HashMap keyed by the remote parameter names. It hands that map, with an
 * operation name and an endpoint, to MobileNetService.getInstance().GetWebService and turns the
 * reply string into a result object with fastjson. A reply that StringUtils.isEmpty rejects, or
 * that equals the literal "anyType{}", leaves the result null; any other reply is printed to
 * standard output and parsed into the method's declared result type. The class keeps no fields, so
 * the methods share no state here and need no call order among themselves, though many take a
 * token or user ID that a caller gets from some earlier reply.
 */
package com.allevan.dal;

import com.alibaba.fastjson.JSON;
import com.allevan.entity.Current;
import com.allevan.entity.PersonImg;
import com.allevan.entity.company.CompanyDrawResult;
import com.allevan.entity.user.AddressListResult;
import com.allevan.entity.user.AddressResult;
import com.allevan.entity.user.BindResult;
import com.allevan.entity.user.CandidateResult;
import com.allevan.entity.user.CompanyFavoriteResult;
import com.allevan.entity.user.FavResult;
import com.allevan.entity.user.GetShopCarNumResult;
import com.allevan.entity.user.LogisticsResult;
import com.allevan.entity.user.MessageResult;
import com.allevan.entity.user.PayRecordResult;
import com.allevan.entity.user.PersonResult;
import com.allevan.entity.user.ProductFavoriteResult;
import com.allevan.entity.user.ResumeResult;
import com.allevan.entity.user.SaleHead;
import com.allevan.entity.user.SysMsgResult;
import com.allevan.entity.user.UserLoginResult;
import com.allevan.entity.user.UserResult;
import com.allevan.entity.user.UserSignCountResult;
import com.allevan.entity.user.event.ActiveDetailsResult;
import com.allevan.entity.user.event.EventDetailResult;
import com.allevan.entity.user.event.EventFavoriteResult;
import com.allevan.entity.user.event.MyWinDetailResult;
import com.allevan.entity.user.event.MyWinResult;
import com.allevan.entity.user.event.WinnerNameResult;
import com.allevan.interfaces.IUser;
import com.allevan.service.MobileNetService;
import com.allevan.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements IUser without instance fields, and every call builds its own parameter map, so calls
 * made through one UserDao cannot affect each other through this class.
 */
public class UserDao implements IUser {

	/**
	 * 用户登录
	 * @param AccessToken 用户TOKEN
	 * @param IgnorePwd 是否忽略密码
	 * @return
	 */
	@Override
	public UserLoginResult GSLogin(String AccessToken, String IgnorePwd) {
		// Starts as null and stays null unless the reply passes both checks below, so callers must
		// test for null before reading it. For example, a reply of exactly "anyType{}" returns
		// null, while a JSON object reply is parsed into UserLoginResult.
		UserLoginResult userLoginResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		// Map keys are sent as spelled, case included, because the key is the parameter name the
		// request carries. IgnorePwd travels as a String, not a boolean.
		maps.put("AccessToken",AccessToken);
		maps.put("IgnorePwd", IgnorePwd);
		// The arguments go in a fixed order: operation name, base URI, LoginAndReg endpoint, then
		// the map. Login, ThridLogin, MobileReg, the binding calls and the password calls use the
		// same endpoint.
		String result=MobileNetService.getInstance().GetWebService("GSLogin", "http://vendor.example/","http://api.vendor.example/User/LoginAndReg.asmx", maps);
		// Both tests are needed. isEmpty screens out a missing or blank reply, and the equality
		// check screens out the literal "anyType{}", which is not a JSON object and would
		// otherwise reach the parser.
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("用户资料 = "+ result);
			// fastjson fills UserLoginResult fields by name from the reply. Text that is not valid
			// JSON makes parseObject throw, and nothing in this method catches it, so the
			// exception reaches the caller.
			userLoginResult= JSON.parseObject(result, UserLoginResult.class);
		}
		return userLoginResult;
	}

	/**
	 * 用户登录
	 * @param UserName 用户名
	 * @param Password 密码
	 * @return
	 */
	@Override
	public UserLoginResult Login(String UserName, String Password) {
		// Follows the same path as GSLogin but sends a user name and password instead of a token.
		// A null return means the reply was empty or "anyType{}".
		UserLoginResult userLoginResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("UserName",UserName);
		maps.put("Password", Password);
		// Calls the Login operation on the same LoginAndReg endpoint as GSLogin. Only the
		// operation name and the two keys differ.
		String result=MobileNetService.getInstance().GetWebService("Login", "http://vendor.example/","http://api.vendor.example/User/LoginAndReg.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			// The raw reply is printed before parsing, so the console shows exactly what the
			// parser received even when parseObject then throws.
			System.out.println("登录="+ result);
			userLoginResult= JSON.parseObject(result, UserLoginResult.class);
		}
		return userLoginResult;
	}
	

	/**
	 * 用户注册
	 * @param UserName		用户名
	 * @param Password		密码
	 * @param Mail			电子邮箱
	 * @param NickName		昵称
	 * @return
	 */
	@Override
	public UserResult Register(String UserName, String Password, String Mail,
			String NickName) {
		// Returns UserResult rather than the UserLoginResult the login calls return, so the reply
		// is read against a different set of fields.
		UserResult userResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		// All four values are Strings and are put unchecked. No local test rejects an empty user
		// name, password or mail before the request is sent.
		maps.put("UserName", UserName);
		maps.put("Password", Password);
		maps.put("Mail", Mail);
		maps.put("NickName", NickName);
		String result=MobileNetService.getInstance().GetWebService("Register", "http://vendor.example/","http://api.vendor.example/User/LoginAndReg.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("注册="+ result);
			userResult= JSON.parseObject(result, UserResult.class);
		}
		return userResult;
	}

	/**
	 * 修改登录密码
	 * @param token		用户TOKEN
	 * @param UserName	用户名
	 * @param OldPassword	旧密码
	 * @param NewPassword	新密码
	 * @param ConfirmPassword	确认密码
	 * @return
	 */
	@Override
	public UserResult GSChangePassword(String token, String UserName,
			String OldPassword, String NewPassword, String ConfirmPassword) {
		// Sends old, new and confirmation passwords together. Nothing here compares NewPassword
		// with ConfirmPassword, so a mismatch can only show up in the reply.
		UserResult userResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		// This key is the lower-case token, while GSLogin sends AccessToken. Keep each spelling as
		// written, since the key itself is what goes out.
		maps.put("token", token);
		maps.put("UserName", UserName);
		maps.put("OldPassword", OldPassword);
		maps.put("NewPassword", NewPassword);
		maps.put("ConfirmPassword", ConfirmPassword);
		String result=MobileNetService.getInstance().GetWebService("GSChangePassword", "http://vendor.example/","http://api.vendor.example/User/LoginAndReg.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("修改密码="+ result);
			userResult= JSON.parseObject(result, UserResult.class);
		}
		return userResult;
	}


	/**
	 * 新增地址
	 * @param userId		用户ID
	 * @param TrueName 		真实姓名
	 * @param Tel 			固定电话
	 * @param mobile		手机
	 * @param Province  	省
	 * @param City			市
	 * @param Area			区
	 * @param Address		详细地址
	 * @param ZipCode		邮编
	 * @param IsDefault		是否为默认
	 * @return
	 */
	@Override
	public UserResult AddAddress(String userId, String TrueName, String Tel,
			String mobile, int Province, int City, int Area, String Address,
			String ZipCode, String IsDefault) {
		// A null result means the reply was empty or "anyType{}". Otherwise the reply is read as a
		// UserResult, not as an address object.
		UserResult userResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("userId", userId);
		maps.put("TrueName", TrueName);
		maps.put("Tel", Tel);
		// The Java parameter is mobile but the key is Mobile, the same key UpdateAddress uses.
		// Only the key reaches the request.
		maps.put("Mobile", mobile);
		// Province, City and Area are ints, autoboxed to Integer in the map. A caller passing 0
		// sends 0 rather than leaving the field out.
		maps.put("Province", Province);
		maps.put("City", City);
		maps.put("Area", Area);
		maps.put("Address", Address);
		maps.put("ZipCode", ZipCode);
		// IsDefault is forwarded as a String, not a boolean. UpdateAddress takes it the same way,
		// so both calls send identical text for the same choice.
		maps.put("IsDefault", IsDefault);
		// The address calls here (add, delete, update, set default, get one, list and get default)
		// all use the UserAddress endpoint and differ only in operation name and keys.
		String result=MobileNetService.getInstance().GetWebService("AddAddress", "http://vendor.example/","http://api.vendor.example/User/UserAddress.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("新增地址="+ result);
			userResult= JSON.parseObject(result, UserResult.class);
		}
		return userResult;
	}

	/**
	 * 删除地址
	 * @param userId		用户ID
	 * @param AddressID		地址ID
	 * @return
	 */
	@Override
	public UserResult DelAddress(String userId, int AddressID) {
		// Identifies the address by the user's ID plus an int AddressID, which is boxed to Integer
		// and sent under its own key.
		UserResult userResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("userId", userId);
		maps.put("AddressID", AddressID);
		String result=MobileNetService.getInstance().GetWebService("DelAddress", "http://vendor.example/","http://api.vendor.example/User/UserAddress.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("删除地址="+ result);
			userResult= JSON.parseObject(result, UserResult.class);
		}
		return userResult;
	}

	/**
	 * 修改地址
	 * @param userId		用户ID
	 * @param TrueName 		真实姓名
	 * @param Tel 			固定电话
	 * @param Mobile		手机
	 * @param Province  	省ID
	 * @param City			市ID
	 * @param Area			区ID
	 * @param Address		详细地址
	 * @param ZipCode		邮编
	 * @param AddressID		地址ID
	 * @param IsDefault		是否为默认
	 * @return
	 */
	@Override
	public UserResult UpdateAddress(String userId, String TrueName, String Tel,
			String Mobile, int Province, int City, int Area, String Address,
			String ZipCode, int AddressID, String IsDefault) {
		// Every key is put even when its value is null, so an update always carries the full field
		// set, and a null field is still present under its key.
		UserResult userResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("userId", userId);
		maps.put("TrueName", TrueName);
		maps.put("Tel", Tel);
		maps.put("Mobile", Mobile);
		maps.put("Province", Province);
		maps.put("City", City);
		maps.put("Area", Area);
		maps.put("Address", Address);
		maps.put("ZipCode", ZipCode);
		// AddressID is the only key here that AddAddress does not send. The rest of the field set
		// matches AddAddress key for key.
		maps.put("AddressID", AddressID);
		maps.put("IsDefault", IsDefault);
		String result=MobileNetService.getInstance().GetWebService("UpdateAddress", "http://vendor.example/","http://api.vendor.example/User/UserAddress.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("修改地址="+ result);
			userResult= JSON.parseObject(result, UserResult.class);
		}
		return userResult;
	}

	/**
	 * 地址设置为默认
	 * @param userId 		用户ID
	 * @param AddressID		地址ID
	 * @return
	 */
	@Override
	public UserResult SetDefault(String userId, int AddressID) {
		// Sends the same two keys as DelAddress and differs from it only in the operation name.
		// Changing that one string turns one call into the other.
		UserResult userResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("userId", userId);
		maps.put("AddressID", AddressID);
		String result=MobileNetService.getInstance().GetWebService("SetDefault", "http://vendor.example/","http://api.vendor.example/User/UserAddress.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("设置默认地址="+ result);
			userResult= JSON.parseObject(result, UserResult.class);
		}
		return userResult;
	}
	/**
	 * Fetches one address and parses it into AddressResult, the same type GetDefaultAddress
	 * returns. The address key here is ID, not the AddressID that DelAddress and SetDefault send.
	 */
	@Override
	public AddressResult GetAddressInfo(String userId, int ID) {
		AddressResult addressResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("userId", userId);
		maps.put("ID", ID);
		String result=MobileNetService.getInstance().GetWebService("GetAddressInfo", "http://vendor.example/","http://api.vendor.example/User/UserAddress.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("获取某个地址="+ result);
			addressResult= JSON.parseObject(result, AddressResult.class);
		}
		return addressResult;
	}

	/**
	 * Takes no paging arguments, unlike the favourite, message and lottery lists. userId is the
	 * only key, and the reply is parsed whole into AddressListResult.
	 */
	@Override
	public AddressListResult GetAddressList(String userId) {
		AddressListResult addressListResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("userId", userId);
		String result=MobileNetService.getInstance().GetWebService("GetAddressList", "http://vendor.example/","http://api.vendor.example/User/UserAddress.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("获取地址列表="+ result);
			addressListResult= JSON.parseObject(result, AddressListResult.class);
		}
		return addressListResult;
	}

	/**
	 * Marks one target given by sourceType and sourceID, both Strings. SetFavorites below sends
	 * one combined source string to a different operation instead.
	 */
	@Override
	public UserResult SetFavorite(String userID, String sourceType,
			String sourceID) {
		UserResult userResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("userID", userID);
		maps.put("sourceType", sourceType);
		maps.put("sourceID", sourceID);
		String result=MobileNetService.getInstance().GetWebService("SetFavorite", "http://vendor.example/","http://api.vendor.example/User/Favorite.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("取消收藏="+ result);
			userResult= JSON.parseObject(result, UserResult.class);
		}
		return userResult;
	}

	/**
	 * The operation name begins with a lower-case s, unlike every other operation name in this
	 * class. The string is sent exactly as written.
	 */
	@Override
	public UserResult SetFavorites(String userID, String source) {
		UserResult userResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("userID", userID);
		// source is a single String. Nothing here splits, counts or validates it, so its layout is
		// agreed between caller and service.
		maps.put("source", source);
		String result=MobileNetService.getInstance().GetWebService("setFavorites", "http://vendor.example/","http://api.vendor.example/User/Favorite.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("收藏/取消收藏="+ result);
			userResult= JSON.parseObject(result, UserResult.class);
		}
		return userResult;
	}

	/**
	 * Returns one page of favourite products. For example, PageIndex 2 with PageSize 10 goes out
	 * as Integer 2 and 10; zero or negative values are forwarded unchanged, since no range check
	 * runs here.
	 */
	@Override
	public ProductFavoriteResult ProductFavorite(String userId,
			int ProductClass, int PageIndex, int PageSize,String searchWord) {
		ProductFavoriteResult productFavoriteResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("userId", userId);
		maps.put("ProductClass", ProductClass);
		maps.put("PageIndex", PageIndex);
		maps.put("PageSize", PageSize);
		// searchWord is put even when null or empty, so the key is always in the map.
		maps.put("searchWord", searchWord);
		String result=MobileNetService.getInstance().GetWebService("ProductFavorite", "http://vendor.example/","http://api.vendor.example/User/Favorite.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("获取收藏商品列表="+ result);
			productFavoriteResult= JSON.parseObject(result, ProductFavoriteResult.class);
		}
		return productFavoriteResult;
	}

	/**
	 * Same paging and search shape as ProductFavorite, with TradeType as the int filter in place
	 * of ProductClass, parsed into CompanyFavoriteResult.
	 */
	@Override
	public CompanyFavoriteResult CompanyFavorite(String userId,
			int TradeType, int PageIndex, int PageSize,String searchWord) {
		CompanyFavoriteResult companyFavoriteResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("userId", userId);
		maps.put("TradeType", TradeType);
		maps.put("PageIndex", PageIndex);
		maps.put("PageSize", PageSize);
		maps.put("searchWord", searchWord);
		String result=MobileNetService.getInstance().GetWebService("CompanyFavorite", "http://vendor.example/","http://api.vendor.example/User/Favorite.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("获取收藏商家列表="+ result);
			companyFavoriteResult= JSON.parseObject(result, CompanyFavoriteResult.class);
		}
		return companyFavoriteResult;
	}

	/**
	 * Reads a profile by UserID alone, with no token. An empty reply and "anyType{}" both give
	 * null, so the two cases are not told apart.
	 */
	@Override
	public PersonResult GetPersonInfo(String UserID) {
		PersonResult personResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("UserID", UserID);
		String result=MobileNetService.getInstance().GetWebService("GetPersonInfo", "http://vendor.example/","http://api.vendor.example/User/Person.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("获取资料="+ result);
			personResult= JSON.parseObject(result, PersonResult.class);
		}
		return personResult;
	}

	/**
	 * Invokes the SavePersonInfo operation, without the GS prefix the method name carries, on the
	 * Person endpoint that GetPersonInfo also uses.
	 */
	@Override
	public UserResult GSSavePersonInfo(String token,String userId, String NickName,
			int Sex, String Birthday, String HeadImg,String drivercarddate) {
		UserResult userResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("token", token);
		maps.put("userId", userId);
		maps.put("NickName", NickName);
		// Sex is boxed to Integer. Birthday and drivercarddate stay Strings, so no date parsing or
		// formatting happens here and the caller's text goes out as is.
		maps.put("Sex", Sex);
		maps.put("Birthday", Birthday);
		// HeadImg is forwarded as a String. Nothing here reads, encodes or uploads an image; the
		// caller prepares the value.
		maps.put("HeadImg", HeadImg);
		maps.put("drivercarddate", drivercarddate);
		String result=MobileNetService.getInstance().GetWebService("SavePersonInfo", "http://vendor.example/","http://api.vendor.example/User/Person.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("修改资料="+ result);
			userResult= JSON.parseObject(result, UserResult.class);
		}
		return userResult;
	}

	@Override
	public ResumeResult GetResume(String UserName, String Password) {
		// Sends UserName and Password on every call rather than a token or user ID. UpdateResume,
		// AddReMessage, GetMessageList, the first UpdateSystemMsg, GetSystemMsg, GetPayRecord and
		// GetCandidatesList do the same.
		ResumeResult resumeResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("UserName", UserName);
		maps.put("Password", Password);
		String result=MobileNetService.getInstance().GetWebService("GetResume", "http://vendor.example/","http://api.vendor.example/User/Resume.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("获取简历="+ result);
			resumeResult= JSON.parseObject(result, ResumeResult.class);
		}
		return resumeResult;
	}

	@Override
	public UserResult UpdateResume(String UserName, String Password,
			String FullName, int Sex, String Tel, String Diploma,
			String Salary, String Experience) {
		// Sends the credentials with all six resume fields. Each key is put even when its value is
		// null, so the request always carries the full set.
		UserResult userResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("UserName", UserName);
		maps.put("Password", Password);
		maps.put("FullName", FullName);
		// Sex is boxed to Integer while the other resume fields stay Strings. Salary and
		// Experience, for instance, are forwarded as text rather than numbers.
		maps.put("Sex", Sex);
		maps.put("Tel", Tel);
		maps.put("Diploma", Diploma);
		maps.put("Salary", Salary);
		maps.put("Experience", Experience);
		String result=MobileNetService.getInstance().GetWebService("UpdateResume", "http://vendor.example/","http://api.vendor.example/User/Resume.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("修改简历="+ result);
			userResult= JSON.parseObject(result, UserResult.class);
		}
		return userResult;
	}

	@Override
	public UserResult AddMessage(String userId, int CompanyID, String FullName,
			String Tel, String Mobile, String Email, String Content) {
		// Addresses the message to a company by int CompanyID. Name, phone, mobile and mail come
		// from the arguments; none are looked up from the stored profile.
		UserResult userResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("userId", userId);
		maps.put("CompanyID", CompanyID);
		maps.put("FullName", FullName);
		maps.put("Tel", Tel);
		maps.put("Mobile", Mobile);
		maps.put("Email", Email);
		maps.put("Content", Content);
		String result=MobileNetService.getInstance().GetWebService("AddMessage", "http://vendor.example/","http://api.vendor.example/User/Message.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("添加留言="+ result);
			userResult= JSON.parseObject(result, UserResult.class);
		}
		return userResult;
	}

	@Override
	public UserResult AddReMessage(String UserName, String Password,
			int MessageID, String Content) {
		// Replies to an existing message given by its int MessageID. It identifies the sender by
		// name and password rather than by the userId that AddMessage sends.
		UserResult userResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("UserName", UserName);
		maps.put("Password", Password);
		maps.put("MessageID", MessageID);
		maps.put("Content", Content);
		String result=MobileNetService.getInstance().GetWebService("AddReMessage", "http://vendor.example/","http://api.vendor.example/User/Message.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("添加回复留言="+ result);
			userResult= JSON.parseObject(result, UserResult.class);
		}
		return userResult;
	}

	@Override
	public MessageResult GetMessageList(String UserName, String Password,
			int PageIndex, int PageSize) {
		// Returns one page of messages for the named user. PageIndex and PageSize are boxed and
		// forwarded without range checks, the same four keys GetSystemMsg sends.
		MessageResult messageResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("UserName", UserName);
		maps.put("Password", Password);
		maps.put("PageIndex", PageIndex);
		maps.put("PageSize", PageSize);
		String result=MobileNetService.getInstance().GetWebService("GetMessageList", "http://vendor.example/","http://api.vendor.example/User/Message.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("获取留言反馈列表="+ result);
			messageResult= JSON.parseObject(result, MessageResult.class);
		}
		return messageResult;
	}

	@Override
	public UserResult UpdateSystemMsg(String UserName, String Password,
			int SystemMsgID) {
		// The first of two UpdateSystemMsg overloads that call the same remote operation. This one
		// sends UserName, Password and an int SystemMsgID, while the other sends userId and a
		// String SystemMsgID, so which keys arrive depends on the overload the caller picks.
		UserResult userResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("UserName", UserName);
		maps.put("Password", Password);
		maps.put("SystemMsgID", SystemMsgID);
		String result=MobileNetService.getInstance().GetWebService("UpdateSystemMsg", "http://vendor.example/","http://api.vendor.example/User/SystemMsg.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("更新系统消息为已读="+ result);
			userResult= JSON.parseObject(result, UserResult.class);
		}
		return userResult;
	}

	@Override
	public SysMsgResult GetSystemMsg(String UserName, String Password,
			int PageIndex, int PageSize) {
		// Pages system messages with the same four keys as GetMessageList. It uses the SystemMsg
		// endpoint, which the two UpdateSystemMsg overloads and GetModel also call.
		SysMsgResult sysMsgResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("UserName", UserName);
		maps.put("Password", Password);
		maps.put("PageIndex", PageIndex);
		maps.put("PageSize", PageSize);
		String result=MobileNetService.getInstance().GetWebService("GetSystemMsg", "http://vendor.example/","http://api.vendor.example/User/SystemMsg.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("获取系统消息="+ result);
			sysMsgResult= JSON.parseObject(result, SysMsgResult.class);
		}
		return sysMsgResult;
	}

	@Override
	public PayRecordResult GetPayRecord(String UserName, String Password,
			String OrderCode, int PageIndex, int PageSize) {
		// Pages payment records using the credentials plus PageIndex and PageSize, and parses the
		// reply into PayRecordResult.
		PayRecordResult payRecordResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("UserName", UserName);
		maps.put("Password", Password);
		maps.put("PageIndex", PageIndex);
		maps.put("PageSize", PageSize);
		String result=MobileNetService.getInstance().GetWebService("GetPayRecord", "http://vendor.example/","http://api.vendor.example/User/PayRecord.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("获取消费记录="+ result);
			payRecordResult= JSON.parseObject(result, PayRecordResult.class);
		}
		return payRecordResult;
	}

	@Override
	public CandidateResult GetCandidatesList(String UserName, String Password,
			int PageIndex, int PageSize) {
		// Pages the user's application records on the Candidates endpoint. SubmitResume below uses
		// the same endpoint but identifies the user by userId.
		CandidateResult candidateResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("UserName", UserName);
		maps.put("Password", Password);
		maps.put("PageIndex", PageIndex);
		maps.put("PageSize", PageSize);
		String result=MobileNetService.getInstance().GetWebService("GetCandidatesList", "http://vendor.example/","http://api.vendor.example/User/Candidates.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("获取投递记录="+ result);
			candidateResult= JSON.parseObject(result, CandidateResult.class);
		}
		return candidateResult;
	}

	@Override
	public UserResult SubmitResume(String userId, String JobID) {
		// JobID is taken as a String and forwarded without conversion, while CompanyID and
		// AddressID elsewhere in this class are ints.
		UserResult userResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("userId", userId);
		maps.put("JobID", JobID);
		String result=MobileNetService.getInstance().GetWebService("SubmitResume", "http://vendor.example/","http://api.vendor.example/User/Candidates.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("申请职位="+ result);
			userResult= JSON.parseObject(result, UserResult.class);
		}
		return userResult;
	}

	@Override
	public UserResult IsCompanyVIP(String userId, int CompanyID) {
		// Sends exactly the same two keys as RequestVIP to the same VIP endpoint, so the two calls
		// differ only in operation name. The answer is read from a UserResult.
		UserResult userResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("userId", userId);
		maps.put("CompanyID", CompanyID);
		String result=MobileNetService.getInstance().GetWebService("IsCompanyVIP", "http://vendor.example/","http://api.vendor.example/User/VIP.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("是否为此商家会员="+ result);
			userResult= JSON.parseObject(result, UserResult.class);
		}
		return userResult;
	}

	@Override
	public UserResult RequestVIP(String userId, int CompanyID) {
		// Nothing here calls IsCompanyVIP first. Any check for existing membership is up to the
		// caller or the service.
		UserResult userResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("userId", userId);
		maps.put("CompanyID", CompanyID);
		String result=MobileNetService.getInstance().GetWebService("RequestVIP", "http://vendor.example/","http://api.vendor.example/User/VIP.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("申请加入会员="+ result);
			userResult= JSON.parseObject(result, UserResult.class);
		}
		return userResult;
	}

	@Override
	public UserLoginResult ThridLogin(String OpenId, String NickName,
			String HeadImg, int Type) {
		// Signs in with an outside account's OpenId, nickname and avatar plus an int Type, all
		// forwarded unchanged. The reply is parsed as UserLoginResult, the type the other login
		// calls return.
		UserLoginResult userLoginResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("OpenId", OpenId);
		maps.put("NickName", NickName);
		maps.put("HeadImg", HeadImg);
		maps.put("Type", Type);
		String result=MobileNetService.getInstance().GetWebService("ThridLogin", "http://vendor.example/","http://api.vendor.example/User/LoginAndReg.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("第三方登录="+ result);
			userLoginResult= JSON.parseObject(result, UserLoginResult.class);
		}
		return userLoginResult;
	}

	@Override
	public BindResult GSThirdBindUnBlund(String token, int userID, int numType,
			String number, String nickName, String headImg) {
		// Sends a token, an int userID, an int numType, the account number, a nickname and an
		// avatar, then parses the reply into BindResult. No branch here picks a direction; every
		// call sends the same six keys.
		BindResult bindResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("token", token);
		maps.put("userID", userID);
		maps.put("numType", numType);
		maps.put("number", number);
		maps.put("nickName", nickName);
		maps.put("headImg", headImg);
		String result=MobileNetService.getInstance().GetWebService("GSThirdBindUnBlund", "http://vendor.example/","http://api.vendor.example/User/LoginAndReg.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("ThirdBindUnBlund="+ result);
			bindResult= JSON.parseObject(result, BindResult.class);
		}
		return bindResult;
	}

	@Override
	public BindResult GSBindUnBlund(String token, int userID, int numType,
			String number, int chkType, String chkCode) {
		// Shares the token, userID, numType and number keys with GSThirdBindUnBlund but sends
		// chkType and chkCode in place of nickname and avatar. That is the same pair GSCheckCode
		// sends.
		BindResult bindResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("token", token);
		maps.put("userID", userID);
		maps.put("numType", numType);
		maps.put("number", number);
		maps.put("chkType", chkType);
		maps.put("chkCode", chkCode);
		String result=MobileNetService.getInstance().GetWebService("GSBindUnBlund", "http://vendor.example/","http://api.vendor.example/User/LoginAndReg.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("通讯工具绑定/解绑="+ result);
			bindResult= JSON.parseObject(result, BindResult.class);
		}
		return bindResult;
	}

	@Override
	public BindResult GSUpdateLgnCon(String token, int userID, int type,
			String pwd, String mobile) {
		// Sends token, int userID, int type, pwd and mobile together, and parses the reply into
		// the BindResult type the binding calls use.
		BindResult bindResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("token", token);
		maps.put("userID", userID);
		maps.put("type", type);
		maps.put("pwd", pwd);
		maps.put("mobile", mobile);
		String result=MobileNetService.getInstance().GetWebService("GSUpdateLgnCon", "http://vendor.example/","http://api.vendor.example/User/LoginAndReg.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("登录/消费密码修改="+ result);
			bindResult= JSON.parseObject(result, BindResult.class);
		}
		return bindResult;
	}

	@Override
	public BindResult VerifyLgnCon(int userID, int type, String pwd) {
		// Sends no token, unlike GSUpdateLgnCon. Only userID, type and pwd are put, with both IDs
		// boxed from int.
		BindResult bindResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("userID", userID);
		maps.put("type", type);
		maps.put("pwd", pwd);
		String result=MobileNetService.getInstance().GetWebService("VerifyLgnCon", "http://vendor.example/","http://api.vendor.example/User/LoginAndReg.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("登录/消费密码确认="+ result);
			bindResult= JSON.parseObject(result, BindResult.class);
		}
		return bindResult;
	}

	/**
	 * 发送验证码接口
	 * @param UserID	用户ID
	 * @param contentType	验证内容
	 * @param numType 验证帐户类型
	 * @param number 验证帐户值
	 * @return
	 */
	@Override
	public UserResult GenVerifyCode(int UserID, int contentType, int numType,
			String number) {
		// All three ints are boxed. contentType and numType are forwarded as given, and no local
		// table maps these numbers to meanings.
		UserResult userResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("UserID", UserID);
		maps.put("contentType", contentType);
		maps.put("numType", numType);
		maps.put("number", number);
		// The VerifyCode endpoint also serves GSCheckCode and NumberBind, so the three methods
		// reach the same service under different operation names.
		String result=MobileNetService.getInstance().GetWebService("GenVerifyCode", "http://vendor.example/","http://api.vendor.example/User/VerifyCode.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("发送结果="+ result);
			userResult= JSON.parseObject(result, UserResult.class);
		}
		return userResult;
	}

	/**
	 * 验证验证码合法性
	 * @param token		用户Token
	 * @param UserID	用户ID
	 * @param numType	验证帐户类型
	 * @param number	帐户值
	 * @param chkType	确认类型
	 * @param chkCode	校验码
	 * @return
	 */
	@Override
	public UserResult GSCheckCode(String token, int UserID, int numType,
			String number, int chkType, String chkCode) {
		// Sends the token with the same numType and number pair GenVerifyCode takes, plus chkType
		// and chkCode. Pass or fail is read from the UserResult fields; a null return here only
		// means the reply was empty or "anyType{}".
		UserResult userResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("token", token);
		maps.put("UserID", UserID);
		maps.put("numType", numType);
		maps.put("number", number);
		maps.put("chkType", chkType);
		maps.put("chkCode", chkCode);
		String result=MobileNetService.getInstance().GetWebService("GSCheckCode", "http://vendor.example/","http://api.vendor.example/User/VerifyCode.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("验证结果="+ result);
			userResult= JSON.parseObject(result, UserResult.class);
		}
		return userResult;
	}

	@Override
	/**
	 * 验证帐户绑定检测
	 * @param numType 检测类型
	 * @param number 检测帐户值
	 */
	public UserResult NumberBind(int numType, String number) {
		// Sends only numType and number, with no token or user ID, and reads the answer from a
		// UserResult.
		UserResult userResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("numType", numType);
		maps.put("number", number);
		String result=MobileNetService.getInstance().GetWebService("NumberBind", "http://vendor.example/","http://api.vendor.example/User/VerifyCode.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("检查结果="+ result);
			userResult= JSON.parseObject(result, UserResult.class);
		}
		return userResult;
	}

	@Override
	public UserLoginResult MobileReg(String mobile, String pwd) {
		// Registers by mobile and password. Unlike Register, it parses the reply as
		// UserLoginResult, the same type the login calls return.
		UserLoginResult userLoginResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("mobile", mobile);
		maps.put("pwd", pwd);
		String result=MobileNetService.getInstance().GetWebService("MobileReg", "http://vendor.example/","http://api.vendor.example/User/LoginAndReg.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("手机注册="+ result);
			userLoginResult= JSON.parseObject(result, UserLoginResult.class);
		}
		return userLoginResult;
	}

	/**
	 * 绑定身份证和姓名
	 * @param token		用户TOKEN
	 * @param userId	用户ID
	 * @param TrueName	用户姓名
	 * @param CardCode	身份证号码
	 * @return
	 */
	@Override
	public UserResult GSSavePersonNameCard(String token, String userId,
			String TrueName, String CardCode) {
		// Forwards the token, userId, real name and card number as given. No length, format or
		// checksum test of CardCode runs here.
		UserResult userResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("token", token);
		maps.put("userId", userId);
		maps.put("TrueName", TrueName);
		maps.put("CardCode", CardCode);
		String result=MobileNetService.getInstance().GetWebService("GSSavePersonNameCard", "http://vendor.example/","http://api.vendor.example/User/Person.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("绑定身份证和姓名="+ result);
			userResult= JSON.parseObject(result, UserResult.class);
		}
		return userResult;
	}

	@Override
	public AddressResult GetDefaultAddress(String UserId) {
		// The key here is UserId with a capital U, unlike the userId key the other address calls
		// send. The reply is parsed into the same AddressResult type as GetAddressInfo.
		AddressResult addressResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("UserId", UserId);
		String result=MobileNetService.getInstance().GetWebService("GetDefaultAddress", "http://vendor.example/","http://api.vendor.example/User/UserAddress.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("默认收货地址="+ result);
			addressResult= JSON.parseObject(result, AddressResult.class);
		}
		return addressResult;
	}

	@Override
	public Current UseSale(String pushID, String UseType) {
		// Sends pushID and UseType, both Strings, to the Sale endpoint that UseSaleHead also
		// calls. The reply is parsed into the general Current type.
		Current current=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("pushID", pushID);
		maps.put("UseType", UseType);
		String result=MobileNetService.getInstance().GetWebService("UseSale", "http://vendor.example/","http://api.vendor.example/Shop/Sale.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("确认消费结果="+ result);
			current= JSON.parseObject(result, Current.class);
		}
		return current;
	}

	@Override
	public LogisticsResult GetOrderLogistics(String oId) {
		// Looks up logistics by the String oId alone, with no user credential in the map, and
		// parses the reply into LogisticsResult.
		LogisticsResult logisticsResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("oId", oId);
		String result=MobileNetService.getInstance().GetWebService("GetOrderLogistics", "http://vendor.example/","http://api.vendor.example/User/Logistics.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("订单物流信息="+ result);
			logisticsResult= JSON.parseObject(result, LogisticsResult.class);
		}
		return logisticsResult;
	}

	@Override
	public Current IsPayPwd(String userID) {
		// Sends only userID to the LoginAndReg endpoint and parses the reply into Current.
		// VerifyLgnConIsEmpty does the same but adds a type key.
		Current current=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("userID", userID);
		String result=MobileNetService.getInstance().GetWebService("IsPayPwd", "http://vendor.example/","http://api.vendor.example/User/LoginAndReg.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("用户消费密码设置状态="+ result);
			current= JSON.parseObject(result, Current.class);
		}
		return current;
	}

	@Override
	public PersonImg GetPersonImg(String userid) {
		// Sends the lower-case userid key to the Person endpoint and parses the reply into
		// PersonImg.
		PersonImg personImg=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("userid", userid);
		String result=MobileNetService.getInstance().GetWebService("GetPersonImg", "http://vendor.example/","http://api.vendor.example/User/Person.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			// The userid is printed next to the reply, so each console line can be matched to the
			// request that produced it.
			System.out.println("获取用户头像=userid:"+userid+";"+ result);
			personImg= JSON.parseObject(result, PersonImg.class);
		}
		return personImg;
	}

	@Override
	public UserLoginResult GetUserID(String key) {
		// Resolves a user from one String key and returns UserLoginResult. The key's format is not
		// checked here.
		UserLoginResult userLoginResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("key", key);
		String result=MobileNetService.getInstance().GetWebService("GetUserID", "http://vendor.example/","http://api.vendor.example/User/LoginAndReg.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("商家获取用户ID="+ result);
			userLoginResult= JSON.parseObject(result, UserLoginResult.class);
		}
		return userLoginResult;
	}

	@Override
	public UserLoginResult CompanyRegUser(String mobile, String comid) {
		// Two keys go out: the mobile text as given, and comid after conversion to a number.
		UserLoginResult userLoginResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("mobile", mobile);
		// comid arrives as a String but is passed through StringUtils.SafeInt with 0 as its second
		// argument. The request therefore carries the number that call yields, not the raw text.
		maps.put("comid", StringUtils.SafeInt(comid, 0));
		String result=MobileNetService.getInstance().GetWebService("CompanyRegUser", "http://vendor.example/","http://api.vendor.example/User/LoginAndReg.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("商家获取用户ID="+ result);
			userLoginResult= JSON.parseObject(result, UserLoginResult.class);
		}
		return userLoginResult;
	}

	@Override
	public com.allevan.entity.MessageResult GetModel(String messID) {
		// Uses the fully qualified com.allevan.entity.MessageResult because the imported
		// user-package MessageResult, returned by GetMessageList, has the same simple name.
		com.allevan.entity.MessageResult messageResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("messID", messID);
		String result=MobileNetService.getInstance().GetWebService("GetModel", "http://vendor.example/","http://api.vendor.example/User/SystemMsg.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("授权结果="+ result);
			messageResult= JSON.parseObject(result, com.allevan.entity.MessageResult.class);
		}
		return messageResult;
	}

	@Override
	public EventFavoriteResult EventFavorite(String uID, int FavType,
			String keyWord, int DataType, int PageIndex, int PageSize) {
		// Invokes the GetFavorite operation on the Favorite endpoint, the service SetFavorite and
		// the product and company lists also use. It adds FavType, keyWord and DataType filters to
		// the usual page keys.
		EventFavoriteResult eventFavoriteResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("uID", uID);
		maps.put("FavType", FavType);
		maps.put("keyWord", keyWord);
		maps.put("DataType", DataType);
		maps.put("PageIndex", PageIndex);
		maps.put("PageSize", PageSize);
		String result=MobileNetService.getInstance().GetWebService("GetFavorite", "http://vendor.example/","http://api.vendor.example/User/Favorite.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("获取收藏活动列表="+ result);
			eventFavoriteResult= JSON.parseObject(result, EventFavoriteResult.class);
		}
		return eventFavoriteResult;
	}

	@Override
	public EventDetailResult GetActive(String aID) {
		// Fetches one event by the String aID from the Lottery Exhibit endpoint. GetActiveDetails
		// below sends aID under the same key name as an int and parses a different type.
		EventDetailResult eventDetailResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("aID", aID);
		String result=MobileNetService.getInstance().GetWebService("GetActive", "http://vendor.example/","http://api.vendor.example/Lottery/Company/Exhibit.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("收藏活动详情="+ result);
			eventDetailResult= JSON.parseObject(result, EventDetailResult.class);
		}
		return eventDetailResult;
	}

	@Override
	public WinnerNameResult GetWinnersByItem(String cID) {
		// Lists winners for one item given by the String cID, on the same Exhibit endpoint, parsed
		// into WinnerNameResult.
		WinnerNameResult winnerNameResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("cID", cID);
		String result=MobileNetService.getInstance().GetWebService("GetWinnersByItem", "http://vendor.example/","http://api.vendor.example/Lottery/Company/Exhibit.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("奖项对应中奖名单="+ result);
			winnerNameResult= JSON.parseObject(result, WinnerNameResult.class);
		}
		return winnerNameResult;
	}

	@Override
	public ActiveDetailsResult GetActiveDetails(int aID) {
		// aID is an int here and is boxed to Integer, while GetActive sends it as a String. Both
		// use the key aID on the same endpoint.
		ActiveDetailsResult activeDetailsResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("aID", aID);
		String result=MobileNetService.getInstance().GetWebService("GetActiveDetails", "http://vendor.example/","http://api.vendor.example/Lottery/Company/Exhibit.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("查看活动详情="+ result);
			activeDetailsResult= JSON.parseObject(result, ActiveDetailsResult.class);
		}
		return activeDetailsResult;
	}

	@Override
	public UserResult GetPrizeCount(String uID, String aID) {
		// Sends the user and event IDs as Strings and reads the reply as a plain UserResult, not a
		// type of its own.
		UserResult userResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("uID", uID);
		maps.put("aID", aID);
		String result=MobileNetService.getInstance().GetWebService("GetPrizeCount", "http://vendor.example/","http://api.vendor.example/Lottery/Company/Exhibit.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("获取用户当日抽奖次数="+ result);
			userResult= JSON.parseObject(result, UserResult.class);
		}
		return userResult;
	}

	@Override
	public FavResult IsFav(String UserID, String DataID, int Type) {
		// Checks one favourite by UserID, DataID and an int Type on the Lottery Exhibit endpoint,
		// not on the Favorite endpoint that SetFavorite uses.
		FavResult favResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("UserID", UserID);
		maps.put("DataID", DataID);
		maps.put("Type", Type);
		String result=MobileNetService.getInstance().GetWebService("IsFav", "http://vendor.example/","http://api.vendor.example/Lottery/Company/Exhibit.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("判断用户是否有收藏抽奖="+ result);
			favResult= JSON.parseObject(result, FavResult.class);
		}
		return favResult;
	}

	@Override
	public CompanyDrawResult GetLotteryList(String comID, int Status,
			int PageIndex, int PageSize) {
		// Pages a company's draws filtered by an int Status on the Lottery Company Index endpoint.
		// The result type comes from the company entity package, not the user one.
		CompanyDrawResult companyDrawResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("comID", comID);
		maps.put("Status", Status);
		maps.put("PageIndex", PageIndex);
		maps.put("PageSize", PageSize);
		String result=MobileNetService.getInstance().GetWebService("GetLotteryList", "http://vendor.example/","http://api.vendor.example/Lottery/Company/Index.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("获取抽奖活动列表="+ result);
			companyDrawResult= JSON.parseObject(result, CompanyDrawResult.class);
		}
		return companyDrawResult;
	}

	@Override
	public MyWinResult GetMyWin(String uID, int PageIndex, int PageSize) {
		// Pages the user's winning entries on the Lottery User endpoint. GetMyWinDetail below
		// reads from the same endpoint by an int ID.
		MyWinResult myWinResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("uID", uID);
		maps.put("PageIndex", PageIndex);
		maps.put("PageSize", PageSize);
		String result=MobileNetService.getInstance().GetWebService("GetMyWin", "http://vendor.example/","http://api.vendor.example/Lottery/User/User.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("获取我参与过并且已中奖的活动列表="+ result);
			myWinResult= JSON.parseObject(result, MyWinResult.class);
		}
		return myWinResult;
	}

	/**
	 * 更新访问次数
	 * @param accessType	接口类型
	 * @param accessID		内容ID
	 * @param userID		用户ID
	 */
	@Override
	public UserResult UpdateVisitCount(int accessType, int accessID, int userID) {
		// All three IDs are ints boxed into the map. None is range-checked here, so 0 or a
		// negative value goes out as given.
		UserResult userResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("accessType", accessType);
		maps.put("accessID", accessID);
		maps.put("userID", userID);
		String result=MobileNetService.getInstance().GetWebService("UpdateVisitCount", "http://vendor.example/","http://api.vendor.example/Shop/AccessCount.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("更新访问次数="+ result);
			userResult= JSON.parseObject(result, UserResult.class);
		}
		return userResult;
	}

	@Override
	public MyWinDetailResult GetMyWinDetail(int ID) {
		// Reads one entry by int ID alone, with no user key, and parses the reply into
		// MyWinDetailResult.
		MyWinDetailResult myWinDetailResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("ID", ID);
		String result=MobileNetService.getInstance().GetWebService("GetMyWinDetail", "http://vendor.example/","http://api.vendor.example/Lottery/User/User.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("获取我参与过并且已中奖的活动详="+ result);
			myWinDetailResult= JSON.parseObject(result, MyWinDetailResult.class);
		}
		return myWinDetailResult;
	}

	@Override
	public GetShopCarNumResult GetShopCarNum(String userId) {
		// Asks the ShopCar endpoint for the cart count by userId. An empty or "anyType{}" reply
		// gives null rather than a zero count, so callers choose what null means.
		GetShopCarNumResult shopCarNumResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("userId", userId);
		String result=MobileNetService.getInstance().GetWebService("GetShopCarNum", "http://vendor.example/","http://api.vendor.example/User/ShopCar.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("用户购物车里的数量="+ result);
			shopCarNumResult= JSON.parseObject(result, GetShopCarNumResult.class);
		}
		return shopCarNumResult;
	}

	@Override
	public UserResult UsePreferential(int preid, int comid, int userid,
			int count, String money) {
		// preid, comid, userid and count are ints boxed into the map, but money stays a String. An
		// amount such as "12.50" is sent exactly as the caller formatted it, with no rounding
		// here.
		UserResult userResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("preid", preid);
		maps.put("comid", comid);
		maps.put("userid", userid);
		maps.put("count", count);
		maps.put("money", money);
		String result=MobileNetService.getInstance().GetWebService("UsePreferential", "http://vendor.example/","http://api.vendor.example/Shop/Preferential.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("确认消费="+ result);
			userResult= JSON.parseObject(result, UserResult.class);
		}
		return userResult;
	}

	@Override
	public SaleHead UseSaleHead(String pushID) {
		// Sends only pushID, the same key UseSale sends, to the same Sale endpoint, and parses the
		// reply into SaleHead.
		SaleHead saleHead=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("pushID", pushID);
		String result=MobileNetService.getInstance().GetWebService("UseSaleHead", "http://vendor.example/","http://api.vendor.example/Shop/Sale.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("确认消费 提醒消息头="+ result);
			saleHead= JSON.parseObject(result, SaleHead.class);
		}
		return  saleHead;
	}

	@Override
	public UserResult UpdateSystemMsg(String userId, String SystemMsgID) {
		// The second UpdateSystemMsg overload, chosen by Java when both arguments are Strings. It
		// sends userId and a String SystemMsgID, whereas the first overload sends name, password
		// and an int.
		UserResult userResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("userId", userId);
		maps.put("SystemMsgID", SystemMsgID);
		String result=MobileNetService.getInstance().GetWebService("UpdateSystemMsg", "http://vendor.example/","http://api.vendor.example/User/SystemMsg.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("设置消息为已读="+result);
			userResult= JSON.parseObject(result, UserResult.class);
		}
		return userResult;
	}

	@Override
	public Current VerifyLgnConIsEmpty(String userID, String type) {
		// type is a String here, while VerifyLgnCon and GSUpdateLgnCon take an int type. The value
		// is forwarded without conversion.
		Current current=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("userID", userID);
		maps.put("type", type);
		String result=MobileNetService.getInstance().GetWebService("VerifyLgnConIsEmpty", "http://vendor.example/","http://api.vendor.example/User/LoginAndReg.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("用户的登录|消费密码是否为空="+ result);
			current= JSON.parseObject(result, Current.class);
		}
		return current;
	}

	@Override
	public UserSignCountResult GetUserSignCount(String userid) {
		// The endpoint path here is the lower-case user/usersign, unlike the capitalised User
		// paths elsewhere, and it is sent exactly as written.
		UserSignCountResult signCountResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("userid", userid);
		String result=MobileNetService.getInstance().GetWebService("GetUserSignCount", "http://vendor.example/","http://api.vendor.example/user/usersign.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("获取用户累计签到次数,用户累计积分,今天是否已签到="+ result);
			signCountResult= JSON.parseObject(result, UserSignCountResult.class);
		}
		return signCountResult;
	}

	@Override
	public UserSignCountResult Sign(String userid) {
		// Sends the same single userid key to the same endpoint as GetUserSignCount and parses the
		// same UserSignCountResult. The reply is therefore read with the same fields
		// GetUserSignCount fills.
		UserSignCountResult signCountResult=null;
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("userid", userid);
		String result=MobileNetService.getInstance().GetWebService("Sign", "http://vendor.example/","http://api.vendor.example/user/usersign.asmx", maps);
		if (!StringUtils.isEmpty(result)&&!result.equals("anyType{}")) {
			System.out.println("用户签到 返回签到次数="+ result);
			signCountResult= JSON.parseObject(result, UserSignCountResult.class);
		}
		return signCountResult;
	}

}
