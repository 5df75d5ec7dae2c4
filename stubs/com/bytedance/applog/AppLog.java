/* Stand-in for ByteDance's AppLog analytics: nothing is sent; each event is logged under the tag "AppLog". */
package com.bytedance.applog;

import android.util.Log;

import org.json.JSONObject;

public class AppLog {
    public static void onEventV3(String event, JSONObject params) {
        Log.i("AppLog", "onEventV3 event=" + event + " " + params);
    }
}
