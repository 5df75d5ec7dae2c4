/*
 * Process-wide singleton that forwards game analytics events to two tracking libraries: AppLog
 * gets events as JSON objects and StatService gets them as Properties. getNativeBridetraUtil
 * creates the single instance lazily. Init must run with an Activity before SendMTAEvent, because
 * that method passes the stored Activity to StatService as its context. getMap flattens a JSON
 * object string into a map, so SendAppLogEventFromJson can rebuild a JSONObject from it.
 */
package com.bytedance.android;

import android.app.Activity;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.tencent.stat.StatService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class BridetraAndroidUtil {
    /**
     * volatile lets a thread that skips the lock see a fully built instance.
     */
    private static volatile BridetraAndroidUtil sBridetraUtil;

    private static String TAG = "BridetraAndroidUtil";
    private Activity act;

    private BridetraAndroidUtil() {
    }

    public static BridetraAndroidUtil getNativeBridetraUtil() {
        // The outer check avoids locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance.
        if (sBridetraUtil == null) {
            synchronized (BridetraAndroidUtil.class) {
                if (sBridetraUtil == null) {
                    sBridetraUtil = new BridetraAndroidUtil();
                }
            }
        }
        return sBridetraUtil;
    }

    public void Init(Activity inAct) {
        Log.d(TAG, "BridetraAndroidUtil Init");
        act = inAct;
    }


    // tracking
    /** 事件统计
     * @param eventId
     */

    public void SendAppLogEvent(String eventId, HashMap<String,String> params) {
        Log.d(TAG , "SendAppLogEvent: ." + params.toString());
        JSONObject jsonObject = new JSONObject(params);
        AppLog.onEventV3(eventId,jsonObject);
    }

    public void SendAppLogEventFromJson(String eventId, String params) {
        Map<String,Object> map = getMap(params);
        // If params is not a JSON object, getMap returns an empty map, so the event is still sent
        // with no parameters.
        Log.d(TAG , "SendAppLogEventFromJson:"+ map.size() + " - " + params);
        JSONObject jsonObject = new JSONObject(map);
        AppLog.onEventV3(eventId,jsonObject);
    }

    public void SendMTAEvent(String eventId, HashMap<String,String> params)
    {
        Properties properties = new Properties();
        // Properties is a Hashtable, so a null key or value in params throws NullPointerException
        // here.
        properties.putAll(params);
        Log.d(TAG , "SendMTAEvent: ." + properties.toString());
        StatService.trackCustomKVEvent(act, eventId, properties);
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
            Map<String, Object> valueMap = new HashMap<>();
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


}
