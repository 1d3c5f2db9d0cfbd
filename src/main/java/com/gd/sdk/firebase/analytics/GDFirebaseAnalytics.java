/*
 * Wraps Firebase Analytics in a process-wide singleton that logs the SDK's game and account
 * events. init must run before any event method: it creates the analytics instance, caches the
 * device's machine id, logs an init event and starts a Remote Config fetch whose completion logs
 * prediction events. Each event method first calls checkInit and returns without logging while the
 * analytics instance is null. It then builds a Bundle of its parameters and adds machineId
 * whenever that id is non-empty. Exceptions thrown inside init are caught and only logged.
 */
package com.gd.sdk.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import com.gd.sdk.util.GDUtil;
import com.gd.sdk.util.ResLoader;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.Map;

public class GDFirebaseAnalytics {
    private static final String TAG = "IXBEVEL_FirebaseAnalytics";
    /**
     * The single instance is created eagerly, and all state lives in its fields, so every caller
     * shares the same analytics handle and machine id.
     */
    private static final GDFirebaseAnalytics ourInstance = new GDFirebaseAnalytics();
    private FirebaseAnalytics mFirebaseAnalytics;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private String mMachineID;
    /**
     * These Remote Config keys are read as booleans after the fetch completes. Each key that is
     * true is also logged as an event with the PREDICTION prefix, so android_spend_highrisk
     * becomes prediction_android_spend_highrisk.
     */
    private static final String ANDROID_SPEND_HIGH_RISK = "android_spend_highrisk";
    private static final String ANDROID_SPEND_MID_RISK = "android_spend_midrisk";
    private static final String ANDROID_SPEND_LOW_RISK = "android_spend_lowrisk";
    private static final String ANDROID_CHURN_HIGH_RISK = "android_churn_highrisk";
    private static final String ANDROID_CHURN_MID_RISK = "android_churn_midrisk";
    private static final String ANDROID_CHURN_LOW_RISK = "android_churn_lowrisk";
    private static final String PREDICTION = "prediction_";

    public static GDFirebaseAnalytics getInstance() {
        return ourInstance;
    }

    private GDFirebaseAnalytics() {
    }

    public void init(Context pContext) {
        try {
            // Assigned first, so checkInit lets events through from here on, even if a later step
            // in this block throws.
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(pContext);
            Bundle properties = new Bundle();
            mMachineID = GDUtil.getMachineID(pContext);
            if (!mMachineID.isEmpty()) properties.putString("machineId", mMachineID);
            mFirebaseAnalytics.logEvent("SDK_AD_init", properties);
            firebaseRemoteInit(pContext);
        } catch (Exception e) {
            Log.e(TAG, "GDFirebaseAnalytics 初始化失敗，請檢查google-services.json文件、包名以及build.gradle配置!");
            Log.e(TAG, "GDFirebaseAnalytics initialized false! Check the google-services.json、build.gradle and PackageName!", e);
        }
    }


