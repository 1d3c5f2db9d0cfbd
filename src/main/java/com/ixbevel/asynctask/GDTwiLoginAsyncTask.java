/*
 * Fetches an OAuth request token on a background thread and reports it on the main thread.
 * doInBackground stores either the token or the error details in fields, and onPostExecute picks
 * the listener callback from the returned flag.
 */
package com.ixbevel.asynctask;

import android.os.AsyncTask;

import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.RequestToken;

public class GDTwiLoginAsyncTask extends AsyncTask<TwitterFactory, Object , Boolean> {

    private LoginListener mListener;

    public GDTwiLoginAsyncTask(LoginListener listener) {
        mListener = listener;
    }


    private String errorCode;
    private String errorMsg;
    private RequestToken requestToken;

    public interface LoginListener {

        void onSuccess(RequestToken requestToken);

        void onFail(String errorCode , String errorMessage);

    }

    @Override
    protected Boolean doInBackground(TwitterFactory... params) {
        boolean result = false;
        //initial class with key/secret (4j)
        try {
            TwitterFactory twitterFactory = params[0];
            // Each getInstance() call on the factory gives a new client. Only the token is kept
            // and handed to the listener.
            requestToken = twitterFactory.getInstance().getOAuthRequestToken();
            result = true;
        } catch (TwitterException e) {
            e.printStackTrace();
            result = false;
            // When the exception carries no API error code, twitter4j returns -1, which becomes
            // the text "-1".
            errorCode = "" + e.getErrorCode();
            errorMsg = e.getErrorMessage();
        }
        return result;
    }

    @Override
    protected void onPostExecute(Boolean result) {

        // result is unboxed here, and doInBackground always returns a non-null value.
        if(result) {
            mListener.onSuccess(requestToken);
        } else {
            mListener.onFail(errorCode , errorMsg);
        }
    }


}
