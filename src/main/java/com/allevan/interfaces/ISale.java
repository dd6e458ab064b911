package com.allevan.interfaces;

import com.allevan.entity.user.PrivilegeInfoResult;
import com.allevan.entity.user.UserResult;

/**
 * 优惠券服务
 * 
 */
public interface ISale {

    // 使用/删除优惠券
    UserResult UseSale(int preID, int uID, String password);

    // 查询所有优惠券
    PrivilegeInfoResult GetSaleList(int pageIndex, int pageSize, int selecField, String key);
}
