/*
 * Sends the two AppsFlyer invite requests, the invite callback and the invite reward, as JSON
 * POSTs to the URLs held in GDConstants. Both go through post, which turns the server's JSON
 * answer, or the exception that stopped it, into one GDData and hands it to the Observable's
 * observers. Observers must be added before a request is made, because each result is sent to them
 * once, right after the request ends. The calling thread blocks until the answer arrives or a
 * timeout is reached.
 */
package com.gd.sdk.action;

import android.content.Context;

import com.gd.sdk.appsflyer.dto.ActiveInviteCallbackBean;
import com.gd.sdk.appsflyer.dto.ActiveInviteRewardBean;
import com.gd.sdk.dto.GDData;
import com.gd.sdk.util.GDConstants;
import com.gd.sdk.util.GDDebug;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Observable;

/**
 * Sends the AppsFlyer invite requests to the publisher's activity server. Each request runs on the
 * caller's thread and ends with one GDData to the observers.
 */
public class GDAppsFlyerAction extends Observable {
    /**
     * Applies to the connect and to each read separately, so one request can block for about 30 s
     * or longer.
     */
    private static final int TIMEOUT_MS = 15000;

    /**
     * Used only to put the package name into the debug log line.
     */
    private final Context mContext;

    public GDAppsFlyerAction(Context context) {
        mContext = context;
    }

    /**
     * The request type is stored in the GDData so that observers can tell which of the two
     * requests an answer belongs to.
     */
    public void activeInviteCallBack(ActiveInviteCallbackBean callbackBean) {
        post(GDConstants.GD_REQUEST_TYPE_INVITE_CALLBACK, GDConstants.GD_INVITE_ACTIVE_CALLBACK, callbackBean);
    }

    public void activeInviteReward(ActiveInviteRewardBean rewardBean) {
        post(GDConstants.GD_REQUEST_TYPE_INVITE_REWARD, GDConstants.GD_INVITE_ACTIVE_REWARD, rewardBean);
    }

    /**
     * Posts the bean as JSON. A request that fails, or an answer that is not JSON, gives a GDData
     * that is no success.
     */
    private void post(int requestType, String url, Object bean) {
        // Both branches assign this exactly once, so observers are notified whether the request
        // works or fails.
        GDData gdData;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // With output enabled, HttpURLConnection sends the request as a POST.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                // Gson uses the bean's field names as the JSON keys, for example activity_type and
                // source_info, and by default it leaves out null fields.
                out.write(new Gson().toJson(bean).getBytes(StandardCharsets.UTF_8));
            }
            JsonObject answer;
            try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                // A non-2xx status makes getInputStream throw, and an answer that is a JSON array
                // or a primitive makes getAsJsonObject throw. The catch handles both, so an error
                // body from the server is never read.
                answer = JsonParser.parseReader(in).getAsJsonObject();
            }
            // If the answer has no data member, get returns null and Gson gives back a null map.
            Map<String, Object> data = new Gson().fromJson(answer.get(GDConstants.GD_PARAMS_DATA),
                    new TypeToken<Map<String, Object>>() {}.getType());
            // Here success only means that the round trip worked; whether the server accepted the
            // request is in code. A missing code member makes get return null, which throws and
            // ends in the failure branch.
            gdData = new GDData(requestType, true, answer.get(GDConstants.GD_VALUE_CODE).getAsInt(),
                    answer.has(GDConstants.GD_VALUE_MESSAGE) ? answer.get(GDConstants.GD_VALUE_MESSAGE).getAsString() : null, data);
        } catch (Exception e) {
            // A failure carries code 0, no data, and the exception text as its message.
            gdData = new GDData(requestType, false, 0, e.toString(), null);
        }
        GDDebug.debug(mContext, url + " -> " + gdData);
        // Without setChanged, notifyObservers would do nothing.
        setChanged();
        notifyObservers(gdData);
    }
}
