/*
 * Holds the user id that GDUserSharedPreferences stores for the logged-in user.
 */
package com.gd.sdk.dto;

public class GDInfoUser {
    private final String userid;

    public GDInfoUser(String userid) {
        this.userid = userid;
    }

    public String getUserid() {
        return userid;
    }
}
