/*
 * Tests the AppsFlyer invite flow from end to end against a PublisherActivityServer that the test
 * starts. An invite link is built for inviter u1, and the demo MainActivity is opened with it. The
 * opening is expected to cache a callback bean under the invite's event key and to start
 * GDActiveInviteService. Robolectric does not run started services, so runStartedService runs the
 * next one on the test thread. The service first posts the callback, and a later reward action
 * posts the reward for the logged-in user u2 and reports the result to
 * IXBEVEL.sInvitationRewardsListener. The base64 helpers are checked last.
 */
package com.gd.sdk.appsflyer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Robo.logs;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.gd.sdk.IXBEVEL;
import com.gd.sdk.appsflyer.GDAppsFyler;
import com.gd.sdk.appsflyer.dto.ActiveInviteCallbackBean;
import com.gd.sdk.appsflyer.dto.CacheBean;
import com.gd.sdk.dto.GDInfoUser;
import com.gd.sdk.dto.GDRoleIdInfo;
import com.gd.sdk.sp.GDAFActiveInviteSharedPreferences;
import com.gd.sdk.sp.GDDebugSharedPreferences;
import com.gd.sdk.sp.GDUserSharedPreferences;
import com.gd.sdk.util.GDConstants;
import com.prirerix.demo.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.PublisherActivityServer;

