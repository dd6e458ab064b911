package com.allevan.interfaces;

import com.allevan.entity.company.PayKeyResult;
import com.allevan.entity.user.PaywayResult;

/**
 * Payment service: lists available payment methods and fetches configuration for one Type.
 */
public interface IPay {

    /**
     * 功能:获取支付方式
     * @param UserName
     * @param Password
     * @return
     */
    public PaywayResult GetPayType(final String UserName, final String Password);

    /**
     * 功能:获取系统配置信息
     * @return
     */
    public PayKeyResult GetPayConfigInfo(String Type, int UserID);

}
