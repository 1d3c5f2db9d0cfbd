/*
 * Posts a status, optionally with one media item, through the client it is given, off the main
 * thread. The text comes from the share content, and the media comes from static fields on
 * GDTwitterSDK. A file is used first, and a stream is used only when the content also names a
 * file. An uploaded item's id is attached to the status before posting. Failures in either the
 * upload or the post are stored and reported on the main thread.
 */
package com.ixbevel.asynctask;

import android.os.AsyncTask;
import android.util.Log;

import com.ixbevel.GDTwitterSDK;
import com.ixbevel.dto.GDTwitterShareContent;

import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.UploadedMedia;

public class GDTwiUpdateStatusAsyncTask extends AsyncTask<GDTwitterShareContent , Object , Boolean> {

    private Twitter mTwitter;
    private UpdateStatusAsyncTaskListener mListener;
    private String mErrorCode;
    private String mErrorMessage;


    public interface UpdateStatusAsyncTaskListener {

        void onSuccess();

        void onFail(String errorCode , String errorMessage);
    }

    public GDTwiUpdateStatusAsyncTask(Twitter twitter , UpdateStatusAsyncTaskListener listener){
        mTwitter = twitter;
        mListener = listener;
    }

    @Override
    protected Boolean doInBackground(GDTwitterShareContent... params) {
        UploadedMedia uploadedMedia = null;
        GDTwitterShareContent shareContent = params[0];
        // Only the first GDTwitterShareContent is used, and its message becomes the status text.
        StatusUpdate status = new StatusUpdate(shareContent.getContentMessage());
        try {
            // Upload the media first, if any
            if (GDTwitterSDK.sMediaFile != null) {
                // The file takes priority, so if both a file and a stream are set, the stream is
                // ignored.
                uploadedMedia = mTwitter.uploadMedia(GDTwitterSDK.sMediaFile);
            } else if (shareContent.getFileName() != null && GDTwitterSDK.sMediaInputStream != null) {
                // The stream upload needs a file name, so a stream with no name from the content
                // is skipped and the text is posted without media.
                uploadedMedia = mTwitter.uploadMedia(shareContent.getFileName(), GDTwitterSDK.sMediaInputStream);
            }
            if (uploadedMedia != null) {
                long mediaId = uploadedMedia.getMediaId();
                // Exactly one media id is attached, the one returned by the upload above.
                status.setMediaIds(mediaId);
            }
            // If the upload throws, this line is never reached, so nothing is posted without the
            // requested media.
            twitter4j.Status response = mTwitter.updateStatus(status);
            Log.i("GDTwitterSDK" ,"GDTwiUpdateStatusAsyncTask , status = " + response.getText());
            return true;
        } catch (TwitterException e) {
            Log.e("GDTwitterSDK" , "GDTwiUpdateStatusAsyncTask , updateStatus失敗=" ,e);
            // For example, an error with no API code is stored as "-1" and then passed to
            // UpdateStatusAsyncTaskListener.onFail.
            mErrorCode = "" + e.getErrorCode();
            mErrorMessage = e.getErrorMessage();
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if(result) {
            mListener.onSuccess();
        } else {
            mListener.onFail(mErrorCode , mErrorMessage);
        }
    }

}
