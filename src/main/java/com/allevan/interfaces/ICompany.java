package com.allevan.interfaces;

import com.allevan.entity.CompanyJumpResult;
import com.allevan.entity.Current;
import com.allevan.entity.ParamResult;
import com.allevan.entity.company.AttentionResult;
import com.allevan.entity.company.ComPanyProductInfo;
import com.allevan.entity.company.CompanyAboutInfo;
import com.allevan.entity.company.CompanyCategoryInfo;
import com.allevan.entity.company.CompanyFirstPanelResult;
import com.allevan.entity.company.CompanyInfo;
import com.allevan.entity.company.CompanyInformationInfo;
import com.allevan.entity.company.CompanyJobInfo;
import com.allevan.entity.company.CompanyJobInfo2;
import com.allevan.entity.company.CompanyJobOneInfo;
import com.allevan.entity.company.CompanyNewsInfo;
import com.allevan.entity.company.CompanyPreferentInfo;
import com.allevan.entity.company.CompanyPreferentInfo2;
import com.allevan.entity.company.CompanyProductInfo2;
import com.allevan.entity.company.CompanyScreenInfo;
import com.allevan.entity.company.GetComChangePushsResult;
import com.allevan.entity.company.GetComNewsInfo;
import com.allevan.entity.company.GetComNewsInfoResult;
import com.allevan.entity.company.GetCompanyNewsAddResult;
import com.allevan.entity.company.GetCompanyNewsImageResult;
import com.allevan.entity.company.GetCompanyNewsTypeResult;
import com.allevan.entity.company.MenuResult;
import com.allevan.entity.company.RegisterResult;
import com.allevan.entity.user.FavResult;
import com.allevan.entity.user.UserResult;
import com.zq.push.model.PushServiceResult;

/**
 * The company id is an int in CompanyInfo, GetAboutUs and GetProductType, but a string in most
 * other calls, so callers must convert. GetJobList is overloaded: the String form returns
 * CompanyJobInfo, and the (int, int, int) form returns the paged CompanyJobInfo2.
 * GetCompanyProductList and GetCompanyPreferentialListList take page and max as ints, but
 * GetCompanyNewsList passes pageIndex and pageSize as strings. GetCompanyNewsAddText also takes a
 * token and a pushtime not listed in its own doc comment.
 */
public interface ICompany {
	public  CompanyInfo CompanyInfo(int cid);

	/**
	 * 获取应用进入轮播图
	 * 
	 * @param cid
	 * @return
	 */
	public CompanyScreenInfo Carousel(String cid);

	/**
	 * 最新产品列表2
	 */
	public ComPanyProductInfo GetNewProductList(
			String cid);

	/**
	 * 关于我们
	 */
	public CompanyAboutInfo GetAboutUs(int cid);

	/**
	 * 根据ID获取资讯详细信息
	 * 
	 * @param id
	 * @return
	 */
	public CompanyNewsInfo GetNewsInfo(String id);

	/**
	 * 获取商家资讯列表
	 * 
	 * @param cid
	 * @param c
	 * @param i
	 * @return
	 */
	public CompanyInformationInfo GetInforList(String cid,
			String c, String i);

	/**
	 * 获取商品分类
	 * 
	 * @param cid
	 * @return
	 */
	public CompanyCategoryInfo GetProductType(
			int cid);

	/**
	 * 获取商家最新优惠
	 * 
	 * @param cid
	 * @return
	 */
	public CompanyPreferentInfo2 GetNewSaleList(String cid);


	/**
	 * 判断商家是否存在
	 * 
	 * @param code
	 * @return
	 */
	public Current IsExistCompany(String code);

	/**
	 * 获取商家动态菜单
	 *
	 * @param cid
	 * @return
	 */
	public MenuResult GetMenu(String cid);
	
	/**
	 * 获取顶部默认跳转参数
	 * 
	 * @return
	 */
	public ParamResult GetParam();

	/**
	 * 获取商家顶端默认跳转参数
	 *
	 * @return
	 */
	public CompanyJumpResult GetCompanyJumpParam();

	/**
	 * 获取商家职位列表
	 * 
	 * @param cid
	 * @return
	 */
	public CompanyJobInfo GetJobList(String cid);

	/**
	 * 获取商家职位列表 列表形式
	 * 
	 * @param cid
	 * @return
	 */
	public CompanyJobInfo2 GetJobList(int cid, int type, int page);


