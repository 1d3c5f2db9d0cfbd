/*
 * Exercises the demo MainActivity's six buttons under Robolectric and checks what reaches XoSdk by
 * reading the log under the tag XLog, along with toasts and dialogs. setUp gives each test a
 * freshly set up activity. A login is read back from the latest toast, whose text after the
 * "登录成功：" prefix is the user id. The login test routes HTTP through a local GameServer acting as
 * proxy and clears those properties in finally, so other tests are unaffected.
 */
package com.prirerix.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static support.Robo.logs;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.GameServer;
import support.Robo;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private String loggedInUserId() {
        // For example, "登录成功：123" gives "123"; the toast must come from a login, or the whole text
        // is returned.
        return ShadowToast.getTextOfLatestToast().replace("登录成功：", "");
    }

    @Test
    public void opensWithSixButtonsAndSetsUpXoSdk() {
        // Ids and expected captions are paired by index.
        int[] ids = {R.id.quick_login, R.id.login, R.id.pay, R.id.bind, R.id.create_role, R.id.login_event};
        String[] words = {"快速登录", "登录", "支付", "绑定", "创建角色", "登录事件"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(words[i], ((Button) activity.findViewById(ids[i])).getText().toString());
        }
        assertTrue(logs("XLog").contains("XoSdk.setDebug: true"));
    }

    @Test
    public void quickLoginToastsTheUserAndLogsAnMd5Sign() {
        click(R.id.quick_login);
        String userId = loggedInUserId();
        assertTrue(userId.matches("\\d+"));
        // (?s) lets .* span lines; the sign must be 32 lowercase hex digits at the end of its log
        // line.
        assertTrue(logs("XLog").matches("(?s).*loginSuccess=MD5:[0-9a-f]{32}(\n.*|$)"));
    }

    @Test
    public void loginPostsTheSignToTheGameServerAndReportsTheLoginEvent() throws Exception {
        GameServer gameServer = new GameServer();
        // The proxy properties send plain http requests to GameServer whatever host the app names,
        // so its sign post can be inspected.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(gameServer.port()));
        try {
            click(R.id.login);
            String userId = loggedInUserId();
            // The reported role is the user id followed by one more digit.
            assertTrue(logs("XLog").matches("(?s).*XoSdk\\.onLogin: level=1, server=1, role=" + userId + "\\d.*"));
            // The post runs in the background, so the looper is run until the token sign line is
            // logged.
            Robo.waitFor(() -> logs("XLog").contains("tokenSign:"));
            // Group 1 is the token the server returned and group 2 the sign sent in the form,
            // checked against GameServer below.
            Matcher line = Pattern.compile("loginSuccess=tokenSign:(.*)--sign:mid=9002&sign=([0-9a-f]{32})").matcher(logs("XLog"));
            assertTrue(line.find());
            assertEquals(gameServer.lastToken(), line.group(1));
            assertTrue(line.group(1).matches("[0-9a-f]{32}"));
            assertEquals("9002", gameServer.lastForm().get("mid"));
            assertEquals(line.group(2), gameServer.lastForm().get("sign"));

            click(R.id.quick_login);
            // A quick login after a full login gives the same id.
            assertEquals("the device's account keeps its id", userId, loggedInUserId());
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            gameServer.stop();
        }
    }

    private PayDialog openPayDialog() {
        click(R.id.pay);
        return (PayDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void payShowsTheOrderAndTheStandInAnswersUnpaid() {
        PayDialog dialog = openPayDialog();
        assertEquals("1钻石", dialog.text_pname.getText().toString());
        assertEquals("1", dialog.text_rmb.getText().toString());
        String orderId = dialog.text_orderid.getText().toString();
        // The order id is digits that end in 11111.
        assertTrue(orderId.matches("\\d+11111"));
        assertEquals("1", dialog.text_productid.getText().toString());

        dialog.findViewById(R.id.btn_buy).performClick();
        assertTrue(logs("XLog").contains("XoSdk.reuqrstPaytype: price=1, product=1钻石, order=" + orderId + ", productId=1"));
        assertTrue(logs("XLog").contains("支付结果==1-1--未支付--" + orderId + "---stand-in-1"));
    }

    @Test
    public void payWithTheAmountEmptiedPaysZero() {
        PayDialog dialog = openPayDialog();
        // An emptied amount field is sent as price 0 instead of failing.
        dialog.text_rmb.setText("");
        dialog.findViewById(R.id.btn_buy).performClick();
        assertTrue(logs("XLog").contains("XoSdk.reuqrstPaytype: price=0,"));
        assertTrue(logs("XLog").contains("支付结果==0-1--未支付--"));
    }

    @Test
    public void bindFailsBeforeLoginAndSucceedsAfter() {
        click(R.id.bind);
        assertTrue(logs("XLog").contains("绑定失败。未登录"));
        // Before any login, bind only logs the failure, and the toast shows the button's caption.
        assertEquals("绑定", ShadowToast.getTextOfLatestToast());

        click(R.id.quick_login);
        click(R.id.bind);
        assertTrue(logs("XLog").contains("绑定成功。"));
    }

    @Test
    public void createRoleReachesXoSdk() {
        click(R.id.create_role);
        // The backreference \1 requires the nickname's suffix to equal the role's last digit.
        assertTrue(logs("XLog").matches("(?s).*XoSdk\\.setAccount: role=565656_(\\d), nickname=账号昵称_\\1, server=1.*"));
    }

    @Test
    public void loginEventReachesXoSdk() {
        click(R.id.login_event);
        assertTrue(logs("XLog").matches("(?s).*XoSdk\\.onLogin: level=1, server=1, role=565656\\d.*"));
        assertTrue(logs("XLog").contains("登录事件"));
    }

    @Test
    public void lifecycleReachesXoSdk() {
        controller.pause();
        controller.resume();
        // onActivityResult is called directly; the result -1 in the log is RESULT_OK.
        activity.onActivityResult(7, Activity.RESULT_OK, new Intent("result"));
        String log = logs("XLog");
        assertTrue(log.contains("XoSdk.onPause: MainActivity"));
        assertTrue(log.contains("XoSdk.onResume: MainActivity"));
        assertTrue(log.contains("XoSdk.onActivityResult: request=7, result=-1, data=Intent { act=result }"));
    }
}
