/*
 * Converts the result code and Intent that the sign-in or share screen hands back into result
 * objects for the caller. A null Intent always fails. RESULT_CANCELED fails with the text from the
 * twitter_message extra, and every other code is handled as success. For sign-in, success also
 * requires a parcelable user under twitter_user.
 */
package com.ixbevel;

import android.app.Activity;
import android.content.Intent;

import com.ixbevel.dto.GDTwitterLoginResult;
import com.ixbevel.dto.GDTwitterShareResult;
import com.ixbevel.dto.GDTwitterUserInfo;

public final class Utils {

    public static GDTwitterLoginResult handleLoginResult(int resultCode , Intent data) {
        GDTwitterLoginResult result = new GDTwitterLoginResult();

        // A null Intent fails whatever the result code is, so a RESULT_OK that arrives without
        // data is still reported as a failure.
        if (data == null) {
            result.isSuccess = false;
            result.message = "Callback data is null";
        } else {
            switch (resultCode) {
                case Activity.RESULT_CANCELED:
                    result.isSuccess = false;
                    // This reads the same key that GDTwitterLoginActivity fills on each of its
                    // cancel paths; it is null if that extra is missing.
                    result.message = data.getStringExtra("twitter_message");
                    break;

                // Any code other than RESULT_CANCELED lands here as well, for example
                // RESULT_FIRST_USER (1).
                case Activity.RESULT_OK:
                default:
                    GDTwitterUserInfo twiInfo = data.getParcelableExtra("twitter_user");
                    // The login activity sends RESULT_OK only together with twitter_user, so a
                    // success code without that extra becomes a failure here.
                    if (twiInfo == null) {
                        result.isSuccess = false;
                        result.message = "Callback userInfo is null";
                    } else {
                        result.isSuccess = true;
                        result.message = "Success";
                        result.userInfo = twiInfo;
                    }
                    break;
            }
        }
        return result;
    }

    public static GDTwitterShareResult handleShareResult(int resultCode , Intent data) {
        GDTwitterShareResult result = new GDTwitterShareResult();

        if (data == null) {
            result.isSuccess = false;
            result.message = "Callback data is null";
        } else {
            switch (resultCode) {
                case Activity.RESULT_CANCELED:
                    result.isSuccess = false;
                    result.message = data.getStringExtra("twitter_message");
                    break;

                // No extras are checked for a share, so any code that is not RESULT_CANCELED is
                // reported as "Success".
                case Activity.RESULT_OK:
                default:
                    result.isSuccess = true;
                    result.message = "Success";
                    break;
            }
        }
        return result;
    }

}
