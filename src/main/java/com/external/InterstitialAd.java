/*
 * Bridges a vivo interstitial ad to Unity events. showAd builds and loads a new ad with this
 * object as listener, and the SDK's onAdReady callback then displays it. Show, failure, click and
 * close callbacks are sent to Unity by event name, and a failure carries the SDK error message.
 */
package com.external;

import android.app.Activity;
import android.util.Log;

import com.bridetra.recode.ExUtils;
import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.interstitial.VivoInterstitialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

public class InterstitialAd implements IAdListener {
    private static final String TAG = "InterstitialAd";


    private Activity activity = null;
    private VivoInterstitialAd mInterstitialAd;

    public void init(Activity ac){
        activity = ac;
    }

    public void showAd(){
        Log.d(TAG, "showAd");
        // Each call makes a new ad object and replaces any earlier one held in the field, so
        // onAdReady shows whichever one is current.
        InterstitialAdParams.Builder builder = new InterstitialAdParams.Builder("YOUR_INTERSTITIAL_POSITION_ID");
        mInterstitialAd = new VivoInterstitialAd(activity, builder.build(), this);
        mInterstitialAd.load();
    }

    /**
     * Only logs, because the request is made in showAd; a separate preload step therefore does
     * nothing here.
     */
    public void loadAd(){
        Log.d(TAG, "loadAd");
    }

    public void destroy(){

    }
    @Override
    public void onAdShow() {
        Log.d(TAG, "onAdShow");
        ExUtils.sendUnityEvent("onInterstitialAdShowSucceeded", "");
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        Log.d(TAG, "onAdFailed:" + vivoAdError.getErrorCode());
        Log.d(TAG, "onAdFailed:" + vivoAdError.getErrorMsg());
        ExUtils.sendUnityEvent("onInterstitialAdLoadFailed", vivoAdError.getErrorMsg());
    }

    @Override
    public void onAdReady() {
        Log.d(TAG, "onAdReady");
        mInterstitialAd.showAd();
    }

    @Override
    public void onAdClick() {
        Log.d(TAG, "onAdClick");
        ExUtils.sendUnityEvent("onInterstitialAdClicked");
    }

    @Override
    public void onAdClosed() {
        Log.d(TAG, "onAdClose");

        ExUtils.sendUnityEvent("onInterstitialAdClosed", "");
    }


}
