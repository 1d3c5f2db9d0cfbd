/*
 * Fans each game or account event out to three analytics back ends: Firebase through
 * GDFirebaseAnalytics, AppsFlyer through AppsFlyerLib.trackEvent, and Facebook App Events through
 * AppEventsLogger. Every method follows the same order: the Firebase call first, then a HashMap of
 * values for AppsFlyer, then a Bundle for Facebook. The Bundle is sent only when the Facebook SDK
 * is already initialized. The machine id comes from GDUtil and is left out whenever it is empty.
 * Most methods read the user id from GDLib's stored user info and leave it out when it is null.
 */
package com.gd.sdk.ad;

import android.content.Context;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.gd.sdk.GDLib;
import com.gd.sdk.dto.GDInfoUser;
import com.gd.sdk.firebase.analytics.GDFirebaseAnalytics;
import com.gd.sdk.sp.GDDebugSharedPreferences;
import com.gd.sdk.util.GDUtil;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

public class GDAD {
    /**
     * Key for the device machine id in both the AppsFlyer map and the Facebook Bundle of every
     * event.
     */
    public static final String AD_MACHINE_ID="machineId";

    /**
     * Sent as gd_first_open, with only the machine id attached when it is non-empty; isEmpty is
     * called on the id directly, so GDUtil.getMachineID must return a non-null string.
     */
    public static void adFirstOpenEvent(Context mContext){
        GDFirebaseAnalytics.getInstance().firstOpenEvent();
        String eventName="gd_first_open";

        Map<String,Object> eventValues = new HashMap<String,Object>();
        String machineId=GDUtil.getMachineID(mContext);
        if (!machineId.isEmpty()){
            eventValues.put(AD_MACHINE_ID, machineId);
        }

        //AF
        AppsFlyerLib.getInstance().trackEvent(mContext,eventName, eventValues);

        //Facebook
        if(FacebookSdk.isInitialized()){
            AppEventsLogger logger = AppEventsLogger.newLogger(mContext);
            Bundle parameters = new Bundle();

            if (!machineId.isEmpty()){
                parameters.putString(AD_MACHINE_ID, machineId);
            }

            logger.logEvent(eventName,parameters);
        }
    }


    /**
     * Unlike most events here, userID comes from the caller; a null userID is omitted from both
     * payloads.
     */
    public static void adStartGame(Context mContext,String roleID,String roleName,String serverCode,String userID){
        GDFirebaseAnalytics.getInstance().startGameEvent(roleID,roleName,serverCode);

        String eventName="start_game";
        Map<String,Object> eventValues = new HashMap<String,Object>();
        eventValues.put("roleid",roleID);
        eventValues.put("rolename",roleName);
        eventValues.put("servercode",serverCode);
        if(userID != null) {
            eventValues.put("userid", userID);
        }

        String machineId=GDUtil.getMachineID(mContext);
        if(!machineId.isEmpty()) {
            eventValues.put(AD_MACHINE_ID, machineId);
        }

        //AF
        AppsFlyerLib.getInstance().trackEvent(mContext,eventName, eventValues);

        //Facebook
        if(FacebookSdk.isInitialized()){
            AppEventsLogger logger = AppEventsLogger.newLogger(mContext);
            Bundle parameters = new Bundle();

            if(userID != null) {
                parameters.putString("userid", userID);
            }

            parameters.putString("roleid",roleID);
            parameters.putString("rolename",roleName);
            parameters.putString("servercode",serverCode);

            if (!machineId.isEmpty()){
                parameters.putString(AD_MACHINE_ID, machineId);
            }

            logger.logEvent(eventName,parameters);
        }
    }

    /**
     * Logged as af_login; login_type goes only to Firebase and AppsFlyer, and the Facebook Bundle
     * carries just the user and machine ids.
     */
    public static void adLoginEvent(Context mContext,String userID,String loginType){
        GDFirebaseAnalytics.getInstance().loginEvent(userID,loginType);

        String eventName="af_login";
        Map<String,Object> eventValues = new HashMap<String,Object>();
        eventValues.put("login_type",loginType);
        if(userID != null) {
            eventValues.put("userid", userID);
        }

        String machineId=GDUtil.getMachineID(mContext);
        if(!machineId.isEmpty()) {
            eventValues.put(AD_MACHINE_ID, machineId);
        }

        //AF
        AppsFlyerLib.getInstance().trackEvent(mContext,eventName, eventValues);

        //Facebook
        if(FacebookSdk.isInitialized()){
            AppEventsLogger logger = AppEventsLogger.newLogger(mContext);
            Bundle parameters = new Bundle();

            if(userID != null) {
                parameters.putString("userid", userID);
            }

            if (!machineId.isEmpty()){
                parameters.putString(AD_MACHINE_ID, machineId);
            }

            logger.logEvent(eventName,parameters);
        }
    }

