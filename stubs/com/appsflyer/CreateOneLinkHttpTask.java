// Stand-in for the AppsFlyer OneLink task; only its listener is used.
package com.appsflyer;

public class CreateOneLinkHttpTask {

    public interface ResponseListener {
        void onResponse(String oneLinkUrl);

        void onResponseError(String error);
    }
}
