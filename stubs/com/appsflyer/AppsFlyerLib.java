// Stand-in for the AppsFlyer SDK, which is not served here. It logs what it receives under the
// tag AppsFlyer. startTracking, on an activity opened with an invite link of this app's OneLink,
// hands the link's parameters to the conversion listener as attribution data, then as conversion
// data with click_time, install_time and is_first_launch.
package com.appsflyer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    /**
     * Invite links are https://ONELINK_HOST/<OneLink id>?<parameters>.
     */
    public static final String ONELINK_HOST = "app.onelink.me";
    private static final AppsFlyerLib sInstance = new AppsFlyerLib();

    private AppsFlyerConversionListener mConversionListener;
    private String mAppInviteOneLinkId;
    private String mCurrencyCode;

    public static AppsFlyerLib getInstance() {
        return sInstance;
    }

    public void init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        Log.i(TAG, "init devKey=" + devKey);
        mConversionListener = conversionListener;
    }

    public void setDebugLog(boolean debugLog) {
        Log.i(TAG, "setDebugLog " + debugLog);
    }

    public void setAppInviteOneLink(String oneLinkId) {
        Log.i(TAG, "setAppInviteOneLink " + oneLinkId);
        mAppInviteOneLinkId = oneLinkId;
    }

    /**
     * The OneLink id invite links are built with; null until setAppInviteOneLink.
     */
    public String getAppInviteOneLinkId() {
        return mAppInviteOneLinkId;
    }

    public void setCurrencyCode(String currencyCode) {
        Log.i(TAG, "setCurrencyCode " + currencyCode);
        mCurrencyCode = currencyCode;
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i(TAG, "trackEvent " + eventName + " " + new TreeMap<>(eventValues) + " currency=" + mCurrencyCode);
    }

    public void startTracking(Context context) {
        Log.i(TAG, "startTracking");
        SharedPreferences sp = context.getSharedPreferences("appsflyer_stand_in", Context.MODE_PRIVATE);
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        boolean isFirstLaunch = !sp.contains("install_time");
        if (isFirstLaunch) {
            sp.edit().putString("install_time", now).apply();
        }
        Uri link = context instanceof Activity ? ((Activity) context).getIntent().getData() : null;
        if (mConversionListener == null || link == null || !ONELINK_HOST.equals(link.getHost())) {
            return;
        }
        List<String> path = link.getPathSegments();
        if (path.isEmpty() || !path.get(0).equals(mAppInviteOneLinkId)) {
            return;
        }
        Map<String, String> attribution = new HashMap<>();
        for (String name : link.getQueryParameterNames()) {
            attribution.put(name, link.getQueryParameter(name));
        }
        mConversionListener.onAppOpenAttribution(attribution);
        Map<String, Object> conversion = new HashMap<>(attribution);
        conversion.put("click_time", now);
        conversion.put("install_time", sp.getString("install_time", now));
        conversion.put("is_first_launch", isFirstLaunch);
        mConversionListener.onConversionDataSuccess(conversion);
    }
}
