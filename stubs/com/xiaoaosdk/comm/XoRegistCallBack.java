// Stand-in for the XoSdk account-binding callback.
package com.xiaoaosdk.comm;

public interface XoRegistCallBack {
    void registSuccess();

    void registFail(String msg);
}
