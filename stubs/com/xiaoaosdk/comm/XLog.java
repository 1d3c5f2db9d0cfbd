// Stand-in for the XoSdk log helper: writes to android.util.Log under the tag XLog.
package com.xiaoaosdk.comm;

import android.util.Log;

public class XLog {
    public static void v(String msg) {
        Log.v("XLog", msg);
    }
}
