/* Stand-in for the device-id (OAID) SDK's native loader: there is no native part to load; it logs. */
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

public class JLibrary {
    public static void InitEntry(Context context) {
        Log.i("MdidSdk", "InitEntry");
    }
}
