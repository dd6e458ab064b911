/*
 * Each method makes one call to an ASP.NET .asmx web service through the MobileNetService
 * singleton, passing an operation name, the shared namespace string and an endpoint, plus a
 * HashMap of named arguments when the operation takes any. The returned string is used only if it
 * is non-empty and not the literal text "anyType{}". A usable response is printed to standard
 * output and parsed into the method's result type, with fastjson everywhere except
 * GetIndexProduct, which uses Gson. Otherwise the method returns null. The methods keep no shared
 * state and need no call order, so callers must handle a null result from every one of them.
 */
package com.allevan.dal;

import com.alibaba.fastjson.JSON;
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
import com.allevan.interfaces.IIndex;
import com.allevan.service.MobileNetService;
import com.allevan.utils.StringUtils;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * Index(首页)的数据层
 */
public class IndexDao implements IIndex {
    /**
     * 首页筛选(轮播广告)
     */
    @Override
    public ScreenInfo Screen() {
        // The result stays null unless the response passes the guard below, so null is the only
        // failure signal this method gives its caller.
        ScreenInfo info = null;
        // This is the three-argument overload, used when the operation takes no arguments:
        // operation "Screen", the namespace every method here shares, and the Index.asmx endpoint.
        String msg = MobileNetService.getInstance().GetWebService(
                "Screen",
                "http://shop.example/",
                "http://interface.shop.example/Shop/Index.asmx"
        );
        // The && short-circuits, so equals runs only after isEmpty has returned false. An empty
        // response gives null, as does the exact text "anyType{}"; a JSON object string goes on to
        // parsing.
        if (!StringUtils.isEmpty(msg) && !msg.equals("anyType{}")) {
            // The raw text is printed before parsing, so a body that then fails to parse still
            // shows up in the console output.
            System.out.println("轮播广告=" + msg);
            // fastjson fills ScreenInfo from the JSON fields. A malformed body makes parseObject
            // throw, and nothing here catches it, so the exception reaches the caller instead of a
            // null.
            info = JSON.parseObject(msg, ScreenInfo.class);
        }
        return info;
    }

    /**
     * 首页分类列表
     */
    @Override
    public CategoryInfo GetCategoryList(int categoryID, int pageIndex, int pageSize) {
        CategoryInfo info = null;
        // Each map key becomes a named argument of the call, so the key spelling, including its
        // case, is part of the request rather than a local detail.
        HashMap<String, Object> maps = new HashMap<>();
        // The ints are boxed into the map unchecked, so a zero or negative page index or size goes
        // to the server unchanged.
        maps.put("categoryID", categoryID);
        maps.put("pageIndex", pageIndex);
        maps.put("pageSize", pageSize);
        // This is the four-argument overload: the same namespace and Index.asmx endpoint as
        // Screen, plus the argument map.
        String msg = MobileNetService.getInstance().GetWebService(
                "GetCategoryList",
                "http://shop.example/",
                "http://interface.shop.example/Shop/Index.asmx",
                maps
        );
        // The same empty or "anyType{}" guard as in Screen decides between parsing and returning
        // null.
        if (!StringUtils.isEmpty(msg) && !msg.equals("anyType{}")) {
            System.out.println("分类列表=" + msg);
            info = JSON.parseObject(msg, CategoryInfo.class);
        }
        return info;
    }

    /**
     * 搜索模块->查找商品
     */
    @Override
    public SearchInfo SearchByProduct(int searchType, int companyID, String keywords, int pageIndex, int pageSize) {
        SearchInfo info = null;
        // SearchByProduct, SearchByCompany, SearchByPreferent, SearchByNew and SearchByJob build
        // the same five keys and call the same GetSearchList operation. What kind of search runs
        // depends only on the searchType the caller passes, not on which of these methods is
        // called.
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("searchType", searchType);
        maps.put("companyID", companyID);
        // HashMap accepts a null value, so a null keywords argument is stored and handed to the
        // service call as it is.
        maps.put("keywords", keywords);
        maps.put("pageIndex", pageIndex);
        maps.put("pageSize", pageSize);
        // The operation name is GetSearchList for all five search methods; only the console label
        // and the method name differ.
        String msg = MobileNetService.getInstance().GetWebService(
                "GetSearchList",
                "http://shop.example/",
                "http://interface.shop.example/Shop/Index.asmx",
                maps
        );
        if (!StringUtils.isEmpty(msg) && !msg.equals("anyType{}")) {
            // The label identifies the caller in the log; the parse into SearchInfo is the same as
            // in the other four search methods.
            System.out.println("查找商品=" + msg);
            info = JSON.parseObject(msg, SearchInfo.class);
        }
        return info;
    }

