/*
 * Writes SDK debug lines to logcat under one tag, each prefixed with the app's package name.
 */
package com.gd.sdk.util;

import android.content.Context;
import android.util.Log;

public class GDDebug {
    private static final String TAG = "IXBEVEL_Debug";

    public static void debug(Context context, String msg) {
        Log.d(TAG, context.getPackageName() + ": " + msg);
    }
}
