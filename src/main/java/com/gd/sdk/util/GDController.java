package com.gd.sdk.util;

/**
 * Process-wide holder of the listeners the game sets for the SDK's screens.
 */
public class GDController {
    private static final GDController ourInstance = new GDController();
    private GamedreamerFacebookShareListener mFacebookShareListener;

    public static GDController getInstance() {
        return ourInstance;
    }

    private GDController() {
    }

    public void setGamedreamerFacebookShareListener(GamedreamerFacebookShareListener listener) {
        mFacebookShareListener = listener;
    }

    public GamedreamerFacebookShareListener getGamedreamerFacebookShareListener() {
        return mFacebookShareListener;
    }

    public interface GamedreamerFacebookShareListener {
        /**
         * @param result 1 success, 2 cancel, -1 failure
         */
        void onFacebookShare(int result);
    }
}
