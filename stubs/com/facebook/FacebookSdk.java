// Stand-in for the Facebook SDK, whose served build needs support libraries that are not served.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {
    private static boolean sInitialized = false;

    public static synchronized boolean isInitialized() {
        return sInitialized;
    }

    public static synchronized void sdkInitialize(Context applicationContext) {
        Log.i("FacebookSdk", "sdkInitialize " + applicationContext.getPackageName());
        sInitialized = true;
    }
}