    /**
     * 搜索模块->查找商家
     */
    @Override
    public SearchInfo SearchByCompany(int searchType, int companyID, String keywords, int pageIndex, int pageSize) {
        SearchInfo info = null;
        // The arguments are placed exactly as in SearchByProduct. Passing a product-type
        // searchType here would run a product search despite this method's name.
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("searchType", searchType);
        maps.put("companyID", companyID);
        maps.put("keywords", keywords);
        maps.put("pageIndex", pageIndex);
        maps.put("pageSize", pageSize);
        // This is the same GetSearchList call on Index.asmx as the other search methods.
        String msg = MobileNetService.getInstance().GetWebService(
                "GetSearchList",
                "http://shop.example/",
                "http://interface.shop.example/Shop/Index.asmx",
                maps
        );
        if (!StringUtils.isEmpty(msg) && !msg.equals("anyType{}")) {
            // A usable response is parsed into SearchInfo, the one result type every search method
            // shares.
            System.out.println("查找商家=" + msg);
            info = JSON.parseObject(msg, SearchInfo.class);
        }
        return info;
    }

    /**
     * 搜索模块->查找优惠
     */
    @Override
    public SearchInfo SearchByPreferent(int searchType, int companyID, String keywords, int pageIndex, int pageSize) {
        SearchInfo info = null;
        // The same five keys as the other search methods. companyID is sent even when it plays no
        // role in the search.
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("searchType", searchType);
        maps.put("companyID", companyID);
        maps.put("keywords", keywords);
        maps.put("pageIndex", pageIndex);
        maps.put("pageSize", pageSize);
        // This is the shared GetSearchList operation; the result shape comes from the server's
        // answer to searchType.
        String msg = MobileNetService.getInstance().GetWebService(
                "GetSearchList",
                "http://shop.example/",
                "http://interface.shop.example/Shop/Index.asmx",
                maps
        );
        if (!StringUtils.isEmpty(msg) && !msg.equals("anyType{}")) {
            System.out.println("查找优惠=" + msg);
            info = JSON.parseObject(msg, SearchInfo.class);
        }
        return info;
    }

    /**
     * 搜索模块->查找资讯
     */
    @Override
    public SearchInfo SearchByNew(int searchType, int companyID, String keywords, int pageIndex, int pageSize) {
        SearchInfo info = null;
        // The map repeats the searchType, companyID, keywords and paging keys of the other search
        // methods without change.
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("searchType", searchType);
        maps.put("companyID", companyID);
        maps.put("keywords", keywords);
        maps.put("pageIndex", pageIndex);
        maps.put("pageSize", pageSize);
        // This is the same operation and endpoint as the other four search methods.
        String msg = MobileNetService.getInstance().GetWebService(
                "GetSearchList",
                "http://shop.example/",
                "http://interface.shop.example/Shop/Index.asmx",
                maps
        );
        if (!StringUtils.isEmpty(msg) && !msg.equals("anyType{}")) {
            System.out.println("查找资讯=" + msg);
            info = JSON.parseObject(msg, SearchInfo.class);
        }
        return info;
    }

    /**
     * 搜索模块->查找招聘
     */
    @Override
    public SearchInfo SearchByJob(int searchType, int companyID, String keywords, int pageIndex, int pageSize) {
        SearchInfo info = null;
        // Only the searchType value, supplied by the caller, separates this job search from the
        // other searches.
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("searchType", searchType);
        maps.put("companyID", companyID);
        maps.put("keywords", keywords);
        maps.put("pageIndex", pageIndex);
        maps.put("pageSize", pageSize);
        // A null return means an empty or "anyType{}" response, not necessarily zero matches; the
        // parsed SearchInfo is the only way to see a real result list.
        String msg = MobileNetService.getInstance().GetWebService(
                "GetSearchList",
                "http://shop.example/",
                "http://interface.shop.example/Shop/Index.asmx",
                maps
        );
        if (!StringUtils.isEmpty(msg) && !msg.equals("anyType{}")) {
            System.out.println("查找招聘=" + msg);
            info = JSON.parseObject(msg, SearchInfo.class);
        }
        return info;
    }

    /**
     * 首页最新推荐
     */
    @Override
    public RecomInfo TheNewRecom() {
        RecomInfo info = null;
        // TheNewRecom takes no arguments. It and eight other recommendation methods, each with its
        // own operation name, all parse into RecomInfo, so a change to that class affects all
        // nine.
        String msg = MobileNetService.getInstance().GetWebService(
                "TheNewRecom",
                "http://shop.example/",
                "http://interface.shop.example/Shop/Index.asmx"
        );
        if (!StringUtils.isEmpty(msg) && !msg.equals("anyType{}")) {
            System.out.println("最新推荐=" + msg);
            // fastjson maps the response onto the shared RecomInfo shape.
            info = JSON.parseObject(msg, RecomInfo.class);
        }
        return info;
    }

    /**
     * 首页服饰皮具推荐
     */
    @Override
    public RecomInfo TheClothesRecom() {
        RecomInfo info = null;
        // This is a no-argument call to the TheClothesRecom operation on the same Index.asmx
        // endpoint.
        String msg = MobileNetService.getInstance().GetWebService(
                "TheClothesRecom",
                "http://shop.example/",
                "http://interface.shop.example/Shop/Index.asmx"
        );
        if (!StringUtils.isEmpty(msg) && !msg.equals("anyType{}")) {
            System.out.println("服装皮具=" + msg);
            // The label in the log differs from the Javadoc wording; parsing is identical to the
            // other recommendation methods.
            info = JSON.parseObject(msg, RecomInfo.class);
        }
        return info;
    }

