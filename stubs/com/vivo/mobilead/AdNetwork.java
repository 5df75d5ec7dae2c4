/* Part of the vivo ads stand-in: an ad loads only while the device has an active network. */
package com.vivo.mobilead;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AdNetwork {
    public static boolean isAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
