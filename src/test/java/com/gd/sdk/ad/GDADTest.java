/*
 * Tests that each GDAD game event reaches three sinks: Firebase Analytics, AppsFlyer and
 * Facebook's AppEventsLogger. Each sink is checked through the log text captured under its own
 * tag. setUp fixes the machine id to m1, saves the logged-in user u1, initializes the Facebook
 * SDK, sets remote config to no server values and runs GDFirebaseAnalytics.init. The expected
 * strings show that the sinks do not get the same values: Firebase mostly leaves out userid, login
 * is named af_login outside Firebase, and purchases are reported in TWD. Parameter maps appear
 * with their keys in sorted order.
 */
package com.gd.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static support.Robo.logs;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import com.facebook.FacebookSdk;
import com.gd.sdk.dto.GDInfoUser;
import com.gd.sdk.firebase.analytics.GDFirebaseAnalytics;
import com.gd.sdk.sp.GDDebugSharedPreferences;
import com.gd.sdk.sp.GDUserSharedPreferences;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GDADTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // This ANDROID_ID is what GDUtil.getMachineID returns, and it appears in the events as
        // machineId=m1.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "m1");
        // Saves u1 as the logged-in user, which is the userid the AppsFlyer and Facebook events
        // are expected to carry.
        new GDUserSharedPreferences(app).saveUserInfo(new GDInfoUser("u1"));
        FacebookSdk.sdkInitialize(app);
        // With no server values, every prediction flag keeps its default of false, which the last
        // test relies on.
        FirebaseRemoteConfig.getInstance().setServerValues(Collections.emptyMap());
        GDFirebaseAnalytics.getInstance().init(app);
    }

    /**
     * Each check uses contains on the whole log captured so far, so events logged earlier in the
     * same test stay in the text. A failed check prints the full log for that tag.
     */
    private static void assertSinks(String firebase, String appsFlyer, String facebook) {
        assertTrue(logs("FirebaseAnalytics"), logs("FirebaseAnalytics").contains("logEvent " + firebase));
        assertTrue(logs("AppsFlyer"), logs("AppsFlyer").contains("trackEvent " + appsFlyer));
        assertTrue(logs("AppEventsLogger"), logs("AppEventsLogger").contains(facebook));
    }

    @Test
    public void eachGameEventReachesTheThreeSinksWithItsValues() {
        GDAD.adFirstOpenEvent(app);
        assertSinks("gd_first_open {machineId=m1}", "gd_first_open {machineId=m1}", "logEvent gd_first_open {machineId=m1}");

        // The userid passed here shows up in AppsFlyer and Facebook but not in Firebase's
        // start_game.
        GDAD.adStartGame(app, "r1", "Hero", "s1", "u1");
        assertSinks("start_game {machineId=m1, roleid=r1, rolename=Hero, servercode=s1}",
                "start_game {machineId=m1, roleid=r1, rolename=Hero, servercode=s1, userid=u1}",
                "logEvent start_game {machineId=m1, roleid=r1, rolename=Hero, servercode=s1, userid=u1}");

        // Login is named login in Firebase and af_login in the other two sinks, and Facebook's
        // version has no login_type.
        GDAD.adLoginEvent(app, "u1", "google");
        assertSinks("login {login_type=google, machineId=m1, userid=u1}",
                "af_login {login_type=google, machineId=m1, userid=u1}", "logEvent af_login {machineId=m1, userid=u1}");

        GDAD.adCreateRole(app, "r1", "Hero");
        assertSinks("create_role {machineId=m1, roleid=r1, rolename=Hero}",
                "create_role {machineId=m1, roleid=r1, rolename=Hero, userid=u1}",
                "logEvent create_role {machineId=m1, roleid=r1, rolename=Hero, userid=u1}");

        GDAD.adSaveRole(app, "r1", "Hero", "9");
        assertSinks("save_role {machineId=m1, roleid=r1, rolelevel=9, rolename=Hero}",
                "save_role {machineId=m1, roleid=r1, rolelevel=9, rolename=Hero, userid=u1}",
                "logEvent save_role {machineId=m1, roleid=r1, rolelevel=9, rolename=Hero, userid=u1}");

        GDAD.adEnterPayment(app);
        assertSinks("enter_payment {machineId=m1}", "enter_payment {machineId=m1, userid=u1}",
                "logEvent enter_payment {machineId=m1, userid=u1}");

        GDAD.adFacebookShareEvent(app, "r1", "Hero");
        assertSinks("share {machineId=m1, roleid=r1, rolename=Hero}", "share {machineId=m1, roleid=r1, rolename=Hero, userid=u1}",
                "logEvent share {machineId=m1, roleid=r1, rolename=Hero, userid=u1}");
    }

    @Test
    public void newAccountEventIsNamedByItsWayInAllThreeSinks() {
        // Way 0 names the event gd_child_reg_phone and way 2 names it gd_child_reg_email, the same
        // name in all three sinks. Only Firebase also carries regNewAccountWay.
        GDAD.adRegNewAccountEvent(app, 0, "r1", "Hero");
        assertSinks("gd_child_reg_phone {machineId=m1, regNewAccountWay=gd_child_reg_phone, roleid=r1, rolename=Hero, userid=u1}",
                "gd_child_reg_phone {machineId=m1, roleid=r1, rolename=Hero, userid=u1}",
                "logEvent gd_child_reg_phone {machineId=m1, roleid=r1, rolename=Hero, userid=u1}");
        GDAD.adRegNewAccountEvent(app, 2, "r1", "Hero");
        assertSinks("gd_child_reg_email {", "gd_child_reg_email {", "logEvent gd_child_reg_email {");
    }

    @Test
    public void purchasesGoInTwdWithTheirDebugRecord() {
        // For 150, Firebase gets CurrencyCode=TWD inside its parameters, AppsFlyer gets the
        // currency apart from its values, and Facebook gets logPurchase 150 TWD. The debug record
        // under GD_AF_PURASE is expected to read explain:{epoint:150}.
        GDAD.adPurchaseEvent(app, 150);
        assertSinks("af_purchase {CurrencyCode=TWD, af_revenue=150, machineId=m1}",
                "af_purchase {af_revenue=150, machineId=m1, userid=u1} currency=TWD",
                "logPurchase 150 TWD {machineId=m1, userid=u1}");
        String debug = app.getSharedPreferences("gd_debug", Context.MODE_PRIVATE).getString(GDDebugSharedPreferences.GD_AF_PURASE, null);
        assertEquals(GDDebugSharedPreferences.GD_AF_PURASE_EXPLAIN + ":{epoint:150}", debug);

        // A web payment logs the same purchase events, and it replaces the debug record under the
        // same key with {event:thirdPurchase, epoint:300}.
        GDAD.adWebPayEvent(app, 300);
        assertSinks("af_purchase {CurrencyCode=TWD, af_revenue=300, machineId=m1}",
                "af_purchase {af_revenue=300, machineId=m1, userid=u1} currency=TWD",
                "logPurchase 300 TWD {machineId=m1, userid=u1}");
        debug = app.getSharedPreferences("gd_debug", Context.MODE_PRIVATE).getString(GDDebugSharedPreferences.GD_AF_PURASE, null);
        assertEquals(GDDebugSharedPreferences.GD_AF_PURASE_EXPLAIN + ":{event:thirdPurchase, epoint:300}", debug);
    }

    @Test
    public void gameEventIsNamedWithItsAfKey() {
        Map<String, Object> values = new HashMap<>();
        // af_key 5 turns level_up into the event name level_up_5. Only AppsFlyer keeps af_key
        // among its values.
        values.put("af_key", 5);
        GDAD.adGameEvent(app, "level_up", values);
        assertSinks("level_up_5 {machineId=m1}", "level_up_5 {af_key=5, machineId=m1, userid=u1}",
                "logEvent level_up_5 {machineId=m1, userid=u1}");
    }

    @Test
    public void absentUserAndMachineIdAreLeftOut() {
        // A null ANDROID_ID makes GDUtil return an empty id, and clearing gd_user_info leaves no
        // logged-in user. The test expects both machineId and userid to be left out, not sent
        // empty, and a null values map to give empty parameters. init runs again after the
        // clearing.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        app.getSharedPreferences("gd_user_info", Context.MODE_PRIVATE).edit().clear().commit();
        GDFirebaseAnalytics.getInstance().init(app);
        GDAD.adStartGame(app, "r1", "Hero", "s1", null);
        GDAD.adGameEvent(app, "boss", null);
        assertSinks("start_game {roleid=r1, rolename=Hero, servercode=s1}", "start_game {roleid=r1, rolename=Hero, servercode=s1}",
                "logEvent start_game {roleid=r1, rolename=Hero, servercode=s1}");
        assertSinks("boss {}", "boss {}", "logEvent boss {}");
    }

    @Test
    public void facebookIsLeftOutUntilInitialized() {
        // Marking the Facebook SDK as not initialized must drop only the Facebook sink: nothing is
        // logged under AppEventsLogger, while AppsFlyer still gets the event.
        ReflectionHelpers.setStaticField(FacebookSdk.class, "sInitialized", false);
        GDAD.adFirstOpenEvent(app);
        assertTrue(logs("AppsFlyer").contains("trackEvent gd_first_open"));
        assertEquals("", logs("AppEventsLogger"));
    }

    @Test
    public void firebaseIsSilentBeforeInit() {
        // With no Firebase instance, the event is expected to produce a Not initialized line under
        // the SDK's own tag instead, and AppsFlyer still gets it.
        ReflectionHelpers.setField(GDFirebaseAnalytics.getInstance(), "mFirebaseAnalytics", null);
        GDAD.adFirstOpenEvent(app);
        assertFalse(logs("FirebaseAnalytics").contains("gd_first_open"));
        assertTrue(logs("IXBEVEL_FirebaseAnalytics").contains("Not initialized"));
        assertTrue(logs("AppsFlyer").contains("trackEvent gd_first_open"));
    }

    @Test
    public void initLogsSdkInitAndPredictionsForTrueFlagsOnly() {
        // The init in setUp, run with no server values, logs SDK_AD_init but no prediction events.
        assertTrue(logs("FirebaseAnalytics").contains("logEvent SDK_AD_init {machineId=m1}"));
        assertFalse("the defaults are all false", logs("FirebaseAnalytics").contains("prediction_"));

        Map<String, String> fetched = new HashMap<>();
        // Two flags are true and one is false, so init must log exactly two prediction events.
        // Splitting the log on prediction_ gives one more piece than there are matches, which is
        // why 1 is subtracted before comparing with 2.
        fetched.put("android_spend_highrisk", "true");
        fetched.put("android_churn_lowrisk", "true");
        fetched.put("android_churn_midrisk", "false");
        FirebaseRemoteConfig.getInstance().setServerValues(fetched);
        GDFirebaseAnalytics.getInstance().init(app);
        String log = logs("FirebaseAnalytics");
        assertTrue(log.contains("logEvent prediction_android_spend_highrisk {}"));
        assertTrue(log.contains("logEvent prediction_android_churn_lowrisk {}"));
        assertEquals(2, log.split("prediction_").length - 1);
    }
}
