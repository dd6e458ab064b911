/*
 * Declares push calls: listing a user's push entries, acting on a push user link, and switching
 * one push type's status.
 */
package com.allevan.interfaces;

import com.allevan.entity.user.CommonResult;
import com.allevan.entity.user.UserResult;
import com.zq.push.model.PushInfoResult;

public interface IPush {
    PushInfoResult GetList(int userId);

    CommonResult AttentionPushLink(int PushUserID);

    UserResult Switch(int userId, int PushType, String status);

}
