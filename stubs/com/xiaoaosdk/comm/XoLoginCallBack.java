// Stand-in for the XoSdk login callback.
package com.xiaoaosdk.comm;

import com.xiaoao.sdk.login.UserBean;

public interface XoLoginCallBack {
    void loginSuccess(UserBean user);

    void loginFail(String message);
}
