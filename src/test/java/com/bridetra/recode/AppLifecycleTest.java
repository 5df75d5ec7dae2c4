/*
 * Checks, under Robolectric, app start-up and the game activities. The Application starts MTA, the
 * oaid lookup, the server host and the vivo SDK, with the oaid init run once. MainActivity hosts a
 * UnityPlayer, requests permissions, forwards life-cycle calls to Unity and stops TimerService
 * when destroyed. The tests also cover a refused must-have permission being asked again, exit
 * asking first, IMEI needing READ_PHONE_STATE, a crash after login logged with the user, and the
 * second MainActivity starting with its own MTA entry.
 */
package com.bridetra.recode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import com.baidu.mgame.onesdk.Config;
import com.baidu.mgame.onesdk.OneSDK;
import com.baidu.mgame.onesdk.PermissionNameList;
import com.baidu.mgame.onesdk.net.NConstants;
import com.baidu.mgame.onesdk.service.TimerService;
import com.baidu.mgame.onesdk.utils.SharedPreferencesHelperUtil;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;

import testsupport.App;
import testsupport.AppTest;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppLifecycleTest extends AppTest {

    @Test
    public void applicationStartsMtaOaidHostAndVivo() {
        // With LazyApplication ON, the Application is created on first request, so start-up runs
        // here.
        Application app = RuntimeEnvironment.getApplication();
        // The expected MTA start line includes a fixed sdkVersion of 3.4.7 and enabled=true.
        assertTrue(App.logs("MTA").contains("startStatService appKey=" + Config.mtaAppKey + " appVersion="
                + Config.customVersion + " channel=" + Config.channelName + " sdkVersion=3.4.7 enabled=true"));
        String oaid = SharedPreferencesHelperUtil.getInstance(app).getStringValue("oaid", "");
        assertTrue(App.logs("MdidSdk").contains("InitSdk oaid=" + oaid));
        // After start-up, the server host is the test server's URL.
        assertEquals(server.url(), NConstants.SERVER_HOST);
        assertTrue(App.logs("VivoUnionSDK").contains("initSdk appId=" + Config.appId + " debug=" + Config.debugMode));
        assertTrue(App.logs("VivoUnionSDK").contains("registerMissOrderEventHandler"));

        // Running onCreate again logs the stored oaid but still leaves a single InitSdk.
        app.onCreate();
        assertTrue(App.logs("onesdk").contains("sp oaid=" + oaid));
        assertEquals(1, App.logs("MdidSdk").stream().filter(m -> m.startsWith("InitSdk")).count());
    }

    @Test
    public void gameStartsWithUnityAndForwardsItsLifecycle() {
        // Only create() runs, so the permission request comes from onCreate.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity activity = controller.get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        // The first request asks for exactly the normal permission list.
        assertEquals(PermissionNameList.getNormalList(),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));

        // Refusing the normal permissions still leads to the 1: callback.
        App.answerPermissions(activity, false);
        App.await(() -> App.callbacks().contains("1:"));
        // Drives a full stop and restart so that onRestart is forwarded too.
        controller.start().resume().pause().stop().restart().start().resume();
        assertTrue(App.logs("Unity").containsAll(Arrays.asList("PluginManager.onResume(from android)",
                "PluginManager.onPause(from android)", "PluginManager.onRestart(from android)")));

        // Destroying the activity stops TimerService.
        controller.pause().stop().destroy();
        assertEquals(TimerService.class.getName(),
                shadowOf(activity.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void aRefusedMustPermissionIsAskedAgain() {
        // Adds CAMERA to the shared must list; the finally removes it so later tests see the usual
        // list.
        PermissionNameList.getMustList().add(Manifest.permission.CAMERA);
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
            App.answerPermissions(activity, false);
            // After a refusal, only the refused must permission, CAMERA, is asked again, and 1: is
            // held back.
            assertEquals(Arrays.asList(Manifest.permission.CAMERA),
                    Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
            assertFalse(App.callbacks().contains("1:"));
            // Granting the permission lets start-up finish with 1:.
            App.answerPermissions(activity, true);
            App.await(() -> App.callbacks().contains("1:"));
        } finally {
            PermissionNameList.getMustList().remove(Manifest.permission.CAMERA);
        }
    }

    @Test
    public void exitAsksFirst() {
        MainActivity activity = App.launch(server).get();
        OneSDK.getInstance().exitSDK();
        // Refusing the exit dialog sends no 91: callback; confirming sends 91:Exit Game.
        App.click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(null, App.callbackWith("91:"));
        OneSDK.getInstance().exitSDK();
        App.click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("91:Exit Game", App.callbackWith("91:"));

        // exitGame returns "" and asks first; only the positive button finishes the activity.
        assertEquals("", activity.exitGame());
        assertFalse(activity.isFinishing());
        App.click(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        activity.exitGame();
        App.click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void imeiNeedsThePhonePermissionAndSdkInfoComesFromConfig() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        // All permissions are refused, so READ_PHONE_STATE is not granted at this point.
        App.answerPermissions(activity, false);
        com.bytedance.android.MainActivity second =
                Robolectric.buildActivity(com.bytedance.android.MainActivity.class).setup().get();
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        shadowOf(tm).setImei("860000000000001");
        // Without READ_PHONE_STATE, both activities return "" even though the shadow holds an
        // IMEI.
        assertEquals("", activity.getIMEI());
        assertEquals("", second.getIMEI());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("860000000000001", activity.getIMEI());
        assertEquals("860000000000001", second.getIMEI());
        // When the telephony shadow rejects the read, both getters return "" again instead of
        // failing.
        shadowOf(tm).setReadPhoneStatePermission(false);
        assertEquals("", activity.getIMEI());
        assertEquals("", second.getIMEI());

        // The SDK version, channel and sub-channel come straight from Config.
        assertEquals(Config.sdkVersion, OneSDK.getInstance().getSdkVersion());
        assertEquals(Config.sdkChannel, OneSDK.getInstance().getSdkChannel());
        assertEquals(Config.channelName, OneSDK.getInstance().getSubSdkChannel());
    }

    @Test
    public void aCrashAfterLoginIsLoggedWithTheUser() {
        App.launch(server);
        String uid = App.login("");
        // Feeds an exception straight to the process-wide default uncaught-exception handler.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        // The crash line names the logged-in uid and Config.appKey and ends with the exception.
        assertTrue(App.logs("CrashManager").stream().anyMatch(m -> m.startsWith("crash userId=" + uid + " appKey=" + Config.appKey)
                && m.endsWith("java.lang.IllegalStateException: boom")));
    }

    @Test
    public void secondActivityStartsWithItsMtaEntry() {
        com.bytedance.android.MainActivity activity =
                Robolectric.buildActivity(com.bytedance.android.MainActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The second activity also hosts a UnityPlayer, logs its MTA entry init, resumes Unity and
        // reports GooglePlay as its channel.
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertTrue(App.logs("MTASDKEntry").contains("init"));
        assertTrue(App.logs("Unity").contains("PluginManager.onResume(from android)"));
        assertEquals("GooglePlay", activity.getSdkChannel());
    }
}
