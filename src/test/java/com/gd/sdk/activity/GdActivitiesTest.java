/*
 * Robolectric tests for two SDK screens: the Facebook image share activity and the splash video
 * activity. The share tests stage a bitmap in IXBEVEL.sFacebookShareBitmap and record every result
 * code that reaches the GDController share listener: 1 for success, 2 for cancel and -1 for
 * failure. The splash tests give the player a video length, fire the surface callbacks by hand and
 * drive the main looper's clock. They expect the splash to start GdCheckVersionActivity and finish
 * only when the video ends, or at once when the player cannot take the video.
 */
package com.gd.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.gd.sdk.IXBEVEL;
import com.gd.sdk.util.GDController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GdActivitiesTest {
    /**
     * JUnit makes a new test instance for each test, and setUp points the process-wide listener at
     * this instance's list, so each test sees only its own results, in order.
     */
    private final List<Integer> shareResults = new ArrayList<>();

    @Before
    public void setUp() {
        GDController.getInstance().setGamedreamerFacebookShareListener(shareResults::add);
    }

    /**
     * Registers a package under the Facebook app's package name with the shadow package manager,
     * so the share screen finds the app. Tests that skip this call expect the share to fail.
     */
    private void installFacebookApp() {
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebook);
    }

    /**
     * Builds a new share activity for each call. The activity must have started an intent for
     * result aimed at the Facebook app; the given result is then fed back and the activity must
     * finish. The listener's list gains one code per call.
     */
    private void shareAndHandBack(int resultCode, Intent data) {
        IXBEVEL.sFacebookShareBitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        GdFacebookImageShareActivity activity = Robolectric.buildActivity(GdFacebookImageShareActivity.class).setup().get();
        ShadowActivity.IntentForResult share = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.facebook.katana", share.intent.getPackage());
        shadowOf(activity).receiveResult(share.intent, resultCode, data);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noStagedBitmapGivesFailure() {
        // With no bitmap staged, the screen is expected to report -1 and finish at once, without
        // starting any share.
        IXBEVEL.sFacebookShareBitmap = null;
        assertTrue(Robolectric.buildActivity(GdFacebookImageShareActivity.class).setup().get().isFinishing());
        assertEquals(Arrays.asList(-1), shareResults);
    }

    @Test
    public void shareThroughTheFacebookAppReportsSuccessCancelAndError() {
        installFacebookApp();
        shareAndHandBack(Activity.RESULT_OK, new Intent());
        shareAndHandBack(Activity.RESULT_CANCELED, null);
        shareAndHandBack(Activity.RESULT_OK, new Intent().putExtra("error", "denied"));
        assertEquals(Arrays.asList(1, 2, -1), shareResults);
    }

    @Test
    public void noFacebookAppAndNoPublishPermissionGivesFailure() {
        IXBEVEL.sFacebookShareBitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        GdFacebookImageShareActivity activity = Robolectric.buildActivity(GdFacebookImageShareActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(Arrays.asList(-1), shareResults);
    }

    /**
     * Robolectric does not create surfaces by itself, so every callback registered on the view's
     * holder is given surfaceCreated by hand; that is the point where the splash can start
     * playing. The view is looked up by its resource name.
     */
    private GdMediaPlayerActivity startSplashAndCreateItsSurface() {
        GdMediaPlayerActivity activity = Robolectric.buildActivity(GdMediaPlayerActivity.class).setup().get();
        SurfaceView surface = activity.findViewById(activity.getResources().getIdentifier("gd_surface_view", "id", activity.getPackageName()));
        SurfaceHolder holder = surface.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return activity;
    }

    private static void assertWentOnToTheVersionCheck(GdMediaPlayerActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GdCheckVersionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void splashPlaysTheLogoVideoThenGoesOnToTheVersionCheck() {
        // Every source is given a length of 1000 ms and a preparation delay of 0. At 900 ms the
        // video is still playing, so nothing has started yet; 200 ms later the clock is at 1100
        // ms, past the end, and the splash must have moved on.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        GdMediaPlayerActivity activity = startSplashAndCreateItsSurface();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertWentOnToTheVersionCheck(activity);
    }

    @Test
    public void splashGoesOnAtOnceWhenThePlayerCannotTakeTheVideo() {
        // A null media info means the shadow player cannot take the source. The splash is expected
        // to move on without the looper being idled at all.
        ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        assertWentOnToTheVersionCheck(startSplashAndCreateItsSurface());
    }
}
