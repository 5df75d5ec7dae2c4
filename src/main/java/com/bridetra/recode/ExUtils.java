/*
 * Static helpers: forward named events to the IronSourceEvents game object and check for a
 * connected network.
 */
package com.bridetra.recode;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.unity3d.player.UnityPlayer;

public class ExUtils {
    public static void sendUnityEvent(String name) {
        sendUnityEvent(name, "");
    }

    public static void sendUnityEvent(String name, String param) {
        try {
            // Drops the event while UnityPlayer has no current activity. A null or empty param is
            // sent as "".
            if (UnityPlayer.currentActivity == null) {
                return;
            }
            UnityPlayer.UnitySendMessage("IronSourceEvents", name, TextUtils.isEmpty(param) ? "" : param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network the info is null, which counts as disconnected.
        return info != null && info.isConnected();
    }
}
