/*
 * Thin wrapper over the "onesdk_sp" preferences file. getInstance returns a new object on every
 * call, each bound to the application context rather than to an Activity.
 */
package com.baidu.mgame.onesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写
 */
public class SharedPreferencesHelperUtil {
    private static final String SP_NAME = "onesdk_sp";
    private final SharedPreferences sp;

    private SharedPreferencesHelperUtil(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesHelperUtil getInstance(Context context) {
        return new SharedPreferencesHelperUtil(context);
    }

    public String getStringValue(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putStringValue(String key, String value) {
        // commit returns only after writing, so a read right after it sees the value.
        sp.edit().putString(key, value).commit();
    }
}
