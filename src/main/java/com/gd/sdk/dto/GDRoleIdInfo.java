/*
 * A role id and a role name. GDUserSharedPreferences stores one per user id and returns empty
 * strings for both when none is stored.
 */
package com.gd.sdk.dto;

public class GDRoleIdInfo {
    private final String roleId;
    private final String roleName;

    public GDRoleIdInfo(String roleId, String roleName) {
        this.roleId = roleId;
        this.roleName = roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }
}
