/*
 * Holds, for the whole process, a twitter4j client configured from the app's string resources,
 * along with the OAuth state of the current sign-in. login() fetches a request token in the
 * background and returns the authentication URL. After the browser redirect, getOAuthAccessToken()
 * exchanges the verifier against the stored request token and keeps the access token that
 * isLogin() checks. updateStatus() posts through the same client. Each listener is called from
 * AsyncTask.onPostExecute, so callbacks run on the main thread.
 */
package com.ixbevel.action;

import android.content.Context;
import android.util.Log;

import com.ixbevel.asynctask.GDTwiAccessTokenAsyncTask;
import com.ixbevel.asynctask.GDTwiLoginAsyncTask;
import com.ixbevel.asynctask.GDTwiUpdateStatusAsyncTask;
import com.ixbevel.dto.GDTwitterShareContent;
import com.ixbevel.dto.GDTwitterUserInfo;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

public class GDTwitterSDKAction {

    private static final String TAG = "IXBEVEL_TwitterSDKAction";

    private static GDTwitterSDKAction ourInstance = null;

    /**
     * The Context of the first call builds the instance, and contexts passed on later calls are
     * ignored.
     */
    public static GDTwitterSDKAction getInstance(Context context) {
        if (ourInstance == null) {
            ourInstance = new GDTwitterSDKAction(context);
        }
        return ourInstance;
    }

    /**
     * This is set by login() or restored through setRequestToken(), and getOAuthAccessToken() must
     * not run before one of them.
     */
    private RequestToken mRequestToken;
    private AccessToken mAccessToken;
    // A factory for Twitter instance.
    private TwitterFactory mTwitterFactory;
    /**
     * This is the client that exchanges the verifier, so it is the one that twitter4j leaves
     * holding the access token that updateStatus() posts with.
     */
    private Twitter mTwitter;

    private GDTwitterSDKAction(Context context) {
        // Both keys are looked up by resource name at runtime, so the host app must define the
        // gd_twitter_api_key and gd_twitter_api_secret_key string resources.
        int apiKeyID = context.getResources().getIdentifier("gd_twitter_api_key", "string" , context.getPackageName());
        int apiSecretKeyID = context.getResources().getIdentifier("gd_twitter_api_secret_key", "string" , context.getPackageName());
        String apiKey = context.getString(apiKeyID);
        String apiSecretKey = context.getString(apiSecretKeyID);

        ConfigurationBuilder builder = new ConfigurationBuilder();
        builder.setOAuthConsumerKey(apiKey);
        builder.setOAuthConsumerSecret(apiSecretKey);
        Configuration configuration = builder.build();
        mTwitterFactory = new TwitterFactory(configuration);
        // The request-token task gets its own client from mTwitterFactory. The token is then
        // passed explicitly to this client, so that other instance does not need to be kept.
        mTwitter = mTwitterFactory.getInstance();
    }

    public void login(final LoginListener listener) {
        new GDTwiLoginAsyncTask(new GDTwiLoginAsyncTask.LoginListener() {
            @Override
            public void onSuccess(RequestToken requestToken) {
                mRequestToken = requestToken;
                String authenticationURL  = mRequestToken.getAuthenticationURL();
                Log.i(TAG , "Twitter初始化成功，返回登錄Url = {" + authenticationURL + "}");
                // An empty URL is reported as a failure with an empty error code, so the caller
                // never opens a blank page.
                if (authenticationURL.isEmpty() ) {
                    listener.onFail("" , "Error: AuthenticationURL Is Empty!");
                } else {
                    listener.onSuccess(authenticationURL);
                }
            }

            @Override
            public void onFail(String code, String errorMsg) {
                listener.onFail(code , errorMsg);
            }
        }).execute(mTwitterFactory);
    }

    public void getOAuthAccessToken(String oauthVerifier ,final GetOAuthAccessTokenListener listener) {
        // The request token is captured when the call is made, so a token restored later does not
        // affect a task that is already running.
        GDTwiAccessTokenAsyncTask.ParamsObject object = new GDTwiAccessTokenAsyncTask.ParamsObject(mTwitter , mRequestToken , oauthVerifier);

        new GDTwiAccessTokenAsyncTask(new GDTwiAccessTokenAsyncTask.AccessTokenListener() {
            @Override
            public void onSuccess(AccessToken accessToken) {
                GDTwitterSDKAction.this.mAccessToken = accessToken;
                // The numeric id is turned into decimal text, for example 12345 becomes "12345",
                // and it is paired with the screen name.
                GDTwitterUserInfo twiUserInfo = new GDTwitterUserInfo("" + accessToken.getUserId() , accessToken.getScreenName());

                if (twiUserInfo.userId == null || twiUserInfo.userId.isEmpty()) {
                    listener.onFail("" , "Error: UserId That Twitter Callback Is Null!");
                } else {
                    listener.onSuccess(twiUserInfo);
                }
            }

            @Override
            public void onFail(String code, String errorMsg) {
                listener.onFail(code , errorMsg);
            }
        }).execute(object);
    }

    /**
     * The getter and setter let GDTwitterLoginActivity save the request token in its instance
     * state and put it back after it is re-created.
     */
    public RequestToken getRequestToken() {
        return mRequestToken;
    }

    public void setRequestToken(RequestToken requestToken) {
        mRequestToken = requestToken;
    }

    /**
     * This becomes true after the first successful exchange, and nothing in this class sets it
     * back.
     */
    public boolean isLogin() {
        return this.mAccessToken != null;
    }

    /**
     * The text comes from shareContent, and any media is taken by the task from static fields on
     * GDTwitterSDK.
     */
    public void updateStatus(final GDTwitterShareContent shareContent , final UpdateStatusListener listener) {
        new GDTwiUpdateStatusAsyncTask(mTwitter , new GDTwiUpdateStatusAsyncTask.UpdateStatusAsyncTaskListener() {
            @Override
            public void onSuccess() {
                listener.onSuccess();
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                listener.onFail(errorCode , errorMsg);
            }
        }).execute(shareContent);
    }


    public interface LoginListener {
        /**
         * 初始化twitter成功回调
         * @param authenticationURL 登錄Url
         */
        void onSuccess(String authenticationURL);

        /**
         * errorCode is an empty string for checks made in this class; otherwise it is the
         * twitter4j error code as text.
         */
        void onFail(String errorCode , String errorMessage);
    }

    public interface GetOAuthAccessTokenListener {
        /**
         * 登入成功，返回user信息
         * @param twiUserInfo user信息
         */
        void onSuccess(GDTwitterUserInfo twiUserInfo);

        void onFail(String errorCode , String errorMessage);
    }

    public interface UpdateStatusListener {

        void onSuccess();

        void onFail(String errorCode , String errorMessage);

    }

}