    public static void adCreateRole(Context mContext,String roleID,String roleName){
        GDFirebaseAnalytics.getInstance().newRoleEvent(roleID,roleName);

        String eventName="create_role";
        // The user id from GDLib is added to both payloads as is, even when it is null.
        String userID = GDLib.getInstance().getUserInfo(mContext).getUserid();
        Map<String,Object> eventValues = new HashMap<String,Object>();
        eventValues.put("roleid",roleID);
        eventValues.put("rolename",roleName);
        eventValues.put("userid",userID);

        String machineId=GDUtil.getMachineID(mContext);
        if(!machineId.isEmpty()) {
            eventValues.put(AD_MACHINE_ID, machineId);
        }

        //AF
        AppsFlyerLib.getInstance().trackEvent(mContext,eventName, eventValues);

        //Facebook
        if(FacebookSdk.isInitialized()){
            AppEventsLogger logger = AppEventsLogger.newLogger(mContext);
            Bundle parameters = new Bundle();

            parameters.putString("roleid",roleID);
            parameters.putString("rolename",roleName);
            parameters.putString("userid",userID);

            if (!machineId.isEmpty()){
                parameters.putString(AD_MACHINE_ID, machineId);
            }

            logger.logEvent(eventName,parameters);
        }
    }

    /**
     * rolelevel is passed through as a string to all three back ends.
     */
    public static void adSaveRole(Context mContext,String roleID,String roleName,String rolelevel) {
        GDFirebaseAnalytics.getInstance().saveRoleEvent(roleID,roleName,rolelevel);

        String eventName="save_role";
        String userID = GDLib.getInstance().getUserInfo(mContext).getUserid();
        Map<String,Object> eventValues = new HashMap<String,Object>();
        eventValues.put("roleid",roleID);
        eventValues.put("rolename",roleName);
        eventValues.put("rolelevel",rolelevel);
        if(userID != null) {
            eventValues.put("userid", userID);
        }

        String machineId=GDUtil.getMachineID(mContext);
        if(!machineId.isEmpty()) {
            eventValues.put(AD_MACHINE_ID, machineId);
        }

        //AF
        AppsFlyerLib.getInstance().trackEvent(mContext,eventName, eventValues);

        //Facebook
        if(FacebookSdk.isInitialized()){
            AppEventsLogger logger = AppEventsLogger.newLogger(mContext);
            Bundle parameters = new Bundle();

            parameters.putString("roleid",roleID);
            parameters.putString("rolename",roleName);
            parameters.putString("rolelevel",rolelevel);

            if(userID != null) {
                parameters.putString("userid", userID);
            }

            if (!machineId.isEmpty()){
                parameters.putString(AD_MACHINE_ID, machineId);
            }

            logger.logEvent(eventName,parameters);
        }
    }

    /**
     * Records entry into the payment center with only the user and machine ids attached.
     */
    public static void adEnterPayment(Context mContext){
        GDFirebaseAnalytics.getInstance().enterSDKPayCenterEvent();

        String eventName="enter_payment";
        String userID = GDLib.getInstance().getUserInfo(mContext).getUserid();
        Map<String,Object> eventValues = new HashMap<String,Object>();
        if(userID != null) {
            eventValues.put("userid", userID);
        }

        String machineId=GDUtil.getMachineID(mContext);
        if(!machineId.isEmpty()) {
            eventValues.put(AD_MACHINE_ID, machineId);
        }

        //AF
        AppsFlyerLib.getInstance().trackEvent(mContext,eventName, eventValues);

        //Facebook
        if(FacebookSdk.isInitialized()){
            Bundle parameters = new Bundle();

            if(userID != null) {
                parameters.putString("userid", userID);
            }

            if (!machineId.isEmpty()){
                parameters.putString(AD_MACHINE_ID, machineId);
            }

            AppEventsLogger logger = AppEventsLogger.newLogger(mContext);
            logger.logEvent(eventName,parameters);
        }
    }

