/*
 * Wraps a set of remote web service operations behind the ICompany interface, one method per
 * operation. Each method copies its arguments into a fresh HashMap, picks an endpoint URL and an
 * operation name, and passes them with a fixed namespace string to the GetWebService call of the
 * MobileNetService singleton. The reply string is read as JSON and mapped by fastjson onto the
 * method's result type. If the reply is empty or the literal anyType{}, the method returns null
 * instead. Nothing is kept between calls, so the methods need no particular call order.
 */
package com.allevan.dal;

import com.alibaba.fastjson.JSON;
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
import com.allevan.interfaces.ICompany;
import com.allevan.service.MobileNetService;
import com.allevan.utils.StringUtils;
import com.zq.push.model.PushServiceResult;

import java.util.HashMap;

/**
 * Has no fields. Every method works only from its arguments and locals, and the only object shared
 * across calls is whatever MobileNetService.getInstance() returns.
 */
public class CompanyDao implements ICompany {

    @Override
    public CompanyScreenInfo Carousel(String CompanyId) {
        // A new map is built on every call, so concurrent callers never share a parameter map. The
        // key spelling here is CompanyId, while most other methods use CompanyID or companyid, and
        // each key is passed to GetWebService exactly as written.
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("CompanyId", CompanyId);
        // The endpoint is chosen per method. This one and several others use Home.asmx, while the
        // product, job, about, preferential, favourite, param and news calls each use their own
        // .asmx path.
        String url = "http://api.example/Shop/Home.asmx";
        // The operation name passed first to GetWebService need not match the Java method name.
        // GetJobList(String), GetCompanyNewsList, DeleteDetail, GetProductJump and others map to
        // differently named operations.
        String localname = "Carousel";
        CompanyScreenInfo info = null;
        // Returns only after GetWebService hands back its string. Nothing in this class catches
        // exceptions, so anything thrown there reaches the caller.
        String infoStr = MobileNetService.getInstance().GetWebService(localname, "http://service.example/", url, maps);
        // Two cases leave the result null: a reply that StringUtils.isEmpty reports as empty, and
        // the literal text anyType{}. For example, a reply of anyType{} skips parsing and the
        // initial null is returned, so callers must null-check every result.
        if (!StringUtils.isEmpty(infoStr) && !infoStr.equals("anyType{}")) {
            // The raw reply is printed to standard output only on this non-empty path, so empty
            // replies leave no trace in the console.
            System.out.println("商家轮播广告列表=" + infoStr);
            // fastjson maps the JSON keys onto CompanyScreenInfo's fields. A reply that is not
            // valid JSON makes parseObject throw, and that exception is not caught here.
            info = JSON.parseObject(infoStr, CompanyScreenInfo.class);
        }
        return info;
    }

