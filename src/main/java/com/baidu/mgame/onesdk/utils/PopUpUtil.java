/*
 * Stores the last shown popup id and time for each type in a private preferences file;
 * checkShowPopup reads them and the push methods overwrite them.
 */
package com.baidu.mgame.onesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * H5弹窗频率：新的 id 总是弹出，同一 id 隔 frequency 天再弹，frequency 为 0 时每次都弹。
 * 登录前与登录后的弹窗分开记录。
 */
public class PopUpUtil {
    public static final String H5BEFOREPOPUP_TYPE = "h5_before_popup";
    public static final String H5AFTERPOPUP_TYPE = "h5_after_popup";
    private static final String SP_NAME = "onesdk_popup";
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    public static boolean checkShowPopup(Context context, String type, int id, int frequency) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // A missing id key means the popup shows, so the first check for a type returns true.
        if (!sp.contains(type + "_id") || sp.getInt(type + "_id", 0) != id || frequency == 0) {
            return true;
        }
        // Compares elapsed milliseconds with whole days: frequency 2 shows again once 172,800,000
        // ms have passed since the stored time.
        return System.currentTimeMillis() - sp.getLong(type + "_time", 0) >= frequency * DAY_MS;
    }

    public static void pushH5BeforePopup(Context context, int id, long time, int frequency) {
        push(context, H5BEFOREPOPUP_TYPE, id, time, frequency);
    }

    public static void pushH5AfterPopup(Context context, int id, long time, int frequency) {
        push(context, H5AFTERPOPUP_TYPE, id, time, frequency);
    }

    private static void push(Context context, String type, int id, long time, int frequency) {
        LogUtils.d("PopUpUtil", "push " + type + " id=" + id + " time=" + time + " frequency=" + frequency);
        // commit writes synchronously. The frequency is only logged here, since checkShowPopup
        // takes it from its caller each time.
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putInt(type + "_id", id).putLong(type + "_time", time).commit();
    }
}
