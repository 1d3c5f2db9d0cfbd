// Stand-in for the XoSdk sign-in and billing SDK, which is not in this tree. Sign-in needs no
// server: it logs in the device's account (an id kept on the device, a fresh token per login).
// Billing always answers unpaid, unless a test's own call sets this stand-in to paid. Every call
// is reported through XLog.
package com.xiaoaosdk.comm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.xiaoao.sdk.login.UserBean;

import java.util.Random;
import java.util.UUID;

public class XoSdk {
    private static final int PAY_SUCCESS = 0;
    private static final int PAY_FAILED = 1;
    private static final String PAY_TYPE = "stand-in";

    private static XoSdk sInstance;

    private final Context mContext;
    private UserBean mUser;
    private boolean mPaid = false;

    private XoSdk(Context context) {
        mContext = context;
    }

    /**
     * One instance per application; a new application (a new app process) gets a new one.
     */
    public static synchronized XoSdk getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new XoSdk(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * For tests only: makes the following payments answer paid.
     */
    public void setPaidForTest(boolean paid) {
        mPaid = paid;
    }

    public void setDebug(boolean debug) {
        XLog.v("XoSdk.setDebug: " + debug);
    }

    public void showLoginView(XoLoginCallBack callBack) {
        XLog.v("XoSdk.showLoginView");
        callBack.loginSuccess(logIn());
    }

    public void SilentLoginView(boolean silent, XoLoginCallBack callBack) {
        XLog.v("XoSdk.SilentLoginView: " + silent);
        callBack.loginSuccess(logIn());
    }

    private UserBean logIn() {
        SharedPreferences sp = mContext.getSharedPreferences("xosdk_stand_in", Context.MODE_PRIVATE);
        String userId = sp.getString("userid", null);
        if (userId == null) {
            userId = String.valueOf(10000000 + new Random().nextInt(90000000));
            sp.edit().putString("userid", userId).apply();
        }
        mUser = new UserBean(userId, "xo_" + userId, UUID.randomUUID().toString().replace("-", ""));
        return mUser;
    }

    public void showRegistView(XoRegistCallBack callBack) {
        XLog.v("XoSdk.showRegistView");
        if (mUser == null) {
            callBack.registFail("未登录");
        } else {
            callBack.registSuccess();
        }
    }

    public void onLogin(String level, String serverId, String roleId) {
        XLog.v("XoSdk.onLogin: level=" + level + ", server=" + serverId + ", role=" + roleId);
    }

    public void setAccount(String roleId, String nickname, String serverId) {
        XLog.v("XoSdk.setAccount: role=" + roleId + ", nickname=" + nickname + ", server=" + serverId);
    }

    public static void onResume(Activity activity) {
        XLog.v("XoSdk.onResume: " + activity.getLocalClassName());
    }

    public static void onPause(Activity activity) {
        XLog.v("XoSdk.onPause: " + activity.getLocalClassName());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        XLog.v("XoSdk.onActivityResult: request=" + requestCode + ", result=" + resultCode + ", data=" + data);
    }

    public void reuqrstPaytype(Activity activity, int price, String productName, String orderId, String productId, XoCallBack callBack) {
        XLog.v("XoSdk.reuqrstPaytype: price=" + price + ", product=" + productName + ", order=" + orderId + ", productId=" + productId);
        if (mPaid) {
            callBack.payResult(price, PAY_SUCCESS, "支付成功", orderId, PAY_TYPE);
        } else {
            callBack.payResult(price, PAY_FAILED, "未支付", orderId, PAY_TYPE);
        }
    }
}
