/*
 * Wraps the stat SDK for one activity. init builds a report-info object holding the app key, the
 * immediate-send flag and the given install channel. It then sets the global send policy and binds
 * the service and its lifecycle callbacks to the application. sendKVEvent reports key-value events
 * with that object, so calls made before init find activity and reportedinfo null.
 */
package com.bridetra.commonmta;

import android.app.Activity;
import android.util.Log;

import com.tencent.stat.StatConfig;
import com.tencent.stat.StatReportStrategy;
import com.tencent.stat.StatService;
import com.tencent.stat.StatServiceImpl;
import com.tencent.stat.StatSpecifyReportedInfo;

import java.util.Properties;

public class MTASDKEntry {
    private static final String TAG = "MTASDKEntry";
    private Activity activity = null;
    private StatSpecifyReportedInfo reportedinfo = null;

    public void init(Activity act, String channel)
    {
        Log.d(TAG,"init");
        this.activity = act;
        this.reportedinfo = new StatSpecifyReportedInfo();
        reportedinfo.setAppKey("YOUR_MTA_APP_KEY");
        reportedinfo.setSendImmediately(true);
        reportedinfo.setInstallChannel(channel);
        // Sets the global strategy: batched reports every two minutes with smart reporting on.
        // This is separate from the per-event flag stored in reportedinfo.
        calledBeforeStat();

        StatConfig.setDebugEnable(true);

        StatService.setContext(activity.getApplication());
        StatService.registerActivityLifecycleCallbacks(activity.getApplication());
    }

    public void sendKVEvent(String eventId, Properties kvPair)
    {
        StatServiceImpl.trackCustomKVEvent(activity, eventId,kvPair,reportedinfo);
    }

    public void initMtaConfig() {
        StatConfig.setDebugEnable(false);
        StatConfig.setAppKey(activity, "YOUR_MTA_APP_KEY");

        StatConfig.setEnableConcurrentProcess(true);

        StatService.setContext(activity.getApplication());

        calledBeforeStat();
    }

    private static void calledBeforeStat() {
        StatConfig.setStatSendStrategy(StatReportStrategy.PERIOD);
        StatConfig.setSendPeriodMinutes(2);
        StatConfig.setEnableSmartReporting(true);
    }

    public void setDebug(boolean debug)
    {
        StatConfig.setDebugEnable(debug);
        // Logs the per-event immediate flag next to the global strategy, which calledBeforeStat
        // sets to PERIOD.
        Log.d(TAG, "====>>setDebug:"+debug+" - "+this.reportedinfo.isSendImmediately()+" - "+StatConfig.getStatSendStrategy());
    }
}
