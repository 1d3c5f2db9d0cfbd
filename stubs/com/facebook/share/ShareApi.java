// Stand-in for Facebook's ShareApi, which posts through the Graph API. Nothing serves the Graph
// API here, so every share ends in onError.
package com.facebook.share;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.SharePhotoContent;

public final class ShareApi {

    public static void share(SharePhotoContent content, FacebookCallback<Sharer.Result> callback) {
        callback.onError(new FacebookException("The Graph API cannot be reached"));
    }
}
