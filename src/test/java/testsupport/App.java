package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Log;

import com.baidu.mgame.onesdk.Config;
import com.baidu.mgame.onesdk.OneSDK;
import com.bridetra.recode.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import channelserver.ChannelServer;

/** Starts the app as a player would, against a fresh server stand-in on a free local port. */
public final class App {
    private App() {
    }

    /** Starts a server stand-in and points the app's host setting at it; call before the app starts. */
    public static ChannelServer startServer() throws IOException {
        ChannelServer server = ChannelServer.start(0);
        Config.hostUrl = server.url();
        return server;
    }

    /**
     * Creates the launcher activity, waits for the server to record the device activation, allows
     * the permissions the game asks for, waits for init (callback 1) and resumes the activity.
     */
    public static ActivityController<MainActivity> launch(ChannelServer server) {
        // A new process starts with no recent login click; the sandbox keeps statics between tests.
        ReflectionHelpers.setStaticField(OneSDK.class, "lastClickTime", 0L);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        await(() -> hasEvent(server, "deviceActive"));
        answerPermissions(controller.get(), true);
        await(() -> callbacks().contains("1:"));
        return controller.start().resume();
    }

    /** Opens the vivo login from the SDK and taps "Login"; returns the uid once callback 11 came. */
    public static String login(String extendInfo) {
        Map<String, Object> request = new HashMap<>();
        request.put("extendInfo", extendInfo);
        OneSDK.getInstance().openLogin(request);
        click(AlertDialog.BUTTON_POSITIVE);
        await(() -> callbackWith("11:") != null);
        try {
            return new JSONObject(callbackWith("11:").substring(3)).getString("uid");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a button of the dialog shown last. */
    public static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last callback starting with the prefix, or null. */
    public static String callbackWith(String prefix) {
        String found = null;
        for (String callback : callbacks()) {
            if (callback.startsWith(prefix)) {
                found = callback;
            }
        }
        return found;
    }

    public static void answerPermissions(Activity activity, boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        Log.i("Player", "permission request " + Arrays.toString(request.requestedPermissions)
                + (allow ? ": allow" : ": deny"));
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // As the framework's dispatch does: the request is over before the activity hears of it.
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Runs the main looper until the condition holds; fails after about ten seconds. */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not met in time");
    }

    public static boolean hasEvent(ChannelServer server, String event) {
        for (Map<String, String> point : server.received(ChannelServer.POINT)) {
            if (event.equals(point.get("event"))) {
                return true;
            }
        }
        return false;
    }

    /** What OneSDKHelper's listener received, as "code:msg", oldest first. */
    public static List<String> callbacks() {
        List<String> list = new ArrayList<>();
        String code = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OneSDKHelper")) {
            if (item.msg.startsWith("i")) {
                code = item.msg.substring(1);
            } else {
                list.add(code + ":" + item.msg.substring(1));
            }
        }
        return list;
    }

    /** The messages logged under a tag, oldest first. */
    public static List<String> logs(String tag) {
        List<String> list = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            list.add(item.msg);
        }
        return list;
    }
}
