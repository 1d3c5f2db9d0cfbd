package com.gd.sdk.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Records the required SDK calls a game has made, so a check of the integration can read them.
 */
public class GDDebugSharedPreferences {
    public static final String GD_AF_INIT = "gd_af_init";
    public static final String GD_AF_INIT_EXPLAIN = "AppsFlyer初始化";
    public static final String GD_AF_PURASE = "gd_af_purase";
    public static final String GD_AF_PURASE_EXPLAIN = "AppsFlyer儲值";

    private static final String SP_NAME = "gd_debug";

    private final SharedPreferences mSp;

    public GDDebugSharedPreferences(Context context) {
        mSp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Keeps the latest call of the method under its name, as "explain:params".
     */
    public void addRequiredMethod(String name, String explain, String params) {
        mSp.edit().putString(name, explain + ":" + params).apply();
    }
}
