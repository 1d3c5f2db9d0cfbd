package com.gd.sdk.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.gd.sdk.dto.GDInfoUser;
import com.gd.sdk.dto.GDRoleIdInfo;

/**
 * The user and roles that the GD login stores on the device; GDLib reads them back.
 */
public class GDUserSharedPreferences {
    private static final String SP_NAME = "gd_user_info";
    private static final String KEY_USER_ID = "userid";
    private static final String KEY_ROLE_ID = "roleid_";
    private static final String KEY_ROLE_NAME = "rolename_";

    private final SharedPreferences mSp;

    public GDUserSharedPreferences(Context context) {
        mSp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Saved by the login when a user has logged in.
     */
    public void saveUserInfo(GDInfoUser user) {
        mSp.edit().putString(KEY_USER_ID, user.getUserid()).apply();
    }

    /**
     * Saved by the login when the user has chosen a role; kept per user id.
     */
    public void saveRoleInfo(String userId, GDRoleIdInfo role) {
        mSp.edit().putString(KEY_ROLE_ID + userId, role.getRoleId())
                .putString(KEY_ROLE_NAME + userId, role.getRoleName()).apply();
    }

    public GDInfoUser getUserInfo() {
        String userId = mSp.getString(KEY_USER_ID, null);
        return userId == null ? null : new GDInfoUser(userId);
    }

    public GDRoleIdInfo getRoleInfo(String userId) {
        return new GDRoleIdInfo(mSp.getString(KEY_ROLE_ID + userId, ""), mSp.getString(KEY_ROLE_NAME + userId, ""));
    }
}
