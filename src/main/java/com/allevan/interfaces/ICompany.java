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
 * GetCompanyProductList and GetCompanyPreferentialListList take PageIndex and PageSize as ints, but
 * GetCompanyNewsList passes PageIndex and PageSize as strings. GetCompanyNewsAddText also takes an
 * ispush and a newssubjectid not listed in its own doc comment.
 */
public interface ICompany {
	public  CompanyInfo CompanyInfo(int CompanyID);

	/**
	 * 获取应用进入轮播图
	 * 
	 * @param CompanyId
	 * @return
	 */
	public CompanyScreenInfo Carousel(String CompanyId);

	/**
	 * 最新产品列表2
	 */
	public ComPanyProductInfo GetNewProductList(
			String CompanyId);

	/**
	 * 关于我们
	 */
	public CompanyAboutInfo GetAboutUs(int CompanyID);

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
	 * @param PageIndex
	 * @param PageSize
	 * @param CompanyID
	 * @return
	 */
	public CompanyInformationInfo GetInforList(String PageIndex,
			String PageSize, String CompanyID);

	/**
	 * 获取商品分类
	 * 
	 * @param CompanyID
	 * @return
	 */
	public CompanyCategoryInfo GetProductType(
			int CompanyID);

	/**
	 * 获取商家最新优惠
	 * 
	 * @param CompanyId
	 * @return
	 */
	public CompanyPreferentInfo2 GetNewSaleList(String CompanyId);


	/**
	 * 判断商家是否存在
	 * 
	 * @param userID
	 * @return
	 */
	public Current IsExistCompany(String userID);

	/**
	 * 获取商家动态菜单
	 *
	 * @param CompanyID
	 * @return
	 */
	public MenuResult GetMenu(String CompanyID);
	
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
	 * @param CompanyId
	 * @return
	 */
	public CompanyJobInfo GetJobList(String CompanyId);

	/**
	 * 获取商家职位列表 列表形式
	 * 
	 * @param CompanyID
	 * @return
	 */
	public CompanyJobInfo2 GetJobList(int CompanyID, int PageIndex, int PageSize);


	/**
	 * 获取商家职位详情
	 * 
	 * @param JobID
	 * @return
	 */
	public CompanyJobOneInfo GetJobInfo(String JobID);


	/**
	 * 获取商家优惠列表
	 * 
	 * @param userId
	 * @param comID
	 * @param PageIndex
	 * @param PageSize
	 * @return
	 */
	public CompanyPreferentInfo2 GetUserPres(String userId, String comID,
			String PageIndex, String PageSize);

	/**
	 * 获取优惠详情
	 * 
	 * @param PreID
	 * @return
	 */
	public CompanyPreferentInfo2 GetPreferentialDetail(int PreID);

	/**
	 * 获取用户优惠详情
	 * 
	 * @param UserPreID
	 * @return
	 */
	public CompanyPreferentInfo2 GetUserPreferentialDetail(int UserPreID);

	/**
	 * 获取优惠验证码
	 * 
	 * @param captchacode
	 * @param companyid
	 * @return
	 */
	public CompanyPreferentInfo2 UsePreByCaptcha(String captchacode, String companyid);

	/**
	 * 注册为会员
	 * 
	 * @param userID
	 * @param entity
	 * @return
	 */
	public RegisterResult RegisterService(String userID, String carID,
			String entity);

	/**
	 * 获取分类商品列表
	 * 
	 * @param CompanyID
	 * @param TypeID
	 * @param Keywords
	 * @param PageIndex
	 * @param PageSize
	 * @return
	 */
	public CompanyProductInfo2 GetCompanyProductList(
			String CompanyID, String TypeID, String Keywords, int PageIndex, int PageSize);

	/**
	 * 获取商家优惠列表
	 * 
	 * @param CompanyID
	 * @param Keywords
	 * @return
	 */
	public CompanyPreferentInfo GetCompanyPreferentialListList(
			String CompanyID, String Keywords, int PageIndex, int PageSize);

	/**
	 * 
	 * @param TypeID
	 * @param PageIndex
	 * @param PageSize
	 * @return
	 */
	public CompanyProductInfo2 GetProductListByType(int TypeID, int PageIndex, int PageSize);

	/**
	 * 根据优惠活动编号获取可用商品列表
	 * 
	 * @param PreID
	 * @param PageIndex
	 * @param PageSize
	 * @return
	 */
	public CompanyProductInfo2 GetProductByPreID(int PreID, int PageIndex, int PageSize);
	
	/**
	 * 外链推送
	 * 
	 * @param PageIndex
	 * @param PageSize
	 * @return
	 */
	public GetComNewsInfo GetCompanyNewsList(
			String PageIndex, String PageSize, String LastIndex,
			String CompanyID, String title, String companytype, String freeze,
			String ispush);
	
	/**
	 * 外链推送添加图文
	 * 
	 * @param newsid
	 * @param companyid
	 * @param title
	 * @param content
	 * @param guid
	 * @param newstype
	 * @param faceimg
	 * @param source
	 * @return
	 */
	public GetCompanyNewsAddResult GetCompanyNewsAddText(String newsid,String companyid,String title,
			String content,String ispush,String guid,String newstype,String faceimg,String source,String newssubjectid);

	/**
	 * 我关注的人
	 * 
	 * @param carID
	 * @return
	 */
	public AttentionResult GetAttentionUsers(
			String carID);

	/**
	 * 添加到我的收藏
	 * 
	 * @param userid
	 * @param CompanyID
	 * @return
	 */
	public UserResult AddFavCompany(String userid, String CompanyID);

	/**
	 * 是否收藏商家
	 * 
	 * @param userid
	 * @param CompanyId
	 * @return
	 */
	public FavResult IsFavCompany(String userid, int CompanyId);

	/**
	 * 获取商品详细
	 * 
	 * @param proid
	 * @return
	 */
	public UserResult GetProductJump(int proid);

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
	public CompanyFirstPanelResult GetFirstPanel(String CompanyId);

	/**
	 * 获取商家二级域名
	 * 
	 * @return
	 */
	public Current GetDomainName(String domainName);

	/**
	 * 获取图文Html文本内容
	 */
	public GetCompanyNewsImageResult GetCompanyNewsImage(
			String companyid, String file);

	/**
	 * 获取图文Html内容
	 */
	public GetComNewsInfoResult GetCompanyNewsDetail(
			String id, String companyid);

	/**
	 * 微信模板消息
	 */
	public GetComChangePushsResult ChangePushs(String newsid, String companyid,
			String ispush);

	/**
	 * 取消用户微信模板消息推送
	 */
	public GetComChangePushsResult DeleteDetail(String newsid, String companyid);

	/**
	 * 商家新闻类型
	 */
	public GetCompanyNewsTypeResult GetCompanyNewsType(String CompanyID);
}
