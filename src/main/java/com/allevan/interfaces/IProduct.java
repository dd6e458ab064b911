package com.allevan.interfaces;

import com.allevan.entity.company.CompanyPreferentInfo2;
import com.allevan.entity.company.ContentInfo;
import com.allevan.entity.company.DispatchResult;
import com.allevan.entity.company.GoodsResult;
import com.allevan.entity.company.LogisticsResult;
import com.allevan.entity.company.PreUsersResult;
import com.allevan.entity.user.UserResult;

/**
 * 产品服务
 * 
 */
public interface IProduct {

    // 获取配送信息
    DispatchResult GetCompanyFreight(int UserID);

    // 获取商品货品信息
    LogisticsResult GetCompany(int UserID);

    /**
     * 获取商品简要信息
     * @param ProId
     * @return 返回类型
     */
    GoodsResult GetProductInfo(int ProId);

    // 获取商品价格 返回价格
    String GetPrice(String IDs);

    // 添加或移除收藏商品
    UserResult IsFavPro(String userId, int ProId);

    // 添加到收藏
    UserResult FavProduct(String useId, int ProId);

    // 根据查询获取优惠券
    CompanyPreferentInfo2 GetMyPreferential(String userId, int Status, int PageIndex, int PageSize, String keyword);

    // 获取优惠详细
    CompanyPreferentInfo2 GetPreferentialDetail(int PreID);

    // 获取用户优惠券详情
    CompanyPreferentInfo2 GetUserPreferentialDetail(int UserPreID);

    // 查询优惠券
    CompanyPreferentInfo2 GetPreferentialByPage(int CompanyID, int PageIndex, int PageSize, String Keyword, int PreStatusCon);

    // 用户领取优惠资格
    UserResult GetNumberPreferential(String userId, int PreID, String GetNumber);

    // 获取购买人数、浏览量
    PreUsersResult GetPreUsers(String PreID, String pageIndex, String pageSize);

    //根据数字查询内容详情
    ContentInfo GetContent(String ID);
}