@RunWith(RobolectricTestRunner.class)
public class GDActiveInviteServiceTest {
    private Application app;
    private PublisherActivityServer server;
    private final List<Boolean> rewards = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // These static flags outlive a single test, so they are reset first; otherwise an earlier
        // open or check could carry over into the next test.
        ReflectionHelpers.setStaticField(GDAppsFyler.class, "isCheckAFInvite", false);
        GDAppsFyler.isAfOneLinkOpenApp = false;
        server = new PublisherActivityServer();
        // Points the invite URLs that GDAppsFlyerAction posts to at this test's server.
        GDConstants.GD_INVITE_ACTIVE_CALLBACK = server.callbackUrl();
        GDConstants.GD_INVITE_ACTIVE_REWARD = server.rewardUrl();
        // Records each reward result in the order it arrives.
        IXBEVEL.sInvitationRewardsListener = rewards::add;
        // The logged-in user u2 with role r2/Mage is who redeems the reward. This keeps it apart
        // from the inviter u1/r1/Hero that the link carries.
        new GDUserSharedPreferences(app).saveUserInfo(new GDInfoUser("u2"));
        new GDUserSharedPreferences(app).saveRoleInfo("u2", new GDRoleIdInfo("r2", "Mage"));
    }

    @After
    public void tearDown() {
        // The down-server test stops the server once itself and again here.
        server.stop();
    }

    /**
     * Reads url[0] straight after the call, so the link callback is expected to fire before
     * buildInviteLink returns. On failure, the error message is stored in place of a link.
     */
    private String buildLink(String userId, String eventKey, String machineId) {
        GDAppsFyler.init(app);
        String[] url = new String[1];
        GDAppsFyler.buildInviteLink(app, userId, "s1", "r1", "Hero", eventKey, "", "line", machineId,
                (isSuccess, inviteUrl, errorMsg) -> url[0] = isSuccess ? inviteUrl : errorMsg);
        return url[0];
    }

    private void openWith(String link) {
        GDAppsFyler.init(Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get());
    }

    private void runStartedService() {
        // Takes the next started service intent off the shadow app. It is null when no service was
        // started, which the duplicate-key test checks.
        Intent intent = shadowOf(app).getNextStartedService();
        Robolectric.buildService(GDActiveInviteService.class, intent).create().get().onHandleIntent(intent);
    }

    private CacheBean cached(String eventKey) {
        return new GDAFActiveInviteSharedPreferences(app).getCacheMap().get(eventKey);
    }

    /**
     * Stores a bean that has already been called back, as an earlier run would have left it,
     * without going through the server.
     */
    private void cacheCalledBack(String eventKey, String activityId) {
        CacheBean bean = new CacheBean();
        bean.mEventKey = eventKey;
        bean.mCallbackBean = new ActiveInviteCallbackBean();
        bean.mCallbackBean.activityid = activityId;
        bean.isCallback = true;
        new GDAFActiveInviteSharedPreferences(app).saveCacheBeanToMap(bean);
    }

    @Test
    public void initStoresTheKeyAndStartsAppsFlyerWithTheInviteOneLink() {
        GDAppsFyler.init(app);
        // The dev key must be written to gd_config. (?s) lets the final .* run across newlines, so
        // only the first four AppsFlyer calls are fixed, in order.
        assertEquals("demoAppsFlyerDevKey", app.getSharedPreferences("gd_config", Context.MODE_PRIVATE).getString("appsflyer_key", null));
        assertTrue(logs("AppsFlyer").matches("(?s)setDebugLog true\ninit devKey=demoAppsFlyerDevKey\nsetAppInviteOneLink dInv\nstartTracking.*"));
        assertEquals(GDDebugSharedPreferences.GD_AF_INIT_EXPLAIN + ":{key:demoAppsFlyerDevKey, event:init}",
                app.getSharedPreferences("gd_debug", Context.MODE_PRIVATE).getString(GDDebugSharedPreferences.GD_AF_INIT, null));
    }

    @Test
    public void inviteLinkCarriesItsParametersAndIsTracked() {
        Uri link = Uri.parse(buildLink("u1", "ev1", "m1"));
        assertEquals("app.onelink.me", link.getHost());
        assertEquals("/dInv", link.getPath());
        assertEquals("u1", link.getQueryParameter("af_referrer_uid"));
        assertEquals("line", link.getQueryParameter("af_channel"));
        assertEquals("s1|r1|Hero|ev1|m1", String.join("|", link.getQueryParameter("inviter_server_code"),
                link.getQueryParameter("inviter_role_id"), link.getQueryParameter("inviter_role_name"),
                link.getQueryParameter("invite_event_key"), link.getQueryParameter("invite_machine_id")));
        // The empty string passed as event value must leave its query parameter out entirely.
        assertFalse("an empty event value is left out", link.getQueryParameterNames().contains("invite_event_value"));
        assertTrue(logs("AppsFlyer").contains("trackEvent af_invite {af_channel=line}"));

        String[] shortLink = new String[1];
        // With every argument null, the link is expected to be only the bare OneLink base with
        // af_force_deeplink=true.
        GDAppsFyler.buildInviteLink(app, null, null, null, null, null, null, null, null,
                (isSuccess, inviteUrl, errorMsg) -> shortLink[0] = inviteUrl);
        assertEquals("https://app.onelink.me/dInv?af_force_deeplink=true", shortLink[0]);
    }

    @Test
    public void openingWithALinkCachesTheInviteAndItsCallbackThenEarnsTheReward() {
        openWith(buildLink("u1", "ev1", "m1"));
        // Right after the open, the bean is cached but not yet called back. Its source_info is
        // filled from the link's inviter parameters, u1, s1, r1, Hero, m1 and line.
        CacheBean bean = cached("ev1");
        assertFalse(bean.isCallback);
        assertTrue(bean.mCallbackBean.activityid.startsWith("afdemo"));
        assertEquals("ev1", bean.mCallbackBean.activity_type);
        assertEquals("u1|s1|r1|Hero|m1|line", String.join("|", bean.mCallbackBean.source_info.userid,
                bean.mCallbackBean.source_info.serverid, bean.mCallbackBean.source_info.roleid,
                bean.mCallbackBean.source_info.rolename, bean.mCallbackBean.source_info.machineid,
                bean.mCallbackBean.source_info.channel));
        assertTrue(bean.mCallbackBean.click_time != null && bean.mCallbackBean.install_time != null);

        // Running the service posts the callback and flips isCallback.
        runStartedService();
        assertTrue(cached("ev1").isCallback);

        // Redeeming on server s9 must give one true result. The cached bean then carries isReward
        // and a current_user_info made of u2, s9 and the stored role r2/Mage.
        GDActiveInviteService.startActionReward(app, "s9");
        runStartedService();
        assertEquals(Arrays.asList(true), rewards);
        bean = cached("ev1");
        assertTrue(bean.isReward);
        assertEquals("u2|s9|r2|Mage", String.join("|", bean.mRewardBean.current_user_info.userid,
                bean.mRewardBean.current_user_info.serverid, bean.mRewardBean.current_user_info.roleid,
                bean.mRewardBean.current_user_info.rolename));
    }

    @Test
    public void anEventKeyAlreadyCachedIsNotSavedTwice() {
        // The event key ev1 is already cached, so opening with a link for ev1 must keep the old
        // bean (activity id afold) and start no service.
        cacheCalledBack("ev1", "afold");
        openWith(buildLink("u1", "ev1", "m1"));
        assertEquals("afold", cached("ev1").mCallbackBean.activityid);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void rewardIsFalseWhenNothingIsDueWhenRefusedAndWhenTheServerIsDown() {
        // Three reward runs are each expected to give false: first with nothing cached, then with
        // a called-back bean whose activity id the server refuses, and then with the server
        // stopped so the request itself fails. ev2 must stay unrewarded.
        GDActiveInviteService.startActionReward(app, "s9");
        runStartedService();

        cacheCalledBack("ev2", "afunknown");
        GDActiveInviteService.startActionReward(app, "s9");
        runStartedService();

        server.stop();
        GDActiveInviteService.startActionReward(app, "s9");
        runStartedService();
        assertEquals(Arrays.asList(false, false, false), rewards);
        assertFalse(cached("ev2").isReward);
    }

    @Test
    public void base64RoundTripsAndBadInputGivesEmpty() {
        // Standard base64 is expected: abc encodes to YWJj and back. Input that is not valid
        // base64 decodes to an empty string rather than throwing.
        assertEquals("YWJj", GDAppsFyler.base64Encode("abc"));
        assertEquals("abc", GDAppsFyler.base64Decode("YWJj"));
        assertEquals("", GDAppsFyler.base64Decode("@@@"));
    }
}
