/*
 * Keeps the GD SDK's settings in the app-private gd_config preferences; the only setting so far is
 * the AppsFlyer key.
 */
package com.gd.sdk.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The GD SDK's config kept on the device.
 */
public class GDConfigSharedPreferences {
    private static final String SP_NAME = "gd_config";
    private static final String KEY_APPSFLYER_KEY = "appsflyer_key";

    private final SharedPreferences mSp;

    public GDConfigSharedPreferences(Context context) {
        mSp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * apply updates the in-memory copy at once and writes to disk in the background, so a read
     * right after this call already sees the new key.
     */
    public void setAppsflyerKey(String appsflyerKey) {
        mSp.edit().putString(KEY_APPSFLYER_KEY, appsflyerKey).apply();
    }
}