    /**
     * 首页饮食推荐
     */
    @Override
    public RecomInfo TheFoodRecom() {
        RecomInfo info = null;
        // This is a no-argument call to TheFoodRecom on Index.asmx.
        String msg = MobileNetService.getInstance().GetWebService(
                "TheFoodRecom",
                "http://shop.example/",
                "http://interface.shop.example/Shop/Index.asmx"
        );
        if (!StringUtils.isEmpty(msg) && !msg.equals("anyType{}")) {
            System.out.println("餐饮食品=" + msg);
            // A usable response becomes a RecomInfo; otherwise the method returns null.
            info = JSON.parseObject(msg, RecomInfo.class);
        }
        return info;
    }

    /**
     * 首页楼市酒店推荐
     */
    @Override
    public RecomInfo TheHouseRecom() {
        RecomInfo info = null;
        // This is a no-argument call to TheHouseRecom on Index.asmx.
        String msg = MobileNetService.getInstance().GetWebService(
                "TheHouseRecom",
                "http://shop.example/",
                "http://interface.shop.example/Shop/Index.asmx"
        );
        if (!StringUtils.isEmpty(msg) && !msg.equals("anyType{}")) {
            System.out.println("楼市酒店=" + msg);
            // The same RecomInfo parse as the other recommendation methods.
            info = JSON.parseObject(msg, RecomInfo.class);
        }
        return info;
    }

    /**
     * 首页汽车旅游推荐
     */
    @Override
    public RecomInfo TheCarRecom() {
        RecomInfo info = null;
        // This is a no-argument call to TheCarRecom on Index.asmx.
        String msg = MobileNetService.getInstance().GetWebService(
                "TheCarRecom",
                "http://shop.example/",
                "http://interface.shop.example/Shop/Index.asmx"
        );
        if (!StringUtils.isEmpty(msg) && !msg.equals("anyType{}")) {
            System.out.println("汽车旅游=" + msg);
            // The parse and the null-on-empty behaviour match the other eight recommendation
            // methods.
            info = JSON.parseObject(msg, RecomInfo.class);
        }
        return info;
    }

    /**
     * 首页用品服务推荐
     */
    @Override
    public RecomInfo TheUseRecom() {
        RecomInfo info = null;
        // This is a no-argument call to TheUseRecom on Index.asmx.
        String msg = MobileNetService.getInstance().GetWebService(
                "TheUseRecom",
                "http://shop.example/",
                "http://interface.shop.example/Shop/Index.asmx"
        );
        if (!StringUtils.isEmpty(msg) && !msg.equals("anyType{}")) {
            System.out.println("用品服务=" + msg);
            // A usable response is parsed into RecomInfo.
            info = JSON.parseObject(msg, RecomInfo.class);
        }
        return info;
    }

    /**
     * 首页 新闻资讯
     */
    @Override
    public NewInfo TheNew() {
        NewInfo info = null;
        // This is a no-argument call to the TheNew operation. Its response is parsed into NewInfo
        // rather than RecomInfo.
        String msg = MobileNetService.getInstance().GetWebService(
                "TheNew",
                "http://shop.example/",
                "http://interface.shop.example/Shop/Index.asmx"
        );
        if (!StringUtils.isEmpty(msg) && !msg.equals("anyType{}")) {
            System.out.println("新闻资讯=" + msg);
            // fastjson fills NewInfo; a malformed body throws instead of returning null.
            info = JSON.parseObject(msg, NewInfo.class);
        }
        return info;
    }

    /**
     * 首页 品牌荟萃
     */
    @Override
    public ComInfo CompanyList() {
        ComInfo info = null;
        // This is a no-argument call to the CompanyList operation on Index.asmx. It is a different
        // operation from GetCompanyList below, which uses its own endpoint and paging.
        String msg = MobileNetService.getInstance().GetWebService(
                "CompanyList",
                "http://shop.example/",
                "http://interface.shop.example/Shop/Index.asmx"
        );
        if (!StringUtils.isEmpty(msg) && !msg.equals("anyType{}")) {
            System.out.println("品牌荟萃=" + msg);
            // A usable response is parsed into ComInfo.
            info = JSON.parseObject(msg, ComInfo.class);
        }
        return info;
    }

    /**
     * 首页 促销优惠
     */
    @Override
    public PreferentInfo PreferentialList() {
        PreferentInfo info = null;
        // This is a no-argument call to PreferentialList on Index.asmx.
        String msg = MobileNetService.getInstance().GetWebService(
                "PreferentialList",
                "http://shop.example/",
                "http://interface.shop.example/Shop/Index.asmx"
        );
        if (!StringUtils.isEmpty(msg) && !msg.equals("anyType{}")) {
            System.out.println("促销优惠=" + msg);
            // A usable response is parsed into PreferentInfo.
            info = JSON.parseObject(msg, PreferentInfo.class);
        }
        return info;
    }

    /**
     * 首页 招聘列表
     */
    @Override
    public JobInfo TheJoblist() {
        JobInfo info = null;
        // This is a no-argument call to TheJoblist on Index.asmx.
        String msg = MobileNetService.getInstance().GetWebService(
                "TheJoblist",
                "http://shop.example/",
                "http://interface.shop.example/Shop/Index.asmx"
        );
        if (!StringUtils.isEmpty(msg) && !msg.equals("anyType{}")) {
            System.out.println("招聘列表=" + msg);
            // A usable response is parsed into JobInfo.
            info = JSON.parseObject(msg, JobInfo.class);
        }
        return info;
    }

