/*
 * Declares the user-account service: registration and login variants, binding and verifying phone
 * or mail numbers, favorites, shipping addresses, messages and replies, sign-in counts, events and
 * prize draws, resumes, coupons and profile edits. Methods identify the caller in different ways:
 * a userId string, an int user id, or a UserName and Password pair, while each GS method takes an
 * access token as its first argument. Two MessageResult types coexist, so GetModel names
 * com.allevan.entity.MessageResult in full while GetMessageList returns the imported user-package
 * type. UpdateSystemMsg is overloaded: one form takes a string id, the other takes name, password
 * and an int message id.
 */
package com.allevan.interfaces;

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

/**
 * 用户服务
 * 
 */
public interface IUser {

    // 用户注册
    UserResult Register(final String UserName, final String Password, final String Mail, final String NickName);

    /**
     * 功能: 用户登录login
     * @param UserName
     * @param Password
     * @return
     */
    UserLoginResult Login(String UserName, String Password);

    // 登录
    UserLoginResult GSLogin(String AccessToken, String IgnorePwd);

    // 手机注册
    UserLoginResult MobileReg(String mobile, String pwd);

    // 企业用户注册
    UserLoginResult CompanyRegUser(String mobile, String comid);

    // 验证登录内容是否为空
    Current VerifyLgnConIsEmpty(String userId, String type);

    /**
     * Takes only the user id and returns Current, the same result type as VerifyLgnConIsEmpty; the
     * public modifier here is implicit for interface members and changes nothing.
     */
    public Current IsPayPwd(String userId);
    // 短信动态验证码
    BindResult VerifyLgnCon(int userId, int type, String pwd);

    // 短信动态验证码
    BindResult GSUpdateLgnCon(String token, int userID, int type, String pwd, String mobile);

    // 用户解绑绑定
    BindResult GSBindUnBlund(String token, int userID, int numType, String number, int chkType, String chkCode);

    // 三方登录
    UserLoginResult ThridLogin(String openid, String nickName, String HeadImg, int type);

    // 修改密码
    UserResult GSChangePassword(String token, String UserName, String OldPassword, String NewPassword, String ConfirmPassword);

    // 获取用户ID
    UserLoginResult GetUserID(String key);

    // 号码绑定
    UserResult NumberBind(int numType, String number);

    // 获取验证码
    UserResult GenVerifyCode(int UserID, int contentType, int numType, String number);

    // 获取收藏的公司
    CompanyFavoriteResult CompanyFavorite(String userId, int TradeType, int pageIndex, int pageSize, String searchWord);

    // 设置收藏
    UserResult SetFavorite(String userID, String sourceType, String sourceID);

    // 是否已收藏
    FavResult IsFav(String UserID, String DataID, int type);

    // 获取收藏的商品
    ProductFavoriteResult ProductFavorite(String userId, int ProductClass, int pageIndex, int pageSize, String searchWord);

    // 获取用户信息
    PersonResult GetPersonInfo(String UserID);

    /**
     * 获取签到次数
     * 
     * @param userid
     * @return
     */
    UserSignCountResult GetUserSignCount(String userid);

    // 根据userId获取购物车
    GetShopCarNumResult GetShopCarNum(String userId);

    // 获取个人中心头像
    PersonImg GetPersonImg(String userid);

    // 获取地址列表
    AddressListResult GetAddressList(String userId);

    // 设置默认地址
    UserResult SetDefault(String userId, int AddressID);

    // 批量设置收藏
    UserResult SetFavorites(String userID, String source);

    // 获取地址详情
    AddressResult GetAddressInfo(String userId, int ID);

    // 更新地址
    UserResult UpdateAddress(String userId, String TrueName, String Tel, String Mobile, int Province, int city, int Area, String Address,
            String ZipCode, int AddressID, String isDefault);

    // 添加地址
    UserResult AddAddress(String userId, String TrueName, String Tel, String mobile, int Province, int city, int Area, String Address,
            String ZipCode, String isDefault);

    // 删除地址
    UserResult DelAddress(String userId, int AddressID);

    // 获取默认地址
    AddressResult GetDefaultAddress(String UserId);

    // 获取消息列表
    MessageResult GetMessageList(String UserName, String Password, int pageIndex, int pageSize);

    // 更新状态
    UserResult UpdateSystemMsg(String userId, String SystemMsgID);

    // 更新状态
    UserResult UpdateSystemMsg(String UserName, String Password, int SystemMsgID);

    // 获取物流信息
    LogisticsResult GetOrderLogistics(String oId);

    // 获取系统消息
    SysMsgResult GetSystemMsg(String UserName, String Password, int pageIndex, int pageSize);

    // 获取用户昵称和手机号
    UserResult GetPrizeCount(String uID, String aID);

    // 获取用户充值记录
    PayRecordResult GetPayRecord(String UserName, String Password, String OrderCode, int pageIndex, int pageSize);

    // 查询抽奖记录
    CompanyDrawResult GetLotteryList(String comID, int Status, int PageIndex, int PageSize);

    // 获取活动详情
    EventDetailResult GetActive(final String aID);

    // 参与活动成为候选人
    UserResult SubmitResume(String userId, String JobID);

    // 投票设置
    UserResult UpdateVisitCount(int accessType, int accessID, int userID);

    // 获取候选人列表
    CandidateResult GetCandidatesList(String UserName, String Password, int PageIndex, int PageSize);
    
    // 活动事件收藏
    EventFavoriteResult EventFavorite(String uID, int FavType, String keyword, int DataType, int PageIndex, int PageSize);

    // 中奖公示
    ActiveDetailsResult GetActiveDetails(int aID);
    
    // 中奖名单
    WinnerNameResult GetWinnersByItem(final String cID);
    
    // 我的中奖列表
    MyWinResult GetMyWin(String uID, int PageIndex, int PageSize);
    
    //公司详情VIP认领
    UserResult IsCompanyVIP(String userId, int CompanyID);
    
    //个人中心认领公司
    UserResult RequestVIP(String userId, int CompanyID);
    
    //个人中心获取简历
    ResumeResult GetResume(String UserName, String Password);
    
    // 修改简历
    UserResult UpdateResume(String UserName, String Password, String FullName, int sex, String Tel, String Diploma, String Salary, String Experience);
    
    //获取消息
    com.allevan.entity.MessageResult GetModel(final String messID);
    
    //我的中奖信息
    MyWinDetailResult GetMyWinDetail(int ID);
    
    //使用优惠
    UserResult UsePreferential(int preid, int comid, int userid, int count, String money);
    
    //使用抵金券
    Current UseSale(String pushID, String UseType);
    
    //使用抵金券
    SaleHead UseSaleHead(String pushID);
    
    //添加留言
    UserResult AddMessage(String userId, int CompanyID,String FullName, String Tel,String Mobile,String Email,String Content);
    //添加留言回复
    UserResult AddReMessage(String UserName, String Password,int MessageID,String Content);
    /**
     * 签到
     */
    UserSignCountResult Sign(String userId);
    
    /**
     * 修改名片
     */
    UserResult GSSavePersonNameCard(String token, String userId,String TrueName,String CardCode);
    
    /**
     * 修改个人信息
     */
    UserResult GSSavePersonInfo(String token, String userId,String NickName,int Sex,String Birthday,String HeadImg,String drivercarddate);
    
    /**
     * 第三方绑定接口
     */
    BindResult GSThirdBindUnBlund(String token, int userID, int numType, String number, String nickName, String headImg);
    
    /**
     * 校验验证码
     */
    public UserResult GSCheckCode(String token, int UserID, int numType, String number, int chkType, String chkCode);
}
