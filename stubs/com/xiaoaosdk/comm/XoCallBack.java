// Stand-in for the XoSdk payment callback.
package com.xiaoaosdk.comm;

public interface XoCallBack {
    void payResult(int payNumber, int result, String memo, String orderId, String payType);
}
