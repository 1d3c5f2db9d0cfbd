// Stand-in for the AppsFlyer invite helper: hands out link generators for the invite OneLink id
// and tracks a sent invite as the af_invite event.
package com.appsflyer.share;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

public class ShareInviteHelper {

    public static LinkGenerator generateInviteUrl(Context context) {
        return new LinkGenerator(AppsFlyerLib.getInstance().getAppInviteOneLinkId());
    }

    public static void trackInvite(Context context, String channel, Map<String, String> additionalParameters) {
        Map<String, Object> values = new HashMap<>();
        if (additionalParameters != null) {
            values.putAll(additionalParameters);
        }
        values.put("af_channel", channel);
        AppsFlyerLib.getInstance().trackEvent(context, "af_invite", values);
    }
}