    /**
     * epoint is reported as revenue. AppsFlyer gets it as af_revenue, with currency code TWD set
     * on the shared AppsFlyerLib instance. Facebook gets it through logPurchase as a TWD amount.
     * Example: epoint 150 sends af_revenue 150 and a purchase of 150 TWD.
     */
    public static void adPurchaseEvent(Context mContext,int epoint){
        GDFirebaseAnalytics.getInstance().purchaseEvent(epoint);

        String userID = GDLib.getInstance().getUserInfo(mContext).getUserid();
        Map<String,Object> eventValues = new HashMap<String,Object>();
        eventValues.put("af_revenue",epoint);
        if(userID != null) {
            eventValues.put("userid", userID);
        }

        String machineId=GDUtil.getMachineID(mContext);
        if(!machineId.isEmpty()) {
            eventValues.put(AD_MACHINE_ID, machineId);
        }

        //AF
        AppsFlyerLib.getInstance().setCurrencyCode("TWD");
        AppsFlyerLib.getInstance().trackEvent(mContext,"af_purchase", eventValues);
        // Also records the call in GDDebugSharedPreferences under the AppsFlyer purchase entry,
        // with a text such as {epoint:150}.
        new GDDebugSharedPreferences(
                mContext).addRequiredMethod(
                GDDebugSharedPreferences.GD_AF_PURASE,GDDebugSharedPreferences.GD_AF_PURASE_EXPLAIN,
                "{epoint:"+epoint+"}");

        //Facebook
        if(FacebookSdk.isInitialized()){
            AppEventsLogger logger = AppEventsLogger.newLogger(mContext);
            Bundle parameters = new Bundle();

            if(userID != null) {
                parameters.putString("userid", userID);
            }

            if (!machineId.isEmpty()){
                parameters.putString(AD_MACHINE_ID, machineId);
            }

            // BigDecimal.valueOf converts the int amount exactly; Currency.getInstance accepts
            // only valid ISO 4217 codes such as TWD.
            logger.logPurchase(BigDecimal.valueOf(epoint), Currency.getInstance("TWD"), parameters);
        }
    }

    /**
     * Same revenue reporting as adPurchaseEvent, including the Firebase purchaseEvent and the
     * af_purchase name; only the debug record differs, being tagged thirdPurchase so the two
     * sources can be told apart.
     */
    public static void adWebPayEvent(Context mContext,int epoint){
        GDFirebaseAnalytics.getInstance().purchaseEvent(epoint);

        String userID = GDLib.getInstance().getUserInfo(mContext).getUserid();
        Map<String,Object> eventValues = new HashMap<String,Object>();
        if(userID != null) {
            eventValues.put("userid", userID);
        }

        String machineId=GDUtil.getMachineID(mContext);
        if(!machineId.isEmpty()) {
            eventValues.put(AD_MACHINE_ID, machineId);
        }
        eventValues.put("af_revenue",epoint);

        //AF
        AppsFlyerLib.getInstance().setCurrencyCode("TWD");
        AppsFlyerLib.getInstance().trackEvent(mContext,"af_purchase", eventValues);
        new GDDebugSharedPreferences(mContext).addRequiredMethod(GDDebugSharedPreferences.GD_AF_PURASE,GDDebugSharedPreferences.GD_AF_PURASE_EXPLAIN,"{event:thirdPurchase, epoint:"+epoint+"}");

        if(FacebookSdk.isInitialized()){
            AppEventsLogger logger = AppEventsLogger.newLogger(mContext);
            Bundle parameters = new Bundle();

            if(userID != null) {
                parameters.putString("userid", userID);
            }

            if (!machineId.isEmpty()){
                parameters.putString(AD_MACHINE_ID, machineId);
            }

            logger.logPurchase(BigDecimal.valueOf(epoint), Currency.getInstance("TWD"), parameters);
        }
    }

