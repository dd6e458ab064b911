package com.allevan.interfaces;

import com.allevan.entity.AdvertiseResult;
import com.allevan.entity.AllActivityResult;
import com.allevan.entity.AllLotteryResult;
import com.allevan.entity.BrandInfo;
import com.allevan.entity.CategoryInfo;
import com.allevan.entity.ComInfo;
import com.allevan.entity.GetMUrlResult;
import com.allevan.entity.IndexProductResult;
import com.allevan.entity.JobInfo;
import com.allevan.entity.MenuDetailResult;
import com.allevan.entity.NewInfo;
import com.allevan.entity.NewsDetail;
import com.allevan.entity.OtherPlatProDetailResult;
import com.allevan.entity.OtherPlatProResult;
import com.allevan.entity.OtherPlatformNewsDetailResult;
import com.allevan.entity.PreferentInfo;
import com.allevan.entity.RecomInfo;
import com.allevan.entity.ScreenInfo;
import com.allevan.entity.SearchInfo;
import com.allevan.entity.SearchNewsAndProsResult;
import com.allevan.entity.TypeInfo;
import com.allevan.entity.company.CompanyPreferentInfo2;
import com.allevan.entity.company.ReviewsInfo;
import com.allevan.entity.company.STNewsInfo;
import com.allevan.entity.user.UserResult;

/**
 * 首页模块 和 搜索模块
 * 
 */
public interface IIndex {
    // 查询新闻或资讯
    CategoryInfo GetCategoryList(int categoryID, int pageIndex, int pageSize);

    // 查询品牌商
    BrandInfo GetCompanyList(int pageIndex, int pageSize);

    // 查询新闻内容
    NewsDetail GetNewsInfo(int wid);

    // 查询优惠信息
    PreferentInfo PreferentialList();

    // 查询行业类型
    TypeInfo GetIndustryType();

    // 查询产品类型
    TypeInfo GetProductType();

    // 查询所有公司
    ComInfo CompanyList();

    // 查询优惠搜索
    SearchInfo SearchByPreferent(int searchType, int companyID, String keywords, int PageIndex, int PageSize);

    // 查询新闻搜索
    SearchInfo SearchByNew(int searchType, int companyID, String keywords, int PageIndex, int PageSize);

    // 查询公司搜索
    SearchInfo SearchByCompany(int searchType, int companyID, String keywords, int PageIndex, int PageSize);

    // 查询产品搜索
    SearchInfo SearchByProduct(int searchType, int companyID, String keywords, int PageIndex, int PageSize);

    // 查询招聘搜索
    SearchInfo SearchByJob(int searchType, int companyID, String keywords, int PageIndex, int PageSize);

    // 查询筛选内容
    ScreenInfo Screen();

    /**
     * 分页查询优惠信息
     */
    CompanyPreferentInfo2 GetPreferentialByPage(String lineid, String PageIndex, String PageSize, String Keyword, String PreStatusCon);

    /**
     * 按数量查询优惠信息
     */
    CompanyPreferentInfo2 GetPreferentialByTopNumber(int CompanyID, int TopNumber, int PreStatusCon);

    /**
     * 查询新闻
     */
    STNewsInfo GetNewsSearch(String keyword, int typeid, int pageindex, int pageSize);

    // 查询汽车的推荐商品
    RecomInfo TheCarRecom();

    // 查询数码的推荐商品
    RecomInfo TheDigitalRecom();

    // 查询服装的推荐商品
    RecomInfo TheClothesRecom();

    // 查询母婴的推荐商品
    RecomInfo TheMaternalRecom();

    // 查询家居的推荐商品
    RecomInfo TheHouseRecom();

    // 查询美容的推荐商品
    RecomInfo TheCosmetologyRecom();

    // 查询食品的推荐商品
    RecomInfo TheFoodRecom();

    // 查询常用的推荐商品
    RecomInfo TheUseRecom();

    // 查询新品的推荐商品
    RecomInfo TheNewRecom();

    // 查询招聘信息
    JobInfo TheJoblist();

    // 查询资讯动态
    NewInfo TheNew();

    // 手机端首页第一次加载获取xml
    GetMUrlResult GetMUrl();

    // 获取首页产品信息
    IndexProductResult GetIndexProduct();

    // 根据activity id 获取菜单详情 分类
    MenuDetailResult GetMenuDetail(String id);

    // 根据活动分类获取活动列表
    AllActivityResult ActivityList(String lineid, String pagesize, String pageindex);

    // 活动详情
    OtherPlatProDetailResult ProductInfo(String id);

    // 首页广告
    AdvertiseResult AdvertiseSelect(String lineid);

    // 根据 ID 获取资讯动态详情
    OtherPlatformNewsDetailResult GetNewsDetail(String id, String othertype);

    // 根据 条件下 获取资讯动态列表
    OtherPlatformNewsDetailResult GetNewsList(String lineid, String othertype, String pageIndex, String pageSize);

    // 根据关键字搜索资讯和产品
    SearchNewsAndProsResult GetOtherSearch(String keyword, String newsize, String productsize);

    // 获取更多新闻
    SearchNewsAndProsResult GetMoreOtherNews(String keyword, String pageIndex, String pageSize);

    // 获取更多产品
    SearchNewsAndProsResult GetMoreOtherProduct(String keyword, String pageIndex, String pageSize);

    // 根据搜索条件获取产品
    OtherPlatProResult ProductList(String lineid, String pagesize, String pageindex);

    // 获取抽奖信息
    AllLotteryResult LotteryList(String lineid, String pagesize, String pageindex);

    // 是否已顶/踩
    UserResult IsSupport(int wid, String deviceid, int datatype);

    // 顶/踩
    UserResult Support(int wid, String deviceid, int datatype);

    // 提交产品评论
    UserResult SendReview(int wid, int userid, String content, int datatype);

    // 获取评论列表
    ReviewsInfo GetReviewList(int wid, int datatype, int pageIndex, int pageSize);

}
