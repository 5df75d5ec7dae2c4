/*
 * Drives a vivo rewarded video and reports its lifecycle to Unity. loadAd creates and loads a new
 * ad with this class as listener, and onAdLoad then calls showAd, so a finished load leads
 * straight to playback. Start, completion and close callbacks map to Unity rewarded-video events.
 * Each error, frequency, network or request-limit callback sends the same show-failed event with
 * an empty payload.
 */
package com.external;

import android.app.Activity;
import android.util.Log;

import com.bridetra.recode.ExUtils;
import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.video.VideoAdParams;
import com.vivo.mobilead.video.VivoVideoAd;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoAd implements VideoAdListener {
    private static final String TAG = "VideoAd";

    private Activity activity = null;
    private VivoVideoAd mVideoAd;


    public void init(Activity ac) {
        activity = ac;
    }

    public void loadAd() {
        VideoAdParams.Builder builder = new VideoAdParams.Builder("YOUR_VIDEO_POSITION_ID");
        this.mVideoAd = new VivoVideoAd(activity, builder.build(), this);
        this.mVideoAd.loadAd();
    }

    public void showAd() {
        // Skips the call before loadAd or after destroy, when no ad object is held.
        if (mVideoAd != null) {
            mVideoAd.showAd(activity);
        }
    }

    public void destroy() {
        // Only drops the reference to the ad object; no SDK release call is made here.
        mVideoAd = null;
    }

    @Override
    public void onAdLoad() {
        Log.d(TAG, "onAdLoad");

        showAd();
    }

    @Override
    public void onAdFailed(String errMsg) {
        Log.d(TAG, "onAdFailed:" + errMsg);

        ExUtils.sendUnityEvent("onRewardedVideoAdShowFailed" , "");
    }

    @Override
    public void onVideoStart() {
        Log.d(TAG, "onVideoStart");

        ExUtils.sendUnityEvent("onRewardedVideoAdOpened" , "");
        ExUtils.sendUnityEvent("onRewardedVideoAdStarted" , "");
    }

    @Override
    public void onVideoCompletion() {
        Log.d(TAG, "onVideoCompletion");

        ExUtils.sendUnityEvent("onRewardedVideoAdEnded" , "");
    }

    /**
     * playScale is ignored, and only the closed event is sent, with no reward.
     */
    @Override
    public void onVideoClose(int playScale) {
        Log.d(TAG, "onVideoClose");

        ExUtils.sendUnityEvent("onRewardedVideoAdClosed" , "");
    }

    /**
     * When the video closes after finishing, a reward event is sent before the closed event. Its
     * JSON body holds a fixed amount of 1 and fixed names.
     */
    @Override
    public void onVideoCloseAfterComplete() {
        Log.d(TAG, "onReward");

        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("placement_reward_amount", 1);
            jsonObject.put("placement_reward_name", "test");
            jsonObject.put("placement_name", "test");
        } catch (JSONException e)
        {
            // If a put fails, the stack trace is printed and whatever was added is still sent
            // below.
            e.printStackTrace();
        }
        String jsonStr = jsonObject.toString();
        Log.d(TAG, "jsonStr:" + jsonStr);

        ExUtils.sendUnityEvent("onRewardedVideoAdRewarded" , jsonStr);
        ExUtils.sendUnityEvent("onRewardedVideoAdClosed" , "");
    }

    @Override
    public void onVideoError(String errMsg) {
        Log.d(TAG, "onVideoError");

        ExUtils.sendUnityEvent("onRewardedVideoAdShowFailed" , "");
    }

    @Override
    public void onFrequency() {
        Log.d(TAG, "onFrequency");

        ExUtils.sendUnityEvent("onRewardedVideoAdShowFailed" , "");
    }

    @Override
    public void onNetError(String errMsg) {
        Log.d(TAG, "onNetError");

        ExUtils.sendUnityEvent("onRewardedVideoAdShowFailed" , "");
    }

    @Override
    public void onRequestLimit() {
        Log.d(TAG, "onRequestLimit");

        ExUtils.sendUnityEvent("onRewardedVideoAdShowFailed" , "");
    }
}
