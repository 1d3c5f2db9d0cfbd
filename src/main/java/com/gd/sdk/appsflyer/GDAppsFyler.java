/*
 * Sets up AppsFlyer attribution, builds invite links and offers Base64 helpers. The listener in
 * init shares two static fields: onAppOpenAttribution merges deep-link data into sAfConversionMap
 * and sets isAfOneLinkOpenApp. onConversionDataSuccess checks that flag, so the caching branch
 * runs only if the attribution callback came first. In that branch it caches a callback bean for
 * the invite event key, built by Util.buildCallBackBean from the same map, then starts
 * GDActiveInviteService. buildInviteLink adds the same inviter_* and invite_* parameter names that
 * Util reads back on the invited device.
 */
package com.gd.sdk.appsflyer;

import android.content.Context;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.CreateOneLinkHttpTask;
import com.appsflyer.share.LinkGenerator;
import com.appsflyer.share.ShareInviteHelper;
import com.gd.sdk.GDLib;
import com.gd.sdk.appsflyer.dto.CacheBean;
import com.gd.sdk.appsflyer.service.GDActiveInviteService;
import com.gd.sdk.sp.GDAFActiveInviteSharedPreferences;
import com.gd.sdk.sp.GDDebugSharedPreferences;
import com.gd.sdk.util.ResLoader;

import java.util.HashMap;
import java.util.Map;

public class GDAppsFyler {
    /**
     * Collects attribution and conversion data for Util.buildCallBackBean to read; each init call
     * replaces it with an empty map, and it stays null until init has run.
     */
    public static Map<String, Object> sAfConversionMap;
    /**
     * Set to true only by onAppOpenAttribution, and only when that callback gets a non-empty map.
     */
    public static boolean isAfOneLinkOpenApp = false;

    private static final String TAG = "IXBEVEL_AppsFlyer";
    /**
     * Lets the conversion handler check the cache and start the service once per process; it stays
     * false when the handler returns early because the key is already cached.
     */
    private static boolean isCheckAFInvite = false;

