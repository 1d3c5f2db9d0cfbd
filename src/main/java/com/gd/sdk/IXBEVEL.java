package com.gd.sdk;

import android.graphics.Bitmap;

/**
 * What the game hands to the GD SDK: the listener for invite rewards and the bitmap that
 * GdFacebookImageShareActivity shares.
 */
public class IXBEVEL {
    public static InvitationRewardsListener sInvitationRewardsListener;
    public static Bitmap sFacebookShareBitmap;

    public interface InvitationRewardsListener {
        /**
         * @param isReward true when the server granted the reward of at least one invite
         */
        void onRewardResult(boolean isReward);
    }
}
