/*
 * Stand-in for the vivo ads SDK's interstitial ad. No ad network is reached: load() is ready at
 * once while the device has an active network and fails otherwise; showAd() shows a plain dialog
 * as the ad, whose "Open" is the ad's click, and whose dismissal is the ad's close. Calls are
 * logged under the tag "VivoAd".
 */
package com.vivo.mobilead.interstitial;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.vivo.mobilead.AdNetwork;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

public class VivoInterstitialAd {
    private static final String TAG = "VivoAd";

    private final Activity activity;
    private final InterstitialAdParams params;
    private final IAdListener listener;

    public VivoInterstitialAd(Activity activity, InterstitialAdParams params, IAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void load() {
        Log.i(TAG, "interstitial load " + params.getPositionId());
        if (AdNetwork.isAvailable(activity)) {
            listener.onAdReady();
        } else {
            listener.onAdFailed(new VivoAdError(402, "network unavailable"));
        }
    }

    public void showAd() {
        Log.i(TAG, "interstitial show " + params.getPositionId());
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Ad")
                .setMessage("Interstitial ad " + params.getPositionId())
                .setPositiveButton("Open", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onAdClick();
                    }
                })
                .setNegativeButton("Close", null)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onAdClosed();
            }
        });
        dialog.show();
        listener.onAdShow();
    }
}
