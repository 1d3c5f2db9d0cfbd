/*
 * Runs the invite-reward flow on a background worker. The static starters queue intents, and
 * onHandleIntent sends each one to either a callback pass or a reward pass. Both passes read a map
 * of CacheBean entries from GDAFActiveInviteSharedPreferences and send requests through a
 * GDAppsFlyerAction that this service observes. The results come back through update. Each entry
 * moves through two persisted flags: isCallback is set after a successful callback response, and
 * only entries with isCallback true and isReward false are sent for reward. Reward outcomes,
 * success or failure, go to IXBEVEL.sInvitationRewardsListener.
 */
package com.gd.sdk.appsflyer.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.gd.sdk.IXBEVEL;
import com.gd.sdk.action.GDAppsFlyerAction;
import com.gd.sdk.appsflyer.Util;
import com.gd.sdk.appsflyer.dto.CacheBean;
import com.gd.sdk.dto.GDData;
import com.gd.sdk.sp.GDAFActiveInviteSharedPreferences;
import com.gd.sdk.util.GDConstants;
import com.gd.sdk.util.GDDebug;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class GDActiveInviteService extends IntentService implements Observer {
    private static final String TAG = "IXBEVEL_AppsFlyer";

    private static final String ACTION_CALLBACK = "com.gd.sdk.appsflyer.service.action.CALLBACK";
    private static final String ACTION_REWARD = "com.gd.sdk.appsflyer.service.action.REWARD";

    private static final String EXTRA_SERVER_CODE = "com.gd.sdk.appsflyer.service.extra.PARAM1";

    public GDActiveInviteService() {
        super("GDActiveInviteRewardService");
    }

    /**
     * Starts this service to perform action CallBack. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startActionCallBack(Context context) {
        // The intent carries only the action, because the callback pass works entirely from the
        // cached entries.
        Intent intent = new Intent(context, GDActiveInviteService.class);
        intent.setAction(ACTION_CALLBACK);
        context.startService(intent);
    }

    /**
     * Starts this service to perform action Reward. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startActionReward(Context context, String serverCode) {
        // The server code travels as an extra and is read back in onHandleIntent, where it is used
        // to build the reward beans.
        Intent intent = new Intent(context, GDActiveInviteService.class);
        intent.putExtra(EXTRA_SERVER_CODE, serverCode);
        intent.setAction(ACTION_REWARD);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or an unknown action is ignored, so the rewards listener is not notified
        // in that case.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_CALLBACK.equals(action)) {
                handleActionCallBack();
            } else if (ACTION_REWARD.equals(action)) {
                final String serverCode = intent.getStringExtra(EXTRA_SERVER_CODE);
                handleActionReward(serverCode);
            }
        }
    }

    /**
     * 查缓存，有的话补一次CallBack
     */
    private void handleActionCallBack() {
        // Resends the callback for every cached entry whose isCallback is still false, and skips
        // null entries. The flag is set only when a callback response returns code 1000, so a failed
        // callback is retried on the next run.
        GDAFActiveInviteSharedPreferences sp = new GDAFActiveInviteSharedPreferences(this);
        HashMap<String, CacheBean> map = sp.getCacheMap();
        GDAppsFlyerAction appsFlyerAction = new GDAppsFlyerAction(this);
        appsFlyerAction.addObserver(this);
        for (String key : map.keySet()) {
            CacheBean cacheBean = map.get(key);
            GDDebug.debug(this, "CallBack:cacheBean = {" + (cacheBean != null ? cacheBean.toString() : "null!") + "}");
            if (cacheBean != null) {
                if (!cacheBean.isCallback) {
                    appsFlyerAction.activeInviteCallBack(cacheBean.mCallbackBean);
                }
            }
        }
    }

    /**
     * 查缓存，把所有callback的活动都通知到，更新状态
     *
     * @param pServerCode
     */
    private void handleActionReward(String pServerCode) {
        GDAFActiveInviteSharedPreferences sp = new GDAFActiveInviteSharedPreferences(this);
        HashMap<String, CacheBean> map = sp.getCacheMap();
        GDAppsFlyerAction appsFlyerAction = new GDAppsFlyerAction(this);
        appsFlyerAction.addObserver(this);
        StringBuilder activityIdsSb = new StringBuilder();
        for (String key : map.keySet()) {
            CacheBean cacheBean = map.get(key);
            GDDebug.debug(this, "Reward:cacheBean = {" + (cacheBean != null ? cacheBean.toString() : "null!") + "}");
            if (cacheBean != null) {
                // Only entries that were already called back but not yet rewarded take part. A
                // reward bean is built and persisted the first time an entry qualifies, and later
                // runs leave the stored bean as it is.
                if (cacheBean.isCallback && !cacheBean.isReward) { //上报过了就message也要缓存下来
                    if (cacheBean.mRewardBean == null) {
                        cacheBean.mRewardBean = Util.buildRewardBean(cacheBean.mCallbackBean.activityid, pServerCode, this);
                        sp.saveCacheBeanToMap(cacheBean);
                    }
                    // Ids are joined with a trailing comma, so entries 12 and 15 give "12,15,".
                    // Their order follows HashMap iteration.
                    activityIdsSb.append(cacheBean.mCallbackBean.activityid).append(",");
                }
            }
        }
        String activityIds = activityIdsSb.toString();
        // When no entry qualifies, no request is sent and the listener is told false right away.
        if (activityIds.equals("")) {
            IXBEVEL.sInvitationRewardsListener.onRewardResult(false);
        } else {
            // Drops the final comma, so "12,15," becomes "12,15". One reward request then covers
            // every qualifying activity and is built with the current server code, not with the
            // per-entry beans.
            activityIds = activityIds.substring(0, activityIds.length() - 1);
            Log.d(TAG, "handleActionReward: activityIds= {" + activityIds + "}");
            appsFlyerAction.activeInviteReward(Util.buildRewardBean(activityIds, pServerCode, this));
        }
    }

    // code 1000: success
    private void onHttpSuccess(int requestType, GDData gdData) {
        // For a callback, every cached entry whose activity id equals the returned activity_id is
        // marked called back. A code other than 1000 is silent, which leaves the entry for the
        // next callback run.
        int code = gdData.getCode();
        if (requestType == GDConstants.GD_REQUEST_TYPE_INVITE_CALLBACK) {
            if (code == 1000) {
                Map<String, String> resultMap = (Map<String, String>) gdData.getData();
                String activity_id = resultMap.get("activity_id");
                GDAFActiveInviteSharedPreferences sp = new GDAFActiveInviteSharedPreferences(this);
                HashMap<String, CacheBean> map = sp.getCacheMap();
                for (String key : map.keySet()) {
                    CacheBean cacheBean = map.get(key);
                    if (cacheBean.mCallbackBean.activityid.equals(activity_id)) {
                        cacheBean.isCallback = true;
                        //存入sharedPreferences
                        sp.saveCacheBeanToMap(cacheBean);
                    }
                }
            }
        } else if (requestType == GDConstants.GD_REQUEST_TYPE_INVITE_REWARD) {
            // The reward response can name several activities in one comma-separated activity_id,
            // so "12,15" splits into 12 and 15. Each matching cached entry is marked rewarded and
            // persisted before the listener gets true. Cached ids missing from the response stay
            // unrewarded and are offered again on the next reward pass.
            if (code == 1000) {
                Map<String, String> resultMap = (Map<String, String>) gdData.getData();
                String activity_ids = resultMap.get("activity_id");
                // A success code without an activity_id counts as a failed reward.
                if (activity_ids == null) {
                    IXBEVEL.sInvitationRewardsListener.onRewardResult(false);
                } else {
                    String[] ids = activity_ids.split(",");
                    GDAFActiveInviteSharedPreferences sp = new GDAFActiveInviteSharedPreferences(this);
                    HashMap<String, CacheBean> map = sp.getCacheMap();
                    for (String id : ids) {
                        for (String key : map.keySet()) {
                            CacheBean cacheBean = map.get(key);
                            if (cacheBean.mCallbackBean.activityid.equals(id)) {
                                cacheBean.isReward = true;
                                //存入sharedPreferences
                                sp.saveCacheBeanToMap(cacheBean);
                            }
                        }
                    }
                    IXBEVEL.sInvitationRewardsListener.onRewardResult(true);
                }
            } else {
                IXBEVEL.sInvitationRewardsListener.onRewardResult(false);
            }
        }
    }

    private void onHttpError(int requestType, GDData gdData) {
        // Only reward requests report errors. A failed callback is silent, and its entry stays
        // eligible for the next callback pass.
        if (requestType == GDConstants.GD_REQUEST_TYPE_INVITE_REWARD) {
            IXBEVEL.sInvitationRewardsListener.onRewardResult(false);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Each notification from the observed GDAppsFlyerAction is cast to GDData, and its request
        // type tells callback results apart from reward results.
        GDData gdData = (GDData) arg;
        if (gdData.isSuccess()) {
            onHttpSuccess(gdData.getRequestType(), gdData);
        } else {
            onHttpError(gdData.getRequestType(), gdData);
        }
    }
}
