/*
 * Unity host activity that creates an MTASDKEntry in onCreate and exposes public methods the game
 * can call for channel names, analytics events, a custom parameter and a device id. The resume,
 * restart and pause callbacks are sent to the Unity object named by gameObjectName as messages
 * with a fixed payload. Analytics take two routes. Key-value events go through the MTASDKEntry, so
 * those calls need onCreate to have run first. JSON events go to AppLog after getMap flattens the
 * text. getIMEI chooses how to read the device id from the platform level and the permission
 * state.
 */
package com.bytedance.android;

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

import com.bytedance.applog.AppLog;
import com.bridetra.commonmta.MTASDKEntry;
import com.ixsafen.UnityPlayerNativeActivity;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerNativeActivity {

    private static final String TAG = "MainActivity";
    /**
     * Target of every UnitySendMessage in SendToUnity. It must match a GameObject name in the
     * running Unity scene for the callbacks to arrive.
     */
    private String gameObjectName = "PluginManager";
    /**
     * Null until onCreate runs, so sendKVEvent and SendMTAEvent need onCreate to have finished
     * first.
     */
    private MTASDKEntry mtaSDKEntry = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mtaSDKEntry = new MTASDKEntry();
        // The channel given to init is the fixed value getSdkChannel returns, "GooglePlay".
        mtaSDKEntry.init(this, this.getSdkChannel());
        Log.d(TAG , "init");

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void  onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
        // callback names the method invoked on the Unity object. The data string is the same for
        // every lifecycle message, so Unity tells the events apart only by that method name.
        SendToUnity("onResume","from android");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        SendToUnity("onRestart","from android");
    }

    @Override
    public void onPause() {
        super.onPause();
        SendToUnity("onPause","from android");
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void SendToUnity(String callback, String data)
    {
        UnityPlayer.UnitySendMessage(gameObjectName, callback, data);
    }


    /**
     * Reports every feature as unsupported. The argument is only logged, under the gameObjectName
     * tag instead of TAG.
     */
    public boolean isSupportFunction(String data)
    {
        Log.d(gameObjectName , "isSupportFunction: ." + data);
        return  false;
    }

    public String getSdkChannel()
    {
      return "GooglePlay";
    }

    public String getSdkSubChannel()
    {
      return "GooglePlay";
    }


    private  void sendKVEvent(String eventId,Properties properties)
    {
        mtaSDKEntry.sendKVEvent(eventId,properties);
    }


    public void SendMTAEvent(String eventId, HashMap<String,String> params)
    {
        Properties properties = new Properties();
        // Properties is a Hashtable, so a null key or value in params throws NullPointerException
        // during this copy.
        properties.putAll(params);
        Log.d(TAG , "SendMTAEvent: ." + properties.toString());
        mtaSDKEntry.sendKVEvent(eventId,properties);
    }

    public void SendAppLogEvent(String eventId, HashMap<String,String> params) {
        Log.d(TAG , "SendAppLogEvent: ." + params.toString());
        // Built from a map of strings, so every parameter reaches AppLog as a string value.
        JSONObject jsonObject = new JSONObject(params);
        AppLog.onEventV3(eventId,jsonObject);
    }

    public void SendAppLogEventFromJson(String eventId, String params) {
        // If params is not a JSON object, the event is still sent, but with an empty parameter
        // object.
        Map<String,Object> map = getMap(params);
        Log.d(TAG , "SendAppLogEventFromJson:"+ map.size() + " - " + params);
        JSONObject jsonObject = new JSONObject(map);
        AppLog.onEventV3(eventId,jsonObject);
    }

    public void SendOneSDKAnalysisWithJSON(int eventCode, String params) {
        HashMap<String,Object> dMap = getHashMap(params);
        // Added after parsing, so it replaces any type_track key the JSON already had. The code is
        // stored as text, so 5 becomes "5".
        dMap.put("type_track",String.valueOf(eventCode));
        Log.d(TAG , "SendOneSDKAnalysisWithJSON: " + dMap.toString());
    }

   private void pay(HashMap<String,Object> payRoleInfo)
   {

   }

   private void checkPay(String skuDetailsJSON)
   {

   }

   private void extendInfoSubmit(HashMap<String,Object> roleInfo)
   {

   }

    public String getCustomParam()
    {
        return  "Test Custom Param";
    }

    /**
     * Copies only the top-level keys. Nested objects and arrays stay as JSONObject and JSONArray
     * values. Returns an empty map when the text is not a JSON object.
     */
    public static Map<String, Object> getMap(String jsonString)  {
        JSONObject jsonObject ;
        try {
            jsonObject = new JSONObject(jsonString);
            Iterator<String> keyIter = jsonObject.keys();
            String key;
            Object value;
            Map<String, Object> valueMap = new HashMap<String, Object>();
            while( keyIter.hasNext())
            {
                key = keyIter.next();
                value = jsonObject.get(key);
                valueMap.put(key, value);
            }
            return valueMap;
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return new HashMap<>();
    }

    /**
     * Same flattening as getMap, but typed as HashMap so a caller such as
     * SendOneSDKAnalysisWithJSON can add entries to the result.
     */
    public static HashMap<String, Object> getHashMap(String jsonString)  {
        JSONObject jsonObject ;
        try {
            jsonObject = new JSONObject(jsonString);
            Iterator<String> keyIter = jsonObject.keys();
            String key;
            Object value;
            HashMap<String,Object> valueMap = new HashMap<>();
            while( keyIter.hasNext())
            {
                key = keyIter.next();
                value = jsonObject.get(key);
                valueMap.put(key, value);
            }
            return valueMap;
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return new HashMap<>();
    }

    /**
     * Returns an empty string whenever the id can't be read without READ_PHONE_STATE or without a
     * known radio type, or when the platform refuses it.
     */
    public String getIMEI()
    {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // API 26 and up picks getMeid or getImei by radio type. API 23 to 25 checks the runtime
        // permission before getDeviceId. Below 23, getDeviceId is called directly.
        String imei = "";
        //getDeviceId() Requires Permission: READ_PHONE_STATE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //8-Oreo 26
            int phoneValue = getBaseContext().checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            if(phoneValue == PackageManager.PERMISSION_GRANTED)
            {
                try {
                    // CDMA phones carry a MEID and GSM phones an IMEI. Any other type, such as
                    // PHONE_TYPE_NONE, leaves the string empty.
                    if( tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                        imei = tm.getMeid();

                    }else if(tm.getPhoneType() ==TelephonyManager.PHONE_TYPE_GSM) {
                        imei = tm.getImei();
                    }
                    else {
                        imei ="";
                    }
                } catch (SecurityException e) {
                    // From Android 10 the platform refuses these ids to apps that aren't privileged.
                    imei = "";
                }
            }
            else {
                imei = "";
            }

        }
        else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)  { //6-Marshmallow 23
            int phoneValue = getBaseContext().checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            if(phoneValue == PackageManager.PERMISSION_GRANTED)
            {
                // getDeviceId chooses between IMEI and MEID by radio type inside the platform, so
                // this branch needs no type check.
                imei = tm.getDeviceId();
            }
            else {
                imei = "";
            }
        }
        else {

            // Below API 23 the permission is granted at install time, so no runtime check is made.
            imei = tm.getDeviceId();

        }
        return  imei;
    }

}
