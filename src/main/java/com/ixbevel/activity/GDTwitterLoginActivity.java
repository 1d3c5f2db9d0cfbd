/*
 * Runs the browser-based OAuth sign-in and returns the outcome to the caller through setResult().
 * When first created it starts login() and opens the authentication URL in a browser. The redirect
 * comes back to this instance through onNewIntent, where oauth_verifier is read and exchanged for
 * the user. Every exit sends either RESULT_CANCELED with twitter_message or RESULT_OK with
 * twitter_user, the keys that Utils.handleLoginResult reads. The request token is kept in the
 * saved state, so a re-created activity can still finish the exchange.
 */
package com.ixbevel.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ixbevel.action.GDTwitterSDKAction;
import com.ixbevel.dto.GDTwitterUserInfo;

import twitter4j.auth.RequestToken;

public class GDTwitterLoginActivity extends Activity {

    private static final String TAG = "IXBEVEL_TwitterLoginA";

    private GDTwitterSDKAction mAction;

    public static void launchForResult(Activity activity , int requestCode) {
        Intent intent = new Intent(activity , GDTwitterLoginActivity.class);
        activity.startActivityForResult(intent , requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is looked up by name at runtime, so the host app must provide
        // gd_twitter_login_activity_layout.
        setContentView(getResources().getIdentifier("gd_twitter_login_activity_layout", "layout" , getPackageName()));
        if (savedInstanceState == null) {
            //首次進入，開始登入流程
            twitterLogin();
        } else {
            // Re-created while the user authorizes in the browser: keep waiting for that callback.
            mAction = GDTwitterSDKAction.getInstance(this);
            // If the process was killed, the singleton is new and has no request token, so the
            // token has to come back from the Bundle.
            mAction.setRequestToken((RequestToken) savedInstanceState.getSerializable("twitter_request_token"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both branches of onCreate set mAction, so it is not null here.
        outState.putSerializable("twitter_request_token", mAction.getRequestToken());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //登入完成後拿回調後的Intent.Data，並執行流程
        twitterGetOAuthAccessToken(intent);
    }

    private void twitterLogin() {
        // mAction must be set before the callback, because twitterGetOAuthAccessToken uses it
        // without a null check.
        mAction = GDTwitterSDKAction.getInstance(this);
        mAction.login(new GDTwitterSDKAction.LoginListener() {
            @Override
            public void onSuccess(String authenticationURL) {
                //跳轉到登錄頁面
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(authenticationURL));
                startActivity(intent);
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                // For example, an empty code with the empty-URL error gives "code=
                // ,errorMsg={Error: AuthenticationURL Is Empty!}".
                String finalErrorMsg = String.format("code=%s ,errorMsg={%s}" , errorCode , errorMessage);
                Toast.makeText(GDTwitterLoginActivity.this, finalErrorMsg, Toast.LENGTH_LONG).show();
                // Utils.handleLoginResult passes this text on as the failure message for
                // RESULT_CANCELED.
                GDTwitterLoginActivity.this.setResult(RESULT_CANCELED , new Intent().putExtra("twitter_message" , finalErrorMsg));
                GDTwitterLoginActivity.this.finish();
            }
        });
    }

    private void twitterGetOAuthAccessToken(Intent intent) {

        Uri uri = intent.getData();

        // No data means the Intent did not come from the OAuth redirect, so the sign-in ends as
        // cancelled.
        if (uri == null) {
            String finalErrorMsg = String.format("errorMsg={%s}" , "Error: Data That Twitter's URL Callbacks Is Null!");
            Toast.makeText(GDTwitterLoginActivity.this, finalErrorMsg, Toast.LENGTH_LONG).show();
            GDTwitterLoginActivity.this.setResult(RESULT_CANCELED , new Intent().putExtra("twitter_message" , finalErrorMsg));
            GDTwitterLoginActivity.this.finish();
            return;
        } else {
            Log.i(TAG , uri.toString());
        }

        // The verifier is the query parameter that the OAuth redirect carries. If it is missing,
        // nothing can be exchanged.
        String oauthVerifier = uri.getQueryParameter("oauth_verifier");

        if (oauthVerifier == null ) {
            String finalErrorMsg = String.format("errorMsg={%s}" , "Error: oauth_verifier Is Null!");
            Toast.makeText(GDTwitterLoginActivity.this, finalErrorMsg, Toast.LENGTH_LONG).show();
            GDTwitterLoginActivity.this.setResult(RESULT_CANCELED , new Intent().putExtra("twitter_message" , finalErrorMsg));
            GDTwitterLoginActivity.this.finish();
            return;
        }

        mAction.getOAuthAccessToken(oauthVerifier, new GDTwitterSDKAction.GetOAuthAccessTokenListener() {
            @Override
            public void onSuccess(GDTwitterUserInfo userInfo) {
                Log.i(TAG , "Twitter登入成功：" + userInfo.toString());
                // The user info travels as a parcelable extra, which Utils.handleLoginResult reads
                // back with getParcelableExtra.
                GDTwitterLoginActivity.this.setResult(RESULT_OK , new Intent().putExtra("twitter_user" , userInfo));
                GDTwitterLoginActivity.this.finish();

            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                String finalErrorMsg = String.format("code=%s ,errorMsg={%s}" , errorCode , errorMsg);
                Toast.makeText(GDTwitterLoginActivity.this, finalErrorMsg, Toast.LENGTH_LONG).show();
                GDTwitterLoginActivity.this.setResult(RESULT_CANCELED , new Intent().putExtra("twitter_message" , finalErrorMsg));
                GDTwitterLoginActivity.this.finish();
            }
        });
    }

    /**
     * The View parameter gives this method the signature that an android:onClick handler needs.
     */
    public void cancelLogin(View view) {
        setResult(RESULT_CANCELED , new Intent().putExtra("twitter_message" , "Cancel"));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Without this, finishing would return RESULT_CANCELED with no Intent, and Utils would
        // report "Callback data is null" instead of "Cancel".
        setResult(RESULT_CANCELED , new Intent().putExtra("twitter_message" , "Cancel"));
        finish();
    }

}