    /**
     * 首页 商品分类
     */
    @Override
    public TypeInfo GetProductType() {
        TypeInfo info = null;
        // Unlike the Index.asmx calls, this one goes to the ProductType.asmx endpoint.
        // GetIndustryType uses the same endpoint and the same TypeInfo result.
        String msg = MobileNetService.getInstance().GetWebService(
                "GetProductType",
                "http://shop.example/",
                "http://interface.shop.example/Shop/ProductType.asmx"
        );
        if (!StringUtils.isEmpty(msg) && !msg.equals("anyType{}")) {
            System.out.println("商品分类=" + msg);
            // Product categories and industry categories share TypeInfo, so both depend on the
            // same field mapping.
            info = JSON.parseObject(msg, TypeInfo.class);
        }
        return info;
    }

    /**
     * 首页 品牌商家
     */
    @Override
    public BrandInfo GetCompanyList(int pageIndex, int pageSize) {
        BrandInfo info = null;
        // Only paging keys are sent; pageIndex and pageSize keep the camel-case spelling used by
        // the Index.asmx calls.
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("pageIndex", pageIndex);
        maps.put("pageSize", pageSize);
        // The CompanyList.asmx endpoint, not Index.asmx, serves this paged brand list.
        String msg = MobileNetService.getInstance().GetWebService(
                "GetCompanyList",
                "http://shop.example/",
                "http://interface.shop.example/Shop/CompanyList.asmx",
                maps
        );
        if (!StringUtils.isEmpty(msg) && !msg.equals("anyType{}")) {
            System.out.println("品牌商家=" + msg);
            // A usable response is parsed into BrandInfo.
            info = JSON.parseObject(msg, BrandInfo.class);
        }
        return info;
    }

    /**
     * 首页 商家分类
     */
    @Override
    public TypeInfo GetIndustryType() {
        TypeInfo info = null;
        // This call shares the ProductType.asmx endpoint with GetProductType but names the
        // GetIndustryType operation.
        String msg = MobileNetService.getInstance().GetWebService(
                "GetIndustryType",
                "http://shop.example/",
                "http://interface.shop.example/Shop/ProductType.asmx"
        );
        if (!StringUtils.isEmpty(msg) && !msg.equals("anyType{}")) {
            System.out.println("商家分类=" + msg);
            // The response is parsed into TypeInfo, the same class GetProductType uses.
            info = JSON.parseObject(msg, TypeInfo.class);
        }
        return info;
    }

    /**
     * 首页数码家电推荐
     */
    @Override
    public RecomInfo TheDigitalRecom() {
        RecomInfo info = null;
        // This is a no-argument call to TheDigitalRecom on Index.asmx.
        String msg = MobileNetService.getInstance().GetWebService(
                "TheDigitalRecom",
                "http://shop.example/",
                "http://interface.shop.example/Shop/Index.asmx"
        );
        if (!StringUtils.isEmpty(msg) && !msg.equals("anyType{}")) {
            System.out.println("数码家电=" + msg);
            // A usable response is parsed into the shared RecomInfo.
            info = JSON.parseObject(msg, RecomInfo.class);
        }
        return info;
    }

    /**
     * 首页母婴玩具推荐
     */
    @Override
    public RecomInfo TheMaternalRecom() {
        RecomInfo info = null;
        // This is a no-argument call to TheMaternalRecom on Index.asmx.
        String msg = MobileNetService.getInstance().GetWebService(
                "TheMaternalRecom",
                "http://shop.example/",
                "http://interface.shop.example/Shop/Index.asmx"
        );
        if (!StringUtils.isEmpty(msg) && !msg.equals("anyType{}")) {
            System.out.println("母婴玩具=" + msg);
            // A usable response is parsed into RecomInfo.
            info = JSON.parseObject(msg, RecomInfo.class);
        }
        return info;
    }

    /**
     * 首页美容美发推荐
     */
    @Override
    public RecomInfo TheCosmetologyRecom() {
        RecomInfo info = null;
        // This is a no-argument call to TheCosmetologyRecom on Index.asmx.
        String msg = MobileNetService.getInstance().GetWebService(
                "TheCosmetologyRecom",
                "http://shop.example/",
                "http://interface.shop.example/Shop/Index.asmx"
        );
        if (!StringUtils.isEmpty(msg) && !msg.equals("anyType{}")) {
            System.out.println("美容美发=" + msg);
            // A usable response is parsed into RecomInfo, as in the other eight recommendation
            // methods.
            info = JSON.parseObject(msg, RecomInfo.class);
        }
        return info;
    }