    /**
     * Logs a share as share, carrying the role id and name plus the user and machine ids.
     */
    public static void adFacebookShareEvent(Context mContext,String roleID,String roleName){
        GDFirebaseAnalytics.getInstance().shareSuccessEvent(roleID,roleName);

        String eventName="share";
        String userID = GDLib.getInstance().getUserInfo(mContext).getUserid();
        Map<String,Object> eventValues = new HashMap<String,Object>();
        eventValues.put("roleid",roleID);
        eventValues.put("rolename",roleName);
        if(userID != null) {
            eventValues.put("userid", userID);
        }

        String machineId=GDUtil.getMachineID(mContext);
        if(!machineId.isEmpty()) {
            eventValues.put(AD_MACHINE_ID, machineId);
        }

        //AF
        AppsFlyerLib.getInstance().trackEvent(mContext,eventName, eventValues);

        //Facebook
        if(FacebookSdk.isInitialized()){
            AppEventsLogger logger = AppEventsLogger.newLogger(mContext);
            Bundle parameters = new Bundle();

            if(userID != null) {
                parameters.putString("userid", userID);
            }

            parameters.putString("roleid",roleID);
            parameters.putString("rolename",roleName);

            if (!machineId.isEmpty()){
                parameters.putString(AD_MACHINE_ID, machineId);
            }

            logger.logEvent(eventName,parameters);
        }
    }

    public static void adRegNewAccountEvent(Context mContext,int regNewAccountFrom,String roleID,String roleName){
        String userId=GDLib.getInstance().getUserInfo(mContext).getUserid();

        String eventName;
        // Example: regNewAccountFrom 0 gives gd_child_reg_phone, and 1 or any other value gives
        // gd_child_reg_email; the chosen name also goes to Firebase.
        if(regNewAccountFrom == 0) {
            eventName = "gd_child_reg_phone";
        }else{
            eventName = "gd_child_reg_email";
        }
        
        GDFirebaseAnalytics.getInstance().regNewAccountEvent(userId,eventName,roleID,roleName);
        Map<String,Object> eventValues = new HashMap<String,Object>();
        eventValues.put("roleid",roleID);
        eventValues.put("rolename",roleName);
        if(userId != null) {
            eventValues.put("userid", userId);
        }

        String machineId=GDUtil.getMachineID(mContext);
        if(!machineId.isEmpty()) {
            eventValues.put(AD_MACHINE_ID, machineId);
        }

        //AF
        AppsFlyerLib.getInstance().trackEvent(mContext,eventName, eventValues);

        //Facebook
        if(FacebookSdk.isInitialized()){
            AppEventsLogger logger = AppEventsLogger.newLogger(mContext);
            Bundle parameters = new Bundle();

            if(userId != null) {
                parameters.putString("userid", userId);
            }

            parameters.putString("roleid",roleID);
            parameters.putString("rolename",roleName);

            if (!machineId.isEmpty()){
                parameters.putString(AD_MACHINE_ID, machineId);
            }

            logger.logEvent(eventName,parameters);
        }
    }


    /**
     * Forwards a caller-defined event. Firebase receives the original name and the map as passed,
     * possibly null, before anything is added to it. A null map is then replaced by a new one for
     * AppsFlyer.
     */
    public static void adGameEvent(Context mContext,String eventName,Map<String,Object> eventValues){
        GDFirebaseAnalytics.getInstance().sendEvent(eventName,eventValues);
        if(eventValues == null){
            eventValues=new HashMap<String,Object>();
        }

        String userId=null;
        GDInfoUser info = GDLib.getInstance().getUserInfo(mContext);
        // When user info exists, its user id is written into the map even if that id is null;
        // without user info no userid key is added. A caller's map is changed in place and holds
        // userid and machineId after the call.
        if(info != null) {
            userId = info.getUserid();
            eventValues.put("userid",userId);
        }

        String machineId=GDUtil.getMachineID(mContext);
        if(!machineId.isEmpty()) {
            eventValues.put(AD_MACHINE_ID, machineId);
        }
        
        // An af_key entry renames the event for AppsFlyer and Facebook only: the name level with
        // af_key 3 becomes level_3. The af_key entry itself stays in the map sent to AppsFlyer.
        if (eventValues.containsKey("af_key")){
            eventName=eventName+"_"+eventValues.get("af_key");
        }

        //AF
        AppsFlyerLib.getInstance().trackEvent(mContext,eventName, eventValues);

        //Facebook
        if(FacebookSdk.isInitialized()){
            // Only userid and machineId reach Facebook; the caller's own values are not put into
            // the Bundle.
            AppEventsLogger logger = AppEventsLogger.newLogger(mContext);
            Bundle parameters = new Bundle();

            if(userId != null) {
                parameters.putString("userid", userId);
            }

            if (!machineId.isEmpty()){
                parameters.putString(AD_MACHINE_ID, machineId);
            }

            logger.logEvent(eventName,parameters);
        }
    }


}
