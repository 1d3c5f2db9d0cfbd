// Stand-in for the XoSdk logged-in user.
package com.xiaoao.sdk.login;

public class UserBean {
    private final String userId;
    private final String userName;
    private final String token;

    public UserBean(String userId, String userName, String token) {
        this.userId = userId;
        this.userName = userName;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }
}
