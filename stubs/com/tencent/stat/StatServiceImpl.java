/* Stand-in for Tencent MTA's report-specific entry: logs the event under the tag "MTA" with its settings. */
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.Properties;

public class StatServiceImpl {
    private static final String TAG = "MTA";

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties,
                                          StatSpecifyReportedInfo info) {
        Log.i(TAG, "trackCustomKVEvent " + info + " event=" + eventId + " " + properties);
    }
}
