/*
 * Counts started activities to log when the app moves to the foreground or to the background; it
 * works once registered as an Application activity lifecycle callback.
 */
package com.baidu.mgame.onesdk.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

/**
 * 记录应用进入前台、退到后台
 */
public class MyLifecycleHandler implements Application.ActivityLifecycleCallbacks {
    /**
     * Activities between onStart and onStop. The change from 0 to 1 logs foreground and the change
     * from 1 to 0 logs background, so moving between two activities, where the next starts before
     * the previous stops, logs nothing.
     */
    private int started;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            Log.i("onesdk", "app foreground: " + activity.getLocalClassName());
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--started == 0) {
            Log.i("onesdk", "app background");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