	/**
	 * 获取商家职位详情
	 * 
	 * @param cid
	 * @return
	 */
	public CompanyJobOneInfo GetJobInfo(String cid);


	/**
	 * 获取商家优惠列表
	 * 
	 * @param uid
	 * @param ht
	 * @param cid
	 * @param n
	 * @return
	 */
	public CompanyPreferentInfo2 GetUserPres(String uid, String ht,
			String cid, String n);

	/**
	 * 获取优惠详情
	 * 
	 * @param id
	 * @return
	 */
	public CompanyPreferentInfo2 GetPreferentialDetail(int id);

	/**
	 * 获取用户优惠详情
	 * 
	 * @param cid
	 * @return
	 */
	public CompanyPreferentInfo2 GetUserPreferentialDetail(int cid);

	/**
	 * 获取优惠验证码
	 * 
	 * @param id
	 * @param u
	 * @return
	 */
	public CompanyPreferentInfo2 UsePreByCaptcha(String id, String u);

	/**
	 * 注册为会员
	 * 
	 * @param phone
	 * @param captcha
	 * @return
	 */
	public RegisterResult RegisterService(String phone, String password,
			String captcha);

	/**
	 * 获取分类商品列表
	 * 
	 * @param id
	 * @param n
	 * @param tagid
	 * @param page
	 * @param max
	 * @return
	 */
	public CompanyProductInfo2 GetCompanyProductList(
			String id, String n, String tagid, int page, int max);

	/**
	 * 获取商家优惠列表
	 * 
	 * @param id
	 * @param cid
	 * @return
	 */
	public CompanyPreferentInfo GetCompanyPreferentialListList(
			String id, String cid, int page, int max);

	/**
	 * 
	 * @param cid
	 * @param type
	 * @param page
	 * @return
	 */
	public CompanyProductInfo2 GetProductListByType(int cid, int type, int page);

	/**
	 * 根据优惠活动编号获取可用商品列表
	 * 
	 * @param cid
	 * @param c
	 * @param i
	 * @return
	 */
	public CompanyProductInfo2 GetProductByPreID(int cid, int c, int i);
	
	/**
	 * 外链推送
	 * 
	 * @param userid
	 * @param companyid
	 * @return
	 */
	public GetComNewsInfo GetCompanyNewsList(
			String userid, String companyid, String typeid,
			String type, String date, String status, String pageIndex,
			String pageSize);
	
	/**
	 * 外链推送添加图文
	 * 
	 * @param userid
	 * @param token
	 * @param companyid
	 * @param title
	 * @param content
	 * @param startdate
	 * @param enddate
	 * @param limit
	 * @return
	 */
	public GetCompanyNewsAddResult GetCompanyNewsAddText(String userid,String token,String companyid,
			String title,String typeid,String content,String startdate,String enddate,String limit,String pushtime);

	/**
	 * 我关注的人
	 * 
	 * @param cid
	 * @return
	 */
	public AttentionResult GetAttentionUsers(
			String cid);

	/**
	 * 添加到我的收藏
	 * 
	 * @param userid
	 * @param cid
	 * @return
	 */
	public UserResult AddFavCompany(String userid, String cid);

	/**
	 * 是否收藏商家
	 * 
	 * @param userid
	 * @param cid
	 * @return
	 */
	public FavResult IsFavCompany(String userid, int cid);

	/**
	 * 获取商品详细
	 * 
	 * @param id
	 * @return
	 */
	public UserResult GetProductJump(int id);

	/**
	 * 获取外链二维码
	 *
	 * @return
	 */
	public PushServiceResult GetPushURL();

	/**
	 * 获取商家启动页
	 * 
	 * @return
	 */
	public CompanyFirstPanelResult GetFirstPanel(String cid);

	/**
	 * 获取商家二级域名
	 * 
	 * @return
	 */
	public Current GetDomainName(String cid);

	/**
	 * 获取图文Html文本内容
	 */
	public GetCompanyNewsImageResult GetCompanyNewsImage(
			String id, String pn);

	/**
	 * 获取图文Html内容
	 */
	public GetComNewsInfoResult GetCompanyNewsDetail(
			String id, String pn);

	/**
	 * 微信模板消息
	 */
	public GetComChangePushsResult ChangePushs(String id, String cid,
			String pn);

	/**
	 * 取消用户微信模板消息推送
	 */
	public GetComChangePushsResult DeleteDetail(String id, String cid);

	/**
	 * 商家新闻类型
	 */
	public GetCompanyNewsTypeResult GetCompanyNewsType(String cid);
}
