/*
 * Drives the Twitter login activity end to end under Robolectric, against a local TwitterApiServer
 * that answers the OAuth and status requests. Each login test launches the activity from
 * MainActivity and waits for its browser intent. It then fetches that URL itself to get the 302
 * callback location and hands that location back to the activity as a new ACTION_VIEW intent. All
 * tests share the server through static fields, and the properties copied from it are set only
 * once, in startServer. So a test that stops the server restarts it in finally, on the recorded
 * port.
 */
package com.ixbevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ixbevel.action.GDTwitterSDKAction;
import com.ixbevel.activity.GDTwitterLoginActivity;
import com.ixbevel.dto.GDTwitterLoginResult;
import com.ixbevel.dto.GDTwitterShareContent;
import com.ixbevel.dto.GDTwitterShareResult;
import com.prirerix.demo.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

import standin.TwitterApiServer;
import support.Robo;

@RunWith(RobolectricTestRunner.class)
public class GDTwitterTest {
    private static final String CALLBACK_URL = "gdtwitter://callback";
    private static TwitterApiServer server;
    /**
     * Port of the first server, read back from its base URL because it was created with port 0 and
     * so took any free port; restartServer binds this same port again.
     */
    private static int port;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new TwitterApiServer(0, CALLBACK_URL);
        port = Uri.parse(server.baseUrl()).getPort();
        // The properties are copied into System properties once, for the whole class; restarted
        // servers do not set them again.
        server.twitter4jProperties().forEach((key, value) -> System.setProperty((String) key, (String) value));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Reuses the recorded port so the properties set in startServer still reach the new server.
     */
    private static void restartServer() throws Exception {
        server = new TwitterApiServer(port, CALLBACK_URL);
    }

    /**
     * Launches login as the game does, through launchForResult with request code 5, then builds
     * the login activity from the intent MainActivity recorded, so it gets the same extras.
     */
    private ActivityController<GDTwitterLoginActivity> launchLogin() {
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        GDTwitterLoginActivity.launchForResult(game, 5);
        return Robolectric.buildActivity(GDTwitterLoginActivity.class,
                shadowOf(game).getNextStartedActivityForResult().intent).setup();
    }