    /**
     * 首页所有商品数据
     */
    @Override
    public IndexProductResult GetIndexProduct() {
        IndexProductResult info = null;
        // This is a no-argument call to GetIndexProduct on Index.asmx.
        String msg = MobileNetService.getInstance().GetWebService(
                "GetIndexProduct",
                "http://shop.example/",
                "http://interface.shop.example/Shop/Index.asmx"
        );
        // This is the same guard as elsewhere; only the parser used after it differs.
        if (!StringUtils.isEmpty(msg)&&!msg.equals("anyType{}")) {
            System.out.println("首页所有商品数据="+msg);
            // This is the one method that parses with Gson, and it creates a new Gson for each
            // call. Gson binds JSON keys to the declared field names of IndexProductResult, so
            // switching to JSON.parseObject could fill that class differently.
            Gson gson = new Gson();
            // Gson throws on malformed JSON, and nothing here catches it, so the exception reaches
            // the caller.
            info = gson.fromJson(msg, IndexProductResult.class);
        }
        return info;
    }

    /**
     * 获取相关文章
     */
    @Override
    public STNewsInfo GetNewsSearch(String keyword, int typeid, int pageIndex, int pageSize) {
        STNewsInfo info = null;
        // keyword may be null or empty and is sent unchecked; typeid and the paging values go as
        // boxed ints.
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("keyword", keyword);
        maps.put("typeid", typeid);
        maps.put("pageIndex", pageIndex);
        maps.put("pageSize", pageSize);
        // This calls the JZST/Index.asmx endpoint, a different service path from the Shop ones
        // above.
        String msg = MobileNetService.getInstance().GetWebService(
                "GetNewsSearch",
                "http://shop.example/",
                "http://interface.shop.example/JZST/Index.asmx",
                maps
        );
        if (!StringUtils.isEmpty(msg) && !msg.equals("anyType{}")) {
            System.out.println("文章列表=" + msg);
            // A usable response is parsed into STNewsInfo.
            info = JSON.parseObject(msg, STNewsInfo.class);
        }
        return info;
    }

    /**
     * 获取评论列表
     */
    @Override
    public ReviewsInfo GetReviewList(int wid, int datatype, int pageindex, int pagesize) {
        ReviewsInfo info = null;
        // wid and datatype pick which item's reviews are returned. The paging keys here are
        // lower-case pageindex and pagesize, unlike the pageIndex spelling in the Shop calls.
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("wid", wid);
        maps.put("datatype", datatype);
        maps.put("pageindex", pageindex);
        maps.put("pagesize", pagesize);
        // This is the GetReviewList operation on JZST/News.asmx, the endpoint also used by
        // IsSupport, Support, SendReview and GetNewsInfo.
        String msg = MobileNetService.getInstance().GetWebService(
                "GetReviewList",
                "http://shop.example/",
                "http://interface.shop.example/JZST/News.asmx",
                maps
        );
        if (!StringUtils.isEmpty(msg) && !msg.equals("anyType{}")) {
            System.out.println("评论列表=" + msg);
            // A usable response is parsed into ReviewsInfo.
            info = JSON.parseObject(msg, ReviewsInfo.class);
        }
        return info;
    }

    /**
     * 是否赞过
     */
    @Override
    public UserResult IsSupport(int wid, String deviceid, int datatype) {
        UserResult info = null;
        // The same three keys that Support sends. Nothing in this class makes Support depend on a
        // prior IsSupport call.
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("wid", wid);
        maps.put("deviceid", deviceid);
        maps.put("datatype", datatype);
        // This is the IsSupport operation on JZST/News.asmx.
        String msg = MobileNetService.getInstance().GetWebService(
                "IsSupport",
                "http://shop.example/",
                "http://interface.shop.example/JZST/News.asmx",
                maps
        );
        if (!StringUtils.isEmpty(msg) && !msg.equals("anyType{}")) {
            System.out.println("是否已经赞过=" + msg);
            // The answer comes back as a UserResult; the meaning of its fields is left to the
            // caller.
            info = JSON.parseObject(msg, UserResult.class);
        }
        return info;
    }

    /**
     * 实现点赞
     */
    @Override
    public UserResult Support(int wid, String deviceid, int datatype) {
        UserResult info = null;
        // These are the same wid, deviceid and datatype values as IsSupport, sent to a different
        // operation.
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("wid", wid);
        maps.put("deviceid", deviceid);
        maps.put("datatype", datatype);
        // This is the Support operation on JZST/News.asmx.
        String msg = MobileNetService.getInstance().GetWebService(
                "Support",
                "http://shop.example/",
                "http://interface.shop.example/JZST/News.asmx",
                maps
        );
        // A null return only means the response was empty or "anyType{}"; it does not show whether
        // the server acted on the request.
        if (!StringUtils.isEmpty(msg) && !msg.equals("anyType{}")) {
            System.out.println("赞=" + msg);
            info = JSON.parseObject(msg, UserResult.class);
        }
        return info;
    }

    /**
     * 评论
     */
    @Override
    public UserResult SendReview(int wid, int userid, String content, int datatype) {
        UserResult info = null;
        // content is stored as given, with no length, empty or null check here; userid identifies
        // the author to the service.
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("wid", wid);
        maps.put("userid", userid);
        maps.put("content", content);
        maps.put("datatype", datatype);
        // This is the SendReview operation on the JZST/News.asmx endpoint.
        String msg = MobileNetService.getInstance().GetWebService(
                "SendReview",
                "http://shop.example/",
                "http://interface.shop.example/JZST/News.asmx",
                maps
        );
        if (!StringUtils.isEmpty(msg) && !msg.equals("anyType{}")) {
            System.out.println("评论 =" + msg);
            // A usable response is parsed into UserResult, the same result class as IsSupport and
            // Support.
            info = JSON.parseObject(msg, UserResult.class);
        }
        return info;
    }

