// Stand-in for the AppsFlyer invite link generator: builds the OneLink URL from the OneLink id and
// the parameters it was given (null values are left out) and answers at once.
package com.appsflyer.share;

import android.content.Context;
import android.net.Uri;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.CreateOneLinkHttpTask;

import java.util.LinkedHashMap;
import java.util.Map;

public class LinkGenerator {
    private final String mOneLinkId;
    private final Map<String, String> mParameters = new LinkedHashMap<>();

    LinkGenerator(String oneLinkId) {
        mOneLinkId = oneLinkId;
    }

    public LinkGenerator setReferrerUID(String referrerUid) {
        return addParameter("af_referrer_uid", referrerUid);
    }

    public LinkGenerator setChannel(String channel) {
        return addParameter("af_channel", channel);
    }

    public LinkGenerator addParameter(String key, String value) {
        if (value != null) {
            mParameters.put(key, value);
        }
        return this;
    }

    public void generateLink(Context context, CreateOneLinkHttpTask.ResponseListener listener) {
        if (mOneLinkId == null) {
            listener.onResponseError("No invite OneLink id: call setAppInviteOneLink first");
            return;
        }
        Uri.Builder link = new Uri.Builder().scheme("https").authority(AppsFlyerLib.ONELINK_HOST).appendPath(mOneLinkId);
        for (Map.Entry<String, String> parameter : mParameters.entrySet()) {
            link.appendQueryParameter(parameter.getKey(), parameter.getValue());
        }
        listener.onResponse(link.build().toString());
    }
}
