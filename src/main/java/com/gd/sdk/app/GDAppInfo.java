package com.gd.sdk.app;

import android.content.Context;

import com.gd.sdk.util.ResLoader;

public class GDAppInfo {

    /**
     * The version of the GD SDK the game ships, from its gd_sdk_version string.
     */
    public static String getSDKVersion(Context context) {
        return ResLoader.getString(context, "gd_sdk_version");
    }
}
