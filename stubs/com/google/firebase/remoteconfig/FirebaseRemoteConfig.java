// Stand-in for Firebase Remote Config, which is not served here. setDefaults reads the defaults
// XML (<defaultsMap><entry><key/><value/></entry></defaultsMap>); fetch completes at once with
// the values set through setServerValues, which win over the defaults.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final String TAG = "FirebaseRemoteConfig";
    private static final FirebaseRemoteConfig sInstance = new FirebaseRemoteConfig();

    private final Map<String, String> mServerValues = new HashMap<>();
    private final Map<String, String> mDefaults = new HashMap<>();
    private final Map<String, String> mFetched = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return sInstance;
    }

    /**
     * Stands in for the values published in the Firebase console: the next fetch gets them.
     */
    public synchronized void setServerValues(Map<String, String> values) {
        mServerValues.clear();
        mServerValues.putAll(values);
    }

    /**
     * Only logs, and the settings are ignored, unlike Firebase, which applies them.
     */
    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        Log.i(TAG, "setConfigSettings");
    }

    public synchronized void setDefaults(int resourceId) {
        mDefaults.clear();
        try (XmlResourceParser parser = ActivityThread.currentApplication().getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag) && key != null) {
                    mDefaults.put(key, parser.getText().trim());
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "setDefaults: cannot read resource " + resourceId, e);
        }
        Log.i(TAG, "setDefaults " + mDefaults);
    }

    /**
     * Completes at once with the server values, and getBoolean reads them straight away, while
     * Firebase fetches over the network and shows fetched values only once they are activated.
     */
    public synchronized Task<Void> fetch() {
        mFetched.clear();
        mFetched.putAll(mServerValues);
        Log.i(TAG, "fetch " + mFetched);
        return new Task<>(true);
    }

    public synchronized boolean getBoolean(String key) {
        String value = mFetched.containsKey(key) ? mFetched.get(key) : mDefaults.get(key);
        return value != null && value.matches("(?i)1|true|t|yes|y|on");
    }
}
