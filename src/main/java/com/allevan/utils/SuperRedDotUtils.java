/*
 * Tracks, per user, which feature modules have been opened so the UI can decide whether to show a
 * red-dot badge. Flags are kept in one SharedPreferences file, keyed by user id, as a comma-joined
 * string of module codes such as "10002,10003". WriteRedDot appends a code and isEnterFlag tests
 * for it. The isShow methods combine several such tests for the logged-in user read through
 * ConfigHelper. RemoveUserRedDot deletes all of a user's codes and RemoveFunctionRedDot deletes
 * one. A null or empty user id falls back to the stored logged-in user.
 */
package com.allevan.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.allevan.entity.user.User;
import com.allevan.enums.UserTypeEnum;

/**
 * 超级小红点计算工具类
 * 说明：
 * 首先调用IsEnterFlag() 函数 判断是否该功能模块是否否进入进去（用来设置是否显示红点控制）
 * 自动在某模块进去后调用WriteRedDot()函数写入配置文件标志，当标志存在时在相应控制位置，不显示小红点
 */
public class SuperRedDotUtils {

    /**
     * Lookups use String.contains on the joined flag string, so a code must not occur inside
     * another code.
     */
    public static String IS_ENTER_PWD = "10001"; //是否进去绑定的密码： 根据返回HaveSetPassword字段来进行界面设置
    public static String IS_ENTER_USERINFO = "10002"; //是否进入设置功能模块：当点击进去或者保存后 自动写入配置文件
    public static String IS_ENTER_CAR = "10003"; //是否进入我的车辆功能模块：当点击进去或者保存后 自动写入配置文件
    public static String IS_ENTER_AGREE = "10004"; //是否进入我的同意防骗声明功能模块：当点击进去或者保存后 自动写入配置文件
    public static String IS_ENTER_COMPANY_HOME = "10005"; //是否进入企业首页
    public static String IS_ENTER_MSG = "10006"; //是否进入我的消息页面

    /**
     * 获取该功能模块标志是否开启
     * @param context
     * @return 是否已进入
     */
    public static boolean isEnterFlag(Context context,String userId, String cmdModel){

        // With no usable id and no stored logged-in user, the method returns true, so the module
        // counts as entered and no dot is shown.
        if (userId==null || userId.equals(""))
        {
            User _user =  ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, context);
            if (_user==null || _user.getUserID()==null)
            {
                return true;
            }
            userId =_user.getUserID();
        }

        // GetRedDot gives "" when nothing is stored, so a user with no flags yields false here.
        String redDotFlag =  GetRedDot(context,userId);//获取该用户的所有红点标志配置
        // Example: with "10002,10006" stored and cmdModel "10006", the string contains the code
        // and the method returns true.
        if (redDotFlag.contains(cmdModel))
        {
            return true;//已进去
        }

