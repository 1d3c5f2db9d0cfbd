package com.gd.sdk;

import android.content.Context;

import com.gd.sdk.dto.GDInfoUser;
import com.gd.sdk.dto.GDRoleIdInfo;
import com.gd.sdk.sp.GDConfigSharedPreferences;
import com.gd.sdk.sp.GDUserSharedPreferences;

/**
 * Process-wide entry point of the GD SDK: the user and role that the GD login stored on the
 * device, and the SDK's config storage.
 */
public class GDLib {
    private static final GDLib ourInstance = new GDLib();

    public static GDLib getInstance() {
        return ourInstance;
    }

    private GDLib() {
    }

    /**
     * The logged-in user, or null when nobody has logged in on this device.
     */
    public GDInfoUser getUserInfo(Context context) {
        return new GDUserSharedPreferences(context).getUserInfo();
    }

    /**
     * The role stored for userId; never null, an empty role when none is stored.
     */
    public GDRoleIdInfo getRoleInfo(Context context, String userId) {
        return new GDUserSharedPreferences(context).getRoleInfo(userId);
    }

    public GDConfigSharedPreferences getConfigSP(Context context) {
        return new GDConfigSharedPreferences(context);
    }
}
