/*
 * Checks, under Robolectric, login against the test server. A successful login is verified through
 * the SESSION endpoint and reported to the game, then to history, the after-login page request,
 * the analytics logs and the vivo missed-order query. A cancel, an empty token, an empty uid and a
 * banned account each give their own callback, and a repeated openLogin within two seconds is
 * dropped. The tests act as vivo by calling the account callback the SDK registered.
 */
package com.baidu.mgame.onesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import channelserver.ChannelServer;
import testsupport.App;
import testsupport.AppTest;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoginTest extends AppTest {

    @Before
    public void launch() {
        App.launch(server);
    }

    @Test
    public void loginIsVerifiedByTheServerAndReported() {
        // ext-7 goes through as the login extension; the returned uid is the one the SDK logged in
        // with.
        String uid = App.login("ext-7");

        Map<String, String> session = server.received(ChannelServer.SESSION).get(0);
        assertEquals(Config.appId, session.get("uapi_key"));
        assertEquals(uid, session.get("uid"));
        assertEquals("ext-7", session.get("ext"));
        // The session check sends the app id as uapi_key, together with uid, ext and a non-empty
        // token, and the 11: callback echoes ext back.
        assertTrue(!session.get("token").isEmpty());
        assertTrue(App.callbackWith("11:").contains("\"ext\":\"ext-7\""));

        // History, the after-login page request and the loginend event can arrive after the
        // callback, so all three are awaited together.
        App.await(() -> !server.received(ChannelServer.HISTORY).isEmpty()
                && !server.received(ChannelServer.H5_AFTER_LOGIN).isEmpty() && App.hasEvent(server, "loginend"));
        assertEquals("login", server.received(ChannelServer.HISTORY).get(0).get("type"));
        assertEquals(uid, server.received(ChannelServer.HISTORY).get(0).get("userId"));
        assertEquals(uid, server.received(ChannelServer.H5_AFTER_LOGIN).get(0).get("userId"));
        assertTrue(App.logs("MTA").stream().anyMatch(m -> m.contains("event=Login ") && m.contains("userId=" + uid)));
        assertTrue(App.logs("MTA").stream().anyMatch(m -> m.startsWith("trackRegAccountEvent")));
        // missed=[] means the missed-order query ran for the logged-in uid and found nothing.
        assertTrue(App.logs("VivoUnionSDK").contains("queryMissOrderResult openId=" + uid + " missed=[]"));
    }

    @Test
    public void cancelEmptyTokenRefusalAndBan() {
        OneSDK.getInstance().openLogin();
        // Cancelling the login dialog reports 13: with an empty message and logs a Login_cancel
        // event.
        App.click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("13:", App.callbacks().get(App.callbacks().size() - 1));
        assertTrue(App.logs("MTA").stream().anyMatch(m -> m.contains("event=Login_cancel")));

        // Reads by reflection the vivo account callback the SDK registered, so the test can feed
        // logins in directly.
        VivoAccountCallback account = ReflectionHelpers.getStaticField(VivoUnionSDK.class, "sAccountCallback");
        account.onVivoAccountLogin("name", "u1", "");
        assertEquals("12:authtoken is null!", App.callbackWith("12:"));

        // An empty uid with a token fails with a different 12: message, which arrives later and is
        // awaited.
        account.onVivoAccountLogin("name", "", "token");
        App.await(() -> App.callbackWith("12:登录验证失败！") != null);

        // ban's third text becomes the dialog's positive button and its fourth the dialogText.
        // Pressing that button sends 1053: and a LoginOnesdkFailed point with errCode 1053.
        server.ban("u2", "封号", "知道了", "账号已封禁");
        account.onVivoAccountLogin("name", "u2", "token");
        App.await(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && "知道了".contentEquals(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).getText()));
        App.click(AlertDialog.BUTTON_POSITIVE);
        String banned = App.callbackWith("1053:");
        assertTrue(banned.contains("\"dialogText\":\"账号已封禁\""));
        App.await(() -> server.received(ChannelServer.POINT).stream()
                .anyMatch(p -> "LoginOnesdkFailed".equals(p.get("event")) && "1053".equals(p.get("errCode"))));
    }

    @Test
    public void aSecondOpenLoginWithinTwoSecondsIsIgnored() throws InterruptedException {
        OneSDK.getInstance().openLogin(new HashMap<String, Object>());
        OneSDK.getInstance().openLogin(new HashMap<String, Object>());
        // The second call within two seconds is dropped, so vivo logs one login.
        assertEquals(1, App.logs("VivoUnionSDK").stream().filter("login"::equals).count());

        // 2100 ms clears the two-second window with a small margin; no login completes, so no 11:
        // callback appears.
        Thread.sleep(2100);
        OneSDK.getInstance().openLogin(new HashMap<String, Object>());
        assertEquals(2, App.logs("VivoUnionSDK").stream().filter("login"::equals).count());
        assertNull(App.callbackWith("11:"));
    }
}