    /**
     * 获取文章
     */
    @Override
    public NewsDetail GetNewsInfo(int wid) {
        NewsDetail info = null;
        HashMap<String, Object> maps = new HashMap<>();
        // wid is the only argument.
        maps.put("wid", wid);
        // The operation name sent is "GetJZSTNewsInfo", which differs from this method's name.
        String msg = MobileNetService.getInstance().GetWebService(
                "GetJZSTNewsInfo",
                "http://shop.example/",
                "http://interface.shop.example/JZST/News.asmx",
                maps
        );
        if (!StringUtils.isEmpty(msg) && !msg.equals("anyType{}")) {
            System.out.println("获取文章=" + msg);
            // A usable response is parsed into NewsDetail.
            info = JSON.parseObject(msg, NewsDetail.class);
        }
        return info;
    }

    /**
     * (搜索新闻+商品)
     */
    @Override
    public SearchNewsAndProsResult GetOtherSearch(String keyword, String newsize, String productsize) {
        SearchNewsAndProsResult info = null;
        // newsize and productsize are Strings here, so the caller must pass numbers as text, for
        // example "5" rather than 5.
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("keyword", keyword);
        maps.put("newsize", newsize);
        maps.put("productsize", productsize);
        // This calls the shop/OtherSearch.asmx endpoint, whose path starts with lower-case "shop",
        // unlike the other Shop endpoints.
        String msg = MobileNetService.getInstance().GetWebService(
                "GetOtherSearch",
                "http://shop.example/",
                "http://interface.shop.example/shop/OtherSearch.asmx",
                maps
        );
        if (!StringUtils.isEmpty(msg) && !msg.equals("anyType{}")) {
            System.out.println("搜索=" + msg);
            // A combined search result is parsed into SearchNewsAndProsResult, which
            // GetMoreOtherNews and GetMoreOtherProduct also use.
            info = JSON.parseObject(msg, SearchNewsAndProsResult.class);
        }
        return info;
    }

    /**
     * (搜索新闻更多)
     */
    @Override
    public SearchNewsAndProsResult GetMoreOtherNews(String keyword, String pageindex, String pagesize) {
        SearchNewsAndProsResult info = null;
        // The same keyword and lower-case paging keys as GetMoreOtherProduct; only the operation
        // name differs.
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("keyword", keyword);
        maps.put("pageindex", pageindex);
        maps.put("pagesize", pagesize);
        // This is the GetMoreOtherNews operation on shop/OtherSearch.asmx.
        String msg = MobileNetService.getInstance().GetWebService(
                "GetMoreOtherNews",
                "http://shop.example/",
                "http://interface.shop.example/shop/OtherSearch.asmx",
                maps
        );
        if (!StringUtils.isEmpty(msg) && !msg.equals("anyType{}")) {
            System.out.println("搜索更多的资讯=" + msg);
            // A usable response is parsed into SearchNewsAndProsResult.
            info = JSON.parseObject(msg, SearchNewsAndProsResult.class);
        }
        return info;
    }

    /**
     * (搜索商品更多)
     */
    @Override
    public SearchNewsAndProsResult GetMoreOtherProduct(String keyword, String pageindex, String pagesize) {
        SearchNewsAndProsResult info = null;
        // These are the same keys and String paging values as GetMoreOtherNews.
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("keyword", keyword);
        maps.put("pageindex", pageindex);
        maps.put("pagesize", pagesize);
        // This is the GetMoreOtherProduct operation on the same OtherSearch endpoint.
        String msg = MobileNetService.getInstance().GetWebService(
                "GetMoreOtherProduct",
                "http://shop.example/",
                "http://interface.shop.example/shop/OtherSearch.asmx",
                maps
        );
        if (!StringUtils.isEmpty(msg) && !msg.equals("anyType{}")) {
            System.out.println("搜索更多的商品=" + msg);
            // Product pages and news pages come back in the same SearchNewsAndProsResult class.
            info = JSON.parseObject(msg, SearchNewsAndProsResult.class);
        }
        return info;
    }

    /**
     * (菜谱详情)
     */
    @Override
    public MenuDetailResult GetMenuDetail(String id) {
        MenuDetailResult info = null;
        HashMap<String, Object> maps = new HashMap<>();
        // id is sent as a String.
        maps.put("id", id);
        // This is the GetMenuDetail operation on OtherPlatform/News.asmx.
        String msg = MobileNetService.getInstance().GetWebService(
                "GetMenuDetail",
                "http://shop.example/",
                "http://interface.shop.example/OtherPlatform/News.asmx",
                maps
        );
        if (!StringUtils.isEmpty(msg) && !msg.equals("anyType{}")) {
            System.out.println("菜谱详情=" + msg);
            // A usable response is parsed into MenuDetailResult.
            info = JSON.parseObject(msg, MenuDetailResult.class);
        }
        return info;
    }

