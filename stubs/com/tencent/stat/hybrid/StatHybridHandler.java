/* Stand-in for Tencent MTA's H5 bridge: logs that it was set up. */
package com.tencent.stat.hybrid;

import android.content.Context;
import android.util.Log;

public class StatHybridHandler {
    public static void init(Context context) {
        Log.d("MTA", "StatHybridHandler.init");
    }
}