    public static void init(final Context context) {
        sAfConversionMap = new HashMap<>();
        String devKey = ResLoader.getString(context, "gd_appsflyer_key");

        // The key is stored in the config preferences even when it is empty, so the stored value
        // always matches this init call.
        GDLib.getInstance().getConfigSP(context).setAppsflyerKey(devKey);
        // With an empty key, AppsFlyer is not set up at all and only an error entry goes to the
        // debug preferences.
        if (!devKey.isEmpty()) {
            // AppsFlyerConversionListener instance
            AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
                /* Invoked when the SDK receives conversion data. */
                @Override
                public void onConversionDataSuccess(Map<String, Object> data) {
                    for (String attrName : data.keySet()) {
                        Log.d(TAG, "onConversionDataSuccess:attribute: " + attrName + " = " + data.get(attrName));
                    }
                    if (!isCheckAFInvite) {
                        Log.i(TAG, "onConversionDataSuccess: isAfOneLinkOpenApp = {" + isAfOneLinkOpenApp + "}");
                        if (isAfOneLinkOpenApp) {//AF OneLink開啟遊戲
                            // The data is merged into the shared map before the bean is built,
                            // because Util.buildCallBackBean reads the map rather than this
                            // callback's argument.
                            sAfConversionMap.putAll(data);
                            String inviteEventKey = (String) sAfConversionMap.get("invite_event_key");
                            Log.i(TAG, "inviteEventKey: {" + inviteEventKey + "}");
                            //檢查Cache有沒有該EventKey
                            boolean isKeySaved = false;
                            HashMap<String, CacheBean> cacheBeanHashMap = new GDAFActiveInviteSharedPreferences(context).getCacheMap();
                            // Matching uses key.equals(inviteEventKey), so a null inviteEventKey
                            // never counts as saved and a new bean is cached.
                            for (String key : cacheBeanHashMap.keySet()) {
                                if (key.equals(inviteEventKey)) {
                                    isKeySaved = true;
                                    break;
                                }
                            }
                            Log.i(TAG, "isKeySaved = {" + isKeySaved + "}");
                            if (isKeySaved) {//有就不用存了
                                // This return skips startActionCallBack and leaves isCheckAFInvite
                                // false, so a later conversion callback runs the check again.
                                return;
                            } else {//沒有才存
                                CacheBean cacheBean = new CacheBean();
                                cacheBean.mEventKey = inviteEventKey;
                                cacheBean.mCallbackBean = Util.buildCallBackBean(context);
                                new GDAFActiveInviteSharedPreferences(context).saveCacheBeanToMap(cacheBean);
                            }
                        }
                        // Also reached when the app was not opened from a OneLink, so the service
                        // starts whether or not a bean was cached.
                        GDActiveInviteService.startActionCallBack(context);
                        isCheckAFInvite = true;//已經callback過了 改為true
                    }

                }

                @Override
                public void onConversionDataFail(String errorMessage) {
                    Log.e(TAG, "onConversionDataFail: " + errorMessage);
                }

                /* Called only when a Deep Link is opened. */
                @Override
                public void onAppOpenAttribution(Map<String, String> attributionData) {
                    sAfConversionMap.putAll(attributionData);
                    for (String attrName : attributionData.keySet()) {
                        Log.d(TAG, "onAppOpenAttribution:attribute: " + attrName + " = " + attributionData.get(attrName));
                    }

                    // Any non-empty attribution map counts as a OneLink open; an empty one leaves
                    // the flag unchanged.
                    if (attributionData.size() != 0) {
                        isAfOneLinkOpenApp = true;
                    }
                }

                @Override
                public void onAttributionFailure(String errorMessage) {
                    Log.e(TAG, "onAttributionFailure: " + errorMessage);
                }
            };
            // get AppsFlyerInstance
            AppsFlyerLib.getInstance().setDebugLog(true);
            AppsFlyerLib.getInstance().init(devKey, conversionListener, context);

            //build by ID("gd_app_invite_one_link_id")
            String appInviteOneLinkId = "";
            // If the resource lookup throws, appInviteOneLinkId keeps its default of "".
            try {
                appInviteOneLinkId = ResLoader.getString(context, "gd_app_invite_one_link_id");
            } catch (Exception e) {
                Log.e(TAG, "沒找到 gd_app_invite_one_link_id值，AF邀請功能受限。");
            }
            // Only the exact value "0" disables invites; an empty string from a failed lookup is
            // not "0", so it is still passed to setAppInviteOneLink.
            if (appInviteOneLinkId.equals("0")) {
                Log.i(TAG, "appInviteOneLinkId為0，AF邀請不啟用，功能受限。");
            } else {
                AppsFlyerLib.getInstance().setAppInviteOneLink(appInviteOneLinkId);
            }
            // Tracking starts only after the listener and the invite OneLink have been configured.
            AppsFlyerLib.getInstance().startTracking(context);
            new GDDebugSharedPreferences(context).addRequiredMethod(
                    GDDebugSharedPreferences.GD_AF_INIT,
                    GDDebugSharedPreferences.GD_AF_INIT_EXPLAIN,
                    "{key:" + devKey + ", event:init}");
        } else {
            new GDDebugSharedPreferences(context).addRequiredMethod(
                    GDDebugSharedPreferences.GD_AF_INIT,
                    GDDebugSharedPreferences.GD_AF_INIT_EXPLAIN, "{媒体数据出错！！请联系我方技术}");
        }
    }

    public interface BuildInviteLinkListener {
        void onResult(boolean isSuccess, String inviteUrl, String errorMsg);
    }

    public static void buildInviteLink(final Context context, String userId, String serverCode,
                                       String roleId, String roleName, String inviteEventKey, String inviteEventValue, String channel, String machineId, final BuildInviteLinkListener buildInviteLinkListener) {
        // The referrer UID and channel are set on the generator; the extra parameter names match
        // the keys Util.buildCallBackBean reads from the conversion data.
        LinkGenerator linkGenerator = ShareInviteHelper.generateInviteUrl(context);
        linkGenerator.setReferrerUID(userId);
        linkGenerator.setChannel(channel);
        linkGenerator.addParameter("inviter_server_code", serverCode);
        linkGenerator.addParameter("inviter_role_id", roleId);
        linkGenerator.addParameter("inviter_role_name", roleName);

        linkGenerator.addParameter("invite_event_key", inviteEventKey);
        // The value is added only when it is non-empty, so otherwise the invited side reads
        // invite_event_value as null.
        if (inviteEventValue != null && !inviteEventValue.isEmpty()) linkGenerator.addParameter("invite_event_value", inviteEventValue);
        linkGenerator.addParameter("invite_machine_id", machineId);
        CreateOneLinkHttpTask.ResponseListener listener = new CreateOneLinkHttpTask.ResponseListener() {
            @Override
            public void onResponse(String s) {
                Log.i(TAG, "生成AppsFlyer邀請鏈接成功。");
                // A link with no '?' gets the query appended; a link that already has a query is
                // passed through unchanged.
                if (!s.contains("?")){//沒有參數的短連結 手動加上"?af_force_deeplink=true"
                    Log.i(TAG, "AF生成短鏈接，添加af_force_deeplink=true");
                    s = s.trim().replace("\\r", "").replace("\\n", "");//移除"\\r" and "\\n"
                    s += "?af_force_deeplink=true";
                }
                // The caller gets the URL before trackInvite runs; on success the third argument
                // holds a success message, not an error.
                buildInviteLinkListener.onResult(true, s, "Build Invite Link Success");
                // The application context is used because the context passed in may be a
                // short-lived one.
                ShareInviteHelper.trackInvite(context.getApplicationContext(), channel, null);
            }

            @Override
            public void onResponseError(String s) {
                Log.e(TAG, "onResponseError: {" + s + "}");
                // On failure the URL is null and the third argument carries the SDK's error text.
                buildInviteLinkListener.onResult(false, null, s);
            }
        };
        //然后，一旦有了链接生成器对象，只需调用其生成链接方法来生成链接。此方法是非阻塞的，因此我们必须在其中提供一个侦听器。
        linkGenerator.generateLink(context, listener);
    }

    /**
     * 將字串轉換成Base64字串
     *
     * @param str
     * @return base64字串
     */
    public static String base64Encode(String str) {
        // Bytes come from the platform default charset; NO_WRAP keeps line breaks out of the
        // output.
        return new String(android.util.Base64.encode(str.getBytes(), android.util.Base64.NO_WRAP));
    }

    /**
     * 將Base64字串Decode成字串
     *
     * @param str64
     * @return 一般字串
     */
    public static String base64Decode(String str64) {
        String str = "";
        try {
            // Invalid Base64 or a null input throws inside the try, so the method returns ""
            // instead.
            str = new String(android.util.Base64.decode(str64.getBytes(), android.util.Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
}
