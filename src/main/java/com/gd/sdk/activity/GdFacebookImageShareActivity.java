/*
 * Shares one bitmap to Facebook as a single-photo post and reports the outcome to the share
 * listener held by GDController. onCreate makes sure the Facebook SDK is initialized and copies
 * the bitmap from the static IXBEVEL.sFacebookShareBitmap. It then wires a ShareDialog to a
 * CallbackManager and calls postPhoto, which shows the dialog, posts directly through ShareApi, or
 * fails. Dialog results come back through onActivityResult into the CallbackManager and on to
 * shareCallback. onDestroy clears the static bitmap, so the caller must stage a fresh bitmap
 * before each launch.
 */
package com.gd.sdk.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.gd.sdk.IXBEVEL;
import com.gd.sdk.dto.GDData;
import com.gd.sdk.util.GDController;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Screen-less activity that shares the bitmap staged in IXBEVEL.sFacebookShareBitmap as a single
 * photo. Every path ends with finish() and one call to the share listener.
 */
public class GdFacebookImageShareActivity extends GDBaseActivity {

    /**
     * Local reference to the staged bitmap; it is set once in onCreate and cleared in onDestroy.
     */
    private Bitmap mFacebookShareBitmap;
    /**
     * Device language code read in onCreate; "zh" in any case selects the Chinese toast texts, and
     * any other value selects the English ones.
     */
    private String language;

    /**
     * Receives the share dialog's activity results; onActivityResult must forward to it or
     * shareCallback never fires for dialog shares.
     */
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;
    /**
     * Computed once in onCreate; when true, postPhoto prefers the dialog over the direct API.
     */
    private boolean canPresentShareDialogWithPhotos;

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onHttpSuccess(int requestCode, GDData response) {

    }

    @Override
    public void onHttpError(int requestCode, GDData error) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(getApplicationContext());
        }
        language= Locale.getDefault().getLanguage();
        // With nothing staged the activity reports failure (-1) and finishes before building any
        // share objects, so callbackManager and shareDialog stay null on this path.
        if (IXBEVEL.sFacebookShareBitmap == null){
            if ("zh".equalsIgnoreCase(language))
                showToast("分享圖片異常，請重試。");
            else
                showToast("Share photos is empty!Please try again.");
            Log.e("IXBEVEL", "Share photos is empty!Please try again.");
            GDController.getInstance().getGamedreamerFacebookShareListener().onFacebookShare(-1);
            finish();
            return;
        }

        mFacebookShareBitmap = IXBEVEL.sFacebookShareBitmap;
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, shareCallback);
        canPresentShareDialogWithPhotos = ShareDialog.canShow(SharePhotoContent.class);
        postPhoto();
    }


    // Share results reported to the listener: 1 success, 2 cancel, -1 failure
    private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onSuccess(Sharer.Result result) {
            Log.d("IXBEVEL", "FacebookImageShare:onSuccess");
            // finish() runs before the listener is told, so the activity is already closing when
            // the host receives the result.
            finish();
            GDController.getInstance().getGamedreamerFacebookShareListener().onFacebookShare(1);
        }

        @Override
        public void onCancel() {
            Log.d("IXBEVEL", "FacebookImageShare:onCancel");
            finish();
            GDController.getInstance().getGamedreamerFacebookShareListener().onFacebookShare(2);
        }

        @Override
        public void onError(FacebookException error) {
            Log.d("IXBEVEL", "FacebookImageShare:onError" + error.getLocalizedMessage());
            finish();
            GDController.getInstance().getGamedreamerFacebookShareListener().onFacebookShare(-1);
        }
    };


    private void postPhoto() {
        SharePhoto photo = new SharePhoto.Builder().setBitmap(mFacebookShareBitmap).build();
        ArrayList<SharePhoto> photos = new ArrayList<>();
        photos.add(photo);

        SharePhotoContent content = new SharePhotoContent.Builder()
                .setPhotos(photos)
                .build();
        // Fallback order: the dialog first, then a direct ShareApi post if the current token holds
        // publish_actions, otherwise a localized toast and failure (-1).
        if(canPresentShareDialogWithPhotos) {
            shareDialog.show(content);
        }else if(hasPublishPermission()){
            ShareApi.share(content, shareCallback);
        }else{
            if ("zh".equalsIgnoreCase(language))
                showToast("您需要安装版本 7.0 或以上的原生 Android 版 Facebook 应用。");
            else
                showToast("You need the native Facebook for Android app installed, version 7.0 or higher.");
            Log.e("IXBEVEL", "You need the native Facebook for Android app installed, version 7.0 or higher.");
            finish();
            GDController.getInstance().getGamedreamerFacebookShareListener().onFacebookShare(-1);
        }
    }

    private void showToast(String msg) {
        Toast.makeText(getApplication(), msg, Toast.LENGTH_SHORT).show();
    }

    private boolean hasPublishPermission() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // False both when no user is logged in (null token) and when the token lacks the
        // permission.
        return accessToken != null && accessToken.getPermissions().contains("publish_actions");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mFacebookShareBitmap = null;
        // Clearing the shared static means a later launch without a new bitmap takes the
        // empty-photo failure path instead of reposting the old image.
        IXBEVEL.sFacebookShareBitmap = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the Facebook callback manager, which routes dialog outcomes to
        // shareCallback.
        this.callbackManager.onActivityResult(requestCode, resultCode, data);
    }


}
