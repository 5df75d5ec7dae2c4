/*
 * Stand-in for Tencent MTA's settings (com.tencent.stat.StatConfig): every setting is kept in a
 * static and logged under the tag "MTA"; StatService reports with them.
 */
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

public class StatConfig {
    private static final String TAG = "MTA";

    public enum AccountType {
        MOBILE
    }

    public enum CurrencyType {
        CNY
    }

    static String appKey;
    static String installChannel;
    static String appVersion;
    static boolean enableStatService;
    private static StatReportStrategy statSendStrategy;

    public static void setTLinkStatus(boolean status) {
        Log.d(TAG, "setTLinkStatus " + status);
    }

    public static void setInstallChannel(String channel) {
        installChannel = channel;
    }

    public static void setAppVersion(String version) {
        appVersion = version;
    }

    public static void setEnableStatService(boolean enable) {
        enableStatService = enable;
    }

    /**
     * Only logged here; in MTA this switches the SDK's debug logging.
     */
    public static void setDebugEnable(boolean debug) {
        Log.d(TAG, "setDebugEnable " + debug);
    }

    /**
     * Only logged here; in MTA this makes the SDK catch and report uncaught exceptions.
     */
    public static void setAutoExceptionCaught(boolean caught) {
        Log.d(TAG, "setAutoExceptionCaught " + caught);
    }

    public static void setStatSendStrategy(StatReportStrategy strategy) {
        statSendStrategy = strategy;
    }

    public static StatReportStrategy getStatSendStrategy() {
        return statSendStrategy;
    }

    public static void setSendPeriodMinutes(int minutes) {
        Log.d(TAG, "setSendPeriodMinutes " + minutes);
    }

    public static String getAppKey(Context context) {
        return appKey;
    }

    public static void setAppKey(Context context, String key) {
        appKey = key;
    }

    public static void setEnableConcurrentProcess(boolean enable) {
        Log.d(TAG, "setEnableConcurrentProcess " + enable);
    }

    public static void setEnableSmartReporting(boolean enable) {
        Log.d(TAG, "setEnableSmartReporting " + enable);
    }
}
