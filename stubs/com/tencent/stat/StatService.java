/*
 * Stand-in for Tencent MTA's statistics service (com.tencent.stat.StatService). Nothing is sent to
 * Tencent: each event is logged under the tag "MTA" with the key it would be reported under, its
 * name and its properties. startStatService with an empty key throws MtaSDkException.
 */
package com.tencent.stat;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.Properties;

public class StatService {
    private static final String TAG = "MTA";

    public static void setContext(Context context) {
        Log.d(TAG, "setContext " + context);
    }

    public static void registerActivityLifecycleCallbacks(Application application) {
        Log.d(TAG, "registerActivityLifecycleCallbacks " + application);
    }

    public static void startStatService(Context context, String appKey, String sdkVersion) throws MtaSDkException {
        if (TextUtils.isEmpty(appKey)) {
            throw new MtaSDkException("appKey is empty");
        }
        StatConfig.appKey = appKey;
        Log.i(TAG, "startStatService appKey=" + appKey + " appVersion=" + StatConfig.appVersion
                + " channel=" + StatConfig.installChannel + " sdkVersion=" + sdkVersion
                + " enabled=" + StatConfig.enableStatService);
    }

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
        Log.i(TAG, "trackCustomKVEvent appKey=" + StatConfig.appKey + " event=" + eventId + " " + properties);
    }

    public static void trackRegAccountEvent(Context context, String account, StatConfig.AccountType type) {
        Log.i(TAG, "trackRegAccountEvent appKey=" + StatConfig.appKey + " account=" + account + " type=" + type);
    }

    public static void trackPayEvent(Context context, String payChannel, String orderId, double amount,
                                     StatConfig.CurrencyType currency) {
        Log.i(TAG, "trackPayEvent appKey=" + StatConfig.appKey + " channel=" + payChannel + " order=" + orderId
                + " amount=" + amount + " " + currency);
    }
}