    /** Waits for the login to open the authentication page, follows it as a browser would and gives the callback URL. */
    private static String authenticate(GDTwitterLoginActivity activity) throws Exception {
        // A one-element array lets the lambda keep the intent it found; each poll consumes one
        // recorded intent, so intents that are not ACTION_VIEW are skipped until the browser one
        // appears.
        Intent[] browser = new Intent[1];
        Robo.waitFor(() -> (browser[0] = shadowOf(activity).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(browser[0].getAction()));
        HttpURLConnection page = (HttpURLConnection) new URL(browser[0].getDataString()).openConnection();
        // The redirect is not followed, because its Location is the app's callback URL, which the
        // test delivers to the activity instead of fetching.
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        return page.getHeaderField("Location");
    }

    private static ShadowActivity finished(ActivityController<GDTwitterLoginActivity> login) {
        // The login finishes after background work, so the main looper is run until finish() has
        // been called.
        Robo.waitFor(() -> login.get().isFinishing());
        return shadowOf(login.get());
    }

    private ShadowActivity logIn() throws Exception {
        ActivityController<GDTwitterLoginActivity> login = launchLogin();
        // The callback arrives through onNewIntent, as when the browser hands the custom-scheme
        // URL back to the running activity.
        login.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(authenticate(login.get()))));
        return finished(login);
    }

    @Test
    public void loginEndsOkWithTheUser() throws Exception {
        ShadowActivity login = logIn();
        // The message extra is the assertion message, so a failing login shows its reason.
        assertEquals(login.getResultIntent().getStringExtra("twitter_message"), Activity.RESULT_OK, login.getResultCode());
        GDTwitterLoginResult result = Utils.handleLoginResult(login.getResultCode(), login.getResultIntent());
        assertTrue(result.isSuccess);
        assertEquals("gd_player", result.userInfo.screenName);
        assertTrue(result.userInfo.userId.matches("\\d+"));
    }

    @Test
    public void loginRestoredWhileTheUserIsInTheBrowserKeepsThePendingAuthorization() throws Exception {
        ActivityController<GDTwitterLoginActivity> login = launchLogin();
        String callback = authenticate(login.get());
        // Drains every recorded started intent, so the final assertNull sees only what the
        // restored activity starts.
        while (shadowOf(login.get()).getNextStartedActivity() != null) {
            // forget what the first launch started
        }
        Bundle saved = new Bundle();
        // State is saved before teardown, as when the system kills the activity while the browser
        // is in front; the bundle is then the only holder of the pending authorization.
        login.saveInstanceState(saved).pause().stop().destroy();
        // Clearing the singleton through reflection makes the next getInstance build a fresh
        // action, as in a new process.
        Field action = GDTwitterSDKAction.class.getDeclaredField("ourInstance");
        action.setAccessible(true);
        action.set(null, null); // the process is gone, and the action's request token with it

        // The activity is rebuilt from the same launch intent and restored from the saved bundle,
        // then given the callback captured before teardown.
        login = Robolectric.buildActivity(GDTwitterLoginActivity.class, login.getIntent()).setup(saved);
        login.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(callback)));
        assertEquals(Activity.RESULT_OK, finished(login).getResultCode());
        assertNull("the browser opens only once", shadowOf(login.get()).getNextStartedActivity());
    }

    @Test
    public void callbackWithoutVerifierEndsCanceled() throws Exception {
        ActivityController<GDTwitterLoginActivity> login = launchLogin();
        authenticate(login.get());
        // The callback has an oauth_token but no oauth_verifier, so the activity ends canceled
        // with the exact message checked below.
        login.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(CALLBACK_URL + "?oauth_token=rt1")));
        ShadowActivity result = finished(login);
        assertEquals(Activity.RESULT_CANCELED, result.getResultCode());
        assertEquals("errorMsg={Error: oauth_verifier Is Null!}", result.getResultIntent().getStringExtra("twitter_message"));
    }

    @Test
    public void backAndTheCancelButtonEndWithCancel() {
        ActivityController<GDTwitterLoginActivity> login = launchLogin();
        // Back and the close button are checked on separate launches; both end with
        // RESULT_CANCELED and the message "Cancel".
        login.get().onBackPressed();
        assertEquals("Cancel", finished(login).getResultIntent().getStringExtra("twitter_message"));

        login = launchLogin();
        login.get().findViewById(com.ixbevel.gd_twitter_library.R.id.button).performClick();
        assertEquals(Activity.RESULT_CANCELED, finished(login).getResultCode());
        assertEquals("Cancel", shadowOf(login.get()).getResultIntent().getStringExtra("twitter_message"));
    }

    @Test
    public void loginWithTheServerDownEndsCanceledWithCodeAndMessage() throws Exception {
        // With the server stopped before launch, the first OAuth request fails, and the mapped
        // message starts with "code=-1 ,errorMsg={".
        server.stop();
        try {
            ShadowActivity login = finished(launchLogin());
            assertEquals(Activity.RESULT_CANCELED, login.getResultCode());
            GDTwitterLoginResult result = Utils.handleLoginResult(login.getResultCode(), login.getResultIntent());
            assertFalse(result.isSuccess);
            assertTrue(result.message, result.message.startsWith("code=-1 ,errorMsg={"));
        } finally {
            // Restarting in finally leaves a server for later tests even when an assertion fails.
            restartServer();
        }
    }

    @Test
    public void tweetSucceedsAndFailsWithTheServerDown() throws Exception {
        // logIn leaves the shared action logged in, which the status updates below rely on.
        logIn();
        GDTwitterSDKAction action = GDTwitterSDKAction.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(action.isLogin());
        // Holds "ok" or "fail " plus the error code, set by the listener and polled by waitFor.
        String[] outcome = new String[1];
        GDTwitterSDKAction.UpdateStatusListener listener = new GDTwitterSDKAction.UpdateStatusListener() {
            @Override
            public void onSuccess() {
                outcome[0] = "ok";
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                outcome[0] = "fail " + errorCode;
            }
        };
        action.updateStatus(new GDTwitterShareContent("hello from the game", null), listener);
        Robo.waitFor(() -> outcome[0] != null);
        assertEquals("ok", outcome[0]);
        // The action logs the status text under the GDTwitterSDK tag.
        assertTrue(Robo.logs("GDTwitterSDK").contains("status = hello from the game"));

        server.stop();
        try {
            // Reset so that waitFor waits for the second answer and does not return on the first
            // "ok".
            outcome[0] = null;
            action.updateStatus(new GDTwitterShareContent("again", null), listener);
            Robo.waitFor(() -> outcome[0] != null);
            // With the server down the listener gets error code -1, giving "fail -1".
            assertEquals("fail -1", outcome[0]);
        } finally {
            restartServer();
        }
    }

    @Test
    public void resultMapping() {
        // RESULT_OK with an empty intent is a successful share; a null intent gives "Callback data
        // is null" for both share and login.
        GDTwitterShareResult share = Utils.handleShareResult(Activity.RESULT_OK, new Intent());
        assertTrue(share.isSuccess);
        share = Utils.handleShareResult(Activity.RESULT_CANCELED, new Intent().putExtra("twitter_message", "Cancel"));
        assertFalse(share.isSuccess);
        assertEquals("Cancel", share.message);
        assertEquals("Callback data is null", Utils.handleShareResult(Activity.RESULT_OK, null).message);

        assertEquals("Callback data is null", Utils.handleLoginResult(Activity.RESULT_OK, null).message);
        // For login, RESULT_OK alone is not enough: with no user info it fails with "Callback
        // userInfo is null".
        GDTwitterLoginResult login = Utils.handleLoginResult(Activity.RESULT_OK, new Intent());
        assertFalse(login.isSuccess);
        assertEquals("Callback userInfo is null", login.message);
    }
}
