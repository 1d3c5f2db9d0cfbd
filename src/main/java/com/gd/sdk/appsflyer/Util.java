/*
 * Turns stored AppsFlyer conversion data and the current login state into request beans for the
 * invite flow. buildCallBackBean reads GDAppsFyler.sAfConversionMap, so it gives useful data only
 * after init has run and the listener has filled the map. buildRewardBean instead takes the
 * logged-in user and role from GDLib at call time.
 */
package com.gd.sdk.appsflyer;

import android.content.Context;

import com.gd.sdk.GDLib;
import com.gd.sdk.app.GDAppInfo;
import com.gd.sdk.appsflyer.dto.ActiveInviteCallbackBean;
import com.gd.sdk.appsflyer.dto.ActiveInviteRewardBean;
import com.gd.sdk.dto.GDRoleIdInfo;
import com.gd.sdk.util.GDUtil;
import com.gd.sdk.util.ResLoader;

import java.util.Map;
import java.util.UUID;

public class Util {
    static ActiveInviteCallbackBean buildCallBackBean(Context context) {
        // This map is created in GDAppsFyler.init, so it is null before init is called.
        Map<String, Object> conversionDataMap = GDAppsFyler.sAfConversionMap;
        String gameCode = ResLoader.getString(context, "gd_gamecode");
        // Each call makes a new id, for example gamecode "abc" gives "afabc" followed by a random
        // UUID string.
        String activityId = "af" + gameCode + UUID.randomUUID();
        // Keys missing from the map leave the matching bean fields null.
        String activityType = (String) conversionDataMap.get("invite_event_key");
        String otherParameter = (String) conversionDataMap.get("invite_event_value");
        String clickTime = (String) conversionDataMap.get("click_time");
        String installTime = (String) conversionDataMap.get("install_time");
        boolean isFirstLaunch = false;
        try {
            isFirstLaunch = (boolean) conversionDataMap.get("is_first_launch");
        } catch (Exception e) {
            // missing or not a Boolean: keep false
        }
        String userId = (String) conversionDataMap.get("af_referrer_uid");
        // These keys match the parameters that GDAppsFyler.buildInviteLink adds when it builds the
        // link.
        String inviterServerCode = (String) conversionDataMap.get("inviter_server_code");
        String inviterRoleId = (String) conversionDataMap.get("inviter_role_id");
        String inviterRoleName = (String) conversionDataMap.get("inviter_role_name");
        String inviteMachineId = (String) conversionDataMap.get("invite_machine_id");
        String afChannel = (String) conversionDataMap.get("af_channel");

        ActiveInviteCallbackBean callbackBean = new ActiveInviteCallbackBean();
        callbackBean.activityid = activityId;
        callbackBean.activity_type = activityType;
        callbackBean.gamecode = gameCode;
        callbackBean.orther_parameter = otherParameter;
        callbackBean.click_time = clickTime;
        callbackBean.install_time = installTime;
        // The flag is sent as an int, 1 or 0, rather than as a boolean.
        callbackBean.is_first_launch = isFirstLaunch ? 1 : 0;
        ActiveInviteCallbackBean.SourceInfoBean source_info = new ActiveInviteCallbackBean.SourceInfoBean();
        source_info.userid = userId;
        source_info.serverid = inviterServerCode;
        source_info.roleid = inviterRoleId;
        source_info.rolename = inviterRoleName;
        source_info.machineid = inviteMachineId;
        source_info.channel = afChannel;
        callbackBean.source_info = source_info;
        return callbackBean;
    }

    /**
     * The server code comes from the caller; the user, role and machine id are read from the
     * current login state.
     */
    public static ActiveInviteRewardBean buildRewardBean(String activityid, String redeemServerCode, Context context) {
        ActiveInviteRewardBean rewardBean = new ActiveInviteRewardBean();
        ActiveInviteRewardBean.CurrentUserInfoBean currentUserObj = new ActiveInviteRewardBean.CurrentUserInfoBean();
        rewardBean.activityid = activityid;
        rewardBean.platform = ResLoader.getString(context, "gd_platform");// 平台參數
        rewardBean.version = GDAppInfo.getSDKVersion(context);//SDK 版本

        // The user id of whoever is logged in now is also used as the key for the role lookup
        // below.
        String redeemUserId = GDLib.getInstance().getUserInfo(context).getUserid();//登入的UID
        currentUserObj.userid = redeemUserId;
        currentUserObj.serverid = redeemServerCode;
        GDRoleIdInfo gdRoleIdInfo = GDLib.getInstance().getRoleInfo(context, redeemUserId);
        currentUserObj.roleid = gdRoleIdInfo.getRoleId();//登入的角色ID
        currentUserObj.rolename = gdRoleIdInfo.getRoleName();//登入的角色名
        currentUserObj.machineid = GDUtil.getMachineID(context);
        rewardBean.current_user_info = currentUserObj;
        return rewardBean;
    }
}
