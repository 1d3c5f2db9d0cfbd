// Stand-in for the Facebook callback manager: turns the result the Facebook app hands back into
// the registered callback's onSuccess (RESULT_OK), onCancel (RESULT_CANCELED) or onError (an
// "error" extra in the result).
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.Sharer;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager {
    private final Map<Integer, FacebookCallback<Sharer.Result>> mCallbacks = new HashMap<>();

    private CallbackManager() {
    }

    /**
     * Called by ShareDialog.registerCallback for the request code its share runs under.
     */
    public void registerCallback(int requestCode, FacebookCallback<Sharer.Result> callback) {
        mCallbacks.put(requestCode, callback);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        FacebookCallback<Sharer.Result> callback = mCallbacks.get(requestCode);
        if (callback == null) {
            return false;
        }
        String error = data == null ? null : data.getStringExtra("error");
        if (error != null) {
            callback.onError(new FacebookException(error));
        } else if (resultCode == Activity.RESULT_OK) {
            callback.onSuccess(new Sharer.Result(data == null ? null : data.getStringExtra("postId")));
        } else {
            callback.onCancel();
        }
        return true;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
