/*
 * Stand-in for the vivo ads SDK's rewarded video. No ad network is reached: loadAd() loads at once
 * while the device has an active network and reports a network error otherwise; showAd() shows a
 * plain dialog as the video, which plays for VIDEO_MS on the main looper's clock. Closing it after
 * the end gives the completion then the close-after-complete; closing early gives the close with
 * the share played, in percent. Calls are logged under the tag "VivoAd".
 */
package com.vivo.mobilead.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.AdNetwork;

public class VivoVideoAd {
    private static final String TAG = "VivoAd";
    public static final long VIDEO_MS = 15000;

    private final Activity activity;
    private final VideoAdParams params;
    private final VideoAdListener listener;

    public VivoVideoAd(Activity activity, VideoAdParams params, VideoAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        Log.i(TAG, "video load " + params.getPositionId());
        if (AdNetwork.isAvailable(activity)) {
            listener.onAdLoad();
        } else {
            listener.onNetError("network unavailable");
        }
    }

    public void showAd(Activity showOn) {
        Log.i(TAG, "video show " + params.getPositionId());
        final long start = SystemClock.uptimeMillis();
        final boolean[] completed = {false};
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable end = new Runnable() {
            @Override
            public void run() {
                completed[0] = true;
                Log.i(TAG, "video ended");
                listener.onVideoCompletion();
            }
        };
        AlertDialog dialog = new AlertDialog.Builder(showOn)
                .setTitle("Rewarded video")
                .setMessage("Video ad " + params.getPositionId())
                .setNegativeButton("Close", null)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                handler.removeCallbacks(end);
                if (completed[0]) {
                    listener.onVideoCloseAfterComplete();
                } else {
                    listener.onVideoClose((int) ((SystemClock.uptimeMillis() - start) * 100 / VIDEO_MS));
                }
            }
        });
        dialog.show();
        listener.onVideoStart();
        handler.postDelayed(end, VIDEO_MS);
    }
}
