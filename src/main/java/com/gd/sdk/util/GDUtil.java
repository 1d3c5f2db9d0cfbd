package com.gd.sdk.util;

import android.content.Context;
import android.provider.Settings;

public class GDUtil {

    /**
     * The device's id; never null, "" when the device has none.
     */
    public static String getMachineID(Context context) {
        String machineId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return machineId == null ? "" : machineId;
    }
}
