/*
 * Hosts the Unity game and connects it to several SDKs. onCreate starts the stat wrapper with the
 * channel from getSdkChannel, then the ad and OneSDK helpers. Each lifecycle and result callback
 * is passed to OneSDK after the superclass handles it, and resume, restart and pause are also
 * reported to the PluginManager game object. Public methods send analytics events to the stat
 * wrapper, AppLog or OneSDK, turn JSON strings into top-level maps, open the exit dialog and read
 * a device id when permission allows.
 */
package com.bridetra.recode;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;

import com.baidu.mgame.onesdk.OneSDK;
import com.baidu.mgame.onesdk.utils.SharedPreferencesHelperUtil;
import com.baidu.mgame.onesdk.utils.UtilTool;
import com.bytedance.applog.AppLog;
import com.bridetra.commonmta.MTASDKEntry;
import com.external.Ad;
import com.external.OneSDKHelper;
import com.ixsafen.UnityPlayerNativeActivity;
import com.unity3d.player.UnityPlayer;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerNativeActivity {
    private static final String TAG = "MainActivity";
    /**
     * Name of the Unity game object that SendToUnity addresses; isSupportFunction also uses it as
     * its log tag.
     */
    private String gameObjectName = "PluginManager";
    /**
     * Null until onCreate runs; SendMTAEvent and sendKVEvent dereference it.
     */
    private MTASDKEntry mtaSDKEntry = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mtaSDKEntry = new MTASDKEntry();
        // Stat setup comes first and takes the fixed channel string from getSdkChannel as its
        // install channel.
        mtaSDKEntry.init(this,getSdkChannel());
        Log.d(TAG,"init");
        Ad.getInstence().init(this);
        OneSDKHelper.getInstence().init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each override below calls super first, then forwards the same event with the same
        // arguments to OneSDK.
        OneSDK.getInstance().onStart();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        OneSDK.getInstance().onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        OneSDK.getInstance().onConfigurationChanged(newConfig);
    }


    @Override
    public void onResume() {
        super.onResume();
        OneSDK.getInstance().onResume();
        // Also tells the game object, with the text "from android". Restart and pause do the same,
        // but start, stop and destroy don't notify Unity.
        SendToUnity("onResume", "from android");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        OneSDK.getInstance().onRestart();
        SendToUnity("onRestart", "from android");
    }

    @Override
    public void onPause() {
        super.onPause();
        OneSDK.getInstance().onPause();
        SendToUnity("onPause", "from android");
    }

    @Override
    public void onStop() {
        super.onStop();
        OneSDK.getInstance().onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OneSDK.getInstance().onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        OneSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        OneSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        OneSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Unlike ExUtils.sendUnityEvent, this has no null-activity check and catches no exception.
     */
    public void SendToUnity(String methodName, String msg) {
        UnityPlayer.UnitySendMessage(gameObjectName, methodName, msg);

    }

    public String getCustomParam() {
        return "Test Custom Param";
    }

    public String getSdkChannel() {
        return "vivo";
    }

    public String getSdkSubChannel() {
        return "vivo";
    }

    public String exitGame() {
        // Returns "" at once. The dialog's answer arrives later through the callback, and only
        // onExitConfirm finishes the activity.
        VivoUnionSDK.exit(this, new VivoExitCallback() {
            @Override
            public void onExitCancel() {
                Log.d(TAG, "onExitCancel");
            }

            @Override
            public void onExitConfirm() {
                Log.d(TAG, "onExitConfirm");
                MainActivity.this.finish();
            }
        });
        return "";
    }

    /**
     * Reports every feature as unsupported, whatever str is.
     */
    public boolean isSupportFunction(String str) {
        Log.d(gameObjectName, "isSupportFunction: ." + str);
        return false;
    }

    /**
     * Asks PermissionsUtils for READ_PHONE_STATE, which getIMEI needs on Android 6.0 and later;
     * the callbacks only print the outcome.
     */
    private void initPermissions() {
        String[] permissions = {Manifest.permission.READ_PHONE_STATE};
        PermissionsUtils.getInstance().checkPermissions(this, permissions, new PermissionsUtils.IPermissionsResult() {
            @Override
            public void passPermissons() {
                System.out.println("同意权限");
            }

            @Override
            public void forbitPermissons() {
                System.out.println("拒绝权限");
            }
        });
    }

    private void checkPay(String json) {
    }

    private void extendInfoSubmit(HashMap<String, Object> extraMap) {
    }

    private void pay(HashMap<String, Object> paramMap) {
    }

    private void sendKVEvent(String eventName,Properties params)
    {
        mtaSDKEntry.sendKVEvent(eventName,params);
    }

    public void SendMTAEvent(String eventName, HashMap<String, String> params) {
        // Properties is a Hashtable, so putAll throws NullPointerException if params is null or
        // holds a null key or value.
        Properties properties = new Properties();
        properties.putAll(params);
        Log.d(TAG, "SendMTAEvent: ."+properties.toString());

        mtaSDKEntry.sendKVEvent(eventName,properties);
    }

    public void SendAppLogEvent(String eventName, HashMap<String, String> params) {
        Log.d(TAG, "SendAppLogEvent: ."+params.toString());

        // Values go in as strings, e.g. {level=3} becomes {"level":"3"}.
        AppLog.onEventV3(eventName, new JSONObject(params));
    }

    public void SendAppLogEventFromJson(String eventName, String paramStr) {
        // Invalid JSON yields an empty map, so the event is still sent, with no properties.
        Map<String, Object> params = getMap(paramStr);
        Log.d(TAG, "SendAppLogEventFromJson:"+params.size()+" - "+paramStr);
        AppLog.onEventV3(eventName, new JSONObject(params));
    }

    /**
     * 整合 OneSDK 数据埋点
     */
    public void SendOneSDKAnalysisWithJSON(int type_track, String paramStr) {
        // type_track, androidId and the stored oaid are put after parsing, so they replace any
        // same-named keys from paramStr.
        HashMap<String, Object> params = getHashMap(paramStr);
        Log.d(TAG + " + type:", String.valueOf(type_track));
        // Example: paramStr {"lv":2,"type_track":9} with type_track 1 ends as lv 2 and type_track
        // 1, plus androidId and oaid.
        params.put("type_track", type_track);
        params.put("androidId", UtilTool.getAndroidId(this));
        // Falls back to "" when nothing has been stored under "oaid".
        params.put("oaid", SharedPreferencesHelperUtil.getInstance(this).getStringValue("oaid", ""));
        Log.d(TAG, "SendOneSDKAnalysisWithJSON: " + params.toString());
        OneSDKHelper.getInstence().analysis(params);
    }

    /**
     * Copies only the top level: nested values stay JSONObject or JSONArray, and JSON null stays
     * JSONObject.NULL. Returns an empty map when json cannot be parsed. Only the
     * constructor can throw here, since every key comes from keys().
     */
    public static Map<String, Object> getMap(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keysItr = jsonObject.keys();
            Map<String, Object> map = new HashMap<>();

            while (keysItr.hasNext()) {
                String key = keysItr.next();
                Object value = jsonObject.get(key);
                map.put(key, value);
            }
            return map;
        } catch (JSONException e) {
            e.printStackTrace();
            return new HashMap<>();
        }
    }

    /**
     * Same top-level copy as getMap, but typed as a HashMap. SendOneSDKAnalysisWithJSON adds keys
     * to it before passing it to OneSDKHelper.analysis.
     */
    public static HashMap<String, Object> getHashMap(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keysItr = jsonObject.keys();
            HashMap<String, Object> map = new HashMap<>();
            while (keysItr.hasNext()) {
                String key = keysItr.next();
                Object value = jsonObject.get(key);
                map.put(key, value);
            }
            return map;
        } catch (JSONException e) {
            e.printStackTrace();
            return new HashMap<>();
        }
    }

    /**
     * Returns "" when READ_PHONE_STATE is not granted on Android 6.0 or later, or on Android 8.0
     * and later when the phone type is neither CDMA nor GSM or the platform refuses the id.
     */
    public String getIMEI() {
        String tmpDevice = "";
        TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int permission = getBaseContext().checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            if (permission == PackageManager.PERMISSION_GRANTED) {
                try {
                    // Example: a GSM phone yields getImei() and a CDMA phone getMeid(); any other
                    // phone type, such as NONE or SIP, yields "".
                    tmpDevice = TelephonyMgr.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA ? TelephonyMgr.getMeid() : (TelephonyMgr.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM ? TelephonyMgr.getImei() : "");
                } catch (SecurityException e) {
                    // From Android 10 the platform refuses these ids to apps that aren't privileged.
                    tmpDevice = "";
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = getBaseContext().checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            if (permission == PackageManager.PERMISSION_GRANTED) {
                // On Android 6.0 to 7.1 the runtime grant is checked first; getDeviceId returns
                // whichever id fits the phone type.
                tmpDevice = TelephonyMgr.getDeviceId();
            }
        } else {
            // Before Android 6.0 there is no runtime permission check; the manifest grant is what
            // applies.
            tmpDevice = TelephonyMgr.getDeviceId();
        }
        return tmpDevice;
    }
}
