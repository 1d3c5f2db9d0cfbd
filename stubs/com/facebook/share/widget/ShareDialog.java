// Stand-in for the Facebook share dialog: it can show only when the Facebook app is installed,
// and show starts that app's share activity for a result, which the CallbackManager reports.
package com.facebook.share.widget;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhotoContent;

public final class ShareDialog {
    private static final String FACEBOOK_APP_PACKAGE = "com.facebook.katana";
    private static final String SHARE_ACTION = "com.facebook.platform.PLATFORM_ACTIVITY";
    private static final int REQUEST_CODE = 0xface;

    private final Activity mActivity;

    public ShareDialog(Activity activity) {
        mActivity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        callbackManager.registerCallback(REQUEST_CODE, callback);
    }

    public static boolean canShow(Class<?> contentType) {
        try {
            ActivityThread.currentApplication().getPackageManager().getPackageInfo(FACEBOOK_APP_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void show(SharePhotoContent content) {
        Intent intent = new Intent(SHARE_ACTION).setPackage(FACEBOOK_APP_PACKAGE)
                .putExtra("photoCount", content.getPhotos().size());
        mActivity.startActivityForResult(intent, REQUEST_CODE);
    }
}