    @Override
    public CompanyFirstPanelResult GetFirstPanel(String CompanyId) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("CompanyId", CompanyId);
        String url = "http://api.example/Shop/Home.asmx";
        String localname = "GetFirstPanel";
        CompanyFirstPanelResult info = null;
        String infoStr = MobileNetService.getInstance().GetWebService(localname, "http://service.example/", url, maps);
        if (!StringUtils.isEmpty(infoStr) && !infoStr.equals("anyType{}")) {
            System.out.println("商家首屏面板=" + infoStr);
            info = JSON.parseObject(infoStr, CompanyFirstPanelResult.class);
        }
        return info;
    }

    @Override
    public CompanyJobInfo GetJobList(String CompanyId) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("CompanyId", CompanyId);
        String url = "http://api.example/Shop/Home.asmx";
        String localname = "GetNewJobList";
        CompanyJobInfo info = null;
        String infoStr = MobileNetService.getInstance().GetWebService(localname, "http://service.example/", url, maps);
        if (!StringUtils.isEmpty(infoStr) && !infoStr.equals("anyType{}")) {
            System.out.println("商家招聘列表=" + infoStr);
            info = JSON.parseObject(infoStr, CompanyJobInfo.class);
        }
        return info;
    }

    @Override
    public ComPanyProductInfo GetNewProductList(String CompanyId) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("CompanyId", CompanyId);
        String url = "http://api.example/Shop/Home.asmx";
        String localname = "GetNewProductList";
        ComPanyProductInfo info = null;
        String infoStr = MobileNetService.getInstance().GetWebService(localname, "http://service.example/", url, maps);
        if (!StringUtils.isEmpty(infoStr) && !infoStr.equals("anyType{}")) {
            System.out.println("商家最新商品列表=" + infoStr);
            info = JSON.parseObject(infoStr, ComPanyProductInfo.class);
        }
        return info;
    }

    @Override
    public CompanyPreferentInfo2 GetNewSaleList(String CompanyId) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("CompanyId", CompanyId);
        String url = "http://api.example/Shop/Home.asmx";
        String localname = "GetNewSaleList";
        CompanyPreferentInfo2 info = null;
        String infoStr = MobileNetService.getInstance().GetWebService(localname, "http://service.example/", url, maps);
        if (!StringUtils.isEmpty(infoStr) && !infoStr.equals("anyType{}")) {
            System.out.println("商家最新优惠列表=" + infoStr);
            info = JSON.parseObject(infoStr, CompanyPreferentInfo2.class);
        }
        return info;
    }

    @Override
    public CompanyInfo CompanyInfo(int CompanyID) {

        HashMap<String, Object> maps = new HashMap<>();
        maps.put("CompanyID", CompanyID);
        String url = "http://api.example/Shop/Home.asmx";
        String localname = "CompanyInfo";
        CompanyInfo info = null;
        String infoStr = MobileNetService.getInstance().GetWebService(localname, "http://service.example/", url, maps);
        if (!StringUtils.isEmpty(infoStr) && !infoStr.equals("anyType{}")) {
            System.out.println("商家图片和logo=" + infoStr);
            info = JSON.parseObject(infoStr, CompanyInfo.class);
        }
        return info;

    }

    @Override
    public CompanyProductInfo2 GetCompanyProductList(String CompanyID, String TypeID, String Keywords, int PageIndex,
                                                     int PageSize) {

        // Mixes value types in one map: CompanyID, TypeID and Keywords go in as strings, and the
        // paging values as boxed Integers. For example, ("5", "2", "", 1, 10) yields five entries,
        // with Keywords present as an empty string rather than left out.
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("CompanyID", CompanyID);
        maps.put("TypeID", TypeID);
        maps.put("Keywords", Keywords);
        maps.put("PageIndex", PageIndex);
        maps.put("PageSize", PageSize);
        String url = "http://api.example/Shop/Company/ProductList.asmx";
        String localname = "GetCompanyProductList";
        CompanyProductInfo2 info = null;
        String infoStr = MobileNetService.getInstance().GetWebService(localname, "http://service.example/", url, maps);
        if (!StringUtils.isEmpty(infoStr) && !infoStr.equals("anyType{}")) {
            System.out.println("商家产品列表=" + infoStr);
            info = JSON.parseObject(infoStr, CompanyProductInfo2.class);
        }
        return info;
    }

    @Override
    public CompanyCategoryInfo GetProductType(int CompanyID) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("CompanyID", CompanyID);
        String url = "http://api.example/Shop/Company/ProductList.asmx";
        String localname = "GetProductType";
        CompanyCategoryInfo info = null;
        String infoStr = MobileNetService.getInstance().GetWebService(localname, "http://service.example/", url, maps);
        if (!StringUtils.isEmpty(infoStr) && !infoStr.equals("anyType{}")) {
            System.out.println("商家产品列表=" + infoStr);
            info = JSON.parseObject(infoStr, CompanyCategoryInfo.class);
        }
        return info;
    }

    @Override
    public CompanyProductInfo2 GetProductListByType(int TypeID, int PageIndex, int PageSize) {

        HashMap<String, Object> maps = new HashMap<>();
        maps.put("TypeID", TypeID);
        maps.put("PageIndex", PageIndex);
        maps.put("PageSize", PageSize);
        String url = "http://api.example/Shop/Company/ProductList.asmx";
        String localname = "GetProductListByType";
        CompanyProductInfo2 info = null;
        String infoStr = MobileNetService.getInstance().GetWebService(localname, "http://service.example/", url, maps);
        if (!StringUtils.isEmpty(infoStr) && !infoStr.equals("anyType{}")) {
            System.out.println("商家分类产品列表=" + infoStr);
            info = JSON.parseObject(infoStr, CompanyProductInfo2.class);
        }
        return info;
    }

    @Override
    public CompanyJobInfo2 GetJobList(int CompanyID, int PageIndex, int PageSize) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("CompanyID", CompanyID);
        maps.put("PageIndex", PageIndex);
        maps.put("PageSize", PageSize);
        String url = "http://api.example/Shop/Company/CompanyJob.asmx";
        String localname = "GetJobList";
        CompanyJobInfo2 info = null;
        String infoStr = MobileNetService.getInstance().GetWebService(localname, "http://service.example/", url, maps);
        if (!StringUtils.isEmpty(infoStr) && !infoStr.equals("anyType{}")) {
            System.out.println("商家招聘信息列表=" + infoStr);
            info = JSON.parseObject(infoStr, CompanyJobInfo2.class);
        }
        return info;
    }

    @Override
    public CompanyJobOneInfo GetJobInfo(String JobID) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("JobID", JobID);
        String url = "http://api.example/Shop/Company/CompanyJob.asmx";
        String localname = "GetJobInfo";
        CompanyJobOneInfo info = null;
        String infoStr = MobileNetService.getInstance().GetWebService(localname, "http://service.example/", url, maps);
        if (!StringUtils.isEmpty(infoStr) && !infoStr.equals("anyType{}")) {
            System.out.println("商家招聘信息列表=" + infoStr);
            info = JSON.parseObject(infoStr, CompanyJobOneInfo.class);
        }
        return info;
    }

    @Override
    public CompanyAboutInfo GetAboutUs(int CompanyID) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("CompanyID", CompanyID);
        String url = "http://api.example/Shop/Company/About.asmx";
        String localname = "GetAboutUs";
        CompanyAboutInfo info = null;
        String infoStr = MobileNetService.getInstance().GetWebService(localname, "http://service.example/", url, maps);
        if (!StringUtils.isEmpty(infoStr) && !infoStr.equals("anyType{}")) {
            System.out.println("关于我们=" + infoStr);
            info = JSON.parseObject(infoStr, CompanyAboutInfo.class);
        }
        return info;
    }

    @Override
    public CompanyInformationInfo GetInforList(String PageIndex, String PageSize, String CompanyID) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("PageIndex", PageIndex);
        maps.put("PageSize", PageSize);
        maps.put("CompanyID", CompanyID);
        String url = "http://api.example/Shop/Company/Information.asmx";
        String localname = "GetInforList";
        CompanyInformationInfo info = null;
        String infoStr = MobileNetService.getInstance().GetWebService(localname, "http://service.example/", url, maps);
        if (!StringUtils.isEmpty(infoStr) && !infoStr.equals("anyType{}")) {
            System.out.println("商家资讯列表=" + infoStr);
            info = JSON.parseObject(infoStr, CompanyInformationInfo.class);
        }
        return info;

    }

    @Override
    public CompanyNewsInfo GetNewsInfo(String ID) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("ID", ID);
        String url = "http://api.example/v1.23/Information.asmx";
        String localname = "GetNewsInfo";
        CompanyNewsInfo info = null;
        String infoStr = MobileNetService.getInstance().GetWebService(localname, "http://service.example/", url, maps);
        if (!StringUtils.isEmpty(infoStr) && !infoStr.equals("anyType{}")) {
            System.out.println("商家资讯内容=" + infoStr);
            info = JSON.parseObject(infoStr, CompanyNewsInfo.class);
        }
        return info;
    }

    @Override
    public CompanyPreferentInfo GetCompanyPreferentialListList(String CompanyID, String Keywords, int PageIndex,
                                                               int PageSize) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("CompanyID", CompanyID);
        maps.put("Keywords", Keywords);
        maps.put("PageIndex", PageIndex);
        maps.put("PageSize", PageSize);
        String url = "http://api.example/Shop/Company/PreferentialList.asmx";
        String localname = "GetCompanyPreferentialListList";
        CompanyPreferentInfo info = null;
        String infoStr = MobileNetService.getInstance().GetWebService(localname, "http://service.example/", url, maps);
        if (!StringUtils.isEmpty(infoStr) && !infoStr.equals("anyType{}")) {
            System.out.println("商家易惠卡列表=" + infoStr);
            info = JSON.parseObject(infoStr, CompanyPreferentInfo.class);
        }
        return info;

    }

    @Override
    public MenuResult GetMenu(String CompanyID) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("CompanyID", CompanyID);
        String url = "http://api.example/Shop/Home.asmx";
        String localname = "GetMenu";
        MenuResult info = null;
        String infoStr = MobileNetService.getInstance().GetWebService(localname, "http://service.example/", url, maps);
        if (!StringUtils.isEmpty(infoStr) && !infoStr.equals("anyType{}")) {
            System.out.println("商家菜单=" + infoStr);
            info = JSON.parseObject(infoStr, MenuResult.class);
        }
        return info;
    }

    @Override
    public UserResult AddFavCompany(String userId, String CompanyID) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("userId", userId);
        maps.put("CompanyID", CompanyID);
        String url = "http://api.example/Shop/Company/FavCompany.asmx";
        String localname = "AddFavCompany";
        UserResult info = null;
        String infoStr = MobileNetService.getInstance().GetWebService(localname, "http://service.example/", url, maps);
        if (!StringUtils.isEmpty(infoStr) && !infoStr.equals("anyType{}")) {
            System.out.println("收藏商家=" + infoStr);
            info = JSON.parseObject(infoStr, UserResult.class);
        }
        return info;
    }

    @Override
    public FavResult IsFavCompany(String userId, int CompanyId) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("userId", userId);
        maps.put("CompanyId", CompanyId);
        String url = "http://api.example/Shop/Company/FavCompany.asmx";
        String localname = "IsFavCompany";
        FavResult info = null;
        String infoStr = MobileNetService.getInstance().GetWebService(localname, "http://service.example/", url, maps);
        if (!StringUtils.isEmpty(infoStr) && !infoStr.equals("anyType{}")) {
            System.out.println("收藏商家=" + infoStr);
            info = JSON.parseObject(infoStr, FavResult.class);
        }
        return info;
    }

    @Override
    public CompanyPreferentInfo2 GetUserPres(String userId, String comID, String PageIndex, String PageSize) {

        HashMap<String, Object> maps = new HashMap<>();
        maps.put("userId", userId);
        maps.put("comID", comID);
        maps.put("PageIndex", PageIndex);
        maps.put("PageSize", PageSize);
        String url = "http://api.example/Shop/Preferential.asmx";
        String localname = "GetUserPres";
        CompanyPreferentInfo2 info = null;
        String infoStr = MobileNetService.getInstance().GetWebService(localname, "http://service.example/", url, maps);
        if (!StringUtils.isEmpty(infoStr) && !infoStr.equals("anyType{}")) {
            System.out.println("扫码结果 易惠卡=" + infoStr);
            info = JSON.parseObject(infoStr, CompanyPreferentInfo2.class);
        }
        return info;
    }

    @Override
    public AttentionResult GetAttentionUsers(String carID) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("carID", carID);
        String url = "http://api.example/Shop/Home.asmx";
        String localname = "GetAttentionUsers";
        AttentionResult result = null;
        String infoStr = MobileNetService.getInstance().GetWebService(localname, "http://service.example/", url, maps);
        if (!StringUtils.isEmpty(infoStr) && !infoStr.equals("anyType{}")) {
            System.out.println("关注用户=" + infoStr);
            result = JSON.parseObject(infoStr, AttentionResult.class);
        }
        return result;
    }

    @Override
    public RegisterResult RegisterService(String userID, String carID, String entity) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("userID", userID);
        maps.put("carID", carID);
        maps.put("entity", entity);
        String url = "http://api.example/Shop/Home.asmx";
        String localname = "RegisterService";
        RegisterResult result = null;
        String infoStr = MobileNetService.getInstance().GetWebService(localname, "http://service.example/", url, maps);
        if (!StringUtils.isEmpty(infoStr) && !infoStr.equals("anyType{}")) {
            System.out.println("登记服务结果=" + infoStr);
            result = JSON.parseObject(infoStr, RegisterResult.class);
        }
        return result;

    }

    @Override
    public CompanyProductInfo2 GetProductByPreID(int PreID, int PageIndex, int PageSize) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("PreID", PreID);
        maps.put("PageIndex", PageIndex);
        maps.put("PageSize", PageSize);

        String url = "http://api.example/Shop/Preferential.asmx";
        String localname = "GetProductByPreID";
        CompanyProductInfo2 info = null;
        String infoStr = MobileNetService.getInstance().GetWebService(localname, "http://service.example/", url, maps);
        if (!StringUtils.isEmpty(infoStr) && !infoStr.equals("anyType{}")) {
            System.out.println("商家分类产品列表=" + infoStr);
            info = JSON.parseObject(infoStr, CompanyProductInfo2.class);
        }
        return info;
    }

    @Override
    public Current IsExistCompany(String userID) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("userID", userID);
        String url = "http://api.example/User/LoginAndReg.asmx";
        String localname = "IsExistCompany";
        Current current = null;
        String infoStr = MobileNetService.getInstance().GetWebService(localname, "http://service.example/", url, maps);
        if (!StringUtils.isEmpty(infoStr) && !infoStr.equals("anyType{}")) {
            System.out.println("商家是否存在=" + infoStr);
            current = JSON.parseObject(infoStr, Current.class);
        }
        return current;
    }

    @Override
    public Current GetDomainName(String domainName) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("domainName", domainName);
        String url = "http://api.example/Shop/Home.asmx";
        String localname = "GetDomainName";
        Current current = null;
        String infoStr = MobileNetService.getInstance().GetWebService(localname, "http://service.example/", url, maps);
        if (!StringUtils.isEmpty(infoStr) && !infoStr.equals("anyType{}")) {
            System.out.println("根据域名获取商家ID=" + infoStr);
            current = JSON.parseObject(infoStr, Current.class);
        }
        return current;
    }


    @Override
    public CompanyJumpResult GetCompanyJumpParam() {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("paramName", "CompanyJump");
        String url = "http://api.example/Shop/Company/Param.asmx";
        String localname = "CompanyJump";
        CompanyJumpResult result = null;
        String infoStr = MobileNetService.getInstance().GetWebService(localname, "http://service.example/", url, maps);
        if (!StringUtils.isEmpty(infoStr) && !infoStr.equals("anyType{}")) {
            System.out.println("CompanyJump=" + infoStr);
            result = JSON.parseObject(infoStr, CompanyJumpResult.class);
        }
        return result;
    }

    @Override
    public ParamResult GetParam() {
        // The map stays empty, so the operation is invoked with no parameters. The SocketURL log
        // label is the only hint here of what the reply holds.
        HashMap<String, Object> maps = new HashMap<>();
        String url = "http://api.example/Shop/Company/Param.asmx";
        String localname = "GetParam";
        ParamResult result = null;
        String infoStr = MobileNetService.getInstance().GetWebService(localname, "http://service.example/", url, maps);
        if (!StringUtils.isEmpty(infoStr) && !infoStr.equals("anyType{}")) {
            System.out.println("SocketURL=" + infoStr);
            result = JSON.parseObject(infoStr, ParamResult.class);
        }
        return result;
    }

    @Override
    public UserResult GetProductJump(int proid) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("proid", proid);
        String url = "http://api.example/Shop/Company/Param.asmx";
        String localname = "ProductJump";
        UserResult result = null;
        String infoStr = MobileNetService.getInstance().GetWebService(localname, "http://service.example/", url, maps);
        if (!StringUtils.isEmpty(infoStr) && !infoStr.equals("anyType{}")) {
            System.out.println("ProductJump=" + infoStr);
            result = JSON.parseObject(infoStr, UserResult.class);
        }
        return result;
    }


    @Override
    public PushServiceResult GetPushURL() {
        // Also sends an empty map. The reply is parsed into PushServiceResult from
        // com.zq.push.model, the only result type here from outside the com.allevan.entity
        // packages.
        HashMap<String, Object> maps = new HashMap<>();
        String url = "http://api.example/Shop/Company/Param.asmx";
        String localname = "GetPushURL";
        PushServiceResult result = null;
        String infoStr = MobileNetService.getInstance().GetWebService(localname, "http://service.example/", url, maps);
        if (!StringUtils.isEmpty(infoStr) && !infoStr.equals("anyType{}")) {
            System.out.println("GetPushURL=" + infoStr);
            result = JSON.parseObject(infoStr, PushServiceResult.class);
        }
        return result;

    }

    @Override
    public CompanyPreferentInfo2 GetPreferentialDetail(int PreID) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("PreID", PreID);
        String url = "http://api.example/Shop/Preferential.asmx";
        String localname = "GetPreferentialDetail";
        CompanyPreferentInfo2 info = null;
        String infoStr = MobileNetService.getInstance().GetWebService(localname, "http://service.example/", url, maps);
        if (!StringUtils.isEmpty(infoStr) && !infoStr.equals("anyType{}")) {
            System.out.println("易惠卡详情(新的)=" + infoStr);
            info = JSON.parseObject(infoStr, CompanyPreferentInfo2.class);
        }
        return info;
    }

    @Override
    public CompanyPreferentInfo2 GetUserPreferentialDetail(int UserPreID) {

        HashMap<String, Object> maps = new HashMap<>();
        maps.put("UserPreID", UserPreID);
        String url = "http://api.example/Shop/Preferential.asmx";
        String localname = "GetUserPreferentialDetail";
        CompanyPreferentInfo2 info = null;
        String infoStr = MobileNetService.getInstance().GetWebService(localname, "http://service.example/", url, maps);
        if (!StringUtils.isEmpty(infoStr) && !infoStr.equals("anyType{}")) {
            System.out.println("易惠卡详情(新的)=" + infoStr);
            info = JSON.parseObject(infoStr, CompanyPreferentInfo2.class);
        }
        return info;
    }

    @Override
    public CompanyPreferentInfo2 UsePreByCaptcha(String captchacode,String companyid) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("captchacode", captchacode);
        maps.put("companyid", companyid);
        String url = "http://api.example/Shop/Preferential.asmx";
        String localname = "UsePreByCaptcha";
        CompanyPreferentInfo2 info = null;
        String infoStr = MobileNetService.getInstance().GetWebService(localname, "http://service.example/", url, maps);
        if (!StringUtils.isEmpty(infoStr) && !infoStr.equals("anyType{}")) {
            System.out.println("易惠卡验证码消费=" + infoStr);
            info = JSON.parseObject(infoStr, CompanyPreferentInfo2.class);
        }
        return info;
    }

    @Override
    public GetComNewsInfo GetCompanyNewsList(String PageIndex, String PageSize, String LastIndex, String CompanyID, String title,
                                             String companytype, String freeze, String ispush) {
        // All eight arguments are strings and go into the map under their own names. These include
        // LastIndex alongside PageIndex, and the freeze and ispush flags as text. The reply is
        // parsed into GetComNewsInfo.
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("PageIndex", PageIndex);
        maps.put("PageSize", PageSize);
        maps.put("LastIndex", LastIndex);
        maps.put("CompanyID", CompanyID);
        maps.put("title", title);
        maps.put("companytype", companytype);
        maps.put("freeze", freeze);
        maps.put("ispush", ispush);
        String url = "http://api.example/v1.23/Information.asmx";
        // The operation name differs from the Java name: GetInforList on the v1.23 endpoint.
        String localname = "GetInforList";
        GetComNewsInfo info = null;
        String infoStr = MobileNetService.getInstance().GetWebService(localname, "http://service.example/", url, maps);
        if (!StringUtils.isEmpty(infoStr) && !infoStr.equals("anyType{}")) {
            System.out.println("咨询管理=" + infoStr);
            info = JSON.parseObject(infoStr, GetComNewsInfo.class);
        }
        return info;

    }

    @Override
    public GetComNewsInfoResult GetCompanyNewsDetail(String ID, String companyid) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("ID", ID);
        // This companyid key is the only difference between this request and the one GetNewsInfo
        // sends.
        maps.put("companyid", companyid);
        String url = "http://api.example/v1.23/Information.asmx";
        String localname = "GetNewsInfo";
        GetComNewsInfoResult info = null;
        String infoStr = MobileNetService.getInstance().GetWebService(localname, "http://service.example/", url, maps);
        if (!StringUtils.isEmpty(infoStr) && !infoStr.equals("anyType{}")) {
            System.out.println("咨询管理详情=" + infoStr);
            info = JSON.parseObject(infoStr, GetComNewsInfoResult.class);
        }
        return info;
    }

    @Override
    public GetComChangePushsResult ChangePushs(String newsid, String companyid, String ispush) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("newsid", newsid);
        maps.put("companyid", companyid);
        maps.put("ispush", ispush);
        String url = "http://api.example/shop/news/news.asmx";
        String localname = "ChangePushs";
        GetComChangePushsResult info = null;
        String infoStr = MobileNetService.getInstance().GetWebService(localname, "http://service.example/", url, maps);
        if (!StringUtils.isEmpty(infoStr) && !infoStr.equals("anyType{}")) {
            System.out.println("修改发布状态=" + infoStr);
            info = JSON.parseObject(infoStr, GetComChangePushsResult.class);
        }
        return info;
    }

    @Override
    public GetComChangePushsResult DeleteDetail(String newsid, String companyid) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("newsid", newsid);
        maps.put("companyid", companyid);
        String url = "http://api.example/shop/news/news.asmx";
        // Invokes the DeleteNews operation. A null return only means the reply was empty or
        // anyType{}, so by itself it does not tell the caller whether the item was removed.
        String localname = "DeleteNews";
        GetComChangePushsResult info = null;
        String infoStr = MobileNetService.getInstance().GetWebService(localname, "http://service.example/", url, maps);
        if (!StringUtils.isEmpty(infoStr) && !infoStr.equals("anyType{}")) {
            System.out.println("删除NEWS详情=" + infoStr);
            info = JSON.parseObject(infoStr, GetComChangePushsResult.class);
        }
        return info;
    }

    @Override
    public GetCompanyNewsTypeResult GetCompanyNewsType(String CompanyID) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("CompanyID", CompanyID);
        String url = "http://api.example/Shop/Company/Information.asmx";
        // The operation is GetNewsTypeComList on Shop/Company/Information.asmx.
        String localname = "GetNewsTypeComList";
        GetCompanyNewsTypeResult info = null;
        String infoStr = MobileNetService.getInstance().GetWebService(localname, "http://service.example/", url, maps);
        if (!StringUtils.isEmpty(infoStr) && !infoStr.equals("anyType{}")) {
            // Prints the requested CompanyID before the reply, but only on the non-empty path, so
            // an empty answer logs neither.
            System.out.println("咨询分类=" + CompanyID);
            System.out.println("咨询分类=" + infoStr);
            info = JSON.parseObject(infoStr, GetCompanyNewsTypeResult.class);
        }
        return info;
    }

    @Override
    public GetCompanyNewsImageResult GetCompanyNewsImage(String companyid,String file) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("companyid", companyid);
        // The file argument goes into the map unchanged under the key file. The operation sent to
        // news.asmx is UpdateFaceImg.
        maps.put("file", file);
        String url = "http://api.example/shop/news/news.asmx";
        String localname = "UpdateFaceImg";
        GetCompanyNewsImageResult info = null;
        String infoStr = MobileNetService.getInstance().GetWebService(localname, "http://service.example/", url, maps);
        if (!StringUtils.isEmpty(infoStr) && !infoStr.equals("anyType{}")) {
            System.out.println("图片上传="
                    + infoStr);
            info = JSON.parseObject(infoStr, GetCompanyNewsImageResult.class);
        }
        return info;
    }

    @Override
    public GetCompanyNewsAddResult GetCompanyNewsAddText(String newsid, String companyid, String title, String content, String ispush, String guid, String newstype, String faceimg, String source, String newssubjectid) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("newsid", newsid);
        maps.put("companyid", companyid);
        maps.put("title", title);
        maps.put("content", content);
        maps.put("ispush", ispush);
        maps.put("guid", guid);
        maps.put("newstype", newstype);
        maps.put("faceimg", faceimg);
        maps.put("source", source);
        maps.put("newssubjectid", newssubjectid);
        String url = "http://api.example/shop/news/news.asmx";
        // The operation is NewsEdit even though the Java name says Add, and newsid travels with
        // the other nine fields.
        String localname = "NewsEdit";
        GetCompanyNewsAddResult info = null;
        String infoStr = MobileNetService.getInstance().GetWebService(localname, "http://service.example/", url, maps);
        if (!StringUtils.isEmpty(infoStr) && !infoStr.equals("anyType{}")) {
            // Prints the same image-upload label as GetCompanyNewsImage, so the two replies look
            // alike in the console.
            System.out.println("图片上传="+ infoStr);
            info = JSON.parseObject(infoStr, GetCompanyNewsAddResult.class);
        }
        return info;
    }
}
