/*
 * Checks, under Robolectric, where analytics go. SDK life-cycle codes become MTA events and server
 * POINT requests, whose userId is the stored oaid or, when that is empty, the Android id. Game
 * actions of type 1 go to MTA and type 2 to the server ACTION endpoint. MTA and AppLog events from
 * either MainActivity or the BridetraAndroidUtil bridge reach their logs even with bad JSON. The
 * server's log switch turns debug and info output off, while errors still print.
 */
package com.baidu.mgame.onesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.baidu.mgame.onesdk.utils.LogUtils;
import com.baidu.mgame.onesdk.utils.SharedPreferencesHelperUtil;
import com.bridetra.recode.MainActivity;
import com.bytedance.android.BridetraAndroidUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import channelserver.ChannelServer;
import testsupport.App;
import testsupport.AppTest;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StatsTest extends AppTest {
    private MainActivity activity;
    private String oaid;

    @Before
    public void launch() {
        activity = App.launch(server).get();
        // Sets a fixed Android id, compared later as the fallback userId and the androidId field.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "android-id-1");
        // Reads the oaid stored at launch, with empty as the default.
        oaid = SharedPreferencesHelperUtil.getInstance(activity).getStringValue("oaid", "");
    }

    /**
     * Waits for a POINT request with the event and returns the first one.
     */
    private Map<String, String> point(String event) {
        App.await(() -> server.received(ChannelServer.POINT).stream().anyMatch(p -> event.equals(p.get("event"))));
        return server.received(ChannelServer.POINT).stream().filter(p -> event.equals(p.get("event"))).findFirst().get();
    }

    @Test
    public void lifecycleEventsReachMtaAndTheServer() {
        // Code 10 with a login-failure map gives a LoginOnesdkFailed point with errCode 1054,
        // errMsg frozen and an empty userId, plus an MTA event carrying errorCode.
        OneSDK.getInstance().onLifeCallBack(10, OneSDKManager.buildLoginChannelMap("Login_onesdk_fail", "1054", "frozen"));
        Map<String, String> failed = point("LoginOnesdkFailed");
        assertEquals("1054", failed.get("errCode"));
        assertEquals("frozen", failed.get("errMsg"));
        assertEquals("", failed.get("userId"));
        assertTrue(App.logs("MTA").stream().anyMatch(m -> m.contains("event=Login_onesdk_fail") && m.contains("errorCode=1054")));

        OneSDK.getInstance().onLifeCallBack(11, null);
        // Code 11 becomes PayTrigger, with the stored oaid as userId.
        assertEquals(oaid, point("PayTrigger").get("userId"));

        // Clearing the oaid makes code 12, PayCancel, fall back to the Android id.
        SharedPreferencesHelperUtil.getInstance(activity).putStringValue("oaid", "");
        OneSDK.getInstance().onLifeCallBack(12, null);
        assertEquals("android-id-1", point("PayCancel").get("userId"));
    }

    @Test
    public void gameActionsGoToMtaOrTheServerByType() {
        // Type 1 goes to MTA, with eventId naming the event and the other keys as parameters.
        activity.SendOneSDKAnalysisWithJSON(1, "{\"eventId\":\"level_up\",\"level\":\"3\"}");
        assertTrue(App.logs("MTA").stream().anyMatch(m -> m.contains("event=level_up") && m.contains("level=3")));

        // Type 2 goes to the server ACTION endpoint with the JSON fields plus androidId and oaid.
        activity.SendOneSDKAnalysisWithJSON(2, "{\"level\":\"4\"}");
        App.await(() -> !server.received(ChannelServer.ACTION).isEmpty());
        Map<String, String> action = server.received(ChannelServer.ACTION).get(0);
        assertEquals("4", action.get("level"));
        assertEquals("android-id-1", action.get("androidId"));
        assertEquals(oaid, action.get("oaid"));

        activity.SendOneSDKAnalysisWithJSON(3, "{\"level\":\"5\"}");
        // Type 3 is logged as a wrong report type instead.
        assertTrue(App.logs("dataStatistics").contains("上报类型错误"));
    }

    @Test
    public void mtaAndAppLogEventsFromUnity() {
        HashMap<String, String> params = new HashMap<>();
        params.put("item", "sword");
        // Builds a second activity class, which reports channel GooglePlay where the first reports
        // vivo.
        com.bytedance.android.MainActivity second =
                Robolectric.buildActivity(com.bytedance.android.MainActivity.class).setup().get();
        BridetraAndroidUtil util = BridetraAndroidUtil.getNativeBridetraUtil();
        // Binds the bridge to the first activity before it sends events.
        util.Init(activity);

        activity.SendMTAEvent("shop1", params);
        second.SendMTAEvent("shop2", params);
        util.SendMTAEvent("shop3", params);
        activity.SendAppLogEvent("open1", params);
        second.SendAppLogEvent("open2", params);
        util.SendAppLogEvent("open3", params);
        activity.SendAppLogEventFromJson("json1", "{\"a\":1}");
        second.SendAppLogEventFromJson("json2", "{\"a\":1}");
        util.SendAppLogEventFromJson("json3", "{\"a\":1}");

        List<String> mta = App.logs("MTA");
        List<String> appLog = App.logs("AppLog");
        // Each of the three senders must produce its MTA event and both AppLog events; for
        // example, i=2 checks shop2, open2 and json2, with the map shown as {item=sword} in MTA
        // and as JSON in AppLog.
        for (int i = 1; i <= 3; i++) {
            String n = String.valueOf(i);
            assertTrue(mta.stream().anyMatch(m -> m.contains("event=shop" + n + " {item=sword}")));
            assertTrue(appLog.contains("onEventV3 event=open" + n + " {\"item\":\"sword\"}"));
            assertTrue(appLog.contains("onEventV3 event=json" + n + " {\"a\":1}"));
        }
        assertTrue(mta.stream().anyMatch(m -> m.contains("channel=vivo") && m.contains("event=shop1")));
        assertTrue(mta.stream().anyMatch(m -> m.contains("channel=GooglePlay") && m.contains("event=shop2")));
    }

    @Test
    public void textThatIsNotJsonStillSendsTheEvent() {
        com.bytedance.android.MainActivity second =
                Robolectric.buildActivity(com.bytedance.android.MainActivity.class).setup().get();
        // Empty or non-JSON text still sends the event, with {} as parameters.
        BridetraAndroidUtil.getNativeBridetraUtil().SendAppLogEventFromJson("bad3", "not json");
        activity.SendAppLogEventFromJson("bad1", "");
        second.SendAppLogEventFromJson("bad2", "not json");
        for (int i = 1; i <= 3; i++) {
            assertTrue(App.logs("AppLog").contains("onEventV3 event=bad" + i + " {}"));
        }

        // Type 2 with text that is not JSON still reaches ACTION with the device fields.
        activity.SendOneSDKAnalysisWithJSON(2, "not json");
        App.await(() -> !server.received(ChannelServer.ACTION).isEmpty());
        assertEquals("android-id-1", server.received(ChannelServer.ACTION).get(0).get("androidId"));
        second.SendOneSDKAnalysisWithJSON(7, "not json");
        // An unknown type 7 on the second activity logs the map built from it.
        assertTrue(App.logs("MainActivity").contains("SendOneSDKAnalysisWithJSON: {type_track=7}"));
    }

    @Test
    public void theServerSwitchesDebugLogsOnAndOff() {
        server.setLogOpen(Config.appId, true);
        OneSDK.getInstance().isOpenLogCos(Config.appId);
        // Retries the debug probe until the switch fetched from the server takes effect.
        App.await(() -> {
            LogUtils.d("probe", "on");
            return App.logs("probe").contains("on");
        });

        server.setLogOpen(Config.appId, false);
        OneSDK.getInstance().isOpenLogCos(Config.appId);
        // Waits until the server has seen three LOG_SWITCH requests before probing the off state.
        App.await(() -> server.received(ChannelServer.LOG_SWITCH).size() == 3);
        // Off means d and i add no probe lines; this is retried until it holds.
        App.await(() -> {
            int before = App.logs("probe").size();
            LogUtils.d("probe", "off");
            LogUtils.i("probe", "off");
            return App.logs("probe").size() == before;
        });
        // Errors still print with logging switched off.
        LogUtils.e("probe", "error");
        assertEquals("error", App.logs("probe").get(App.logs("probe").size() - 1));
    }
}
