/*
 * Exchanges a request token and verifier for an OAuth access token on a background thread and
 * reports the result on the main thread. doInBackground stores either the token or the error code
 * and message in fields and returns a flag. onPostExecute reads that flag to pick the listener
 * callback. ParamsObject bundles the three inputs because AsyncTask takes a single parameter type.
 */
package com.ixbevel.asynctask;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Log;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

public class GDTwiAccessTokenAsyncTask extends AsyncTask<GDTwiAccessTokenAsyncTask.ParamsObject, Object , Boolean> {

    private static final String TAG = "IXBEVEL_Twi_AccessToken";
    private String mErrorCode;
    private String mErrorMessage;
    private final AccessTokenListener mListener;
    private AccessToken mOAuthAccessToken;


    public interface AccessTokenListener {

        void onSuccess(AccessToken accessToken);

        void onFail(String errorCode , String errorMessage);
    }


    public GDTwiAccessTokenAsyncTask(AccessTokenListener listener){
        mListener = listener;
    }

    @Override
    protected Boolean doInBackground(ParamsObject... params) {
        //connect into the site with the requestToken
        try {
            // Only the first ParamsObject is read. The call blocks on the network, which is why it
            // runs here.
            mOAuthAccessToken = params[0].twitter.getOAuthAccessToken(params[0].requestToken, params[0].oauthVerifier);
            return true;
        } catch (TwitterException e) {
            Log.w(TAG,"getOAuthAccessToken",e);
            // The code is turned into text, so twitter4j's -1 for "no API error code" arrives as
            // "-1".
            mErrorCode = "" + e.getErrorCode();
            mErrorMessage = e.getErrorMessage();
        }
        return false;
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // AsyncTask makes the fields written in doInBackground visible here, so the token or the
        // error strings can be read without extra synchronization.
        if(result) {
            mListener.onSuccess(mOAuthAccessToken);
        } else {
            mListener.onFail(mErrorCode , mErrorMessage);
        }
    }

    /**
     * This holds the client that does the exchange together with the request token and verifier it
     * needs, for a single execute() call.
     */
    public static class ParamsObject {

        private final RequestToken requestToken;
        private final Twitter twitter;
        private final String oauthVerifier;

        public ParamsObject(Twitter twitter , RequestToken requestToken , String oauthVerifier) {
            this.requestToken = requestToken;
            this.twitter = twitter;
            this.oauthVerifier = oauthVerifier;
        }

    }

}
