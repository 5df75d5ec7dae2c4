/*
 * Service whose static stopService stops a running instance through an explicit intent; onBind
 * returns null, so clients cannot bind to it.
 */
package com.baidu.mgame.onesdk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * 计时服务，退出时停止
 */
public class TimerService extends Service {

    public static void stopService(Context context) {
        context.stopService(new Intent(context, TimerService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