    /**
     * (资讯详情)
     */
    @Override
    public OtherPlatformNewsDetailResult GetNewsDetail(String id, String othertype) {
        OtherPlatformNewsDetailResult info = null;
        HashMap<String, Object> maps = new HashMap<>();
        // id and othertype together identify the item; both are passed as Strings.
        maps.put("id", id);
        maps.put("othertype", othertype);
        // This is the GetNewsDetail operation on the OtherPlatform/News.asmx endpoint.
        String msg = MobileNetService.getInstance().GetWebService(
                "GetNewsDetail",
                "http://shop.example/",
                "http://interface.shop.example/OtherPlatform/News.asmx",
                maps
        );
        if (!StringUtils.isEmpty(msg) && !msg.equals("anyType{}")) {
            System.out.println("资讯详情=" + msg);
            // A usable response is parsed into OtherPlatformNewsDetailResult, the same class
            // GetNewsList uses.
            info = JSON.parseObject(msg, OtherPlatformNewsDetailResult.class);
        }
        return info;
    }

    /**
     * (各种列表)
     */
    @Override
    public OtherPlatformNewsDetailResult GetNewsList(String lineid, String othertype, String pageindex, String pagesize) {
        OtherPlatformNewsDetailResult info = null;
        HashMap<String, Object> maps = new HashMap<>();
        // lineid, othertype and the paging Strings are sent as named arguments. The parameter
        // order in this signature is (lineid, othertype, pageindex, pagesize).
        maps.put("lineid", lineid);
        maps.put("othertype", othertype);
        maps.put("pageindex", pageindex);
        maps.put("pagesize", pagesize);
        // This is the GetNewsList operation on OtherPlatform/News.asmx.
        String msg = MobileNetService.getInstance().GetWebService(
                "GetNewsList",
                "http://shop.example/",
                "http://interface.shop.example/OtherPlatform/News.asmx",
                maps
        );
        if (!StringUtils.isEmpty(msg) && !msg.equals("anyType{}")) {
            System.out.println("各种列表=" + msg);
            // List responses are parsed into the same class as the detail response above.
            info = JSON.parseObject(msg, OtherPlatformNewsDetailResult.class);
        }
        return info;
    }

    /**
     * (广告)
     */
    @Override
    public AdvertiseResult AdvertiseSelect(String lineid) {
        AdvertiseResult info = null;
        HashMap<String, Object> maps = new HashMap<>();
        // lineid is the only argument.
        maps.put("lineid", lineid);
        // This calls the OtherPlatform/AdvertiseImg.asmx endpoint, separate from the Screen
        // carousel call on Index.asmx.
        String msg = MobileNetService.getInstance().GetWebService(
                "AdvertiseSelect",
                "http://shop.example/",
                "http://interface.shop.example/OtherPlatform/AdvertiseImg.asmx",
                maps
        );
        if (!StringUtils.isEmpty(msg) && !msg.equals("anyType{}")) {
            System.out.println("轮播图=" + msg);
            // A usable response is parsed into AdvertiseResult.
            info = JSON.parseObject(msg, AdvertiseResult.class);
        }
        return info;
    }

    /**
     * (活动)
     */
    @Override
    public AllActivityResult ActivityList(String lineid, String pagesize, String pageindex) {
        AllActivityResult info = null;
        // The signature takes pagesize before pageindex, the reverse of GetNewsList. Positional
        // callers must pass them in that order; the map keys keep each value correctly labelled
        // either way.
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("lineid", lineid);
        maps.put("pagesize", pagesize);
        maps.put("pageindex", pageindex);
        // This is the ActivityList operation on OtherPlatform/ActivityLottery.asmx.
        String msg = MobileNetService.getInstance().GetWebService(
                "ActivityList",
                "http://shop.example/",
                "http://interface.shop.example/OtherPlatform/ActivityLottery.asmx",
                maps
        );
        if (!StringUtils.isEmpty(msg) && !msg.equals("anyType{}")) {
            System.out.println("活动列表=" + msg);
            // A usable response is parsed into AllActivityResult.
            info = JSON.parseObject(msg, AllActivityResult.class);
        }
        return info;
    }

    /**
     * (抽奖)
     */
    @Override
    public AllLotteryResult LotteryList(String lineid, String pagesize, String pageindex) {
        AllLotteryResult info = null;
        // The argument order and keys match ActivityList: lineid, then pagesize, then pageindex.
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("lineid", lineid);
        maps.put("pagesize", pagesize);
        maps.put("pageindex", pageindex);
        // This is the LotteryList operation on the same ActivityLottery.asmx endpoint.
        String msg = MobileNetService.getInstance().GetWebService(
                "LotteryList",
                "http://shop.example/",
                "http://interface.shop.example/OtherPlatform/ActivityLottery.asmx",
                maps
        );
        if (!StringUtils.isEmpty(msg) && !msg.equals("anyType{}")) {
            System.out.println("抽奖列表=" + msg);
            // A usable response is parsed into AllLotteryResult.
            info = JSON.parseObject(msg, AllLotteryResult.class);
        }
        return info;
    }

