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
    UserResult Register(final String loginid, final String upwd, final String pwd2, final String uphone);

    /**
     * 功能: 用户登录login
     * @param loginId
     * @param pwd
     * @return
     */
    UserLoginResult Login(String loginId, String pwd);

    // 登录
    UserLoginResult GSLogin(String loginId, String pwd);

    // 手机注册
    UserLoginResult MobileReg(String mobile, String pwd);

    // 企业用户注册
    UserLoginResult CompanyRegUser(String loginId, String pwd);

    // 验证登录内容是否为空
    Current VerifyLgnConIsEmpty(String userId, String content);

    /**
     * Returns Current, the same result type as VerifyLgnConIsEmpty and UseSale(String, String), so
     * callers read the outcome from a Current. Only the user ID is passed: there is no token
     * parameter here, unlike GSChangePassword or GSBindUnBlund.
     */
    public Current IsPayPwd(String userId);
    // 短信动态验证码
    BindResult VerifyLgnCon(int userId, int zone, String userVerifytionCode);

    // 短信动态验证码
    BindResult GSUpdateLgnCon(String userId, int zone, int type, String flag, String account);

    // 用户解绑绑定
    BindResult GSBindUnBlund(String userId, int zone, int type, String account, int flag, String token);

    // 三方登录
    UserLoginResult ThridLogin(String openid, String nickName, String passWord, int type);

    // 修改密码
    UserResult GSChangePassword(String userId, String currentPsw, String npwd, String token, String loginType);

    // 获取用户ID
    UserLoginResult GetUserID(String pwd);

    // 号码绑定
    UserResult NumberBind(int updateType, String password);

    // 获取验证码
    UserResult GenVerifyCode(int type, int userId, int getType, String account);

    // 获取收藏的公司
    CompanyFavoriteResult CompanyFavorite(String userId, int companyId, int pageIndex, int pageSize, String token);

    // 设置收藏
    UserResult SetFavorite(String id, String productId, String token);

    // 是否已收藏
    FavResult IsFav(String id, String productId, int type);

    // 获取收藏的商品
    ProductFavoriteResult ProductFavorite(String accountId, int userId, int pageIndex, int pageSize, String token);

    // 获取用户信息
    PersonResult GetPersonInfo(String id);

    /**
     * 获取签到次数
     * 
     * @param id
     * @return
     */
    UserSignCountResult GetUserSignCount(String id);

    // 根据userId获取购物车
    GetShopCarNumResult GetShopCarNum(String id);

    // 获取个人中心头像
    PersonImg GetPersonImg(String accountId);

    // 获取地址列表
    AddressListResult GetAddressList(String id);

    // 设置默认地址
    UserResult SetDefault(String id, int StoreId);

    // 批量设置收藏
    UserResult SetFavorites(String id, String productId);

    // 获取地址详情
    AddressResult GetAddressInfo(String id, int addressId);

    // 更新地址
    UserResult UpdateAddress(String id, String UserMobile, String UserName, String address, int state, int city, int country, String zipcode,
            String phone, int address_id, String isDefault);

    // 添加地址
    UserResult AddAddress(String id, String UserMobile, String UserName, String address, int state, int city, int country, String zipcode,
            String phone, String isDefault);

    // 删除地址
    UserResult DelAddress(String id, int address_Id);

    // 获取默认地址
    AddressResult GetDefaultAddress(String id);

    // 获取消息列表
    MessageResult GetMessageList(String id, String Status, int pageIndex, int pageSize);

    // 更新状态
    UserResult UpdateSystemMsg(String id, String MessageType);

    // 更新状态
    UserResult UpdateSystemMsg(String id, String MessageType, int status);

    // 获取物流信息
    LogisticsResult GetOrderLogistics(String orderNumber);

    // 获取系统消息
    SysMsgResult GetSystemMsg(String id, String Status, int pageIndex, int pageSize);

    // 获取用户昵称和手机号
    UserResult GetPrizeCount(String accountId, String userName);

    // 获取用户充值记录
    PayRecordResult GetPayRecord(String id, String Status, String StartDate, int pageIndex, int pageSize);

    // 查询抽奖记录
    CompanyDrawResult GetLotteryList(String userId, int pageIndex, int pageSize, int itemId);

    // 获取活动详情
    EventDetailResult GetActive(final String id);

    // 参与活动成为候选人
    UserResult SubmitResume(String id, String userId);

    // 投票设置
    UserResult UpdateVisitCount(int id, int AccountId, int VoteWeight);

    // 获取候选人列表
    CandidateResult GetCandidatesList(String id, String condition, int SortField, int descending);
    
    // 活动事件收藏
    EventFavoriteResult EventFavorite(String accountId, int type, String keyword, int pageIndex, int pageSize, int sentence);

    // 中奖公示
    ActiveDetailsResult GetActiveDetails(int id);
    
    // 中奖名单
    WinnerNameResult GetWinnersByItem(final String itemId);
    
    // 我的中奖列表
    MyWinResult GetMyWin(String accountId, int status, int userId);
    
    //公司详情VIP认领
    UserResult IsCompanyVIP(String userId, int catId);
    
    //个人中心认领公司
    UserResult RequestVIP(String userId, int catId);
    
    //个人中心获取简历
    ResumeResult GetResume(String userId, String userName);
    
    // 修改简历
    UserResult UpdateResume(String userId, String pwd, String ctId, int sex, String phone, String passWord, String passWord1, String passWord2);
    
    //获取消息
    com.allevan.entity.MessageResult GetModel(final String messageid);
    
    //我的中奖信息
    MyWinDetailResult GetMyWinDetail(int lotteryResultId);
    
    //使用优惠
    UserResult UsePreferential(int id, int userId, int couponId, int type, String token);
    
    //使用抵金券
    Current UseSale(String userId, String couponNumber);
    
    //使用抵金券
    SaleHead UseSaleHead(String couponNumber);
    
    //添加留言
    UserResult AddMessage(String userId, int c_companyId,String messageTitle, String content,String contact,String contactPhone,String contactEmail);
    //添加留言回复
    UserResult AddReMessage(String userId, String userCode,int replyId,String replyContent);
    /**
     * 签到
     */
    UserSignCountResult Sign(String userId);
    
    /**
     * 修改名片
     */
    UserResult GSSavePersonNameCard(String userId, String passWord,String UserName,String CompanyName);
    
    /**
     * 修改个人信息
     */
    UserResult GSSavePersonInfo(String userId, String passWord,String UserName,int type,String Age,String PhoneNum,String Email);
    
    /**
     * 第三方绑定接口
     */
    BindResult GSThirdBindUnBlund(String userId, int zone, int type, String platform, String openId, String userName);
    
    /**
     * 校验验证码
     */
    public UserResult GSCheckCode(String platform, int account, int zone, String type, int flag, String userName);
}
