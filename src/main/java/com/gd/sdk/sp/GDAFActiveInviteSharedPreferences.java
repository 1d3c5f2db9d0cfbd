package com.gd.sdk.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.gd.sdk.appsflyer.dto.CacheBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * The invites the app was opened with, keyed by invite event key and kept across runs as JSON.
 */
public class GDAFActiveInviteSharedPreferences {
    private static final String SP_NAME = "gd_af_active_invite";
    private static final String KEY_CACHE_MAP = "cache_map";

    private final SharedPreferences mSp;

    public GDAFActiveInviteSharedPreferences(Context context) {
        mSp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public HashMap<String, CacheBean> getCacheMap() {
        return new Gson().fromJson(mSp.getString(KEY_CACHE_MAP, "{}"),
                new TypeToken<HashMap<String, CacheBean>>() {}.getType());
    }

    /**
     * Adds the bean, or replaces the one stored under the same event key.
     */
    public void saveCacheBeanToMap(CacheBean cacheBean) {
        HashMap<String, CacheBean> map = getCacheMap();
        map.put(cacheBean.mEventKey, cacheBean);
        mSp.edit().putString(KEY_CACHE_MAP, new Gson().toJson(map)).apply();
    }
}
