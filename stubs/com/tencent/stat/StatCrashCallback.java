/* Stand-in for Tencent MTA's crash callback (see StatCrashReporter). */
package com.tencent.stat;

public interface StatCrashCallback {
    void onJniNativeCrash(String tombstoneFileContent);

    void onJavaCrash(Thread thread, Throwable throwable);
}
