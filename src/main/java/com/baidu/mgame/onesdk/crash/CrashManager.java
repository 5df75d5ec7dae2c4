/*
 * Installs a default uncaught-exception handler at most once per process. The handler logs the
 * crash with the latest user ID and key, then hands it to the handler that was set before.
 */
package com.baidu.mgame.onesdk.crash;

import com.baidu.mgame.onesdk.utils.LogUtils;

/**
 * 崩溃记录：未捕获异常连同用户ID与appKey记录后交给原来的处理器
 */
public class CrashManager {
    private static String userId;
    private static String appKey;
    private static boolean installed;

    public static synchronized void Config(String uid, String key) {
        // Updated on every call, even after installation, so a crash logs the most recent values.
        userId = uid;
        appKey = key;
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                LogUtils.e("CrashManager", "crash userId=" + userId + " appKey=" + appKey + " thread=" + thread.getName() + " " + throwable);
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }
}
