/*
 * Checks, under Robolectric, the H5 pages the SDK opens in a dialog's WebView. For the
 * before-login, after-login and game-requested slots, the test server returns a page. The tests
 * compare the loaded URL and the fields the SDK sent to request it, check the 110 callbacks on
 * close and on failure, and check the PopUpUtil frequency rule. The page tests launch the app
 * against the inherited server and poll with App.await.
 */
package com.baidu.mgame.onesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.webkit.WebView;

import com.baidu.mgame.onesdk.net.NConstants;
import com.baidu.mgame.onesdk.utils.PopUpUtil;
import com.baidu.mgame.onesdk.utils.UtilTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Locale;
import java.util.Map;

import channelserver.ChannelServer;
import testsupport.App;
import testsupport.AppTest;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class H5Test extends AppTest {

    /**
     * Builds the page JSON for a slot; for example, page(7, 1, "before") yields
     * {"id":7,"frequency":1,"url":"<server url>pages/before"}.
     */
    private String page(int id, int frequency, String name) {
        return "{\"id\":" + id + ",\"frequency\":" + frequency + ",\"url\":\"" + server.url() + "pages/" + name + "\"}";
    }

    /** The url the WebView of the dialog shown last was opened on, or null. */
    private static String shownUrl() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A missing, dismissed or non-WebView dialog gives null, so an await on a non-null URL
        // keeps waiting until a page is open.
        if (dialog == null || !dialog.isShowing() || !(shadowOf(dialog).getView() instanceof WebView)) {
            return null;
        }
        return shadowOf((WebView) shadowOf(dialog).getView()).getLastLoadedUrl();
    }

    @Test
    public void beforeLoginPageOpensAtInit() {
        // The before-login page is fetched during launch, with no login step.
        server.setPage(ChannelServer.H5_BEFORE_LOGIN, page(7, 1, "before"));
        App.launch(server);
        App.await(() -> shownUrl() != null);
        assertEquals(server.url() + "pages/before", shownUrl());
        Map<String, String> request = server.received(ChannelServer.H5_BEFORE_LOGIN).get(0);
        // The request names channel and sub-channel vivo, the app key, and the build's version
        // code and name.
        assertEquals("vivo", request.get("channelName"));
        assertEquals("vivo", request.get("subChannel"));
        assertEquals("YOUR_APP_KEY", request.get("onesdkAppkey"));
        assertEquals("21", request.get("versionCode"));
        assertEquals("1.0.2", request.get("versionName"));
    }

    @Test
    public void afterLoginPageOpensAfterLogin() {
        // Uses frequency 0, which frequencyRule shows is allowed even right after a recorded show.
        server.setPage(ChannelServer.H5_AFTER_LOGIN, page(8, 0, "after"));
        App.launch(server);
        String uid = App.login("");
        App.await(() -> shownUrl() != null);
        assertEquals(server.url() + "pages/after", shownUrl());
        // The after-login request carries the uid that App.login returned.
        assertEquals(uid, server.received(ChannelServer.H5_AFTER_LOGIN).get(0).get("userId"));
    }

    @Test
    public void cpPageOpensAndItsCloseIsReported() {
        server.setPage(ChannelServer.H5_FOR_CP, page(9, 0, "cp"));
        App.launch(server);
        OneSDK.getInstance().loadingH5web("u9");
        App.await(() -> shownUrl() != null);
        assertEquals(server.url() + "pages/cp", shownUrl());
        Map<String, String> request = server.received(ChannelServer.H5_FOR_CP).get(0);
        assertEquals("u9", request.get("userId"));
        // The game-requested page also sends the platform, the default locale and the device id
        // from UtilTool.
        assertEquals("android", request.get("platform"));
        assertEquals(Locale.getDefault().toString(), request.get("language"));
        assertEquals(UtilTool.getDeviceId(RuntimeEnvironment.getApplication()), request.get("device"));

        // Closing the page with the negative button makes the SDK report 110:close.
        App.click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("110:close", App.callbackWith("110:"));
    }

    @Test
    public void cpPageFailuresAreReportedAs110() throws Exception {
        // No page is set for this slot, so the callback reports h5Url=null.
        App.launch(server);
        OneSDK.getInstance().loadingH5web("u9");
        App.await(() -> App.callbackWith("110:") != null);
        assertEquals("110:h5Url=null", App.callbackWith("110:"));

        // A body that is not JSON gives the JsonException callback.
        server.setPage(ChannelServer.H5_FOR_CP, "maintenance");
        OneSDK.getInstance().loadingH5web("u9");
        App.await(() -> App.callbackWith("110:loadingH5web JsonException") != null);

        // Starting a server on port 0 and stopping it at once leaves a URL that nothing answers,
        // so the request fails and the fail: callback follows.
        ChannelServer gone = ChannelServer.start(0);
        gone.stop();
        NConstants.refreshHost(gone.url());
        OneSDK.getInstance().loadingH5web("u9");
        App.await(() -> App.callbackWith("110:loadingH5web fail:") != null);
    }

    @Test
    public void frequencyRule() {
        Context context = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        // No show is recorded yet for page 5, so it is allowed.
        assertTrue(PopUpUtil.checkShowPopup(context, PopUpUtil.H5BEFOREPOPUP_TYPE, 5, 1));
        PopUpUtil.pushH5BeforePopup(context, 5, now, 1);
        // After page 5 is recorded as shown now with frequency 1, frequency 1 refuses it.
        // Frequency 0, page 6 and the after-login type are still allowed, so each type and id
        // keeps its own record.
        assertFalse(PopUpUtil.checkShowPopup(context, PopUpUtil.H5BEFOREPOPUP_TYPE, 5, 1));
        assertTrue(PopUpUtil.checkShowPopup(context, PopUpUtil.H5BEFOREPOPUP_TYPE, 5, 0));
        assertTrue(PopUpUtil.checkShowPopup(context, PopUpUtil.H5BEFOREPOPUP_TYPE, 6, 1));
        assertTrue(PopUpUtil.checkShowPopup(context, PopUpUtil.H5AFTERPOPUP_TYPE, 5, 1));

        // A show recorded two days earlier is due again at frequency 2 but not at frequency 3.
        PopUpUtil.pushH5AfterPopup(context, 5, now - 2 * 24 * 3600 * 1000L, 2);
        assertTrue(PopUpUtil.checkShowPopup(context, PopUpUtil.H5AFTERPOPUP_TYPE, 5, 2));
        assertFalse(PopUpUtil.checkShowPopup(context, PopUpUtil.H5AFTERPOPUP_TYPE, 5, 3));
    }
}