        return false;
    }

    /**
     * 是否显示首页设置的红点控制
     * @param context
     * @return
     */
    public static boolean isShowSettingRedDot(Context context)
    {
        User _user =  ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, context);
        // Without a logged-in user, no settings dot is shown.
        if (_user==null || _user.getUserID()==null)
        {
            return false;
        }
        // The password flag is read under the user's id, but the agreement flag is read under the
        // fixed key "0", whichever user is logged in.
        String _uid = _user.getUserID();

        //获取该用户的所有红点标志配置
        String pwdRedDot =  GetRedDot(context,_uid);

        //获取该防骗协议的所有红点标志配置
        String safeRedDot =  GetRedDot(context,"0");

        //同时包含功能标志（则代表已进去 不用显示小红点）
        if (!pwdRedDot.contains(IS_ENTER_PWD)  || !safeRedDot.contains(IS_ENTER_AGREE))
        {
            return true;//没进去
        }
        return false;
    }

    /**
     * 是否显示 我 这个tab的小圆点
     * @param context
     * @return
     */
    public static boolean isShowPersionTabRedDot(Context context)
    {
        User _user =  ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, context);
        // Without a logged-in user, the tab shows no dot.
        if (_user==null || _user.getUserID()==null)
        {
            return false;
        }

        // For a personal user, the dot stays until settings, vehicles and messages have all been
        // entered and the settings dot is cleared. A company user needs only settings and
        // messages. Any other type always gets the dot.
        if (_user.getUserType() == UserTypeEnum.User)
        {
            if (_user != null && _user.getUserID() != null)
            {
                //判断是否有进入过
                if (_user != null && _user.getUserID() != null &&
                        (
                                !isEnterFlag(context, _user.getUserID(), IS_ENTER_USERINFO) || //未进去个人设置
                                        !isEnterFlag(context, _user.getUserID(), IS_ENTER_CAR) ||    //未进去个人车辆监控
                                        !isEnterFlag(context, _user.getUserID(), IS_ENTER_MSG) || //未进去我的消息
                                        isShowSettingRedDot(context) //显示设置红点的判断
                        )
                        )
                {
                    return true;
                }
            }
        }
        else if (_user.getUserType() == UserTypeEnum.Company)
        {
            if ((_user != null && _user.getUserID() != null &&
                    (
                            !isEnterFlag(context, _user.getUserID(), IS_ENTER_USERINFO) ||    //未进去企业设置
                                    !isEnterFlag(context, _user.getUserID(), IS_ENTER_MSG)    //未进入我的企业消息
                    ))
                    )
            {
                return true;
            }
        }
        else
        {
            //其他用户类型一律显示
            return true;
        }

        return false;
    }

    /**
     * 根据用户获取该用户的所有红点标志配置
     */
    public static  String GetRedDot(Context context,String userId)
    {
        // Reads the joined flag string stored under userId and turns null into "", so callers can
        // call contains directly.
        String redDotFlag = GetValueBySharePreference(context,"etuserreddotkey2014", userId, 0);
        return (redDotFlag==null ? "" : redDotFlag);
    }

    /**
     * 写入该用户的该功能模块红点标志为true
     * 注意：
     * userID 第一次可以为空，第二次后必需要是与第一次userID的值要一直，目的是为了写入的文件一致。
     * @param context
     * @param userID  用户id（唯一标识）
     * @param cmdModel 功能模块标志：比如默认可以用SuperRedDotUtils.IS_ENTER_XXXXX
     */
    public static void WriteRedDot(Context context,String userID,String cmdModel)
    {
        // Uses the same logged-in-user fallback as isEnterFlag, but returns without writing when
        // no user is stored.
        if (userID==null || userID.equals(""))
        {
            User _user =  ConfigHelper.GetUserBySharePreference("ETlogin2014", 0, context);
            if (_user==null || _user.getUserID()==null)
            {
                return;
            }
            userID =_user.getUserID();
        }

        String redDotFlag = GetValueBySharePreference(context, "etuserreddotkey2014",userID, 0);//获取该用户的所有红点标志配置
        // The first flag is stored bare and later ones are appended after a comma, for example
        // "10002" then "10002,10003". A code that is already present is not written again.
        if (redDotFlag==null || redDotFlag.equals(""))
        {
            SetSharePReferencesValue("etuserreddotkey2014",userID,cmdModel,Context.MODE_APPEND,context);
        }
        else if (!redDotFlag.contains(cmdModel))
        {
            SetSharePReferencesValue("etuserreddotkey2014",userID,redDotFlag+"," + cmdModel,Context.MODE_APPEND,context);
        }
    }

    /**
     * 移除用户存在的红点标志
     * 说明：当退出登录或者切换登录后，都可以进行删除
     * @param UserId 需要删除的用户ID
     */
    public static void RemoveUserRedDot(Context context,String UserId)
    {
        // Deletes the user's whole flag string, so every module reads as not entered again. commit
        // writes synchronously before returning.
        SharedPreferences sharedPreferences =  context.getSharedPreferences("etuserreddotkey2014", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(UserId);
        editor.commit();
        System.out.println("SuperRedDotUtils 写入配置文件完成！");
    }

    /**
     * 移除该用户的某一个指定的功能模块红点标志
     * @param context
     * @param UserId 需要删除的用户ID
     * @param FunctionFlag 要删除的功能模块标志
     */
    public static void RemoveFunctionRedDot(Context context,String UserId,String FunctionFlag)
    {
        SharedPreferences sharedPreferences =  context.getSharedPreferences("etuserreddotkey2014", 0);
        String strResult = sharedPreferences.getString(UserId, null);
        if (strResult==null || strResult.equals(""))
        {
            System.out.println("SuperRedDotUtils RemoveFunctionRedDot null");
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // When the removed code is the only one stored, the key is dropped instead of being left
        // as an empty string.
        if (strResult.indexOf(FunctionFlag)==0 && strResult.length() == FunctionFlag.length())
        {
            editor.remove(UserId);
        }
        else
        {
            // Example: removing "10003" from "10002,10003,10006" gives "10002,,10006", then
            // "10002,10006". Removing "10002" from "10002,10003" leaves ",10003", which the
            // leading-comma trim turns into "10003". Removing "10003" from the same string leaves
            // "10002,", which the trailing trim fixes.
            strResult = strResult.replace(FunctionFlag, "").replace(",,", ",");
            if (strResult.startsWith(","))
            {
                strResult = strResult.substring(1);
            }
            else if (strResult.endsWith(","))
            {
                strResult = strResult.substring(0, strResult.length()-1);
            }
            editor.putString(UserId, strResult);
        }
        editor.commit();
        System.out.println("SuperRedDotUtils 写入配置文件完成！");
    }

    /**
     * Returns the string under strKey in preference file fileKey, opened with mode, or null when
     * the key is absent.
     */
    public static String GetValueBySharePreference(Context context,String fileKey,String strKey,int mode){
        SharedPreferences sharedPreferences =  context.getSharedPreferences(fileKey, mode);

        String strResult = sharedPreferences.getString(strKey,null);
        if(strResult==""||strResult==null){
            strResult= null;
        }

        return strResult;
    }

    /**
     * Overwrites strKey with the whole strValue and commits synchronously, so callers must pass
     * the full joined flag string, not only the new code.
     */
    public static void SetSharePReferencesValue(String fileKey,String strKey,String strValue,int mode,Context context){
        SharedPreferences sharedPreferences=context.getSharedPreferences(fileKey,mode);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(strKey, strValue);
        editor.commit();
        System.out.println("SuperRedDotUtils 写入配置文件完成！");
    }

}
