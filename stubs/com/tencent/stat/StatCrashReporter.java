/*
 * Stand-in for Tencent MTA's crash reporter: it keeps the callbacks it is given and logs its
 * settings under the tag "MTA"; it reports no crash anywhere.
 */
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class StatCrashReporter {
    private static final String TAG = "MTA";
    private static StatCrashReporter reporter;
    private final List<StatCrashCallback> callbacks = new ArrayList<StatCrashCallback>();

    public static synchronized StatCrashReporter getStatCrashReporter(Context context) {
        if (reporter == null) {
            reporter = new StatCrashReporter();
        }
        return reporter;
    }

    public void setJavaCrashHandlerStatus(boolean status) {
        Log.d(TAG, "setJavaCrashHandlerStatus " + status);
    }

    public void setJniNativeCrashStatus(boolean status) {
        Log.d(TAG, "setJniNativeCrashStatus " + status);
    }

    public void addCrashCallback(StatCrashCallback callback) {
        callbacks.add(callback);
    }
}