    /**
     * (商品详情)
     */
    @Override
    public OtherPlatProDetailResult ProductInfo(String id) {
        OtherPlatProDetailResult info = null;
        HashMap<String, Object> maps = new HashMap<>();
        // id is passed as a String.
        maps.put("id", id);
        // This is the ProductInfo operation on OtherPlatform/product.asmx.
        String msg = MobileNetService.getInstance().GetWebService(
                "ProductInfo",
                "http://shop.example/",
                "http://interface.shop.example/OtherPlatform/product.asmx",
                maps
        );
        if (!StringUtils.isEmpty(msg) && !msg.equals("anyType{}")) {
            System.out.println("商品详情=" + msg);
            // A usable response is parsed into OtherPlatProDetailResult.
            info = JSON.parseObject(msg, OtherPlatProDetailResult.class);
        }
        return info;
    }

    /**
     * (商品列表)
     */
    @Override
    public OtherPlatProResult ProductList(String lineid, String pagesize, String pageindex) {
        OtherPlatProResult info = null;
        HashMap<String, Object> maps = new HashMap<>();
        // The paging order is again pagesize before pageindex in the signature, as in
        // ActivityList.
        maps.put("lineid", lineid);
        maps.put("pagesize", pagesize);
        maps.put("pageindex", pageindex);
        // This is the ProductList operation on the same product.asmx endpoint.
        String msg = MobileNetService.getInstance().GetWebService(
                "ProductList",
                "http://shop.example/",
                "http://interface.shop.example/OtherPlatform/product.asmx",
                maps
        );
        if (!StringUtils.isEmpty(msg) && !msg.equals("anyType{}")) {
            System.out.println("商品列表=" + msg);
            // A usable response is parsed into OtherPlatProResult.
            info = JSON.parseObject(msg, OtherPlatProResult.class);
        }
        return info;
    }

    /**
     * (易惠卡列表)
     */
    @Override
    public CompanyPreferentInfo2 GetPreferentialByPage(String lineid, String PageIndex, String PageSize, String Keyword, String PreStatusCon) {
        CompanyPreferentInfo2 info = null;
        HashMap<String, Object> maps = new HashMap<>();
        // The keys here start with capitals (PageIndex, PageSize, Keyword, PreStatusCon), unlike
        // the lower-case paging keys of the other OtherPlatform calls. They are sent exactly as
        // written.
        maps.put("lineid", lineid);
        maps.put("PageIndex", PageIndex);
        maps.put("PageSize", PageSize);
        maps.put("Keyword", Keyword);
        maps.put("PreStatusCon", PreStatusCon);
        // This is the GetPreferentialByPage operation on OtherPlatform/product.asmx.
        String msg = MobileNetService.getInstance().GetWebService(
                "GetPreferentialByPage",
                "http://shop.example/",
                "http://interface.shop.example/OtherPlatform/product.asmx",
                maps
        );
        if (!StringUtils.isEmpty(msg) && !msg.equals("anyType{}")) {
            System.out.println("易惠卡列表=" + msg);
            // A usable response is parsed into CompanyPreferentInfo2, the class
            // GetPreferentialByTopNumber also returns.
            info = JSON.parseObject(msg, CompanyPreferentInfo2.class);
        }
        return info;
    }

    /**
     * (路径列表)
     */
    @Override
    public GetMUrlResult GetMUrl() {
        GetMUrlResult info = null;
        // The map is left empty, so this call goes through the four-argument overload with no
        // named arguments rather than the three-argument form used by Screen.
        HashMap<String, Object> maps = new HashMap<>();
        // This is the GetMUrl operation on OtherPlatform/getMurl.asmx.
        String msg = MobileNetService.getInstance().GetWebService(
                "GetMUrl",
                "http://shop.example/",
                "http://interface.shop.example/OtherPlatform/getMurl.asmx",
                maps
        );
        if (!StringUtils.isEmpty(msg) && !msg.equals("anyType{}")) {
            System.out.println("路径列表=" + msg);
            // A usable response is parsed into GetMUrlResult.
            info = JSON.parseObject(msg, GetMUrlResult.class);
        }
        return info;
    }

    /**
     * 获得某个厂家的易惠卡
     */
    @Override
    public CompanyPreferentInfo2 GetPreferentialByTopNumber(int CompanyID, int TopNumber, int PreStatusCon) {
        CompanyPreferentInfo2 info = null;
        // CompanyID, TopNumber and PreStatusCon are sent as boxed ints with capitalised keys. None
        // of them is range-checked, so a zero or negative TopNumber goes to the server unchanged.
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("CompanyID", CompanyID);
        maps.put("TopNumber", TopNumber);
        maps.put("PreStatusCon", PreStatusCon);
        // This calls Shop/Preferential.asmx rather than the OtherPlatform product endpoint used by
        // GetPreferentialByPage.
        String msg = MobileNetService.getInstance().GetWebService(
                "GetPreferentialByTopNumber",
                "http://shop.example/",
                "http://interface.shop.example/Shop/Preferential.asmx",
                maps
        );
        if (!StringUtils.isEmpty(msg) && !msg.equals("anyType{}")) {
            System.out.println("首页易惠卡列表=" + msg);
            // The result is the same CompanyPreferentInfo2 shape as the paged list, so one class
            // change affects both methods.
            info = JSON.parseObject(msg, CompanyPreferentInfo2.class);
        }
        return info;
    }

}
