/*
 * Gate for debug and info output shared by every class. The switch is a plain static, so a
 * setLogSwitch call from OneSDKAbstract.isOpenLogCos affects all later logs.
 */
package com.baidu.mgame.onesdk.utils;

import android.util.Log;

import com.baidu.mgame.onesdk.Config;

/**
 * 日志：d/i 仅在开关打开时输出（默认取 Config.debugMode，可由服务器日志开关改变），e 总是输出
 */
public class LogUtils {
    private static final String TAG = "onesdk";
    private static boolean isOpen = Config.debugMode;

    public static void setLogSwitch(boolean open) {
        isOpen = open;
    }

    public static void d(String tag, String msg) {
        if (isOpen) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isOpen) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Uses the fixed tag "onesdk" for callers that give no tag.
     */
    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