    private void firebaseRemoteInit(Context mContext) {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Default settings are used. The XML resource named gd_remote_config_defaults, looked up
        // by name at runtime, supplies the default values.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();

        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        mFirebaseRemoteConfig.setDefaults(ResLoader.getXmlIdByName(mContext, "gd_remote_config_defaults"));
        // Only fetch is called in this method, with no separate activation step. The listener
        // reads the flags whether the task succeeded or failed, so a failed fetch still logs an
        // event for every flag that reads true.
        mFirebaseRemoteConfig.fetch().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                Log.d(TAG, "fetchAndActivate , onComplete().");
                if (task.isSuccessful()) {
                    Log.d(TAG, "fetchAndActivate , task success.");
                } else {
                    Log.d(TAG, "fetchAndActivate , task failed.");
                }

                boolean highRiskSpend = mFirebaseRemoteConfig.getBoolean(ANDROID_SPEND_HIGH_RISK);
                boolean midRiskSpend = mFirebaseRemoteConfig.getBoolean(ANDROID_SPEND_MID_RISK);
                boolean lowRiskSpend = mFirebaseRemoteConfig.getBoolean(ANDROID_SPEND_LOW_RISK);
                boolean highRiskChurn = mFirebaseRemoteConfig.getBoolean(ANDROID_CHURN_HIGH_RISK);
                boolean midRiskChurn = mFirebaseRemoteConfig.getBoolean(ANDROID_CHURN_MID_RISK);
                boolean lowRiskChurn = mFirebaseRemoteConfig.getBoolean(ANDROID_CHURN_LOW_RISK);
                String boolLog = "fetchAndActivate"
                        + "\n" + ANDROID_SPEND_HIGH_RISK + ":" + highRiskSpend
                        + "\n" + ANDROID_SPEND_MID_RISK + ":" + midRiskSpend
                        + "\n" + ANDROID_SPEND_LOW_RISK + ":" + lowRiskSpend
                        + "\n" + ANDROID_CHURN_HIGH_RISK + ":" + highRiskChurn
                        + "\n" + ANDROID_CHURN_MID_RISK + ":" + midRiskChurn
                        + "\n" + ANDROID_CHURN_LOW_RISK + ":" + lowRiskChurn + "\n";
                Log.d(TAG, boolLog);

                // The six checks are independent, so one completion can log several prediction
                // events, one for each true flag.
                if (highRiskSpend) {
                    mFirebaseAnalytics.logEvent(PREDICTION + ANDROID_SPEND_HIGH_RISK, null);
                }
                if (midRiskSpend) {
                    mFirebaseAnalytics.logEvent(PREDICTION + ANDROID_SPEND_MID_RISK, null);
                }
                if (lowRiskSpend) {
                    mFirebaseAnalytics.logEvent(PREDICTION + ANDROID_SPEND_LOW_RISK, null);
                }
                if (highRiskChurn) {
                    mFirebaseAnalytics.logEvent(PREDICTION + ANDROID_CHURN_HIGH_RISK, null);
                }
                if (midRiskChurn) {
                    mFirebaseAnalytics.logEvent(PREDICTION + ANDROID_CHURN_MID_RISK, null);
                }
                if (lowRiskChurn) {
                    mFirebaseAnalytics.logEvent(PREDICTION + ANDROID_CHURN_LOW_RISK, null);
                }
            }
        });
    }

    //应用首次启动
    public void firstOpenEvent() {
        // checkInit returns true when init has not set up analytics, so the event is dropped
        // instead of logged.
        if (checkInit()) return;
        Bundle properties = new Bundle();
        if (!mMachineID.isEmpty()) properties.putString("machineId", mMachineID);
        mFirebaseAnalytics.logEvent("gd_first_open", properties);
    }

    //游戏启动
    public void startGameEvent(String roleId, String roleName, String serverCode) {
        if (checkInit()) return;
        Bundle properties = new Bundle();
        // Role values are put into the Bundle exactly as passed, with no check for null or empty
        // strings.
        properties.putString("roleid", roleId);
        properties.putString("rolename", roleName);
        properties.putString("servercode", serverCode);
        if (!mMachineID.isEmpty()) properties.putString("machineId", mMachineID);
        mFirebaseAnalytics.logEvent("start_game", properties);
    }

    //游戏事件,例如关卡通过
    public void sendEvent(String eventName, Map<String, Object> pEventValue) {
        if (checkInit()) return;

        // An af_key entry becomes a suffix on the event name, so eventName "level" with af_key 5
        // logs "level_5". Without af_key the name is used unchanged, and no other map entries are
        // sent.
        String eventValue = "";
        if (pEventValue != null && pEventValue.containsKey("af_key")) {
            eventValue = "_" + pEventValue.get("af_key");
        }

        Bundle properties = new Bundle();
        if (!mMachineID.isEmpty()) properties.putString("machineId", mMachineID);
        mFirebaseAnalytics.logEvent(eventName + eventValue, properties);
    }

    //登陆
    public void loginEvent(String userId, String loginType) {
        if (checkInit()) return;

        Bundle properties = new Bundle();
        properties.putString("userid", userId);
        properties.putString("login_type", loginType);
        if (!mMachineID.isEmpty()) properties.putString("machineId", mMachineID);
        mFirebaseAnalytics.logEvent("login", properties);
    }

    //注册新角色
    public void newRoleEvent(String roleId, String roleName) {
        if (checkInit()) return;

        Bundle properties = new Bundle();
        properties.putString("roleid", roleId);
        properties.putString("rolename", roleName);
        if (!mMachineID.isEmpty()) properties.putString("machineId", mMachineID);
        mFirebaseAnalytics.logEvent("create_role", properties);
    }

    //上报角色等级
    public void saveRoleEvent(String roleId, String roleName, String roleGrade) {
        if (checkInit()) return;

        Bundle properties = new Bundle();
        properties.putString("roleid", roleId);
        properties.putString("rolename", roleName);
        properties.putString("rolelevel", roleGrade);
        if (!mMachineID.isEmpty()) properties.putString("machineId", mMachineID);
        mFirebaseAnalytics.logEvent("save_role", properties);
    }

    //进入SDK支付中心
    public void enterSDKPayCenterEvent() {
        if (checkInit()) return;

        Bundle properties = new Bundle();
        if (!mMachineID.isEmpty()) properties.putString("machineId", mMachineID);
        mFirebaseAnalytics.logEvent("enter_payment", properties);
    }

    //支付事件
    public void purchaseEvent(int epoint) {
        if (checkInit()) return;

        Bundle properties = new Bundle();
        // The currency is fixed to TWD, and epoint is sent as a string, so 300 becomes "300".
        properties.putString("CurrencyCode", "TWD");
        properties.putString("af_revenue", "" + epoint);
        if (!mMachineID.isEmpty()) properties.putString("machineId", mMachineID);
        mFirebaseAnalytics.logEvent("af_purchase", properties);
    }

    // 分享事件
    public void shareSuccessEvent(String roleid, String rolename) {
        if (checkInit()) return;
        Bundle properties = new Bundle();
        properties.putString("roleid", roleid);
        properties.putString("rolename", rolename);
        if (!mMachineID.isEmpty()) properties.putString("machineId", mMachineID);
        mFirebaseAnalytics.logEvent("share", properties);
    }


    public void regNewAccountEvent(String uid, String regNewAccountWay, String roleid, String rolename) {
        if (checkInit()) return;
        Bundle properties = new Bundle();
        properties.putString("userid", uid);
        properties.putString("roleid", roleid);
        properties.putString("rolename", rolename);
        properties.putString("regNewAccountWay", regNewAccountWay);
        if (!mMachineID.isEmpty()) properties.putString("machineId", mMachineID);
        // The registration method is used as the event name and is also kept as a parameter, so
        // each way of registering is logged as a separate event.
        mFirebaseAnalytics.logEvent(regNewAccountWay, properties);
    }

    /**
     * Returns true when the instance is not initialized, which is the condition every event method
     * uses to return early. It logs an error on every such call.
     */
    private boolean checkInit() {
        if (mFirebaseAnalytics == null) {
            Log.e(TAG, "sendEvent: GDFirebaseAnalytics Not initialized！Call init() first.");
            return true;
        }
        return false;
    }

}
